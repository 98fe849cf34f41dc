/*
 * Holds final references to the binder and SharePixelActivity, set once in the constructor. On
 * each accepted click, doClick calls onClick synchronously, and the activity reference must not be
 * null at that point.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The debouncing superclass drops clicks that follow too closely; every click is passed to
 * SharePixelActivity.onClick.
 */
class SharePixelChooserClickListener extends DebouncingOnClickListener {
    final SharePixelActivity$$ViewBinder binder;
    final SharePixelActivity activity;

    SharePixelChooserClickListener(SharePixelActivity$$ViewBinder binder, SharePixelActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
