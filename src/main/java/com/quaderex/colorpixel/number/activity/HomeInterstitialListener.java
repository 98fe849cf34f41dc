package com.quaderex.colorpixel.number.activity;

import com.ironsource.mediationsdk.d.m;
import com.ironsource.mediationsdk.logger.b_2;
import com.quaderex.colorpixel.number.utils.DebugLog;

class HomeInterstitialListener implements m {
    final HomeActivity homeActivity;

    HomeInterstitialListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void b(b_2 error) {
        DebugLog.logInfo("HomeActivity", "onInterstitialAdLoadFailed:" + error.a() + "---:" + error.b());
        // Removing before resending keeps at most one 100001 message queued, so repeated errors
        // restart the 10 second delay instead of stacking.
        homeActivity.mHandler.removeMessages(100001);
        homeActivity.mHandler.sendEmptyMessageDelayed(100001, 10000L);
    }

    @Override
    public void c() {
        DebugLog.logInfo("HomeActivity", "onInterstitialAdReady");
    }

    @Override
    public void d() {
        DebugLog.logInfo("HomeActivity", "onInterstitialAdClosed");
        // showInterstitialAd is called again directly from this callback.
        homeActivity.showInterstitialAd();
    }

    @Override
    public void e() {
        DebugLog.logInfo("HomeActivity", "onInterstitialAdClicked");
    }

    @Override
    public void f() {
        DebugLog.logInfo("HomeActivity", "onInterstitialAdOpened");
    }

    @Override
    public void g() {
        DebugLog.logInfo("HomeActivity", "onInterstitialAdShowSucceeded");
    }

    @Override
    public void c(b_2 error) {
        DebugLog.logInfo("HomeActivity", "onInterstitialAdShowFailed:" + error.a() + "---:" + error.b());
        // Same rescheduling as the other error path: one pending 100001 message, 10 seconds out.
        homeActivity.mHandler.removeMessages(100001);
        homeActivity.mHandler.sendEmptyMessageDelayed(100001, 10000L);
    }
}
