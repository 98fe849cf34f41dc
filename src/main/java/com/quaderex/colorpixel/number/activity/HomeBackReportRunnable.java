package com.quaderex.colorpixel.number.activity;

import com.ironsource.mediationsdk.IronSource;

/**
 * 说    明：编辑页返回（IronSource 就绪时调用）
 */
class HomeBackReportRunnable implements Runnable {
    final HomeActivity activity;

    HomeBackReportRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If IronSource.isInterstitialReady() returns false, the back event is dropped, not
        // retried.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial("编辑页返回");
        }
    }
}
