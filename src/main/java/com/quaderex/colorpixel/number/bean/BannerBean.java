/*
 * Keeps one banner page's root view together with its image view and description view, so code
 * that fills in a banner can reach all three from one object.
 */
package com.quaderex.colorpixel.number.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BannerBean {
    private View view;
    private ImageView ivPic;
    private TextView tvDesc;

    public BannerBean(View view, ImageView ivPic, TextView tvDesc) {
        this.view = view;
        this.ivPic = ivPic;
        this.tvDesc = tvDesc;
    }

    public ImageView getIvPic() {
        return ivPic;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public View getView() {
        return view;
    }

    public void setIvPic(ImageView ivPic) {
        this.ivPic = ivPic;
    }

    public void setTvDesc(TextView tvDesc) {
        this.tvDesc = tvDesc;
    }

    public void setView(View view) {
        this.view = view;
    }
}
