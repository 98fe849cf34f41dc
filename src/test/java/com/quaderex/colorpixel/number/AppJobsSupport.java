/*
 * Static helpers shared by several Robolectric tests. They start the app through Splash into Home
 * against the test server, click a view and then drain the looper, read what the latest web dialog
 * loaded, and catch a System.exit call. The start helper grants the storage permission before any
 * activity exists, and it waits after each screen so that posted navigation finishes before the
 * next step.
 */
package com.quaderex.colorpixel.number;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;

/** Test support for the settings, subscribe, push, session and ads tests. */
final class AppJobsSupport {

    private AppJobsSupport() {
    }

    /** Splash (guest login on the server stand-in), then Home, built from the Intent Splash starts. */
    static HomeActivity startHome() throws Exception {
        return startHomeController().get();
    }

    /**
     * Returns the controller rather than the activity, so that callers can drive Home's lifecycle,
     * as AdsTest does with pause and resume. The server starts first because Splash talks to it
     * while it is set up.
     */
    static ActivityController<HomeActivity> startHomeController() throws Exception {
        TestServer.start();
        // Granted up front, so every screen built below already holds it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartTest.waitForNavigation();
        // Home is built from the exact Intent that Splash started, so its extras reach Home.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        StartTest.waitForNavigation();
        return home;
    }

    /** Clicks a bound view; the debouncing click listeners take the next click only after the looper ran. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The address loaded by the latest web dialog. */
    static String webPageShown() {
        // A dialog must have been shown already. Without one, getLatestAlertDialog has nothing to
        // search.
        WebView web = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.web_center_show_app);
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Runs the action with System.exit refused (a SecurityException instead of ending the JVM),
     * and tells whether it asked to exit with status 0.
     */
    static boolean exitsApp(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so only exiting is blocked while the action
            // runs.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // A normal return means that no exit was requested.
            return false;
        } catch (SecurityException e) {
            // Any SecurityException stops the action, but only the one thrown for exit status 0
            // gives true. An exit with another status, or a SecurityException with another cause,
            // gives false.
            return "exit 0".equals(e.getMessage());
        } finally {
            // The previous manager is restored even when the action throws something else, which
            // then propagates.
            System.setSecurityManager(previous);
        }
    }
}
