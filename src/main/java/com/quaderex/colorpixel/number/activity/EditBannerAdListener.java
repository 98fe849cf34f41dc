package com.quaderex.colorpixel.number.activity;

import com.quaderex.colorpixel.number.utils.DebugLog;

/**
 * 说    明：banner 广告监听
 */
class EditBannerAdListener implements com.ironsource.mediationsdk.d.b_2 {
    final EditPixelActivity activity;

    EditBannerAdListener(EditPixelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(com.ironsource.mediationsdk.logger.b_2 error) {
        DebugLog.logInfo("EditPixelActivity", "onBannerAdLoadFailed:" + error.b());
        //移除banner 广告承载view
        activity.runOnUiThread(new RemoveBannerRunnable(this));

    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
        DebugLog.logInfo("EditPixelActivity", "onBannerAdLoaded:");
    }
}
