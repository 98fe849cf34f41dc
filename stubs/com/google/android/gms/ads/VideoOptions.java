// Stand-in for Google Mobile Ads' VideoOptions, which is not served here. With no ads there is no
// video to apply the options to.
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions() {
    }

    public static class Builder {
        /**
         * Ignores the flag, which the real builder stores.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
