/*
 * Saves a batch of changed pixel colors, creating the child table first if the activity has none.
 * It then empties the batch and lets the activity decide about going to the share page.
 */
package com.quaderex.colorpixel.number.activity;

import android.text.TextUtils;

import com.quaderex.colorpixel.number.db.PixelDatabase;

import java.util.List;

/**
 * 说    明：保存修改过的像素颜色
 */
class ModifyPixelColorRunnable implements Runnable {
    final EditPixelActivity activity;
    final List list;

    ModifyPixelColorRunnable(EditPixelActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        //没有子表时 先创建子表
        if (TextUtils.isEmpty(activity.sonTableName)) {
            // The new table name is stored on the activity, so later tasks write to the same
            // table.
            activity.sonTableName = PixelDatabase.getmDatabase().insertColorClickFatherCate(activity.pixelsId, activity.workType);
        }
        PixelDatabase.getmDatabase().modifyPixelColor(activity.sonTableName, list);
        // The list is cleared in place, which also empties the caller's list.
        list.clear();
        activity.tryGoToShare(false);
    }
}
