// Stand-in for Google Mobile Ads' UnifiedNativeAd, which is not served here. The stand-in AdLoader
// fills a request only with an ad a test gives it, so nothing here makes one.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract NativeAd.Image getIcon();

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Double getStarRating();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
