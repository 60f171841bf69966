package com.daldelor.surpriese;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class CollectionActivity extends Activity {

    private static final int[] LEVEL_BUTTON_IDS = {R.id.btnLevel1, R.id.btnLevel2, R.id.btnLevel3,
            R.id.btnLevel4, R.id.btnLevel5, R.id.btnLevel6, R.id.btnLevel7};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);

        boolean allLevelsOpened = GamePreferences.restoreAllLevelsOpened(this);
        int lastPassedLevel = GameData.restoreLastPassedLevel(this);

        // A level is open when all levels are opened or it is at most one past the last passed
        // level. Locked levels are disabled, so they can't be picked.
        for (int i = 0; i < LEVEL_BUTTON_IDS.length; i++) {
            int level = i + 1;
            boolean open = allLevelsOpened || level <= lastPassedLevel + 1;
            Button btnLevel = findViewById(LEVEL_BUTTON_IDS[i]);
            btnLevel.setText(getString(open ? R.string.level : R.string.level_locked, level));
            btnLevel.setEnabled(open);
            btnLevel.setTag(level);
        }
    }

    public void onLevelClick(View v) {
        Intent myIntent = new Intent(CollectionActivity.this, PlayActivity.class);
        myIntent.putExtra("selected_level", (Integer) v.getTag());
        startActivity(myIntent);
        finish();
    }

    /**
     * Whether Constants.HOURS_BEFORE_ADS hours have passed since the update's release.
     */
    public static boolean izminaaNSatiOdPustanjeNaUpdate() {
        return System.currentTimeMillis() - Constants.UPDATE_RELEASE_TIME
                >= Constants.HOURS_BEFORE_ADS * 60 * 60 * 1000L;
    }
}
