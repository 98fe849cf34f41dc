// Stand-in for Google Mobile Ads' UnifiedNativeAdView, which is not served here: a FrameLayout that
// layouts can hold. An ad has no content to show here beyond the texts the app sets, so binding its parts does nothing.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here, whereas the real view registers the ad for clicks and impressions.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void setHeadlineView(View view) {
    }

    public void setCallToActionView(View view) {
    }
}
