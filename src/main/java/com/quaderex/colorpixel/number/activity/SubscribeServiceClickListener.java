/*
 * Debounced click listener for the terms-of-service text; it forwards the clicked view to
 * SubscribeActivity.OnClick, which opens the matching web dialog by view id.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 class SubscribeServiceClickListener extends DebouncingOnClickListener {
  final SubscribeActivity$$ViewBinder binder;
  final SubscribeActivity activity;

  SubscribeServiceClickListener(SubscribeActivity$$ViewBinder binder, SubscribeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.OnClick(view);
  }
}
