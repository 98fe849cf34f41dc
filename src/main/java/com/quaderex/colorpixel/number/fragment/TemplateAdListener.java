/*
 * Logs the error code when a native ad for TemplateItemFragment fails to load; no other ad event
 * is handled.
 */
package com.quaderex.colorpixel.number.fragment;

import com.google.android.gms.ads.AdListener;
import com.quaderex.colorpixel.number.utils.DebugLog;

class TemplateAdListener extends AdListener {
    final TemplateItemFragment fragment;

    TemplateAdListener(TemplateItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        DebugLog.logInfo("TemplateItemFragment", "onAdFailedToLoad：" + errorCode);
    }
}
