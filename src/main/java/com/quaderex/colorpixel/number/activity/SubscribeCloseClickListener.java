/*
 * Click listener for the subscription screen's close button; it hands each debounced click to
 * SubscribeActivity.OnClick, which acts on the view id.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 class SubscribeCloseClickListener extends DebouncingOnClickListener {
  final SubscribeActivity$$ViewBinder binder;
  final SubscribeActivity activity;

  SubscribeCloseClickListener(SubscribeActivity$$ViewBinder binder, SubscribeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.OnClick(view);
  }
}
