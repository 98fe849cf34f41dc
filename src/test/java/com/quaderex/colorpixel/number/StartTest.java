package com.quaderex.colorpixel.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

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
        TestServer.stop();
        TestServer.pointAppAt("http://127.0.0.1:9/web/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitForNavigation();
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup()) {
                HomeActivity activity = home.get();
                assertNotNull(activity.findFragment(TemplateFragment.class));
                assertNotNull(activity.findFragment(UploadFragment.class));
                assertNotNull(activity.findFragment(MineFragment.class));
            }
        }
    }

    @Test
    public void guestLoginIsSavedAndHomeShowsTheServersTemplates() throws Exception {
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            waitForNavigation();
            assertTrue(AppPrefs.hasToken(splash.get()));
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup()) {
                waitForNavigation();
                TemplateItemFragment templates = findFragment(home.get().getSupportFragmentManager(), TemplateItemFragment.class);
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
            T child = fragment.isAdded() ? findFragment(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    static void waitForNavigation() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
