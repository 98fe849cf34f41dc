/*
 * Draws a rounded square in a chosen fill color, with a number centred on it and, when enabled, an
 * icon near the top-right corner. setNumberAndColor and setColor update the fill paint, then pick
 * a black or white text color, then request a redraw. onSizeChanged must run before drawing gives
 * a useful result, because it records the view size and reads the square's half-side from a
 * dimension resource.
 */
package com.quaderex.colorpixel.number.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.quaderex.colorpixel.number.R;

/**
 * 自定义颜色气泡View
 */
public class ColorCircleView extends View {
    /**
     * Decoded once in init and drawn only while showIcon is true; recycleIcon releases it and sets
     * it to null.
     */
    private Bitmap icon;
    private Paint textPaint;
    private Paint circlePaint;
    private int viewWidth;
    private int viewHeight;
    /**
     * Half the side of the square, read from R.dimen.ColorSquare in onSizeChanged, so it does not
     * depend on the view's own size.
     */
    private float radius;
    private int number;
    private Context context;
    private boolean showIcon;

    public ColorCircleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(getResources().getDimension(R.dimen.big_text_size));
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(2f);
        circlePaint.setStyle(Paint.Style.FILL);
        icon = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_wink);
    }

    public void setNumberAndColor(int color, int number) {
        this.number = number;
        circlePaint.setColor(color);
        updateTextColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制圆角矩形
        RectF rectF = new RectF(viewWidth/ 2 - radius, viewHeight / 2 - radius, viewWidth / 2 + radius , viewHeight /2 + radius);
        // The corner radius is a quarter of the half-side, so a half-side of 40 gives corners of
        // radius 10.
        canvas.drawRoundRect(rectF, radius / 4, radius / 4, circlePaint);
        //测试文本的长度和高度
        Rect rect = new Rect();
        textPaint.getTextBounds(String.valueOf(number), 0, String.valueOf(number).length(), rect);
        // The subtraction is done in int arithmetic: a width of 100 and a text width of 30 give 50
        // - 15 = 35.
        float textX = viewWidth / 2 - rect.width() / 2;
        //如果只有1个数字，整体会左移
        textX = number == 1 ? viewWidth / 2 - rect.width() * 0.8f : textX;
        float textY = viewHeight / 2 + rect.height() / 2;
        canvas.drawText(String.valueOf(number), textX, textY, textPaint);
        if (showIcon) {
            /*绘制icon*/
            canvas.drawBitmap(icon, (float) (viewWidth - icon.getWidth()) / 1.2f, (float) (viewHeight - icon.getHeight()) / 6f, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        radius = this.context.getResources().getDimension(R.dimen.ColorSquare);
    }

    public void setColor(int color) {
        circlePaint.setColor(color);
        updateTextColor(color);
        invalidate();
    }

    public void setShowIcon(int position, boolean showIcon) {
        this.showIcon = showIcon;

        invalidate();
    }

    /**
     * Compares the Euclidean RGB distance, with each channel scaled by 1/256, to black and to
     * white, and picks the farther one for the text. Yellow (255,255,0) is about 1.41 from black
     * and 1.0 from white, so it gets black text; a tie gives white.
     */
    private void updateTextColor(int bgColor) {
        //黑色与该颜色的距离
        float blackDistance = (0 - Color.red(bgColor)) / 256f * (0 - Color.red(bgColor)) / 256f + (0 - Color.green(bgColor)) / 256f * (0 - Color.green(bgColor)) / 256f + (0 - Color.blue(bgColor)) / 256f * (0 - Color.blue(bgColor)) / 256f;
        blackDistance = (float) Math.sqrt(blackDistance);
        //白色与该颜色的距离
        float whiteDistance = (255 - Color.red(bgColor)) / 256f * (255 - Color.red(bgColor)) / 256f + (255 - Color.green(bgColor)) / 256f * (255 - Color.green(bgColor)) / 256f + (255 - Color.blue(bgColor)) / 256f * (255 - Color.blue(bgColor)) / 256f;
        whiteDistance = (float) Math.sqrt(whiteDistance);

        //与白色接近，字体设置为黑色
        if (blackDistance > whiteDistance) {
            textPaint.setColor(Color.BLACK);
        } else {//与黑色接近，字体设置为白色。
            textPaint.setColor(Color.WHITE);
        }
    }

    public void recycleIcon() {
        // The null and isRecycled checks make a second call do nothing.
        if (icon != null && !icon.isRecycled()) {
            icon.recycle();
            icon = null;
        }
    }

}
