/*
 * Adds a newly loaded native ad to the upload fragment's list by wrapping it in a DbWorkPixelModel
 * and inserting it at adapter position 6.
 */
package com.quaderex.colorpixel.number.fragment;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.quaderex.colorpixel.number.AppSettings;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.utils.DebugLog;

class UploadItemAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener
{
    final UploadItemFragment fragment;
    
    UploadItemAdListener(final UploadItemFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onUnifiedNativeAdLoaded(final UnifiedNativeAd unifiedNativeAd) {
        DebugLog.logInfo("UploadItemFragment", "onUnifiedNativeAdLoaded");
        // The ad is inserted only while the host activity exists and is not finishing,
        // AppSettings.isSoundEnabled() returns false, and the adapter reports no ad yet; otherwise
        // the loaded ad is dropped.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && !AppSettings.isSoundEnabled() && !this.fragment.adapter.hasAd()) {
            final DbWorkPixelModel dbWorkPixelModel = new DbWorkPixelModel(1, unifiedNativeAd);
            this.fragment.adapter.insertModel(dbWorkPixelModel, 6);
        }
    }
}
