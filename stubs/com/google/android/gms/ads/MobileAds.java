// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads), which is not served here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    /** Nothing to start: this ad network has no ads to serve. */
    public static void initialize(Context context, String applicationCode) {
    }
}
