/*
 * Runs setupImmersiveMode again on every system UI visibility change, whatever the new visibility
 * value is.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

class SharePixelUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final SharePixelActivity activity;

    SharePixelUiVisibilityListener(SharePixelActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        this.activity.setupImmersiveMode();
    }
}
