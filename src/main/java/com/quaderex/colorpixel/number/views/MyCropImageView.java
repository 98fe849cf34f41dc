/*
 * Shows a bitmap under a fixed square crop box centered in the view, lets the user pan and
 * pinch-zoom it, and cuts out the part inside the box. onGlobalLayout builds the image matrix, the
 * scale limits and the box edges once a bitmap is present. onTouch and onScale then change that
 * matrix, with clamping that keeps the image covering the box where it is large enough. onDraw
 * darkens everything outside the box and marks its corners, and getCroppedBitmap maps the box back
 * to bitmap pixels through the current matrix. The touch, scale and crop methods rely on
 * imageMatrix, which exists only after that setup.
 */
package com.quaderex.colorpixel.number.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.quaderex.colorpixel.number.utils.DebugLog;

public class MyCropImageView extends ImageView implements ViewTreeObserver.OnGlobalLayoutListener, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {

    /**
     * Set once the matrix is built, so later layouts leave the user's pan and zoom alone.
     */
    private boolean laidOut;
    /**
     * Upper zoom limit, replaced during setup by the fill scale plus 5.
     */
    private float maxScale = 5;
    /**
     * Smallest scale at which the bitmap still covers the crop box on both axes.
     */
    private float minScale;
    private Matrix imageMatrix;
    private int cornerLength = 50;
    private boolean dragging;
    /**
     * Set for each drag step: false on an axis where the image is smaller than the box, which
     * turns off both panning and clamping on that axis.
     */
    private boolean canMoveVertical, canMoveHorizontal;
    private ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(), this);
    private float lastX, lastY;
    /**
     * Finger count of the previous event; a change restarts the drag from the new centroid.
     */
    private int lastPointerCount;
    private Paint maskPaint, linePaint;
    private float cropLeft, cropTop, cropRight, cropBottom;
    /**
     * Distance in pixels (10) the fingers must move before a drag starts.
     */
    private float touchSlop;
    private int cropWidth, cropHeight;
    public MyCropImageView(Context context) {
        this(context, null);
        super.setScaleType(ScaleType.MATRIX);
        initPaints();
    }

    private void drawCropCorners(Canvas canvas) {


        // Each corner is drawn as an L of two lines, each cornerLength (50 px) long.
        canvas.drawLine(cropLeft, cropTop, cropLeft + cornerLength, cropTop, linePaint);
        // Vertical strokes start 5 px past the corner, half the 10 px stroke width, to fill the
        // square the horizontal stroke leaves open outside the corner.
        canvas.drawLine(cropLeft, cropTop - 5, cropLeft, cropTop + cornerLength, linePaint);

        canvas.drawLine(cropRight - cornerLength, cropTop, cropRight, cropTop, linePaint);
        canvas.drawLine(cropRight, cropTop - 5, cropRight, cropTop + cornerLength, linePaint);

        canvas.drawLine(cropLeft, cropBottom, cropLeft + cornerLength, cropBottom, linePaint);
        canvas.drawLine(cropLeft, cropBottom + 5, cropLeft, cropBottom - cornerLength, linePaint);

        canvas.drawLine(cropRight - cornerLength, cropBottom, cropRight, cropBottom, linePaint);
        canvas.drawLine(cropRight, cropBottom + 5, cropRight, cropBottom - cornerLength, linePaint);

    }

    private void clampToCrop() {
        RectF rect = getMatrixRectF();
        DebugLog.logInfo("MyCropImageview", "===" + rect.top + "===" + (getHeight() / 2 - cropHeight / 2));
        float deltaX = 0, deltaY = 0;
        // Box edges are worked out in integer math from the view size; e.g. width 1080 and box 880
        // give a left edge of 100, so an image whose left is at 130 moves by -30.
        if (rect.left > getWidth() / 2 - cropWidth / 2) {
            deltaX = getWidth() / 2 - cropWidth / 2 - rect.left;
        }
        // If the image is narrower than the box both tests hold, and this right-edge shift,
        // assigned last, wins; the same holds for top and bottom.
        if (rect.right < getWidth() / 2 + cropWidth / 2) {
            deltaX = getWidth() / 2 + cropWidth / 2 - rect.right;
        }
        if (rect.top > getHeight() / 2 - cropHeight / 2) {
            deltaY = getHeight() / 2 - cropHeight / 2 - rect.top;
        }
        if (rect.bottom < getHeight() / 2 + cropHeight / 2) {
            deltaY = getHeight() / 2 + cropHeight / 2 - rect.bottom;
        }

        imageMatrix.postTranslate(deltaX, deltaY);
    }


    private void clampWhileDragging() {
        RectF rect = getMatrixRectF();
        float deltaX = 0, deltaY = 0;
        // Same correction as clampToCrop, but only on the axes onTouch allowed to move.
        if (rect.left > getWidth() / 2 - cropWidth / 2 && canMoveHorizontal) {
            deltaX = getWidth() / 2 - cropWidth / 2 - rect.left;
        }
        if (rect.right < getWidth() / 2 + cropWidth / 2 && canMoveHorizontal) {
            deltaX = getWidth() / 2 + cropWidth / 2 - rect.right;
        }
        if (rect.top > getHeight() / 2 - cropHeight / 2 && canMoveVertical) {
            deltaY = getHeight() / 2 - cropHeight / 2 - rect.top;
        }
        if (rect.bottom < getHeight() / 2 + cropHeight / 2 && canMoveVertical) {
            deltaY = getHeight() / 2 + cropHeight / 2 - rect.bottom;
        }
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    public MyCropImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        super.setScaleType(ScaleType.MATRIX);
        initPaints();
    }

    private void initPaints() {
        setOnTouchListener(this);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        maskPaint.setColor(Color.parseColor("#90000000"));
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setAlpha(255);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(10);
        touchSlop = 10;
    }

    private RectF getMatrixRectF() {
        RectF rect = new RectF();
        // The drawable's size mapped through the matrix gives the image's on-screen bounds after
        // all pan and zoom.
        rect.set(0, 0, getDrawable().getMinimumWidth(), getDrawable().getMinimumHeight());
        this.imageMatrix.mapRect(rect);
        return rect;
    }

    private float getScale() {
        float[] values = new float[9];
        this.imageMatrix.getValues(values);
        // Only uniform scales and translations are applied to the matrix, so the X scale is the
        // whole zoom.
        return values[Matrix.MSCALE_X];
    }

    public Bitmap getCroppedBitmap() {
        final RectF rectF = getMatrixRectF();
        final Bitmap source = ((BitmapDrawable) getDrawable()).getBitmap();
        // The distance from the image's on-screen left or top to the box, divided by the scale,
        // gives the bitmap pixel under the box corner. E.g. scale 2, image left at -100 and box
        // left at 100 give offset 200, so the crop starts at bitmap x 100 and an 880 px box is 440
        // bitmap pixels wide.
        final float offsetX = getWidth() / 2 - cropWidth / 2 - rectF.left;
        final float offsetY = getHeight() / 2 - cropHeight / 2 - rectF.top;
        final float actualX = offsetX / getScale();
        final float actualY = offsetY / getScale();
        return Bitmap.createBitmap(source, (int) actualX,
                (int) actualY, (int) (cropWidth / getScale()), (int) (cropHeight / getScale()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so setup can run on a layout pass while the
        // view is in a window.
        this.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Four bands are masked: full width above and below the box, plus left and right strips
        // between its top and bottom, leaving the box itself clear.
        final RectF rect = new RectF(0, 0, getWidth(), cropTop);
        canvas.drawRect(rect, maskPaint);

        final RectF rectLeft = new RectF(0, cropTop, cropLeft, cropBottom);
        canvas.drawRect(rectLeft, maskPaint);

        final RectF rectRight = new RectF(cropRight, cropTop, getWidth(), cropBottom);
        canvas.drawRect(rectRight, maskPaint);
        final RectF rectBottom = new RectF(0, cropBottom, getWidth(), getHeight());
        canvas.drawRect(rectBottom, maskPaint);
        drawCropCorners(canvas);
    }

    @Override
    public void onGlobalLayout() {
        // Setup runs once per view, on the first layout that has a bitmap. laidOut is set after the
        // drawable checks, so a bitmap set after the first layout is set up on the next one.
        if (laidOut) return;
        // The box is square, with its side taken from the width: a 1080 px wide view gives 880 by
        // 880.
        cropWidth = getWidth() - 200;
        cropHeight = getWidth() - 200;
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        if (drawable == null) return;
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap == null) return;
        laidOut = true;
        float bitmapWidth = bitmap.getWidth(), bitmapHeight = bitmap.getHeight();
        imageMatrix = new Matrix();
        float translateX, translateY;
        // Centers the bitmap, then scales it about the view center so it fills the whole view. For
        // a 1080 by 1920 view and a 540 by 960 bitmap, scale is 2, minScale is max(880/540,
        // 880/960), about 1.63, and maxScale is 7.
        translateX = getWidth() * 1.0f / 2 - bitmapWidth / 2;
        translateY = getHeight() * 1.0f / 2 - bitmapHeight / 2;
        imageMatrix.postTranslate(translateX, translateY);
        float scale = Math.max(getWidth() * 1.0f / bitmapWidth, getHeight() * 1.0f / bitmapHeight);
        minScale = Math.max(cropWidth * 1.0f / bitmapWidth, cropHeight * 1.0f / bitmapHeight);
        maxScale = scale + 5;
        imageMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
        setImageMatrix(imageMatrix);
        // Box edges are stored once here for onDraw; the clamps compute the same values again from
        // the view size.
        cropLeft = getWidth() / 2 - cropWidth / 2;
        cropTop = getHeight() / 2 - cropHeight / 2;
        cropRight = getWidth() / 2 + cropWidth / 2;
        cropBottom = getHeight() / 2 + cropWidth / 2;

    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float factor = detector.getScaleFactor();
        // Zoom applies only when moving away from a limit already reached, and the factor is
        // trimmed to land on the limit; e.g. scale 6.8 with factor 1.1 would give 7.48, so the
        // factor becomes 7 / 6.8 and the scale ends at 7.
        if ((scale < maxScale && factor > 1f) || (scale > minScale && factor < 1f)) {
            if (scale * factor < minScale) {
                factor = minScale / scale;
            }

            if (scale * factor > maxScale) {
                factor = maxScale / scale;
            }

            imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            // Zooming out about an off-center focus can pull an edge inside the box, so the image
            // is shifted back.
            clampToCrop();

            setImageMatrix(imageMatrix);

        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int pointerCount = event.getPointerCount();
        float x = 0, y = 0;
        // Using the centroid of all fingers lets one- and two-finger gestures pan alike.
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;

        // Adding or lifting a finger makes the centroid jump; restarting from it here keeps the
        // image from jumping too.
        if (pointerCount != lastPointerCount) {
            dragging = false;
            lastX = x;
            lastY = y;
        }

        lastPointerCount = pointerCount;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Reset so the next gesture, even with the same finger count, starts from its own
                // first position.
                lastPointerCount = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                if (!dragging) {
                    // The slop is measured from where the gesture (or its current finger count)
                    // began, because lastX/lastY update only once dragging has started. A pan
                    // therefore starts once the fingers are at least 10 px away from there.
                    dragging = isDragBeyondThreshold(dx, dy);
                }
                if (dragging) {
                    RectF matrixRectF = getMatrixRectF();
                    if (getDrawable() != null) {
                        canMoveVertical = true;
                        canMoveHorizontal = true;
                        // An axis where the image is smaller than the box does not pan, so the
                        // image is not dragged across a box it cannot fill.
                        if (matrixRectF.width() < cropWidth) {
                            dx = 0;
                            canMoveHorizontal = false;
                        }
                        if (matrixRectF.height() < cropHeight) {
                            dy = 0;
                            canMoveVertical = false;
                        }

                        imageMatrix.postTranslate(dx, dy);

                        clampWhileDragging();
                        setImageMatrix(imageMatrix);
                    }
                    // Updated only while dragging, so each move translates by the distance since
                    // the last applied move.
                    lastX = x;
                    lastY = y;
                }


                break;
        }
        // Every event also goes to the scale detector, which calls onScale during a pinch.
        scaleDetector.onTouchEvent(event);
        return true;
    }

    private boolean isDragBeyondThreshold(float deltaX, float deltaY) {
        // E.g. dx 6 and dy 8 are exactly 10 px away, which starts a drag.
        return Math.sqrt(deltaX * deltaX + deltaY * deltaY) >= touchSlop;
    }

    public void recycleBitmap() {
        // The isRecycled check makes a second call do nothing.
        BitmapDrawable bd = (BitmapDrawable) getDrawable();
        if (bd != null) {
            Bitmap bitmap = bd.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

        }
    }
}
