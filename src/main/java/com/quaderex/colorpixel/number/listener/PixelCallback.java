/*
 * Single callback that carries an image index, a row, a column and a scan flag.
 */
package com.quaderex.colorpixel.number.listener;

public interface PixelCallback {
    void onImageAction(int imageIndex, int rowIndex, int colIndex, boolean scan);
}
