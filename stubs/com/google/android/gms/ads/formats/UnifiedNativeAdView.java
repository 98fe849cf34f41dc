// Stand-in for Google Mobile Ads' UnifiedNativeAdView, which is not served here: a FrameLayout that
// layouts can hold. The stand-in AdLoader never loads an ad, so there is nothing to bind its parts to.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void setHeadlineView(View view) {
    }

    public void setCallToActionView(View view) {
    }
}
