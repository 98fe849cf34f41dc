// Stand-in for Google Mobile Ads' NativeAd, which is not served here: only its Image type is used.
package com.google.android.gms.ads.formats;

import android.net.Uri;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Uri getUri();
    }
}
