/*
 * Shares its body with the other TopicDetailsActivity listeners. The superclass filters repeated
 * clicks, then doClick passes the tapped view to onClick, which can tell this binding's clicks
 * from the rest only by that view.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Another debounced relay into TopicDetailsActivity.onClick, bound to a different view than the
 * others.
 */
class TopicDetailsTopicsClickListener extends DebouncingOnClickListener {
  final TopicDetailsActivity$$ViewBinder binder;
  final TopicDetailsActivity activity;

  TopicDetailsTopicsClickListener(TopicDetailsActivity$$ViewBinder binder, TopicDetailsActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
