/*
 * Walks the settings page from Home: the vibration checkbox, the rate row, the two web-page rows
 * and the back button, each judged by what it stores or starts. The settings activity is built
 * from the intent Home started on its settings icon, so it opens as the app itself would open it.
 * AppJobsSupport supplies the start, the clicks and webPageShown, whose result is compared with
 * each row's page address.
 */
package com.quaderex.colorpixel.number;

import static com.quaderex.colorpixel.number.AppJobsSupport.click;
import static com.quaderex.colorpixel.number.AppJobsSupport.startHome;
import static com.quaderex.colorpixel.number.AppJobsSupport.webPageShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.activity.SettingActivity;
import com.quaderex.colorpixel.number.settings.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void tearDown() throws Exception {
        TestServer.stop();
    }

    @Test
    public void vibrationSwitchRateWebPagesAndBack() throws Exception {
        HomeActivity home = startHome();
        click(home, R.id.iv_setting);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        CheckBox vibrate = settings.findViewById(R.id.cb_vibrate_open);
        // Vibration starts on; unchecking is stored as the long vibration being closed, so the
        // box's checked state and isLongVibrateClosed are opposites.
        assertTrue(vibrate.isChecked());
        click(settings, R.id.cb_vibrate_open);
        assertTrue(AppPrefs.isLongVibrateClosed(settings));

        click(settings, R.id.rl_rate);
        // The rate row starts an activity whose data is the store page for this app's own package
        // id.
        assertEquals("market://details?id=com.quaderex.colorpixel.number",
                shadowOf(settings).getNextStartedActivity().getDataString());

        click(settings, R.id.rl_privacy_policy);
        assertEquals("http://static.pixelapp.example/service/privacypolicy-2.html", webPageShown());
        click(settings, R.id.rl_service);
        assertEquals("http://static.pixelapp.example/service/UploadService-2.html", webPageShown());

        // Checked first, so the finish below is shown to come from the back button alone.
        assertFalse(settings.isFinishing());
        click(settings, R.id.theme_back);
        assertTrue(settings.isFinishing());
    }
}
