/*
 * Robolectric tests of the level picker: each test starts CollectionActivity from the manifest's
 * launcher intent, reads which of its seven level buttons are enabled and taps buttons with real
 * touch events. Progress is saved through GameData and GamePreferences before start() to decide
 * which levels open. Robolectric gives each test a fresh application, so preferences start empty
 * unless a test writes them. The last test checks the static ad-time check against the real clock.
 */
package com.daldelor.surpriese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    private final Application context = RuntimeEnvironment.getApplication();

    private CollectionActivity start() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // This assertion also confirms that the manifest makes CollectionActivity the entry
        // screen.
        assertEquals(CollectionActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(CollectionActivity.class, launcher).setup().get();
    }

    private static Button level(CollectionActivity activity, int level) {
        // Buttons are found by resource name, so the layout must define btnLevel1 through
        // btnLevel7.
        return activity.findViewById(activity.getResources().getIdentifier(
                "btnLevel" + level, "id", activity.getPackageName()));
    }

    /**
     * Encodes the grid as one string where an enabled level shows its number and a locked one a
     * dash, for example "1234---", so a single assertion checks all seven buttons.
     */
    private static String openLevels(CollectionActivity activity) {
        StringBuilder open = new StringBuilder();
        for (int level = 1; level <= 7; level++) {
            open.append(level(activity, level).isEnabled() ? level : "-");
        }
        return open.toString();
    }

    /** A finger's tap, which a disabled view ignores. */
    private static void tap(View view) {
        // A down and up touch pair is sent instead of performClick so that a disabled button's
        // refusal of touches is what gets tested; idle() then runs the click the view posts to the
        // main looper.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFreshInstallShowsLevelOneOpenAndTheRestLocked() {
        CollectionActivity activity = start();

        assertEquals("1------", openLevels(activity));
        assertEquals("Level 1", level(activity, 1).getText().toString());
        assertEquals("Level 2 (locked)", level(activity, 2).getText().toString());
    }

    @Test
    public void levelsOpenUpToOnePastTheLastPassedOrAllOnceAllAreOpened() {
        GameData.saveLastPassedLevel(context, 3);
        // With level 3 passed, levels up to 3 + 1 = 4 open.
        assertEquals("1234---", openLevels(start()));

        GamePreferences.saveAllLevelsOpened(context, true);
        GameData.saveLastPassedLevel(context, 0);
        // Once the all-levels flag is set, all seven open even though the last passed level is
        // back to 0.
        assertEquals("1234567", openLevels(start()));
    }

    @Test
    public void pickingAnOpenLevelStartsPlay() {
        CollectionActivity activity = start();

        tap(level(activity, 1));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), next.getComponent().getClassName());
        // The tag that onCreate set on the button arrives as the "selected_level" extra.
        assertEquals(1, next.getIntExtra("selected_level", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLockedLevelCantBePicked() {
        CollectionActivity activity = start();

        tap(level(activity, 2));

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theAdGateOpensOnceTheHoursAfterTheReleaseHavePassed() {
        // This passes only when the system clock is at least HOURS_BEFORE_ADS hours past
        // UPDATE_RELEASE_TIME, so its result depends on when the test runs.
        assertTrue(CollectionActivity.izminaaNSatiOdPustanjeNaUpdate());
    }
}
