// Stand-in for the IronSource SDK's banner size (ISBannerSize, shrunk to com.ironsource.mediationsdk.o);
// a is the standard banner size, the only one the app asks for.
package com.ironsource.mediationsdk;

public final class o {
    public static final o a = new o();

    private o() {
    }
}
