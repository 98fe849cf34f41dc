/*
 * Attaches a click listener to the TopicActivity close button, which must be in the layout; no
 * fields are bound, so unbind has nothing to clear.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quaderex.colorpixel.number.R;

public class TopicActivity$$ViewBinder<T extends TopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new TopicBinderClickListener(this, target));
  }

  @Override public void unbind(T target) {
  }
}
