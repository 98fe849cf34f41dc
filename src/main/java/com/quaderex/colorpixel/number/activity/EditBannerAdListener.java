/*
 * Handles banner ad callbacks for the edit activity. A failed load is logged and then empties the
 * banner container on the UI thread through a RemoveBannerRunnable. A successful load is only
 * logged, and the click and screen callbacks do nothing.
 */
package com.quaderex.colorpixel.number.activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.quaderex.colorpixel.number.utils.DebugLog;

/**
 * 说    明：banner 广告监听
 */
class EditBannerAdListener implements BannerListener {
    final EditPixelActivity activity;

    EditBannerAdListener(EditPixelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerAdClicked() {
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError error) {
        // Views must be changed on the UI thread, so the removal is posted with runOnUiThread. The
        // runnable reaches the container through this listener's activity field.
        DebugLog.logInfo("EditPixelActivity", "onBannerAdLoadFailed:" + error.getErrorMessage());
        //移除banner 广告承载view
        activity.runOnUiThread(new RemoveBannerRunnable(this));

    }

    @Override
    public void onBannerAdScreenPresented() {
    }

    @Override
    public void onBannerAdScreenDismissed() {
    }

    @Override
    public void onBannerAdLeftApplication() {
    }

    @Override
    public void onBannerAdLoaded() {
        DebugLog.logInfo("EditPixelActivity", "onBannerAdLoaded:");
    }
}
