package com.daldelor.surpriese;

import android.content.Context;
import android.media.MediaPlayer;

public class Constants {

    /**
     * Release time of this update, in milliseconds since the epoch (2026-08-01 00:00 UTC).
     */
    public static final long UPDATE_RELEASE_TIME = 1785542400000L;

    /**
     * Hours after the update's release before ads are shown.
     */
    public static final int HOURS_BEFORE_ADS = 48;

    /**
     * Plays the raw sound once and releases its player when it ends.
     */
    public static void playSound(Context context, int soundResId) {
        MediaPlayer mediaPlayer = MediaPlayer.create(context, soundResId);
        // create returns null when the sound can't be prepared.
        if (mediaPlayer == null)
            return;
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mediaPlayer.start();
    }
}
