/*
 * Stores its binder and SubscribeActivity once in the constructor. doClick calls OnClick without a
 * null check, so the activity must be set for as long as the view can be clicked.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced click on to SubscribeActivity.OnClick, with the view that was tapped.
 */
class SubscribeRestoreClickListener extends DebouncingOnClickListener {
  final SubscribeActivity$$ViewBinder binder;
  final SubscribeActivity activity;

  SubscribeRestoreClickListener(SubscribeActivity$$ViewBinder binder, SubscribeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.OnClick(view);
  }
}
