// Stand-in for the IronSource SDK's BannerListener (shrunk to com.ironsource.mediationsdk.d.b_2).
package com.ironsource.mediationsdk.d;

public interface b_2 {
    /** onBannerAdLoaded */
    void e();

    /** onBannerAdLoadFailed */
    void a(com.ironsource.mediationsdk.logger.b_2 error);

    /** onBannerAdClicked, onBannerAdScreenPresented, onBannerAdScreenDismissed, onBannerAdLeftApplication */
    void a();

    void b();

    void c();

    void d();
}
