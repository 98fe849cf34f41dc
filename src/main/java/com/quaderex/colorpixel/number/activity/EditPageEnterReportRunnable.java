package com.quaderex.colorpixel.number.activity;

import com.ironsource.mediationsdk.IronSource;

/**
 * 说    明：进入编辑页（IronSource 就绪时调用）
 */
class EditPageEnterReportRunnable implements Runnable {

    final EditPixelActivity activity;

    EditPageEnterReportRunnable(EditPixelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When IronSource.isInterstitialReady() returns false the event is dropped, not queued or
        // retried.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial("进入编辑页");
        }
    }
}
