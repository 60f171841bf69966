/*
 * Renders the app's entry screen to a PNG. It resolves the activity class by name from the
 * manifest's launcher intent and drives it through Robolectric's full lifecycle. It then draws the
 * window's decor view onto an ARGB bitmap and writes the bitmap to target/screen.png. Native
 * graphics mode is what makes draw produce real pixels.
 */
package com.daldelor.surpriese;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (see README): launches the manifest's launcher activity under Robolectric, as Android
 * would, and writes what it shows to target/screen.png. Not run with the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Loading the class by its component name lets whatever activity the manifest marks as
        // launcher be shown; the cast is unchecked, hence the suppression.
        Class<Activity> screenClass = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screenClass, launcher).setup().get();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes its size from the decor view as laid out by setup().
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create missing folders, so the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screenClass.getSimpleName() + " is on screen: target/screen.png");
    }
}
