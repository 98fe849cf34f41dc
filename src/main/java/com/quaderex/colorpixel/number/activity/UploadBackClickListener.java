/*
 * Built by the UploadActivity view binder with itself and the activity. doClick forwards every
 * click the superclass accepts unchanged, so what onClick decides depends only on the tapped view.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Relays a debounced click on its bound view to UploadActivity.onClick, which switches on view id.
 */
class UploadBackClickListener extends DebouncingOnClickListener {
  final UploadActivity$$ViewBinder binder;
  final UploadActivity activity;

  UploadBackClickListener(UploadActivity$$ViewBinder binder, UploadActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
