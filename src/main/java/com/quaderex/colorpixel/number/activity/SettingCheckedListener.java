/*
 * Saves the switch state inverted as the long-vibrate-closed preference for SettingActivity.
 */
package com.quaderex.colorpixel.number.activity;

import android.widget.CompoundButton;

import com.quaderex.colorpixel.number.settings.AppPrefs;

class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        // Checked stores false and unchecked stores true.
        if(isChecked) {
            AppPrefs.setLongVibrateClosed(activity, false);
        }else{
            AppPrefs.setLongVibrateClosed(activity, true);
        }
    }
}
