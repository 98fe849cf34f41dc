/*
 * Like the other UploadActivity listeners, it makes no decisions: the debouncing superclass
 * chooses which clicks count, and doClick passes each click's view to onClick inside the click
 * dispatch.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced relay for the save view into UploadActivity.onClick, which checks previewMode and
 * uploading.
 */
class UploadSaveClickListener extends DebouncingOnClickListener {
  final UploadActivity$$ViewBinder binder;
  final UploadActivity activity;

  UploadSaveClickListener(UploadActivity$$ViewBinder binder, UploadActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
