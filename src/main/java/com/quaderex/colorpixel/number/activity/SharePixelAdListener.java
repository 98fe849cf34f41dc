/*
 * Logs the error code when a SharePixelActivity ad fails to load; no other ad event is overridden.
 */
package com.quaderex.colorpixel.number.activity;

import com.google.android.gms.ads.AdListener;
import com.quaderex.colorpixel.number.utils.DebugLog;

class SharePixelAdListener extends AdListener {
    final SharePixelActivity activity;

    SharePixelAdListener(SharePixelActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        DebugLog.logInfo("SharePixelActivity", "onAdFailedToLoad：" + errorCode);
    }
}
