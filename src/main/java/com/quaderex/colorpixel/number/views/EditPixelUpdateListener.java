package com.quaderex.colorpixel.number.views;

import android.animation.ValueAnimator;
import android.graphics.PointF;

class EditPixelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final EditPixelViews views;

    EditPixelUpdateListener(EditPixelViews editPixelViews) {
        views = editPixelViews;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        PointF point = (PointF) animation.getAnimatedValue();
        // The animated values are per-frame steps, so scrollView adds them up to the full offset.
        EditPixelViews.scrollView(views, point.x, point.y);
    }
}
