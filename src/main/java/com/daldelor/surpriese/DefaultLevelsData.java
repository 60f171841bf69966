/*
 * Holds a plain data tree of game levels: a list of LevelData entries, each with a background
 * name, a level number, a BOX_TYPE and a list of LevelItem entries. Each LevelItem pairs a toy
 * name with a BOX_TYPE and an opened flag. The classes only store and return values through a
 * no-argument constructor, getters and setters; nothing checks ranges and no call order is
 * required.
 */
package com.daldelor.surpriese;

import java.util.ArrayList;

public class DefaultLevelsData   {

    /**
     * Starts as an empty list, so getLevelData returns null only after setLevelData(null).
     */
    private ArrayList<LevelData> levelData = new ArrayList<>();

    public DefaultLevelsData() {
    }


    /**
     * Returns the held list itself, so adding to or removing from the result changes this object's
     * levels.
     */
    public ArrayList<LevelData> getLevelData() {
        return levelData;
    }

    /**
     * Replaces the reference without copying, so later changes to the passed list show through
     * getLevelData.
     */
    public void setLevelData(ArrayList<LevelData> levelData) {
        this.levelData = levelData;
    }

    /**
     * LevelData.newLevelType and LevelItem.boxType both use this type; ordinals follow declaration
     * order, so inserting a constant shifts every ordinal after it.
     */
    public enum BOX_TYPE {
        ANIMAL,
        ANIMAL2,
        BIRD,
        BOYS,
        CARS,
        DOCTOR,
        GIRLS,
        MUSIC,
        TOOLS,
        ROBOTS,
        TOYS,
        TRUCKS
    }

    public static class LevelData {
        private String levelBackgroundName;
        private ArrayList<LevelItem> levelItems = new ArrayList<>();
        private int level;
        /**
         * Stays null until setNewLevelType is called; in the same way level stays 0 and
         * levelBackgroundName stays null.
         */
        private BOX_TYPE newLevelType;

        public ArrayList<LevelItem> getLevelItems() {
            return levelItems;
        }

        public void setLevelItems(ArrayList<LevelItem> levelItems) {
            this.levelItems = levelItems;
        }

        public String getLevelBackgroundName() {
            return levelBackgroundName;
        }

        public void setLevelBackgroundName(String levelBackgroundName) {
            this.levelBackgroundName = levelBackgroundName;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public BOX_TYPE getNewLevelType() {
            return newLevelType;
        }

        public void setNewLevelType(BOX_TYPE newLevelType) {
            this.newLevelType = newLevelType;
        }

        public static class LevelItem {
            private String toyName;
            /**
             * False until setOpened(true); a new LevelItem also has a null toyName and a null
             * boxType.
             */
            private boolean opened;
            private BOX_TYPE boxType;

            public BOX_TYPE getBoxType() {
                return boxType;
            }

            public void setBoxType(BOX_TYPE boxType) {
                this.boxType = boxType;
            }

            public String getToyName() {
                return toyName;
            }

            public void setToyName(String toyName) {
                this.toyName = toyName;
            }

            public boolean isOpened() {
                return opened;
            }

            public void setOpened(boolean opened) {
                this.opened = opened;
            }
        }
    }

}
