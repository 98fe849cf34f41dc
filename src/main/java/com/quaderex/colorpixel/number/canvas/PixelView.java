/*
 * Callbacks the canvas presenter uses to add palette circles, set their state, report restored
 * colors and deliver a bitmap or a failure.
 */
package com.quaderex.colorpixel.number.canvas;

import android.graphics.Bitmap;
import android.view.View;

public interface PixelView {
    void addBottomColorView(View colorView);

    void setColorState(boolean isEnterAnim, int pixelsId, int type);

    void onColorRestored(int position, int color);

    void onBitmapReady(int pixelsId, int workType, Bitmap bitmap);

    void onLoadFailed();
}
