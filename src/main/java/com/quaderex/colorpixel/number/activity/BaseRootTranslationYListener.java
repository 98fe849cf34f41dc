/*
 * Animator update listener that moves the RelativeLayout holding the activity's preview image
 * vertically, setting its y position to each animated Float value, so the animator must produce
 * Floats.
 */
package com.quaderex.colorpixel.number.activity;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class BaseRootTranslationYListener implements ValueAnimator.AnimatorUpdateListener {
  final BaseAppCompatActivity activity;

  BaseRootTranslationYListener(BaseAppCompatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    ((RelativeLayout) activity.getPreviewImageView().getParent()).setY((Float) animation.getAnimatedValue());
  }
}
