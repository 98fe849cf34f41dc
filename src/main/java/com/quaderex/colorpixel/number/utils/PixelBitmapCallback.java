/*
 * Callback that receives a work's model together with the bitmap produced for it.
 */
package com.quaderex.colorpixel.number.utils;

import android.graphics.Bitmap;

import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;

public interface PixelBitmapCallback {
    void onBitmapReady(DbWorkPixelModel dbWorkPixelModel, Bitmap bitmap);
}
