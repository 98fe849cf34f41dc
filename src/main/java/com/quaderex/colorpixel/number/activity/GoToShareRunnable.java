package com.quaderex.colorpixel.number.activity;

import com.quaderex.colorpixel.number.utils.DebugLog;

/**
 * 说    明： 前往 分享页
 */
class GoToShareRunnable implements Runnable {

    final EditPixelActivity activity;

    GoToShareRunnable(EditPixelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DebugLog.logInfo("EditPixelActivity", "goToShare:--修改触发：需要跳转：" + activity.pendingSaveCount);
        // The progress is dismissed before the share page opens; keep this order.
        activity.dismissProgress();
        activity.openSharePage();
    }
}
