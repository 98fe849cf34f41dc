// Stand-in for the IronSource SDK's InterstitialListener (shrunk to com.ironsource.mediationsdk.d.m).
package com.ironsource.mediationsdk.d;

import com.ironsource.mediationsdk.logger.b_2;

public interface m {
    /** onInterstitialAdReady */
    void c();

    /** onInterstitialAdLoadFailed */
    void b(b_2 error);

    /** onInterstitialAdOpened */
    void f();

    /** onInterstitialAdClosed */
    void d();

    /** onInterstitialAdShowSucceeded */
    void g();

    /** onInterstitialAdShowFailed */
    void c(b_2 error);

    /** onInterstitialAdClicked */
    void e();
}
