/*
 * Unlocks the tool on the activity. The rewarded-video listener posts it to the UI thread after a
 * matching reward.
 */
package com.quaderex.colorpixel.number.activity;

/**
 * 说    明：激励视频奖励后 在UI线程中解锁道具使用权限
 */
class RewardGrantRunnable implements Runnable {
    final EditRewardedVideoListener listener;

    RewardGrantRunnable(EditRewardedVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.unlockToolFree();
    }
}
