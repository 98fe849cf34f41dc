/*
 * Lifecycle callbacks that keep MyApplication.activities in step: an activity is added when
 * created and removed when destroyed, and the five other callbacks do nothing. The list is kept
 * only once this object is registered with the Application.
 */
package com.quaderex.colorpixel.number;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps MyApplication's list of live activities, which exitApp finishes.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final MyApplication app;

    public ActivityTracker(MyApplication app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every created activity is added, including a new instance made when an activity is
        // recreated.
        app.activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removed on destroy, so the list holds no reference to an activity that has ended.
        app.activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
