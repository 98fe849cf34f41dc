/*
 * Runs the app from its manifest launcher as a device would, against a local test server, and
 * reports where the app ends up. Each activity is built and waited on. The intent it started
 * becomes the next activity, until one starts nothing more. That last activity's visible texts go
 * to standard output, and its decor view is drawn into a PNG file.
 */
package com.quaderex.colorpixel.number;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): the host's part only. Starts the server stand-in, launches the
 * manifest's launcher activity (MyApplication comes from the manifest), lets the splash pass and
 * follows its start intents, then prints the visible texts of where the app landed and writes a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // start() returns the running server, and its address is printed so the output shows which
        // endpoint the app used.
        System.out.println("server stand-in: " + TestServer.start().baseUrl());
        // Granted in advance so the splash does not stop at the storage permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is loaded by name, and asSubclass throws if the manifest names a
        // class that is not an Activity.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        StartTest.waitForNavigation();
        // getNextStartedActivity consumes each intent, so every pass sees only what the newest
        // activity started. Only the final controller's activity is kept.
        for (Intent next; (next = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
            controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            StartTest.waitForNavigation();
        }
        Activity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        System.out.println("landed on: " + activity.getClass().getSimpleName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, and a zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The screenshot system property overrides the path. The folder of the path must already
        // exist, or opening the stream fails.
        String file = System.getProperty("screenshot", "target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
        TestServer.stop();
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any of its ancestors is hidden, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Views with empty text are left out of the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
