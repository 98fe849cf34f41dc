/*
 * Holds its binder and UploadActivity in final fields that are set once. Clicks that pass the
 * debounce go synchronously to onClick, and the activity reference must not be null when they
 * arrive.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced relay for the third bound view into UploadActivity.onClick, passing the view on.
 */
class UploadExplainClickListener extends DebouncingOnClickListener {
  final UploadActivity$$ViewBinder binder;
  final UploadActivity activity;

  UploadExplainClickListener(UploadActivity$$ViewBinder binder, UploadActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
