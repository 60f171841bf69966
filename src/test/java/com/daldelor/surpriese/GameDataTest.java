/*
 * Checks that GameData and GamePreferences share one store: a value saved through either class
 * reads back through the other. GameData.clearHighScore is expected to return every value the test
 * wrote to its default.
 */
package com.daldelor.surpriese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void eachClassReadsWhatTheOtherWrites() {
        GameData.saveNumGameLaunch(context, 5);
        GameData.saveIsShownOnCancelDialog(context, true);
        GamePreferences.saveIsFiveStarRating(context, true);
        GamePreferences.saveLastDateAdShown(context);

        assertEquals(5, GamePreferences.restoreNumGameLaunch(context));
        assertTrue(GamePreferences.restoreShownOnCancelDialog(context));
        assertTrue(GameData.restoreIsFiveStarRating(context));
        // saveLastDateAdShown stores the current time, so any value other than the epoch shows the
        // date was written.
        assertNotEquals(new Date(0), GameData.restoreLastDateAdShown(context));
    }

    @Test
    public void clearHighScoreWipesTheFile() {
        GameData.saveLastPassedLevel(context, 4);
        GameData.saveNumGameLaunch(context, 5);
        GamePreferences.saveAllLevelsOpened(context, true);
        GamePreferences.saveLastDateAdShown(context);

        GameData.clearHighScore(context);

        assertEquals(0, GameData.restoreLastPassedLevel(context));
        // After clearing, the launch count reads 1, the last passed level reads 0 and the last ad
        // date reads Date(0), so these are the defaults returned for missing values.
        assertEquals(1, GameData.restoreNumGameLaunch(context));
        assertFalse(GamePreferences.restoreAllLevelsOpened(context));
        assertEquals(new Date(0), GamePreferences.restoreLastDateAdShown(context));
    }
}
