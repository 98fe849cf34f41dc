/*
 * Listens for rewarded-video events on the edit activity, and every callback logs. Only a reward
 * whose placement name matches the tool-permission placement changes state: it unlocks the tool
 * through a RewardGrantRunnable posted to the UI thread. Other callbacks, including a failed show,
 * only log.
 */
package com.quaderex.colorpixel.number.activity;

import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * 说    明：激励视频监听
 */
class EditRewardedVideoListener implements RewardedVideoListener {
    final EditPixelActivity activity;

    EditRewardedVideoListener(EditPixelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean canShow) {
        // Availability changes are only logged, and nothing here loads or shows a video.
        Log.e("EditPixelActivity", "onRewardedVideoAvailabilityChanged：" + canShow);
    }

    @Override
    public void onRewardedVideoAdStarted() {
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
    public void onRewardedVideoAdEnded() {
        Log.e("EditPixelActivity", "onRewardedVideoAdEnded");
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        Log.e("EditPixelActivity", "onRewardedVideoAdClicked" + placement);
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        // The placement name alone decides whether the reward unlocks anything.
        String rewardDesc = placement.getPlacementName();
        Log.e("EditPixelActivity", "onRewardedVideoAdRewarded:" + rewardDesc);
        // The match is exact, so a placement with any other name is logged and ignored.
        if (rewardDesc.equals("获得道具使用权限")) {
            // The unlock works on the activity, so it is posted to the UI thread instead of
            // running inside the ad callback.
            activity.runOnUiThread(new RewardGrantRunnable(this));
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {
        Log.e("EditPixelActivity", "onRewardedVideoAdShowFailed" + error);
    }
}
