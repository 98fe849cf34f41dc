// Stand-in for the IronSource SDK's banner size (ISBannerSize); BANNER is the standard banner size,
// the only one the app asks for.
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    /**
     * BANNER holds no width or height here, unlike IronSource's sizes.
     */
    public static final ISBannerSize BANNER = new ISBannerSize();

    private ISBannerSize() {
    }
}
