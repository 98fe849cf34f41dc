/*
 * Click handler that dismisses the dialog and reports the checked radio button to the
 * ValueListener as a number from 0 to 4.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;

import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.listener.ValueListener;

final class RadioChoiceListener implements View.OnClickListener {
    final ValueListener listener;
    final AlertDialog dialog;
    final RadioGroup radioGroup;

    RadioChoiceListener(AlertDialog dialog, ValueListener listener, RadioGroup radioGroup) {
        this.dialog = dialog;
        this.listener = listener;
        this.radioGroup = radioGroup;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (listener != null) {
            // radioGroup is read without a null check, so it must be set whenever a listener is.
            int index = radioGroup.getCheckedRadioButtonId();
            int selected;
            // radio_1 to radio_4 map to 1 to 4. No selection, where getCheckedRadioButtonId
            // returns -1, or any other id gives 0.
            switch (index) {
                case R.id.radio_1:
                    selected = 1;
                    break;
                case R.id.radio_2:
                    selected = 2;
                    break;
                case R.id.radio_3:
                    selected = 3;
                    break;
                case R.id.radio_4:
                    selected = 4;
                    break;
                default:
                    selected = 0;
                    break;
            }
            listener.onValueChanged(selected);
        }
    }
}
