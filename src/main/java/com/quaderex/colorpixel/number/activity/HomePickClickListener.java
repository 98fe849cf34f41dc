/*
 * A click listener that DebouncingOnClickListener throttles, passing each click it lets through to
 * HomeActivity.onClick.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click binding; both home listeners reach the same onClick with the clicked view.
 */
class HomePickClickListener extends DebouncingOnClickListener {
    final HomeActivity$$ViewBinder binder;
    final HomeActivity activity;

    HomePickClickListener(HomeActivity$$ViewBinder binder, HomeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The view is passed on unchanged, so onClick receives the view that was tapped.
        this.activity.onClick(view);
    }
}
