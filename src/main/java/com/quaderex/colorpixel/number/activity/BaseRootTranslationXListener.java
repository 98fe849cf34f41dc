/*
 * Animator update listener that moves the RelativeLayout holding the activity's preview image
 * sideways, setting its x position to each animated Float value, so the animator must produce
 * Floats.
 */
package com.quaderex.colorpixel.number.activity;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class BaseRootTranslationXListener implements ValueAnimator.AnimatorUpdateListener {
  final BaseAppCompatActivity activity;

  BaseRootTranslationXListener(BaseAppCompatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    ((RelativeLayout) activity.getPreviewImageView().getParent()).setX((Float) animation.getAnimatedValue());
  }
}
