/*
 * Saves the board switch state in AppPrefs and updates SharePixelActivity to match. Checked sets
 * currentFileKeyDefault to 1 and shows the edit pixel view; unchecked sets it to 2 and makes the
 * view INVISIBLE, so the view keeps its layout space.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.quaderex.colorpixel.number.settings.AppPrefs;

class SharePixelCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SharePixelActivity activity;

    SharePixelCheckedChangeListener(SharePixelActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppPrefs.setBoardShown(this.activity, isChecked);
        if(isChecked) {
            this.activity.currentFileKeyDefault = 1;
            this.activity.mEditPixelView.setVisibility(View.VISIBLE);
        } else {
            this.activity.currentFileKeyDefault = 2;
            this.activity.mEditPixelView.setVisibility(View.INVISIBLE);
        }
    }
}
