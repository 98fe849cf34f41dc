/*
 * Shows an IronSource interstitial under the share-page placement string, but only when one is
 * ready; otherwise the run does nothing.
 */
package com.quaderex.colorpixel.number.activity;

import com.ironsource.mediationsdk.IronSource;

class SharePixelIronSourceTask implements Runnable {
    final SharePixelActivity activity;

    SharePixelIronSourceTask(SharePixelActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if(IronSource.isInterstitialReady()) {
            IronSource.showInterstitial("分享页");
        }
    }
}
