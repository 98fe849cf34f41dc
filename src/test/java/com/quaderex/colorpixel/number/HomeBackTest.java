/*
 * Tests HomeActivity's request for a launcher shortcut and its press-back-twice exit.
 * shortcutRequests counts the INSTALL_SHORTCUT broadcasts sent so far and checks that each one
 * launches SplashActivity. Back presses are timed on the real clock, so the test sleeps instead of
 * advancing the looper.
 */
package com.quaderex.colorpixel.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeBackTest {

    @After
    public void tearDown() throws Exception {
        // Stopping the server after each test keeps a running TestServer from carrying into the
        // next one.
        TestServer.stop();
    }

    private static int shortcutRequests() {
        int count = 0;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Only shortcut installs are counted; the app's other broadcasts are skipped.
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                Intent launch = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
                count++;
            }
        }
        return count;
    }

    @Test
    public void shortcutIsRequestedOnceAndASecondBackWithinTwoSecondsExits() throws Exception {
        HomeActivity home = AppJobsSupport.startHome();
        // A second HomeActivity is built and set up, yet the count stays 1, so the shortcut is
        // requested only once.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(1, shortcutRequests());

        home.onBackPressed();
        // The first press only shows the press-again toast.
        assertEquals(home.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the window is measured on the wall clock
        home.onBackPressed();
        // This press came after the two-second window closed, so it counts as a new first press
        // and does not finish.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // This press falls within the window the previous press opened, so the activity finishes.
        assertTrue(home.isFinishing());
        // The main looper is idled for 400 ms so that delayed exit work can run before exitsApp
        // decides.
        assertTrue(AppJobsSupport.exitsApp(() -> ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)));
    }
}
