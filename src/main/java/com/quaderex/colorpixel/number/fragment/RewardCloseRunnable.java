package com.quaderex.colorpixel.number.fragment;

class RewardCloseRunnable implements Runnable {
    final TemplateRewardListener listener;

    RewardCloseRunnable(TemplateRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Runs on the UI thread: sets isAdClosed, then calls unlockWhenReady.
        listener.fragment.isAdClosed = true;
        listener.fragment.unlockWhenReady();
    }
}
