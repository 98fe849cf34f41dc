/*
 * Horizontal seek bar that draws a round-capped track, a filled segment up to the thumb, and a
 * circular thumb, with a translucent halo around the thumb while it is pressed. Touch positions
 * are clamped to the track, turned into an offset, then mapped linearly into the min to max range.
 * The result is reported through the listener on each down and move event, and onTouchEnd is
 * called on lift. All geometry comes from the height in onSizeChanged, with both ends inset by
 * half the height. setSeekListener also picks the thresholds that colour the fill and thumb, and
 * setMin and setMax define the range that setProgress maps back to an x position.
 */
package com.quaderex.colorpixel.number.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quaderex.colorpixel.number.R;

public class ColorSeekBarView extends View {
    // 当前进度值
    private int progress;
    // 最大最小值（用户定义）
    private int max, min;
    // View 的宽度和高度
    private int width, height;
    // 绘制进度条线条的画笔，绘制进度值画笔及其画笔 color
    private Paint linePaint, textPaint, thumbPaint;
    private int trackColor;
    private int textColor;
    private int thumbColor;
    /**
     * The three colours for the fill and the thumb, chosen in onDraw by comparing progress with
     * the thresholds.
     */
    private int colorLow, colorMid, colorHigh;
    private boolean isSmall;

    //进度条的起始x坐标，Y坐标;结束x坐标求，Y坐标；滑块的x坐标，Y坐标；
    private int padding;
    /**
     * X coordinate of the filled segment's right end; touch handling and setProgress keep it equal
     * to thumbX.
     */
    private float lineEnd;
    private float thumbX, thumbY;

    /**
     * Set by setSeekListener. Progress below lowThreshold uses colorLow, below midThreshold uses
     * colorMid, and up to and including highThreshold uses colorHigh.
     */
    private int lowThreshold, midThreshold, highThreshold;

    // 进度条的线宽 thumb 半径
    private int strokeWidth, thumbRadius, thumbInnerRadius;
    private float thumbTop;
    // 进度条的可移动的坐标长度
    private int trackLength;
    // touchOffset/trackLength 为当前进度值的百分比
    private int touchOffset;
    // 触摸状态 ---> true 按下  false 抬起
    private boolean pressed;
    // 触摸屏幕点数
    private int pointerCount = 0;
    // 进度文本，格式为 进度X进度
    private String text;
    private OnSeekChangeListener onSeekChangeListener;

    public interface OnSeekChangeListener {
        void onProgressChanged(ColorSeekBarView seekBar, int progress, boolean isSmall);
        void onTouchEnd(ColorSeekBarView seekBar, boolean isSmall);
    }

    public ColorSeekBarView(Context context) {
        this(context, null);
    }

    public ColorSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义的属性
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.ColorSeekBarView, defStyleAttr, 0);
        trackColor = type.getColor(R.styleable.ColorSeekBarView_trackColor, 0);
        thumbColor = type.getColor(R.styleable.ColorSeekBarView_thumbColor, 0);
        textColor = type.getColor(R.styleable.ColorSeekBarView_textColor, 0);
        type.recycle();
        initPaints();
    }

    // 初始化画笔
    private void initPaints() {
        linePaint = new Paint();
        linePaint.setColor(trackColor);
        linePaint.setStyle(Paint.Style.FILL);
        // This width of 50 is replaced on every draw by strokeWidth, which is derived from the
        // height.
        linePaint.setStrokeWidth(50);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setAntiAlias(true);

        // 绘制 thumb 的画笔
        thumbPaint = new Paint();
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);

        // 画进度值的画笔
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(40);

        colorLow = getContext().getResources().getColor(R.color.md_red_800);
        colorMid = getContext().getResources().getColor(R.color.md_blue_800);
        colorHigh =getContext().getResources().getColor(R.color.md_green_800);
    }

    /**
     * The small mode uses the thresholds 60/80/100 and the other mode uses 28/38/48. The isSmall
     * flag is passed back with every listener callback.
     */
    public void setSeekListener(OnSeekChangeListener onSeekChangeListener, boolean isSmallColor) {
        this.onSeekChangeListener = onSeekChangeListener;
        isSmall = isSmallColor;
        if (isSmallColor) {
            lowThreshold = 60;
            midThreshold = 80;
            highThreshold = 100;
        } else {
            lowThreshold = 28;
            midThreshold = 38;
            highThreshold =48;
        }
    }

    /**
     * Maps touchOffset to progress by proportion and truncates toward zero. With trackLength 400,
     * offset 100, min 0 and max 48, the ratio is 0.25 and progress is 12. It also refreshes text.
     */
    public int getSeekBarProgress(){
        //根据偏移量和总长度求比值
        float ratio = (float) touchOffset / trackLength;
        //新进度= (取值范围*比例)+最小值
        progress = (int) (ratio * (max - min) + min);
        text = progress +"X"+progress;
        return progress;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 设置画笔
        linePaint.setStrokeWidth(strokeWidth);
        thumbPaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(trackColor);
        //绘制进度条背景
        canvas.drawLine(height / 2, height / 2, width - height / 2, height / 2, linePaint);

        // The fill segment and the thumb share one threshold colour; the fill runs from the left
        // inset to lineEnd.
        if (progress < lowThreshold) {
            linePaint.setColor(colorLow);
            canvas.drawLine(height / 2, height / 2, lineEnd, height / 2, linePaint);
            thumbPaint.setColor(colorLow);
        } else if (progress < midThreshold) {
            linePaint.setColor(colorMid);
            canvas.drawLine(height / 2, height / 2, lineEnd, height / 2, linePaint);
            thumbPaint.setColor(colorMid);
        } else if (progress <= highThreshold) {
            linePaint.setColor(colorHigh);
            canvas.drawLine(height / 2, height / 2, lineEnd, height / 2, linePaint);
            thumbPaint.setColor(colorHigh);
        }
        // 绘制 thumb
        thumbPaint.setAlpha(255);
        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbPaint);

        // 按下时绘制半透明光圈
        if (pressed) {
            thumbPaint.setAlpha(50);
            // The halo radius (height/2) is larger than the thumb radius (height/3), so it shows
            // as a faint ring around the thumb.
            canvas.drawCircle(thumbX, thumbY, thumbInnerRadius, thumbPaint);
        }
    }

    /**
     * 控件大小发生改变时回调
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // For a height of 90: the stroke is 11, the thumb radius 30, the halo radius 45 and the
        // end inset 45. A width of 500 then gives trackLength 410.
        strokeWidth = height / 8;
        thumbRadius = height / 3;
        thumbInnerRadius = height / 2;
        thumbX = height / 2;
        thumbY = height / 2;
        lineEnd = height / 2;
        padding = height / 2;
        trackLength = width - height;
        thumbTop = height / 2 - thumbRadius -3;
        // Re-applies the stored progress so the thumb moves to the matching x for the new size.
        setProgress(progress);
    }

    /**
     * 处理触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x;
        // 请求不要拦截点击事件
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // pointerCount counts the pointers that are down and is reset to 0 on ACTION_UP.
                pointerCount = 1;
                // computeTouchPosition clamps x, updates progress and reports it before the thumb
                // moves.
                lineEnd = computeTouchPosition(event.getX(), event.getY());
                pressed = true;
                thumbX = lineEnd;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                x = computeTouchPosition(event.getX(), event.getY());
                pressed = true;
                lineEnd = x;
                thumbX = x;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                invalidate();
                onSeekChangeListener.onTouchEnd(this, isSmall);
                pointerCount = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                break;
        }
        // Consuming every event keeps the MOVE and UP events that follow a DOWN arriving here.
        return true;
    }

    /**
     * 计算 thumb 位置
     */
    private float computeTouchPosition(float posX, float posY) {
        float start = padding;
        float end = width - padding;
        int top = height / 2 - strokeWidth / 2;
        // An x strictly inside the track gives offset x - start. At or before start the offset is
        // 0, and past the end it is trackLength. With padding 45, x = 30 gives offset 0 and the
        // thumb is drawn at 45.
        if (posX > start && posX < end) {
            touchOffset = (int) (posX - start);

        } else if (posX <= start) {
            touchOffset = 0;
            posX = start;
        } else {
            touchOffset = trackLength;
            posX = end;
        }
        this.getSeekBarProgress();
        onSeekChangeListener.onProgressChanged(this, progress, isSmall);
        return posX;
    }

    /**
     * 设置seekbar最大值
     */
    public synchronized void setMax(int max) {
        // A negative max is raised to 0, and progress is capped at the new max. Nothing is redrawn
        // until setProgress or a touch.
        if (max < 0) {
            max = 0;
        }
        if (max != this.max) {
            this.max = max;
            if (progress > max) {
                progress = max;
            }
        }
    }

    /**
     * 设置seekbar最小值
     */
    public synchronized void setMin(int min) {
        // A negative min is raised to 0, and progress is lifted to the new min if it falls below
        // it.
        if (min < 0) {
            min = 0;
        }
        if (min != this.min) {
            this.min = min;
            if (progress < min) {
                progress = min;
            }
        }
    }

    /**
     * 设置seekbar最新进度值
     */
    public synchronized void setProgress(int progress) {
        // Progress is stored as given, without clamping to min and max.
        this.progress = progress;
        //根据新进度求出对应的偏移量坐标
        lineEnd = progressToX(progress);
        thumbX = lineEnd;
        text = progress +"X"+progress;
        invalidate();
    }

    /**
     * 通过progress的值算出x坐标
     */
    private float progressToX(int progress) {
        //根据占比计算出以最大长度为基准的对应偏移量
        return (((float) (progress - min)) / (max - min)) * trackLength + padding;
    }
}
