/*
 * Glide transformation that outputs a square whose side is the source's shorter side, with the
 * centred circle of the source painted into it. The corners outside the circle get no paint.
 */
package com.quaderex.colorpixel.number.transformer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops the centre square of the bitmap to a circle (avatars).
 */
public class CircleTransformation extends BitmapTransformation {

    public CircleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // The output size comes only from the source, not from outWidth and outHeight: a 300x200
        // bitmap gives size 200.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Uses a pooled bitmap of this size when one is available, and allocates one otherwise.
        Bitmap destBitmap = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (destBitmap == null) {
            destBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(destBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // Shifts the canvas so the source's centre lands on the result's centre. For 300x200 the
        // shift is (-50, 0), so the circle drawn at (150, 100) with radius 100 lands at (100, 100)
        // and fills the 200x200 result.
        canvas.translate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        float r = size / 2f;
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, r, paint);
        return destBitmap;
    }

    @Override
    public String getId() {
        // Glide's cache key. The transformation has no parameters, so one fixed string covers
        // every instance.
        return "CircleTransformation";
    }
}
