// Stand-in for Google Mobile Ads' AdRequest, which is not served here; the app sends only plain requests.
package com.google.android.gms.ads;

public class AdRequest {
    /** AdMob's error code for a request that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
