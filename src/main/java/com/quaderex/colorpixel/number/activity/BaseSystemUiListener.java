/*
 * Reacts to each system UI visibility change by logging the new flags as a warning and then
 * calling the activity's applyImmersiveFlags, whatever the visibility value is.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import com.quaderex.colorpixel.number.utils.DebugLog;

class BaseSystemUiListener implements View.OnSystemUiVisibilityChangeListener {
  final BaseAppCompatActivity activity;

  BaseSystemUiListener(BaseAppCompatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSystemUiVisibilityChange(int visibility) {
    DebugLog.logWarning("EditPixelActivity", "onSystemUiVisibilityChange:" + visibility + "---uiOptions");
    activity.applyImmersiveFlags();
  }
}
