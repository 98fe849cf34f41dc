/*
 * Draws one line of text centred in the view, sized to the text plus padding, and picks its colour
 * from the selected flag. The flag is set and cleared by the indicator through onSelected and
 * onDeselected, and it is the only state that links those callbacks to onDraw. Text and size
 * changes both re-measure and redraw, while colour changes only redraw, because colour does not
 * affect the size.
 */
package com.quaderex.colorpixel.number.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title drawn in its text colour, and in its clip colour while its page is selected.
 */
public class ClipPagerTitleView extends View implements IPagerTitleView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private String text = "";
    private int textColor;
    private int clipColor;

    public ClipPagerTitleView(Context context) {
        super(context);
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }

    /**
     * The size is in pixels.
     */
    public void setTextSize(float size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height comes from the tight glyph bounds and the width from the advance width. For
        // an empty string both are zero and the view is only its padding.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        int width = (int) paint.measureText(text) + getPaddingLeft() + getPaddingRight();
        int height = textBounds.height() + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the text-based size under AT_MOST (unless it is larger than the limit)
        // and under UNSPECIFIED, but gives way to an EXACTLY spec.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(isSelected() ? clipColor : textColor);
        float x = (getWidth() - paint.measureText(text)) / 2;
        // This is the baseline that centres the glyphs vertically. Ascent is negative, so with a
        // height of 40, ascent -12 and descent 3, the baseline is (40 - 3 + 12) / 2 = 24.5.
        float y = (getHeight() - paint.descent() - paint.ascent()) / 2;
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
    }
}
