/*
 * Runs one level of a box-opening game: onCreate reads every level from a JSON asset with Gson,
 * shuffles the chosen level's items onto twelve small box views and shows one random unopened box
 * on the big view. Taps on the big box (onBigEggClick) step openingProgress through crack images
 * to the toy, mark the item opened and swap its small icon for the toy; three more taps play
 * animations and a fourth moves to another random unopened box. Taps on a small box
 * (OnSmallEggClick) make that box the current one. The shared state is the opened flags in
 * currentLevelData plus selectedBox, openingProgress and numClicksAfterFullOpened, and
 * showLevelCompletedScreen runs once no unopened item remains.
 */
package com.daldelor.surpriese;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class PlayActivity extends Activity {
    Animation animOpenBigEgg;
    Animation animRotate360;
    Animation animShake;
    DefaultLevelsData defaultLevelsData;
    ProgressBar progressClicks;
    /**
     * The level being played, replaced in onCreate by the element picked from defaultLevelsData;
     * its items' opened flags are the only record of which boxes are done.
     */
    DefaultLevelsData.LevelData currentLevelData = new DefaultLevelsData.LevelData();
    /**
     * Counts taps on a fully opened toy: 0, 1 and 2 play the shake, rotate and open animations,
     * and at 3 the next tap moves on to another box.
     */
    int numClicksAfterFullOpened = 0;
    boolean middleFullScreenAdDisplayed;
    /**
     * Level number from the launching intent, 1-based, so level 3 reads element 2 of the level
     * list.
     */
    private int selectedLevel;
    /**
     * 1-based position of the box on the big view, matching imgEgg1 to imgEgg12;
     * getRandomBoxForOpening sets it to 0 when every item is opened.
     */
    private int selectedBox;
    private ImageView imgBigEgg;
    private ImageView imgEgg1;
    private ImageView imgEgg2;
    private ImageView imgEgg3;
    private ImageView imgEgg4;

    private ImageView imgEgg9;
    private ImageView imgEgg10;
    private ImageView imgEgg11;
    private ImageView imgEgg12;
    private ImageView imgEgg5;
    private ImageView imgEgg6;
    private ImageView imgEgg7;
    private ImageView imgEgg8;
    /**
     * Highest level saved as passed, read once in onCreate and compared in
     * showLevelCompletedScreen so a replay of an earlier level never lowers it.
     */
    int lastPassedLevel;
    /**
     * Stage of the box on the big view; each onBigEggClick reads it to choose the next image and
     * then advances it.
     */
    BOX_OPENING_PROGRESS openingProgress;
    int eggsOpenedInThisLevel;

    private AppLovinInterstitialAdDialog interstitialAdDialog;

    /**
     * Opening stages of the big box: closed, three cracking steps, the toy's box, then the fully opened toy.
     */
    public enum BOX_OPENING_PROGRESS {
        OPENED_FIRST, OPENED_SECOND, OPENED_THIRD, OPENED_FOURTH, OPENED_FIVE, FULL_OPENDED
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without the key the level defaults to 1; the value picks the level list element, so
            // it must lie between 1 and the number of levels.
            selectedLevel = extras.getInt("selected_level", 1);
        }
        middleFullScreenAdDisplayed = false;
        imgBigEgg = findViewById(R.id.imgBigEgg);
        imgEgg1 = findViewById(R.id.imgEgg1);
        imgEgg2 = findViewById(R.id.imgEgg2);
        imgEgg3 = findViewById(R.id.imgEgg3);
        imgEgg4 = findViewById(R.id.imgEgg4);
        imgEgg5 = findViewById(R.id.imgEgg5);
        imgEgg6 = findViewById(R.id.imgEgg6);
        imgEgg7 = findViewById(R.id.imgEgg7);
        imgEgg8 = findViewById(R.id.imgEgg8);
        imgEgg9 = findViewById(R.id.imgEgg9);
        imgEgg10 = findViewById(R.id.imgEgg10);
        imgEgg11 = findViewById(R.id.imgEgg11);
        imgEgg12 = findViewById(R.id.imgEgg12);

        imgBigEgg.setSoundEffectsEnabled(false);

        progressClicks = findViewById(R.id.progressClicks);
        // Each level starts with the big box closed.
        openingProgress = BOX_OPENING_PROGRESS.OPENED_FIRST;

        lastPassedLevel = GameData.restoreLastPassedLevel(PlayActivity.this);

        Gson gson = new Gson();
        BufferedReader reader = null;
        try {
            // Reads the level definitions from an asset; Gson maps the JSON straight onto
            // DefaultLevelsData.
            reader =
                    new BufferedReader(new InputStreamReader(getBaseContext().getAssets().open("test")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        JsonReader jsonReader = new JsonReader(reader);
        defaultLevelsData = gson.fromJson(jsonReader, DefaultLevelsData.class);
        try {
            jsonReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Index is selectedLevel - 1 because level numbers start at 1.
        currentLevelData = defaultLevelsData.getLevelData().get(selectedLevel - 1);

        // Shuffles the item list in place, so the box order differs on every start and all later
        // index lookups use this shuffled order.
        Collections.shuffle(currentLevelData.getLevelItems());

        animOpenBigEgg = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.open_big_egg);
        animRotate360 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_360);
        animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

        // Twelve fixed views read items 0 to 11, so every level must hold at least twelve items;
        // true picks the small grid icon for the box type.
        imgEgg1.setImageResource(getDrawableByEggType(currentLevelData.getLevelItems().get(0)
                .getBoxType(), true));
        imgEgg2.setImageResource(getDrawableByEggType(currentLevelData.getLevelItems().get(1)
                .getBoxType(), true));
        imgEgg3.setImageResource(getDrawableByEggType(currentLevelData.getLevelItems().get(2)
                .getBoxType(), true));
        imgEgg4.setImageResource(getDrawableByEggType(currentLevelData.getLevelItems().get(3)
                .getBoxType(), true));
        imgEgg5.setImageResource(getDrawableByEggType(currentLevelData.getLevelItems().get(4)
                .getBoxType(), true));
        imgEgg6.setImageResource(getDrawableByEggType(currentLevelData.getLevelItems().get(5)
                .getBoxType(), true));
        imgEgg7.setImageResource(getDrawableByEggType(currentLevelData.getLevelItems().get(6)
                .getBoxType(), true));
        imgEgg8.setImageResource(getDrawableByEggType(currentLevelData.getLevelItems().get(7)
                .getBoxType(), true));
        imgEgg9.setImageResource(getDrawableByEggType(currentLevelData.getLevelItems().get(8)
                .getBoxType(), true));
        imgEgg10.setImageResource(getDrawableByEggType(currentLevelData.getLevelItems().get(9)
                .getBoxType(), true));
        imgEgg11.setImageResource(getDrawableByEggType(currentLevelData.getLevelItems().get(10)
                .getBoxType(), true));
        imgEgg12.setImageResource(getDrawableByEggType(currentLevelData.getLevelItems().get(11)
                .getBoxType(), true));

        LinearLayout layLevelBackground = findViewById(R.id.layLevelBackground);
        // The background drawable is looked up by the name stored in the level data, so that name
        // must match a drawable in this package.
        layLevelBackground.setBackgroundResource(getResources().getIdentifier(
                currentLevelData.getLevelBackgroundName(), "drawable", getPackageName()));

        // No item is opened yet at start, so this always returns a position from 1 to the item
        // count; false selects the large image for the big view.
        selectedBox = getRandomBoxForOpening();
        imgBigEgg.setImageResource(getDrawableByEggType(currentLevelData.getLevelItems().get(selectedBox - 1)
                .getBoxType(), false));

        AppLovinSdk sdk = AppLovinSdk.getInstance( getApplicationContext() );
        interstitialAdDialog = AppLovinInterstitialAd.create( sdk, this );

                // Shown right after the ad dialog is created, so an ad only appears if one is
                // already loaded.
                displayApplovinAds();
    }

    /**
     * Shows a full-screen ad only when the static check on CollectionActivity returns true and the
     * dialog reports an ad ready.
     */
    public void displayApplovinAds()
    {
    	if (CollectionActivity.izminaaNSatiOdPustanjeNaUpdate())
    	{
    		int min =1;
		   	Random rand = new Random();
		   	// nextInt(1) only returns 0, so n is 1 on every call and the ready check alone decides
		   	// whether the ad is shown.
		   	int n = rand.nextInt(1) + min;
    	if (n == 1)
    	{    	
    		 if ( interstitialAdDialog.isAdReadyToDisplay() ) {
    	            interstitialAdDialog.show();
    	        }
    	}
    	}
    }
    /**
     * Advances the current box by one stage per tap: five taps reveal the toy (progress 1 to 5),
     * three more play animations (progress 6 to 8), and the next moves on.
     */
    public void onBigEggClick(View v) {
        // Taps on an already opened toy are ignored once the post-open counter has passed three.
        if (currentLevelData.getLevelItems().get(selectedBox - 1).isOpened()) {
            if (numClicksAfterFullOpened > 3)
                return;
        }

        String currentToyName = currentLevelData.getLevelItems().get(selectedBox - 1).getToyName();
        // Base drawable name for the box type; the crack stages append _2, _3 and _4, for example
        // animal_egg_2 for the second stage of an ANIMAL box.
        String imageTypeName = getImageNameByEggType(currentLevelData.getLevelItems().get(selectedBox - 1)
                .getBoxType());

        switch (openingProgress) {
            case OPENED_FIRST:
                imgBigEgg.setImageResource(getResources().getIdentifier(
                        imageTypeName + "_2", "drawable", getPackageName()));
                openingProgress = BOX_OPENING_PROGRESS.OPENED_SECOND;
                Constants.playSound(this, R.raw.click);
                progressClicks.setProgress(1);
                break;
            case OPENED_SECOND:
                imgBigEgg.setImageResource(getResources().getIdentifier(
                        imageTypeName + "_3", "drawable", getPackageName()));
                openingProgress = BOX_OPENING_PROGRESS.OPENED_THIRD;
                Constants.playSound(this, R.raw.click);
                progressClicks.setProgress(2);
                break;
            case OPENED_THIRD:
                imgBigEgg.setImageResource(getResources().getIdentifier(
                        imageTypeName + "_4", "drawable", getPackageName()));
                openingProgress = BOX_OPENING_PROGRESS.OPENED_FOURTH;
                Constants.playSound(this, R.raw.click);
                progressClicks.setProgress(3);
                break;
            case OPENED_FOURTH:
                // Fourth stage shows the toy's own packaging, found as the toy name plus _box.
                imgBigEgg.setImageResource(getResources().getIdentifier(
                        currentToyName + "_box", "drawable", getPackageName()));
                openingProgress = BOX_OPENING_PROGRESS.OPENED_FIVE;
                Constants.playSound(this, R.raw.click);
                progressClicks.setProgress(4);
                break;
            case OPENED_FIVE:
                imgBigEgg.setImageResource(getResources().getIdentifier(
                        currentToyName, "drawable", getPackageName()));
                openingProgress = BOX_OPENING_PROGRESS.FULL_OPENDED;

                // The grid icon and the opened flag are updated together here; both
                // getRandomBoxForOpening and OnSmallEggClick rely on the flag to skip or redisplay
                // this toy.
                changeSmallEggIcon(selectedBox);
                currentLevelData.getLevelItems().get(selectedBox - 1).setOpened(true);

                Constants.playSound(this, R.raw.success);
                imgBigEgg.startAnimation(animOpenBigEgg);

                progressClicks.setProgress(5);
                break;
            case FULL_OPENDED:
                if (numClicksAfterFullOpened == 0) {
                    imgBigEgg.startAnimation(animShake);
                    progressClicks.setProgress(6);
                } else if (numClicksAfterFullOpened == 1) {
                    imgBigEgg.startAnimation(animRotate360);
                    progressClicks.setProgress(7);
                } else if (numClicksAfterFullOpened == 2) {
                    progressClicks.setProgress(8);
                    imgBigEgg.startAnimation(animOpenBigEgg);
                } else if (numClicksAfterFullOpened == 3) {
                    // Fourth tap after opening: reset the stage and pick the next unopened box, or
                    // finish the level when none is left.
                    openingProgress = BOX_OPENING_PROGRESS.OPENED_FIRST;
                    selectedBox = getRandomBoxForOpening();
                    if (selectedBox == 0) {
                        // Level is finished
                        showLevelCompletedScreen();
                    } else {
                        // The counter and progress bar are reset only when a new box is shown; the
                        // completed branch leaves the activity instead.
                        imgBigEgg.setImageResource(getDrawableByEggType(currentLevelData.getLevelItems().get(selectedBox - 1)
                                .getBoxType(), false));
                        numClicksAfterFullOpened = 0;

                        progressClicks.setProgress(0);
                    }

                    // Returns before the increment below, so the counter stays at 3 until the
                    // reset above.
                    return;
                }
                numClicksAfterFullOpened++;
                break;
            default:
                break;
        }

    }

    /**
     * Makes the tapped small box current: shakes it, then shows either its opened toy or its
     * closed big image, and resets the progress bar.
     */
    public void OnSmallEggClick(View v) {
        // Checks for a finished level before handling the tap; a return value of 0 means every
        // item is opened.
        if (getRandomBoxForOpening() == 0) {
            // Level is finished
            showLevelCompletedScreen();
        }

        openingProgress = BOX_OPENING_PROGRESS.OPENED_FIRST;

        // The listener stays attached to the shared animShake, so later shakes of the big toy in
        // onBigEggClick also trigger onAnimationEnd.
        animShake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Read when the shake ends, by which time the switch below has already set
                // selectedBox to the tapped box; both branches play the open animation on the big
                // view.
                if (currentLevelData.getLevelItems().get(selectedBox - 1).isOpened())
                    imgBigEgg.startAnimation(animOpenBigEgg);
                else
                    startOpeningSelectedEgg();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        v.startAnimation(animShake);

        // Maps each small view to its 1-based position; a view id not listed keeps the previous
        // selectedBox.
        switch (v.getId()) {
            case R.id.imgEgg1:
                selectedBox = 1;
                break;
            case R.id.imgEgg2:
                selectedBox = 2;
                break;
            case R.id.imgEgg3:
                selectedBox = 3;
                break;
            case R.id.imgEgg4:
                selectedBox = 4;
                break;
            case R.id.imgEgg9:
                selectedBox = 9;
                break;
            case R.id.imgEgg10:
                selectedBox = 10;
                break;
            case R.id.imgEgg11:
                selectedBox = 11;
                break;
            case R.id.imgEgg12:
                selectedBox = 12;
                break;
            case R.id.imgEgg5:
                selectedBox = 5;
                break;
            case R.id.imgEgg6:
                selectedBox = 6;
                break;
            case R.id.imgEgg7:
                selectedBox = 7;
                break;
            case R.id.imgEgg8:
                selectedBox = 8;
                break;

            default:
                break;
        }

        // Proveri dali na ovoj broj veke e otvorena igrackata
        if (currentLevelData.getLevelItems().get(selectedBox - 1).isOpened()) {
            String currentToyName = currentLevelData.getLevelItems().get(selectedBox - 1).getToyName();
            imgBigEgg.setImageResource(getResources().getIdentifier(
                    currentToyName, "drawable", getPackageName()));

            openingProgress = BOX_OPENING_PROGRESS.FULL_OPENDED;
        } else {
            imgBigEgg.setImageResource(getDrawableByEggType(currentLevelData.getLevelItems().get(selectedBox - 1)
                    .getBoxType(), false));
        }
        // Zero matches the closed stage; an opened toy also starts from zero here although the
        // opening stages set 5.
        progressClicks.setProgress(0);

    }

    /**
     * Level 7 is treated as the last: it marks all levels opened, resets the saved passed level to
     * 0 and opens the collection; any other level saves its number only if it is higher than
     * lastPassedLevel, then opens the completion screen with the level number.
     */
    private void showLevelCompletedScreen() {
        if (selectedLevel == 7) {
            // Go to collection
            GamePreferences.saveAllLevelsOpened(PlayActivity.this, true);
            GameData.saveLastPassedLevel(this, 0);

            Intent myIntent = new Intent(PlayActivity.this, CollectionActivity.class);
            startActivity(myIntent);
            finish();
        } else {
            if (selectedLevel > lastPassedLevel) {
                GameData.saveLastPassedLevel(PlayActivity.this, selectedLevel);
            }
            Intent myIntent = new Intent(PlayActivity.this, CompletedActivity.class);
            myIntent.putExtra("selected_level", selectedLevel);
            startActivity(myIntent);
            finish();
        }
    }

    private void startOpeningSelectedEgg() {
            imgBigEgg.startAnimation(animOpenBigEgg);
    }

    @Override
    public void onBackPressed() {
        // Back always returns to the collection screen and closes this level, losing its opened
        // flags.
        Intent myIntent = new Intent(PlayActivity.this, CollectionActivity.class);
        startActivity(myIntent);
        finish();
    }

    /**
     * Maps a box type to its drawable: small gives the grid icon, otherwise the _1 image used as
     * the closed big box; an unmatched type falls back to the ANIMAL images.
     */
    public static int getDrawableByEggType(DefaultLevelsData.BOX_TYPE eggType, boolean small) {
        int resource = R.drawable.animal_egg;
        switch (eggType) {
            case ANIMAL:
                resource = small ? R.drawable.animal_egg : R.drawable.animal_egg_1;
                break;
            case ANIMAL2:
                resource = small ? R.drawable.animal2_egg : R.drawable.animal2_egg_1;
                break;
            case BIRD:
                resource = small ? R.drawable.birds_egg : R.drawable.birds_egg_1;
                break;
            case BOYS:
                resource = small ? R.drawable.boys_egg : R.drawable.boys_egg_1;
                break;
            case CARS:
                resource = small ? R.drawable.cars_egg : R.drawable.cars_egg_1;
                break;
            case GIRLS:
                resource = small ? R.drawable.girls_egg : R.drawable.girls_egg_1;
                break;
            case DOCTOR:
                resource = small ? R.drawable.doctors_egg : R.drawable.doctors_egg_1;
                break;
            case MUSIC:
                resource = small ? R.drawable.music_egg : R.drawable.music_egg_1;
                break;
            case TOOLS:
                resource = small ? R.drawable.tools_egg : R.drawable.tools_egg_1;
                break;
            default:
                resource = small ? R.drawable.animal_egg : R.drawable.animal_egg_1;
                break;
        }

        return resource;
    }

    /**
     * Returns the base name used to build the crack stage names in onBigEggClick, so each name
     * must match the drawables from getDrawableByEggType, for example birds_egg with birds_egg_1
     * and birds_egg_2.
     */
    private String getImageNameByEggType(DefaultLevelsData.BOX_TYPE eggType) {
        String resource;
        switch (eggType) {
            case ANIMAL:
                resource = "animal_egg";
                break;
            case ANIMAL2:
                resource = "animal2_egg";
                break;
            case BIRD:
                resource = "birds_egg";
                break;
            case BOYS:
                resource = "boys_egg";
                break;
            case CARS:
                resource = "cars_egg";
                break;
            case GIRLS:
                resource = "girls_egg";
                break;
            case DOCTOR:
                resource = "doctors_egg";
                break;
            case MUSIC:
                resource = "music_egg";
                break;
            case TOOLS:
                resource = "tools_egg";
                break;
            default:
                resource = "animal_egg";
                break;
        }
        return resource;
    }

    /**
     * Replaces one grid icon with the toy's _small drawable; the toy is read from selectedBox
     * while the view is chosen by selEgg, and the only call passes selectedBox so both agree.
     */
    private void changeSmallEggIcon(int selEgg) {
        String currentToyName = currentLevelData.getLevelItems().get(selectedBox - 1).getToyName();
        switch (selEgg) {
            case 1:
                imgEgg1.setImageResource(getResources().getIdentifier(
                        currentToyName + "_small", "drawable", getPackageName()));
                break;
            case 2:
                imgEgg2.setImageResource(getResources().getIdentifier(
                        currentToyName + "_small", "drawable", getPackageName()));
                break;
            case 3:
                imgEgg3.setImageResource(getResources().getIdentifier(
                        currentToyName + "_small", "drawable", getPackageName()));
                break;
            case 4:
                imgEgg4.setImageResource(getResources().getIdentifier(
                        currentToyName + "_small", "drawable", getPackageName()));
                break;
            case 5:
                imgEgg5.setImageResource(getResources().getIdentifier(
                        currentToyName + "_small", "drawable", getPackageName()));
                break;
            case 6:
                imgEgg6.setImageResource(getResources().getIdentifier(
                        currentToyName + "_small", "drawable", getPackageName()));
                break;
            case 7:
                imgEgg7.setImageResource(getResources().getIdentifier(
                        currentToyName + "_small", "drawable", getPackageName()));
                break;
            case 8:
                imgEgg8.setImageResource(getResources().getIdentifier(
                        currentToyName + "_small", "drawable", getPackageName()));
                break;
            case 9:
                imgEgg9.setImageResource(getResources().getIdentifier(
                        currentToyName + "_small", "drawable", getPackageName()));
                break;
            case 10:
                imgEgg10.setImageResource(getResources().getIdentifier(
                        currentToyName + "_small", "drawable", getPackageName()));
                break;
            case 11:
                imgEgg11.setImageResource(getResources().getIdentifier(
                        currentToyName + "_small", "drawable", getPackageName()));
                break;
            case 12:
                imgEgg12.setImageResource(getResources().getIdentifier(
                        currentToyName + "_small", "drawable", getPackageName()));
                break;
            default:
                break;
        }

    }

    /**
     * Collects the 1-based positions of unopened items and returns one at random, or 0 when all
     * are opened; for example, with only items at indexes 1 and 4 unopened the list is [2, 5] and
     * either value may come back.
     */
    private int getRandomBoxForOpening() {
        ArrayList<Integer> unopenedItemsPositions = new ArrayList<>();
        for (int i = 0; i < currentLevelData.getLevelItems().size(); i++) {
            if (!currentLevelData.getLevelItems().get(i).isOpened()) {
                unopenedItemsPositions.add(i + 1);
            }
        }

        if (unopenedItemsPositions.size() == 0) {
            return 0;
        }

        // Shuffling and taking the first element gives each unopened position an equal chance.
        Collections.shuffle(unopenedItemsPositions);

        return unopenedItemsPositions.get(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
