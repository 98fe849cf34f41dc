/*
 * Maps the switch state to the activity's uploadType: checked sets 1 and unchecked sets 2, so
 * after any change uploadType holds 1 or 2.
 */
package com.quaderex.colorpixel.number.activity;

import android.widget.CompoundButton;

class UploadCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UploadActivity activity;

    UploadCheckedListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.uploadType = 1;
        } else {
            activity.uploadType = 2;
        }

    }
}
