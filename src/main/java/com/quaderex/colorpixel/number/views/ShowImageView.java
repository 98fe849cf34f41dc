/*
 * Draws a bitmap clipped to a white rounded rectangle. Each frame first fills the rounded rect
 * inset by the padding, then draws the bitmap with SRC_ATOP so it shows only where that white
 * shape already is. The matrix fits the bitmap to the inner area and offsets it by the padding.
 * When no usable bitmap is set, the whole canvas is cleared to transparent.
 */
package com.quaderex.colorpixel.number.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.utils.ImageUtils;

public class ShowImageView extends View {

    private Context context;
    private float cornerRadius;
    private Paint paint;
    private Bitmap bitmap;

    public ShowImageView(Context context) {
        this(context,null);
    }

    public ShowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.ShowImageView);
        // A missing attribute gives 0, which draws square corners.
        cornerRadius = a.getDimension(R.styleable.ShowImageView_cornerRadius,0);
        a.recycle();

        initPaint();

    }
    /**
     * 初始化画笔
     */
    private void initPaint() {
        // A software layer gives the SRC_ATOP pass an off-screen buffer holding only this view's
        // own pixels.
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setAntiAlias(true); // 设置抗锯齿
    }
    //回收bitmap
    public void recycleBitmap() {
        // The view recycles the bitmap it was handed, so callers must not use it afterwards;
        // nulling it sends onDraw to the empty branch.
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画底图
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // Only the bottom padding is read, and it is applied to all four sides.
        int padding =  getPaddingBottom() ;
        RectF rect = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
        canvas.drawRoundRect(rect,cornerRadius,cornerRadius,paint);

        // SRC_ATOP keeps bitmap pixels only where the white rect is opaque, so the image takes its
        // rounded corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                //绘图，并剪切成自己想要的效果
                Matrix matrix = new Matrix();
                //根据需求确定绘图的缩放/平移
                ImageUtils.fitMatrixToView(matrix, bitmap, getWidth() - 2 * padding, getHeight() - 2 * padding);

                //按内边距平移
                matrix.postTranslate(padding, padding);
                canvas.drawBitmap(bitmap, matrix, paint);
            } catch (Exception e) {
                // On failure the frame keeps just the white base.
                e.printStackTrace();
            }

        } else {
            paint.setStyle(Paint.Style.STROKE);
            int strokeWidth = getWidth()/8;
            paint.setStrokeWidth(strokeWidth);
            int color = getContext().getResources().getColor(R.color
                    .background_progress);
            paint.setColor(color);
            // Clearing wipes the white rect drawn above, leaving the view fully transparent.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    public void setImageViewBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setImageViewBitmapLoading(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setImageViewBitmapScale(Bitmap bitmap) {
        // Unlike the other two setters, a null bitmap is ignored here and the current image stays.
        if(bitmap == null) {
            return ;
        }
        this.bitmap = bitmap;
        invalidate();
    }
}
