// Stand-in for Google Mobile Ads' NativeAdOptions, which is not served here. With no ads there is
// nothing to apply the options to.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int ORIENTATION_LANDSCAPE = 2;

    private NativeAdOptions() {
    }

    public static class Builder {
        /**
         * Each setter drops its value, whereas the real builder keeps it in the built options.
         */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public Builder setImageOrientation(int orientation) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
