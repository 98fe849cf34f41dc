/*
 * Turns animation progress into per-frame pan steps, not positions. Start and end values are
 * ignored, and each call returns the change in offset × fraction since the previous call.
 */
package com.quaderex.colorpixel.number.views;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

class PixelPointEvaluator implements TypeEvaluator<PointF> {
    final EditPixelViews views;

    PixelPointEvaluator(EditPixelViews views) {
        this.views = views;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        PointF point = new PointF();
        // Example: offset 100 with fractions 0.3 then 0.5 gives steps of 30 then 20. animStartX/Y
        // must be zero when an animation begins.
        float offsetX = this.views.animOffsetX * fraction - this.views.animStartX;
        this.views.animStartX = this.views.animOffsetX * fraction;
        float offsetY = this.views.animOffsetY * fraction - this.views.animStartY;
        this.views.animStartY = this.views.animOffsetY * fraction;
        point.x = offsetX;
        point.y = offsetY;
        if (fraction == 1.0F) {
            this.views.animating = false;
        }

        return point;
    }
}
