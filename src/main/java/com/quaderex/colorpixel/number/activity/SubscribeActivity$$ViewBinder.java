/*
 * Binds SubscribeActivity's views. Each required view is looked up by id, and the price, privacy
 * and service text views are stored in the target's fields. Five views get debouncing click
 * listeners that all forward to the target's OnClick, which picks the action by view id. unbind
 * clears only the three fields; the listeners stay on their views.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quaderex.colorpixel.number.R;

public class SubscribeActivity$$ViewBinder<T extends SubscribeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'OnClick'");
    target.tvPrivacy = finder.castView(view, R.id.tv_privacy, "field 'tvPrivacy'");
    view.setOnClickListener(new SubscribePrivacyClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'OnClick'");
    target.tvService = finder.castView(view, R.id.tv_service, "field 'tvService'");
    view.setOnClickListener(new SubscribeServiceClickListener(this, target));
    // Close, start and restore have click handlers but no field, so only a listener is set;
    // findRequiredView fails when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    view.setOnClickListener(new SubscribeCloseClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_start, "method 'OnClick'");
    view.setOnClickListener(new SubscribeStartClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_restore, "method 'OnClick'");
    view.setOnClickListener(new SubscribeRestoreClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.tvPrice = null;
    target.tvPrivacy = null;
    target.tvService = null;
  }
}
