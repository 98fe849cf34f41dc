/*
 * Draws five stars from one StarShape that is reused for each position. fitTo places the shape,
 * its ten points are joined into a closed path, and the path is filled through a clip sized to
 * that star's share of the rating, then outlined. The height drives every size: measuring gives a
 * width of five star widths plus four gaps of a fifth of a star width each.
 */
package com.quaderex.colorpixel.number.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of five stars, filled up to the rating (0 to 5, partly for a fraction); the rest are drawn
 * as outlines.
 */
public class RatingStarView extends View {
    private static final int STAR_COUNT = 5;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StarShape star = new StarShape();
    private final Path path = new Path();
    /**
     * Defaults to a full rating. Values outside 0 to 5 are drawn like the nearest end, because
     * each star's share is clamped to between 0 and 1.
     */
    private float rating = 5.0f;

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(0xFFFFB300);
        strokePaint.setColor(0xFFFFB300);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
    }

    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no height limit the stars are 16 dp tall. Otherwise the given height is taken as it
        // is, even under AT_MOST.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = (int) (16 * getResources().getDisplayMetrics().density);
        }
        // Five stars plus four gaps of 0.2 star widths. If normalizeWidth returned 50, the width
        // would be 50 * 5.8 = 290.
        int width = (int) (StarShape.normalizeWidth(height) * (STAR_COUNT + (STAR_COUNT - 1) * 0.2f));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int starHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn until layout leaves the stars a positive height.
        if (starHeight <= 0) {
            return;
        }
        float starWidth = StarShape.normalizeWidth(starHeight);
        // The step is the star width plus a fifth, shrunk when the view is narrower so that the
        // last star still ends at the right padding. With 200 px of content and 50 px stars, the
        // step is min(60, 150 / 4) = 37.5, and the stars overlap.
        float step = Math.min(starWidth * 1.2f, (getWidth() - getPaddingLeft() - getPaddingRight() - starWidth) / (STAR_COUNT - 1));
        for (int i = 0; i < STAR_COUNT; i++) {
            int left = (int) (getPaddingLeft() + i * step);
            star.fitTo(left, getPaddingTop(), starHeight);
            path.reset();
            path.moveTo(star.getPoint(0).posX, star.getPoint(0).posY);
            // The shape has ten points, and all of them are joined in index order.
            for (int p = 1; p < 10; p++) {
                path.lineTo(star.getPoint(p).posX, star.getPoint(p).posY);
            }
            path.close();
            // For a rating of 3.4 the shares of the five stars are 1, 1, 1, 0.4 and 0.
            float filled = Math.max(0, Math.min(1, rating - i));
            if (filled > 0) {
                canvas.save();
                // The clip covers the full height and the filled share of the star's width, so the
                // fill shows on the left part. The save and restore pair keeps this clip from
                // narrowing the outline and the later stars.
                canvas.clipRect(left, 0, left + starWidth * filled, getHeight());
                canvas.drawPath(path, fillPaint);
                canvas.restore();
            }
            canvas.drawPath(path, strokePaint);
        }
    }
}
