/*
 * Keeps final references to its binder and TopicDetailsActivity, set in the constructor. doClick
 * adds no checks, so the activity reference must be non-null whenever a debounced click reaches
 * this listener.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced relay into TopicDetailsActivity.onClick for a third view, passing the view through.
 */
class TopicDetailsShareClickListener extends DebouncingOnClickListener {
  final TopicDetailsActivity$$ViewBinder binder;
  final TopicDetailsActivity activity;

  TopicDetailsShareClickListener(TopicDetailsActivity$$ViewBinder binder, TopicDetailsActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
