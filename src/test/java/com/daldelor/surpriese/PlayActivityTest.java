/*
 * Robolectric tests of PlayActivity's egg-opening game. Each test launches a level through the
 * "selected_level" extra and taps the big egg and the small eggs with performClick. State is then
 * read back from several places: the drawable's resource name, the progressClicks bar, the view's
 * current animation, the items in currentLevelData and the next started activity. Every media
 * source the activity opens is recorded in order so that sound sequences can be asserted. Every
 * fake player is also kept so that its lifecycle can be checked.
 */
package com.daldelor.surpriese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    private final List<DataSource> sounds = new ArrayList<>();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private PlayActivity activity;
    private ImageView bigEgg;

    @Before
    public void knowTheSounds() {
        // Runs for each source a player is given; answering with a 250 ms duration and no
        // preparation delay lets the fake player prepare at once and complete later.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            sounds.add(dataSource);
            return new ShadowMediaPlayer.MediaInfo(250, 0);
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private void play(int level) {
        Intent intent = new Intent().putExtra("selected_level", level);
        activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        bigEgg = activity.findViewById(R.id.imgBigEgg);
    }

    private List<DefaultLevelsData.LevelData.LevelItem> items() {
        return activity.currentLevelData.getLevelItems();
    }

    private ImageView smallEgg(int n) {
        return activity.findViewById(activity.getResources().getIdentifier("imgEgg" + n, "id", activity.getPackageName()));
    }

    /**
     * Maps the shown drawable back to its resource entry name, so frames are compared as strings.
     */
    private static String shown(ImageView view) {
        return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private int progress() {
        return ((ProgressBar) activity.findViewById(R.id.progressClicks)).getProgress();
    }

    private int itemOf(String toyName) {
        for (int i = 0; i < items().size(); i++) {
            if (items().get(i).getToyName().equals(toyName)) return i;
        }
        throw new AssertionError("no item " + toyName);
    }

    private static DataSource sound(int resId) {
        // Built in the same URI form as the recorded sources, so the two compare equal.
        return DataSource.toDataSource("android.resource://com.daldelor.surpriese/" + resId);
    }

    private Intent started(Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the big egg through the five opening stages and returns the toy's item index. */
    private int openBigEgg() {
        String frame = shown(bigEgg);
        // Drops the two-character stage suffix, such as "_1", to get the egg type from which the
        // later frame names are built.
        String type = frame.substring(0, frame.length() - 2);
        List<String> frames = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
        for (int tap = 0; tap < 5; tap++) {
            bigEgg.performClick();
            frames.add(shown(bigEgg));
            progress.add(progress());
        }
        // After the three cracking stages, the fourth tap shows the toy's box and the fifth shows
        // the toy, whose name identifies the item.
        String toy = frames.get(4);
        assertEquals(Arrays.asList(type + "_2", type + "_3", type + "_4", toy + "_box", toy), frames);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), progress);
        int item = itemOf(toy);
        // The egg's first frame must be the large drawable (false flag) for that item's box type,
        // which ties the starting egg to the toy it held.
        assertEquals(frame, activity.getResources().getResourceEntryName(
                PlayActivity.getDrawableByEggType(items().get(item).getBoxType(), false)));
        return item;
    }

    @Test
    public void opensTheLevelFromTheAsset() {
        play(2);

        // Level 2 holds twelve items; each starts closed, and its small egg shows the true-flag
        // drawable for its box type.
        assertEquals(12, items().size());
        for (int n = 1; n <= 12; n++) {
            DefaultLevelsData.LevelData.LevelItem item = items().get(n - 1);
            assertTrue(item.getToyName().startsWith("toy_2_"));
            assertFalse(item.isOpened());
            assertEquals(PlayActivity.getDrawableByEggType(item.getBoxType(), true),
                    shadowOf(smallEgg(n).getDrawable()).getCreatedFromResId());
        }
        assertEquals("level2_background", activity.getResources().getResourceEntryName(
                shadowOf(activity.findViewById(R.id.layLevelBackground).getBackground()).getCreatedFromResId()));
        assertTrue(shown(bigEgg).endsWith("_egg_1"));
    }

    @Test
    public void fiveTapsOpenABox() {
        play(1);

        int item = openBigEgg();

        assertTrue(items().get(item).isOpened());
        // An opened item's small egg switches to the toy's "_small" drawable.
        assertEquals(items().get(item).getToyName() + "_small", shown(smallEgg(item + 1)));
        DataSource click = sound(R.raw.click);
        // The first four taps each play click, and the fifth, which reveals the toy, plays
        // success.
        assertEquals(Arrays.asList(click, click, click, click, sound(R.raw.success)), sounds);
    }

    @Test
    public void tapsOnAnOpenedToyAnimateItThenPickAnotherBox() {
        play(1);
        openBigEgg();

        // Taps six to eight on a revealed toy run the shake, rotate and open animations in that
        // order while progress keeps counting.
        bigEgg.performClick();
        assertEquals(6, progress());
        assertSame(activity.animShake, bigEgg.getAnimation());
        bigEgg.performClick();
        assertEquals(7, progress());
        assertSame(activity.animRotate360, bigEgg.getAnimation());
        bigEgg.performClick();
        assertEquals(8, progress());
        assertSame(activity.animOpenBigEgg, bigEgg.getAnimation());

        // The ninth tap resets progress to 0 and loads another closed egg at stage one, so each
        // box takes nine taps.
        bigEgg.performClick();
        assertEquals(0, progress());
        assertTrue(shown(bigEgg).endsWith("_egg_1"));
    }

    @Test
    public void aSmallEggShakesAndItsBoxOpensOnTheBigEgg() {
        play(1);
        ImageView egg = smallEgg(5);

        egg.performClick();

        assertSame(activity.animShake, egg.getAnimation());
        assertEquals(PlayActivity.getDrawableByEggType(items().get(4).getBoxType(), false),
                shadowOf(bigEgg.getDrawable()).getCreatedFromResId());
        assertEquals(0, progress());
        // The open animation is posted rather than started in the click, so it begins only once
        // the main looper runs.
        assertFalse(activity.animOpenBigEgg.hasStarted());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.animOpenBigEgg.hasStarted());
    }

    @Test
    public void aSmallEggOfAnOpenedToyShowsTheToy() {
        play(1);
        int item = openBigEgg();
        // These four taps reach the ninth, which moves the big egg on to another box.
        bigEgg.performClick();
        bigEgg.performClick();
        bigEgg.performClick();
        bigEgg.performClick();

        smallEgg(item + 1).performClick();

        assertEquals(items().get(item).getToyName(), shown(bigEgg));
        bigEgg.performClick();
        // An already opened toy resumes at the animation stage, so its first tap brings progress
        // to 6.
        assertEquals(6, progress());
    }

    @Test
    public void openingTheLastBoxFinishesTheLevel() {
        play(1);

        // Twelve items at nine taps each is 108 taps, which opens every box if each ninth tap
        // loads an unopened one.
        for (int tap = 0; tap < 12 * 9; tap++) {
            bigEgg.performClick();
        }

        Intent next = started(CompletedActivity.class);
        assertEquals(1, next.getIntExtra("selected_level", 0));
        // Finishing level 1 records it as the last passed level.
        assertEquals(1, GameData.restoreLastPassedLevel(activity));
        assertTrue(activity.isFinishing());
    }

    private void openAllAndTapASmallEgg() {
        for (DefaultLevelsData.LevelData.LevelItem item : items()) {
            // Marks every item opened directly, so that the next small-egg tap finds the level
            // complete.
            item.setOpened(true);
        }
        smallEgg(3).performClick();
    }

    @Test
    public void aSmallEggFinishesAnOpenedLevelAndTheLastPassedLevelOnlyMovesForward() {
        GameData.saveLastPassedLevel(RuntimeEnvironment.getApplication(), 5);
        play(2);

        openAllAndTapASmallEgg();

        Intent next = started(CompletedActivity.class);
        assertEquals(2, next.getIntExtra("selected_level", 0));
        // Finishing level 2 leaves a saved 5 in place, because the last passed level never moves
        // backward.
        assertEquals(5, GameData.restoreLastPassedLevel(activity));
    }

    @Test
    public void finishingLevelSevenOpensAllLevelsAndGoesToTheCollection() {
        GameData.saveLastPassedLevel(RuntimeEnvironment.getApplication(), 6);
        play(7);

        openAllAndTapASmallEgg();

        started(CollectionActivity.class);
        assertTrue(GamePreferences.restoreAllLevelsOpened(activity));
        // After the final level, the all-levels flag replaces progress tracking, and the last
        // passed level is reset to 0.
        assertEquals(0, GameData.restoreLastPassedLevel(activity));
    }

    @Test
    public void backGoesToTheCollection() {
        play(1);

        activity.onBackPressed();

        started(CollectionActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSoundPlaysOnceAndItsPlayerIsFreed() {
        Constants.playSound(RuntimeEnvironment.getApplication(), R.raw.click);

        assertEquals(Arrays.asList(sound(R.raw.click)), sounds);
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // One second passes the 250 ms duration, so the completion listener has released the
        // player and it reaches END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
