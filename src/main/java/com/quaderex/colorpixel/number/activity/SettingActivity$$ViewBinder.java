/*
 * Connects SettingActivity's fields and taps to its inflated views. bind looks up the vibrate
 * checkbox and four clickable rows in source, stores the checkbox on the target, and gives each
 * row its own listener built from this binder and the target. unbind clears only the stored
 * checkbox reference.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quaderex.colorpixel.number.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source. The quoted text names the field
    // or method that needed it, for that error.
    view = finder.findRequiredView(source, R.id.cb_vibrate_open, "field 'cbVibrate'");
    target.cbVibrate = finder.castView(view, R.id.cb_vibrate_open, "field 'cbVibrate'");
    view = finder.findRequiredView(source, R.id.theme_back, "method 'OnClick'");
    view.setOnClickListener(new SettingBackClickListener(this,target));
    view = finder.findRequiredView(source, R.id.rl_rate, "method 'OnClick'");
    view.setOnClickListener(new SettingRateClickListener(this,target));
    view = finder.findRequiredView(source, R.id.rl_privacy_policy, "method 'OnClick'");
    view.setOnClickListener(new SettingPrivacyClickListener(this,target));
    view = finder.findRequiredView(source, R.id.rl_service, "method 'OnClick'");
    view.setOnClickListener(new SettingServiceClickListener(this,target));
  }

  /**
   * The row listeners are not removed here. They stay on the views.
   */
  @Override public void unbind(T target) {
    target.cbVibrate = null;
  }
}
