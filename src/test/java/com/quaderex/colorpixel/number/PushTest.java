/*
 * Drives the app's Firebase messaging service under Robolectric and checks what it leaves behind:
 * the stored push token and its upload flag in AppPrefs, and any notification it posts. Each test
 * hands the service an intent shaped like a Firebase delivery through deliver, then waits for the
 * app's background work with StartTest.waitForNavigation before reading AppPrefs. The token tests
 * depend on the login state set up first, either by a full start through AppJobsSupport.startHome
 * or by writing the account straight into AppPrefs. TestServer is stopped after every test so no
 * server carries over.
 */
package com.quaderex.colorpixel.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.quaderex.colorpixel.number.activity.SplashActivity;
import com.quaderex.colorpixel.number.service.STFirebaseMessagingService;
import com.quaderex.colorpixel.number.settings.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestServer.stop();
    }

    /** Delivers what Firebase would hand the app's messaging service. */
    private static void deliver(Intent intent) {
        // Building the service with the intent and calling startCommand passes the intent through
        // onStartCommand as the platform would, with flags 0 and start id 1.
        Robolectric.buildService(STFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // Runs whatever the service posted to the main thread, so a notification is in place
        // before the caller looks for it.
        ShadowLooper.idleMainLooper();
    }

    private static Intent newToken(String token) {
        return new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token);
    }

    @Test
    public void newTokenIsStoredAndSentToTheServerWhenLoggedIn() throws Exception {
        AppJobsSupport.startHome();
        // The account token is checked first, since the upload expectation below rests on being
        // logged in.
        assertTrue(AppPrefs.hasToken(app));

        deliver(newToken("fcm-token-1"));
        StartTest.waitForNavigation();
        assertEquals("fcm-token-1", AppPrefs.getGcmKey(app));
        // False here means the server took the new token, so nothing is left to retry.
        assertFalse(AppPrefs.needsFcmTokenUpload(app));
    }

    @Test
    public void newTokenStaysMarkedForUploadWhenTheServerDoesNotAnswer() throws Exception {
        // Points the app where no server answers, so the upload fails while the token itself still
        // arrives.
        TestServer.pointAppAt("http://127.0.0.1:9/web/");
        AppPrefs.saveAccount(app, 1, "session-token");
        AppPrefs.setGcmKey(app, "fcm-token-old");
        // Starting from an older token already marked uploaded shows that the failed upload turns
        // the flag back on, rather than the flag being left over.
        AppPrefs.setFcmTokenUploaded(app, true);

        deliver(newToken("fcm-token-new"));
        StartTest.waitForNavigation();
        assertEquals("fcm-token-new", AppPrefs.getGcmKey(app));
        assertTrue(AppPrefs.needsFcmTokenUpload(app));
    }

    @Test
    public void notificationMessageIsShownOnTheDefaultChannelAndOpensSplash() throws Exception {
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        deliver(new Intent(FirebaseMessagingService.ACTION_MESSAGE).putExtra("from", "sender").putExtra("kind", "data only"));
        // A message with only data extras and no title or body posts nothing.
        assertEquals(0, notifications.size());

        deliver(new Intent(FirebaseMessagingService.ACTION_MESSAGE).putExtra("title", "New pictures").putExtra("body", "Come and colour"));
        Notification shown = notifications.getNotification(0);
        assertEquals("default_channel", shown.getChannelId());
        assertEquals("New pictures", shadowOf(shown).getContentTitle());
        assertEquals("Come and colour", shadowOf(shown).getContentText());

        // Firing the notification's PendingIntent records the started activity on the application
        // shadow, which getNextStartedActivity then reads.
        shown.contentIntent.send();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
