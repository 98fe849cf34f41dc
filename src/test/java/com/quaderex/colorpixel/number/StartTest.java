/*
 * Follows the app's start from the splash to Home in three cases: with no server reachable, on a
 * first start that must ask for storage access, and with the test server answering the guest login
 * and the template list. The static helpers findFragment and waitForNavigation are shared with the
 * other test classes. waitForNavigation lets work started on other threads land on Robolectric's
 * paused main looper before anything is checked.
 */
package com.quaderex.colorpixel.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.github.dfqin.grantor.PermissionActivity;
import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.activity.SplashActivity;
import com.quaderex.colorpixel.number.fragment.MineFragment;
import com.quaderex.colorpixel.number.fragment.TemplateFragment;
import com.quaderex.colorpixel.number.fragment.TemplateItemFragment;
import com.quaderex.colorpixel.number.fragment.UploadFragment;
import com.quaderex.colorpixel.number.settings.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() throws Exception {
        TestServer.stop();
    }

    @Test
    public void splashOpensHomeWithItsThreeTabsWithoutServer() throws Exception {
        // Stops any server still running, so nothing answers at the address set next.
        TestServer.stop();
        // A loopback address with no server behind it, so every request the app makes fails.
        TestServer.pointAppAt("http://127.0.0.1:9/web/");
        // With storage already granted, the splash goes straight on. Without it, as in the next
        // test, the splash first opens the permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Closing the controller at the end of the try block tears the activity down.
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitForNavigation();
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup()) {
                HomeActivity activity = home.get();
                // All three tab fragments must exist even though no request reached a server.
                assertNotNull(activity.findFragment(TemplateFragment.class));
                assertNotNull(activity.findFragment(UploadFragment.class));
                assertNotNull(activity.findFragment(MineFragment.class));
            }
        }
    }

    /** A first start, storage not yet granted, started activities resolved as on a device: the permission screen, then "allow" leads on to Home. */
    @Test
    public void firstStartAsksForStorageAndAllowLeadsToHome() throws Exception {
        TestServer.pointAppAt("http://127.0.0.1:9/web/");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // With this check on, an intent that resolves to no known activity makes startActivity
        // throw, as it would on a device.
        app.checkActivities(true);
        // the system's permission dialog, which a device has
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Registers an activity that answers ACTION_REQUEST_PERMISSIONS, so the permission request
        // can resolve under that check.
        ComponentName dialog = new ComponentName(pm.getPermissionControllerPackageName(), "GrantPermissionsActivity");
        shadowOf(pm).addActivityIfNotPresent(dialog);
        IntentFilter filter = new IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(dialog, filter);
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // Read right after setup with no idling, so the splash must have started the
            // permission screen during its own start-up.
            Intent ask = app.getNextStartedActivity();
            assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
            try (ActivityController<PermissionActivity> screen = Robolectric.buildActivity(PermissionActivity.class, ask).setup()) {
                ShadowActivity.PermissionsRequest request = shadowOf(screen.get()).getLastRequestedPermission();
                assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", request.requestedPermissions[0]);
                // The permission is granted on the application first, so a later permission check
                // agrees with the GRANTED result passed in.
                app.grantPermissions(request.requestedPermissions);
                screen.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[]{PackageManager.PERMISSION_GRANTED});
                assertTrue(screen.get().isFinishing());
            }
            // Once the screen has finished, the splash carries on, and its start of Home needs the
            // looper to run.
            waitForNavigation();
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void guestLoginIsSavedAndHomeShowsTheServersTemplates() throws Exception {
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitForNavigation();
            // The token comes from the guest login the splash makes against the test server.
            assertTrue(AppPrefs.hasToken(splash.get()));
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup()) {
                waitForNavigation();
                TemplateItemFragment templates = findFragment(home.get().getSupportFragmentManager(), TemplateItemFragment.class);
                // The adapter holds four rows around the templates (see TemplatesTabTest.items),
                // so a count of 8 means four templates are listed.
                assertEquals(4, templates.getView().<RecyclerView>findViewById(R.id.rv_refresh).getAdapter().getItemCount() - 4);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T findFragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
            // Only fragments that are already added are searched for children.
            T child = fragment.isAdded() ? findFragment(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    static void waitForNavigation() throws InterruptedException {
        // 100 rounds of 100 ms of looper time come to 10 s in all. The 20 ms real sleep per round,
        // about 2 s in total, gives threads off the main looper time to finish and post their
        // results.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
