/*
 * Glide bitmap transformation that tints and blurs an image. The source is drawn with a SRC_ATOP
 * color filter onto an ARGB_8888 bitmap from the pool, blurred in place with RenderScript's
 * ScriptIntrinsicBlur, and returned. That blur takes a radius of at most 25, so larger radii are
 * handled by shrinking the bitmap first, blurring with 25, and scaling the result back to the
 * source size.
 */
package com.quaderex.colorpixel.number.transformer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {

    private float radius;
    private Context context;
    private float downscale = 1;
    private int color;

    public BlurTransformation(Context context, float radius) {
        // Color 0 is passed when no tint is given.
        this(context,radius,0);
    }

    public BlurTransformation(Context context, float radius, int color) {
        super(context);
        this.context = context;
        if (radius > 25) {
            // Radius 50 gives downscale 2, so a 200x100 bitmap is blurred at 100x50 with radius 25
            // and then scaled back to 200x100.
            downscale = radius / 25;
            this.radius = 25;
        } else {
            this.radius = radius;
        }
        this.color = color;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // keepSize is true when downscale is 1. The bitmap then keeps its size and is returned
        // without rescaling.
        boolean keepSize = downscale == 1;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int scaledWidth = keepSize ? width : (int) (width / downscale);
        int scaledHeight = keepSize ? height : (int) (height / downscale);

        Bitmap destBitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (destBitmap == null) {
            destBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(destBitmap);
        if (downscale != 1) {
            // Shrinks the drawing so the whole source fits the smaller destination bitmap.
            canvas.scale(1.0f/ downscale, 1.0f /downscale);
        }
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // A RenderScript context is created and destroyed on every call.
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, destBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setInput(input);
        blur.setRadius(radius);
        blur.forEach(output);
        // The blurred pixels overwrite destBitmap, which is then returned as is or rescaled.
        output.copyTo(destBitmap);
        rs.destroy();
        if (keepSize) {
            return destBitmap;
        } else {
            // Scaled back with filtering to the source size; the smaller intermediate is recycled
            // because it is not returned.
            Bitmap resultBitmap = Bitmap.createScaledBitmap(destBitmap, width, height, true);
            if (destBitmap != null && !destBitmap.isRecycled()) {
                destBitmap.recycle();
            }
            return resultBitmap;
        }
    }

    @Override
    public String getId() {
        // Glide cache key, made from the stored radius, the downscale and color.
        return "org.ligboy.glide.BlurTransformation-" + radius + "-" + downscale + "-" + color;
    }
}
