/*
 * Logs the error code when a native ad for UploadItemFragment fails to load; loaded ads go to the
 * listener passed to forUnifiedNativeAd in UploadItemFragment.loadAd.
 */
package com.quaderex.colorpixel.number.fragment;

import com.google.android.gms.ads.AdListener;
import com.quaderex.colorpixel.number.utils.DebugLog;

class UploadAdListener extends AdListener {
    final UploadItemFragment fragment;

    UploadAdListener(UploadItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        DebugLog.logInfo("UploadItemFragment", "onAdFailedToLoad：" + errorCode);
    }
}
