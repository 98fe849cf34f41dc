// Stand-in for the IronSource SDK's banner layout (IronSourceBannerLayout, shrunk to
// com.ironsource.mediationsdk.D), which is not served here: an empty FrameLayout with its listener.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.d.b_2;

public class D extends FrameLayout {
    b_2 listener;
    boolean destroyed;

    D(Activity activity) {
        super(activity);
    }

    public void setBannerListener(b_2 listener) {
        this.listener = listener;
    }
}
