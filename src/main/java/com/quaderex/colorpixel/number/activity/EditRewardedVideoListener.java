package com.quaderex.colorpixel.number.activity;

import android.util.Log;

import com.ironsource.mediationsdk.d.la;

/**
 * 说    明：激励视频监听
 */
class EditRewardedVideoListener implements la {
    /**
     * Strong reference: the activity stays reachable for as long as this listener is held.
     */
    final EditPixelActivity activity;

    EditRewardedVideoListener(EditPixelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean canShow) {
        Log.e("EditPixelActivity", "onRewardedVideoAvailabilityChanged：" + canShow);
    }

    @Override
    public void b() {
        Log.e("EditPixelActivity", "onRewardedVideoAdStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.e("EditPixelActivity", "onRewardedVideoAdClosed");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("EditPixelActivity", "onRewardedVideoAdOpened");
    }

    @Override
    public void a() {
        Log.e("EditPixelActivity", "onRewardedVideoAdEnded");
    }

    @Override
    public void b(com.ironsource.mediationsdk.model.l placement) {
        Log.e("EditPixelActivity", "onRewardedVideoAdClicked" + placement);
    }

    @Override
    public void a(com.ironsource.mediationsdk.model.l placement) {
        String rewardDesc = placement.c();
        Log.e("EditPixelActivity", "onRewardedVideoAdRewarded:" + rewardDesc);
        // Only a reward whose description exactly equals this label unlocks the tool; any other
        // reward is only logged.
        if (rewardDesc.equals("获得道具使用权限")) {
            // The unlock is posted to the UI thread instead of running on the callback's thread.
            activity.runOnUiThread(new RewardGrantRunnable(this));
        }
    }

    @Override
    public void a(com.ironsource.mediationsdk.logger.b_2 error) {
        Log.e("EditPixelActivity", "onRewardedVideoAdShowFailed" + error);
    }
}
