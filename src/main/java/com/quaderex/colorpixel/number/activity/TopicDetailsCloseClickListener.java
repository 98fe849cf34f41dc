/*
 * Made by the TopicDetailsActivity view binder with itself and the activity. Each click the
 * superclass accepts is handed to onClick synchronously, and the view is the only data that
 * travels with it.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Relays a debounced click, with its view, to TopicDetailsActivity.onClick for dispatch.
 */
class TopicDetailsCloseClickListener extends DebouncingOnClickListener {
  final TopicDetailsActivity$$ViewBinder binder;
  final TopicDetailsActivity activity;

  TopicDetailsCloseClickListener(TopicDetailsActivity$$ViewBinder binder, TopicDetailsActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
