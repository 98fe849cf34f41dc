/*
 * Deletes one stored pixel-color click record when run, using the pixel id and index from the
 * given model.
 */
package com.quaderex.colorpixel.number.activity;

import com.quaderex.colorpixel.number.bean.DbPixelColorModel;
import com.quaderex.colorpixel.number.db.PixelDatabase;

/**
 * 说    明：删除点击的像素颜色记录
 */
class DeleteClickColorRunnable implements Runnable {

    final EditPixelActivity activity;
    final DbPixelColorModel model;

    DeleteClickColorRunnable(EditPixelActivity activity, DbPixelColorModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void run() {
        // The table name and work type are read from the activity when the task runs, not when it
        // is built.
        PixelDatabase.getmDatabase().deleteClickColorPixel(activity.sonTableName, model.getPixelsId(), activity.workType, model.getIndexPosition());
    }
}
