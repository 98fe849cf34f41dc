/*
 * Enables the given TextView when any radio button in the group is checked, and never disables it
 * again.
 */
package com.quaderex.colorpixel.number.utils;

import android.widget.RadioGroup;
import android.widget.TextView;

final class RadioEnableListener implements RadioGroup.OnCheckedChangeListener {
    final TextView textView;

    RadioEnableListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        textView.setEnabled(true);
    }
}
