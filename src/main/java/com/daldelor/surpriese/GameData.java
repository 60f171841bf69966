/*
 * Reads and writes game settings through static methods over one private SharedPreferences file
 * named game_info: a cancel-dialog flag, the last passed level, a launch count, a five-star flag
 * and a saved timestamp. Each save method opens an editor, puts one key and calls commit, which
 * writes synchronously and returns whether the write succeeded. Each restore method reads its key
 * back, with a fixed default when the key is absent. No call order is needed, and clearHighScore
 * empties the whole file.
 */
package com.daldelor.surpriese;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class GameData {

    /**
     * GamePreferences uses the same file name and keys, so values saved through either class are
     * read by both.
     */
    private static final String GAME_INFO = "game_info";

    public static boolean saveIsShownOnCancelDialog(Context context, boolean isShown) {
        SharedPreferences.Editor pref = context.getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE).edit();
        pref.putBoolean("is_ok_cancel_shown", isShown);
        return pref.commit();
    }

    public static boolean restoreShownOnCancelDialog(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE);
        return pref.getBoolean("is_ok_cancel_shown", false);
    }

    public static boolean saveLastPassedLevel(Context context, int level) {
        SharedPreferences.Editor pref = context.getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE).edit();
        pref.putInt("last_passed_level", level);
        return pref.commit();
    }

    public static int restoreLastPassedLevel(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE);
        // Returns 0 when no level has been saved yet.
        return pref.getInt("last_passed_level", 0);
    }

    public static boolean saveNumGameLaunch(Context context, int num) {
        SharedPreferences.Editor pref = context.getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE).edit();
        pref.putInt("num_launch", num);
        return pref.commit();
    }

    public static int restoreNumGameLaunch(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE);
        // Returns 1, not 0, when no count has been saved yet.
        return pref.getInt("num_launch", 1);
    }

    public static boolean saveIsFiveStarRating(Context context, boolean is5stars) {
        SharedPreferences.Editor pref = context.getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE).edit();
        pref.putBoolean("is_5_stars", is5stars);
        return pref.commit();
    }

    public static boolean restoreIsFiveStarRating(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE);
        return pref.getBoolean("is_5_stars", false);
    }

    public static void clearHighScore(Context context) {
        SharedPreferences.Editor pref = context.getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE).edit();
        // clear removes every key in game_info, not only a score, so the level, launch count,
        // flags and timestamp all fall back to their defaults.
        pref.clear().commit();
    }

    public static boolean saveLastDateAdShown(Context context) {
        SharedPreferences.Editor pref = context.getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE).edit();
        // Stores the current moment as milliseconds since the epoch.
        pref.putLong("last_played_date", Calendar.getInstance().getTime().getTime());
        return pref.commit();
    }

    public static java.util.Date restoreLastDateAdShown(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE);
        // With no saved value the result is Date(0), the epoch, which is earlier than any time
        // saveLastDateAdShown can store.
        long lastPlayedDate = pref.getLong("last_played_date", 0);
        return new java.util.Date(lastPlayedDate);
    }


}
