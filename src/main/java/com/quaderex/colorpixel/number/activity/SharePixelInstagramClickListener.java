/*
 * Connects one view to SharePixelActivity.onClick through the debouncing superclass. Both fields
 * are final and set in the constructor. doClick does no filtering of its own, so every accepted
 * click reaches the activity with the view that was tapped.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SharePixelInstagramClickListener extends DebouncingOnClickListener {
    final SharePixelActivity$$ViewBinder binder;
    final SharePixelActivity activity;

    SharePixelInstagramClickListener(SharePixelActivity$$ViewBinder binder, SharePixelActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    /**
     * Forwards the debounced click to SharePixelActivity.onClick. The binder is kept but not used
     * here.
     */
    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
