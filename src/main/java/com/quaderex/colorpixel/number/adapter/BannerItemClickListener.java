/*
 * Click handler tied to one banner's topic bean. On click it reads the adapter's
 * bannerClickListener and passes that bean to it, or does nothing while the listener is null.
 */
package com.quaderex.colorpixel.number.adapter;

import android.view.View;

import com.quaderex.colorpixel.number.bean.TopicDetailsBean;

class BannerItemClickListener implements View.OnClickListener {
    final BannerAdapter adapter;
    final TopicDetailsBean bean;

    BannerItemClickListener(BannerAdapter adapter, TopicDetailsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (adapter.bannerClickListener != null)
            adapter.bannerClickListener.onBannerClick(bean);
    }
}
