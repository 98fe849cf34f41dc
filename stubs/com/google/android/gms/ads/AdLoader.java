// Stand-in for Google Mobile Ads' AdLoader, which is not served here. There is no ad content to give,
// so every load reports no fill (onAdFailedToLoad(3)) on the main thread, as AdMob does when nothing
// matches; only an ad a test hands to fill(...) is delivered to the native-ad listener instead.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private static UnifiedNativeAd fill;
    private final AdListener adListener;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;

    private AdLoader(AdListener adListener, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener) {
        this.adListener = adListener;
        this.nativeListener = nativeListener;
    }

    /** Test hook: the native ad later loads deliver (null: no fill again). */
    public static void fill(UnifiedNativeAd ad) {
        fill = ad;
    }

    /**
     * The request is ignored and nothing goes out, whereas the real loader fetches an ad for it.
     */
    public void loadAd(AdRequest request) {
        final UnifiedNativeAd ad = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad != null && nativeListener != null) nativeListener.onUnifiedNativeAdLoaded(ad);
                else if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        private AdListener adListener;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;

        /**
         * Both arguments are dropped, whereas the real builder keeps the ad unit id for its
         * requests.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /** Options only shape ads that load; none do here. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener, nativeListener);
        }
    }
}
