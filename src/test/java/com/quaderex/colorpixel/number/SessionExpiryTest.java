/*
 * Checks the path taken when the server no longer knows the saved session. After a normal start
 * through Splash has stored an account token, the server is restarted, Home is opened from the
 * intent Splash started, and the prompt it shows is confirmed. Confirming must exit the app, drop
 * the token from AppPrefs and finish Home.
 */
package com.quaderex.colorpixel.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.activity.SplashActivity;
import com.quaderex.colorpixel.number.settings.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    @After
    public void tearDown() throws Exception {
        TestServer.stop();
    }

    @Test
    public void expiredSessionPromptClearsTheAccountAndExitsTheApp() throws Exception {
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartTest.waitForNavigation();
        assertTrue(AppPrefs.hasToken(splash));

        // the server restarts and has dropped every session
        TestServer.stop();
        TestServer.start();
        // Home is built from the exact intent Splash started, so it carries whatever extras Splash
        // passed on.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        StartTest.waitForNavigation();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        TextView confirm = prompt.findViewById(R.id.tv_button);
        // The button is matched by its text from the string resources, so the check follows the
        // resource rather than a fixed string.
        assertEquals(home.getString(R.string.recommend_push_positive_text), confirm.getText().toString());

        assertTrue(AppJobsSupport.exitsApp(confirm::performClick));
        // The account token is gone once the app exits, so the next start begins logged out.
        assertFalse(AppPrefs.hasToken(home));
        assertTrue(home.isFinishing());
    }
}
