/*
 * Writes one pixel-color click record from the model into the activity's child table when run.
 */
package com.quaderex.colorpixel.number.activity;

import com.quaderex.colorpixel.number.bean.DbPixelColorModel;
import com.quaderex.colorpixel.number.db.PixelDatabase;

/**
 * 说    明：插入点击的像素颜色记录
 */
class InsertColorClickRunnable implements Runnable {

    final EditPixelActivity activity;
    final DbPixelColorModel model;

    InsertColorClickRunnable(EditPixelActivity activity, DbPixelColorModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void run() {
        // sonTableName is read when the task runs, so a name set after construction is still used.
        PixelDatabase.getmDatabase().insertColorClick(activity.sonTableName, model);
    }
}
