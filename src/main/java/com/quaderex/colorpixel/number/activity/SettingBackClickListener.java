/*
 * Adapts SettingActivity.OnClick to the click-listener interface for one bound view. Only the view
 * is forwarded, so it is the only thing that separates this binding's clicks from those of the
 * other SettingActivity listeners.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The debouncing superclass drops clicks that follow too closely; every click goes to
 * SettingActivity.OnClick.
 */
class SettingBackClickListener extends DebouncingOnClickListener {
    final SettingActivity$$ViewBinder binder;
    final SettingActivity activity;

    SettingBackClickListener(SettingActivity$$ViewBinder binder, SettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.OnClick(view);
    }
}
