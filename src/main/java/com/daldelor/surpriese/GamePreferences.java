/*
 * Stores game settings as static methods over the private SharedPreferences file game_info: a
 * cancel-dialog flag, a timestamp, a launch count, a five-star flag and an all-levels-opened flag.
 * Each save opens an editor, puts one key and calls commit, which writes synchronously and returns
 * whether it succeeded. Each restore reads the key back with a fixed default when it is absent.
 * GameData uses the same file name and keys, so both classes share one stored state.
 */
package com.daldelor.surpriese;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class GamePreferences {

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

    /**
     * Stores the current time in milliseconds under last_played_date, the key that
     * restoreLastDateAdShown reads.
     */
    public static boolean saveLastDateAdShown(Context context) {
        SharedPreferences.Editor pref = context.getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE).edit();
        pref.putLong("last_played_date", Calendar.getInstance().getTime().getTime());
        return pref.commit();
    }

    public static java.util.Date restoreLastDateAdShown(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE);
        // If nothing was saved, the default 0 yields Date(0), the epoch, which comes before any
        // saved time.
        long lastPlayedDate = pref.getLong("last_played_date", 0);
        return new java.util.Date(lastPlayedDate);
    }

    public static boolean saveNumGameLaunch(Context context, int num) {
        SharedPreferences.Editor pref = context.getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE).edit();
        pref.putInt("num_launch", num);
        return pref.commit();
    }

    public static int restoreNumGameLaunch(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE);
        // Defaults to 1 rather than 0 when no count has been saved.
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

    public static boolean saveAllLevelsOpened(Context context, boolean isOpen) {
        SharedPreferences.Editor pref = context.getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE).edit();
        pref.putBoolean("all_opened", isOpen);
        return pref.commit();
    }

    public static boolean restoreAllLevelsOpened(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE);
        // Returns false until saveAllLevelsOpened(true) has been committed.
        return pref.getBoolean("all_opened", false);
    }


    public static void clearHighScore(Context context) {
        SharedPreferences.Editor pref = context.getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE).edit();
        // clear removes every key in game_info, including the ones only GameData writes, such as
        // last_passed_level.
        pref.clear().commit();
    }

}
