/*
 * Launches CompletedActivity with level 3 in its intent, checks that the message names level 3,
 * and then clicks next-level.
 */
package com.daldelor.surpriese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompletedActivityTest {

    @Test
    public void namesTheLevelAndGoesOnToTheNext() {
        Intent intent = new Intent().putExtra("selected_level", 3);
        CompletedActivity activity = Robolectric.buildActivity(CompletedActivity.class, intent).setup().get();

        assertEquals("Level 3 completed!",
                ((TextView) activity.findViewById(R.id.txtCompleted)).getText().toString());

        activity.findViewById(R.id.btnNextLevel).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), next.getComponent().getClassName());
        // It expects PlayActivity to be started for level 3 + 1 = 4 and the completed screen to
        // finish.
        assertEquals(4, next.getIntExtra("selected_level", 0));
        assertTrue(activity.isFinishing());
    }
}
