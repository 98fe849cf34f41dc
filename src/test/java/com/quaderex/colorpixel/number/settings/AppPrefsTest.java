/*
 * Checks AppPrefs' account and FCM-token flags against Robolectric's application. Its shared
 * preferences start empty for each test, so both tests can assert the unset state first.
 */
package com.quaderex.colorpixel.number.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void accountIsSavedThenCleared() {
        assertFalse(AppPrefs.hasToken(context));
        AppPrefs.saveAccount(context, 42, "tok");
        assertTrue(AppPrefs.hasToken(context));
        Bundle account = AppPrefs.getAccountBundle(context);
        assertEquals(42, account.getInt("uid"));
        assertEquals("tok", account.getString("token"));

        AppPrefs.clearAccount(context);
        assertFalse(AppPrefs.hasToken(context));
        // After clearAccount there is no token, and the bundle carries -1 for uid instead of the
        // saved 42.
        assertEquals(-1, AppPrefs.getAccountBundle(context).getInt("uid"));
    }

    @Test
    public void fcmTokenNeedsUploadUntilMarkedUploaded() {
        // An upload is needed only while a key is set and not yet marked uploaded: no key gives
        // false, setting a key gives true, and marking it uploaded gives false again.
        assertFalse(AppPrefs.needsFcmTokenUpload(context));
        AppPrefs.setGcmKey(context, "push-token");
        assertTrue(AppPrefs.needsFcmTokenUpload(context));
        AppPrefs.setFcmTokenUploaded(context, true);
        assertFalse(AppPrefs.needsFcmTokenUpload(context));
    }
}
