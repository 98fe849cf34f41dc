/*
 * Contract the canvas screen uses to drive one work: loading it, reading its palette and colors,
 * restoring colors, checking completion and lifecycle hooks.
 */
package com.quaderex.colorpixel.number.canvas;

import com.quaderex.colorpixel.number.bean.ColorsOrderCates;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;

import java.util.List;

public interface PixelPresenter {
    void onPause();

    void onResume();

    boolean isComplete();

    void restoreColors();

    void destroy();

    void loadWork(DbWorkPixelModel work);

    DbWorkPixelModel getWork();

    int getColor(int position);

    List<ColorsOrderCates> getColorsOrder();

    void showColorViews();
}
