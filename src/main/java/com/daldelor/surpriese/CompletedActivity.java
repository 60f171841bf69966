/*
 * Shows a message naming the level from the "selected_level" intent extra, and its next-level
 * handler starts PlayActivity for the following level and then finishes this screen, so back does
 * not return to it.
 */
package com.daldelor.surpriese;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class CompletedActivity extends Activity {

    private int selectedLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed);
        // Without the extra the screen treats the finished level as 1, so next-level then asks for
        // level 2.
        selectedLevel = getIntent().getIntExtra("selected_level", 1);

        TextView txtCompleted = findViewById(R.id.txtCompleted);
        txtCompleted.setText(getString(R.string.level_completed, selectedLevel));
    }

    public void onNextLevelClick(View v) {
        Intent myIntent = new Intent(CompletedActivity.this, PlayActivity.class);
        // The next level is simply one more than the finished one, for example 3 becomes 4.
        myIntent.putExtra("selected_level", selectedLevel + 1);
        startActivity(myIntent);
        finish();
    }
}
