package com.quaderex.colorpixel.number.fragment;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.quaderex.colorpixel.number.AppSettings;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.utils.DebugLog;

class TemplateNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final TemplateItemFragment fragment;

    TemplateNativeAdListener(TemplateItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        DebugLog.logInfo("TemplateItemFragment", "onUnifiedNativeAdLoaded");
        // The ad arrives later, so it is dropped if by then the activity is gone, sound is on or
        // the list already holds an ad.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (!AppSettings.isSoundEnabled() && !fragment.adapter.hasAd() ) {
                DbWorkPixelModel model = new DbWorkPixelModel(1, ad);
                // The ad is inserted as the seventh item, at index 6.
                fragment.adapter.insertAd(model, 6);
            }
        }
    }
}
