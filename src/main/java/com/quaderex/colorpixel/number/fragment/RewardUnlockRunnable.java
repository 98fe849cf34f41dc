/*
 * Marks the rewarded ad as earned on the TemplateItemFragment and then calls its unlockWhenReady,
 * on the UI thread.
 */
package com.quaderex.colorpixel.number.fragment;

class RewardUnlockRunnable implements Runnable {
    final TemplateRewardListener listener;

    RewardUnlockRunnable(TemplateRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.isAdRewarded = true;
        listener.fragment.unlockWhenReady();
    }
}
