package com.quaderex.colorpixel.number.activity;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.quaderex.colorpixel.number.utils.ColorMathUtils;

class BaseBackgroundColorListener implements ValueAnimator.AnimatorUpdateListener {
  final BaseAppCompatActivity activity;

  BaseBackgroundColorListener(BaseAppCompatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // Mixes transparent (0) and opaque black by the animated Float, and
    // sets the result as the mask colour.
    activity.getPreviewLayout().setBackgroundColor(ColorMathUtils.blendColors(((Float) animation.getAnimatedValue()).floatValue(), 0, Color.BLACK));
  }
}
