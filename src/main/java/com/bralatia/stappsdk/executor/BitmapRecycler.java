/*
 * Frees a bitmap's pixel memory early; a recycled bitmap must not be drawn again, so callers
 * should drop their reference.
 */
package com.bralatia.stappsdk.executor;

import android.graphics.Bitmap;

public class BitmapRecycler {

    /**
     * Recycles the bitmap unless it is null or already recycled.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
