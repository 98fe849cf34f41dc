/*
 * Handles IronSource interstitial callbacks for HomeActivity by logging each one. On load or show
 * failure it schedules message 100001 on the activity's handler after 10 seconds, replacing any
 * pending one. When an ad closes, it asks the activity to load the next interstitial at once.
 */
package com.quaderex.colorpixel.number.activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.quaderex.colorpixel.number.utils.DebugLog;

class HomeInterstitialListener implements InterstitialListener {
    final HomeActivity homeActivity;

    HomeInterstitialListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        DebugLog.logInfo("HomeActivity", "onInterstitialAdLoadFailed:" + error.getErrorCode() + "---:" + error.getErrorMessage());
        // Removing first keeps at most one pending retry, so repeated failures do not stack
        // messages.
        homeActivity.mHandler.removeMessages(100001);
        homeActivity.mHandler.sendEmptyMessageDelayed(100001, 10000L);
    }

    @Override
    public void onInterstitialAdReady() {
        DebugLog.logInfo("HomeActivity", "onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdClosed() {
        DebugLog.logInfo("HomeActivity", "onInterstitialAdClosed");
        // loadInterstitialAd is called again directly from this callback.
        homeActivity.loadInterstitialAd();
    }

    @Override
    public void onInterstitialAdClicked() {
        DebugLog.logInfo("HomeActivity", "onInterstitialAdClicked");
    }

    @Override
    public void onInterstitialAdOpened() {
        DebugLog.logInfo("HomeActivity", "onInterstitialAdOpened");
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        DebugLog.logInfo("HomeActivity", "onInterstitialAdShowSucceeded");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        DebugLog.logInfo("HomeActivity", "onInterstitialAdShowFailed:" + error.getErrorCode() + "---:" + error.getErrorMessage());
        // Same 10 000 ms retry as a load failure, again replacing any pending message.
        homeActivity.mHandler.removeMessages(100001);
        homeActivity.mHandler.sendEmptyMessageDelayed(100001, 10000L);
    }
}
