/*
 * Debounced ButterKnife click listener that forwards each click it lets through to the topic
 * activity's onClick, passing the clicked view unchanged.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TopicBinderClickListener extends DebouncingOnClickListener {
  final TopicActivity$$ViewBinder binder;
  final TopicActivity activity;

  TopicBinderClickListener(TopicActivity$$ViewBinder binder, TopicActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
