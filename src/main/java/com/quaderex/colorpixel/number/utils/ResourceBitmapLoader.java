/*
 * Singleton created eagerly, with one method that decodes a drawable resource through
 * BitmapFactory.
 */
package com.quaderex.colorpixel.number.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a drawable resource into a new bitmap on each call; callers own and recycle it.
 */
public class ResourceBitmapLoader {
    private static final ResourceBitmapLoader instance = new ResourceBitmapLoader();

    public static ResourceBitmapLoader getInstance() {
        return instance;
    }

    public Bitmap loadBitmap(Context context, int resId) {
        // No options are passed, so the image is decoded without downsampling. decodeResource
        // returns null when the resource cannot be decoded as an image.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
