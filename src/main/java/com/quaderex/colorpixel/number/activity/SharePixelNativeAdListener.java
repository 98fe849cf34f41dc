/*
 * Passes a loaded native ad to SharePixelActivity.bindNativeAd, but only when the activity exists
 * and is not finishing and the ad is not null, so an ad that arrives late is not bound into a
 * closing screen.
 */
package com.quaderex.colorpixel.number.activity;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.quaderex.colorpixel.number.utils.DebugLog;

class SharePixelNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final SharePixelActivity activity;

    SharePixelNativeAdListener(SharePixelActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        DebugLog.logInfo("SharePixelActivity", "onUnifiedNativeAdLoaded");
        if(this.activity != null && !this.activity.isFinishing() && ad != null) {
            this.activity.bindNativeAd(ad);
        }
    }
}
