/*
 * Resets a colored work in PixelDatabase, or with deleteWork also deletes it, keyed by the
 * fragment's currentModel.
 */
package com.quaderex.colorpixel.number.fragment;

import com.quaderex.colorpixel.number.db.PixelDatabase;

class ResetPixelRunnable implements Runnable {
    final MineItemFragment fragment;
    final boolean deleteWork;

    ResetPixelRunnable(MineItemFragment fragment, boolean deleteWork) {
        this.fragment = fragment;
        this.deleteWork = deleteWork;
    }

    @Override
    public void run() {
        // currentModel is read when this runs, not when it is constructed.
        PixelDatabase.getmDatabase().onResetAndDeleteClickColorPixel(fragment.currentModel.getPixelsId(), fragment.currentModel.getWorkType(), deleteWork);
    }
}
