/*
 * Empties the activity's banner container, reaching it through the banner listener that posted
 * this task after a failed load.
 */
package com.quaderex.colorpixel.number.activity;

/**
 * 说    明：移除 banner 广告承载view
 */
class RemoveBannerRunnable implements Runnable {
    final EditBannerAdListener listener;

    RemoveBannerRunnable(EditBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.flBannerContainer.removeAllViews();
    }
}
