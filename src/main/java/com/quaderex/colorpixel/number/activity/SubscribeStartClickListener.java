/*
 * Another SubscribeActivity binding. It keeps no state beyond its two final references, so every
 * decision about the click, including what the tapped view means, is left to OnClick.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards the clicked view to SubscribeActivity.OnClick. DebouncingOnClickListener drops rapid
 * repeat clicks first.
 */
class SubscribeStartClickListener extends DebouncingOnClickListener {
  final SubscribeActivity$$ViewBinder binder;
  final SubscribeActivity activity;

  SubscribeStartClickListener(SubscribeActivity$$ViewBinder binder, SubscribeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.OnClick(view);
  }
}
