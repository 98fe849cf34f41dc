/*
 * Bridges one view of SubscribeActivity to its OnClick handler. The constructor stores the binder
 * and the activity. Clicks first pass the debouncing superclass, and the tapped view is then the
 * only argument OnClick gets.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubscribePrivacyClickListener extends DebouncingOnClickListener {
    final SubscribeActivity$$ViewBinder binder;
    final SubscribeActivity activity;

    SubscribePrivacyClickListener(SubscribeActivity$$ViewBinder binder, SubscribeActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    /**
     * Forwards to OnClick, capitalised, on SubscribeActivity after the debounce filter.
     */
    @Override
    public void doClick(View view) {
        this.activity.OnClick(view);
    }
}
