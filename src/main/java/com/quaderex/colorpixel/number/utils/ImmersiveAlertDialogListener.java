/*
 * Reapplies full-screen immersive flags to an alert dialog's window each time its system UI
 * visibility changes, hiding the status and navigation bars again.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

final class ImmersiveAlertDialogListener implements View.OnSystemUiVisibilityChangeListener {
    final AlertDialog dialog;

    ImmersiveAlertDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // API 19 and up use IMMERSIVE_STICKY, so swiped-in bars hide again by themselves; older
        // versions use LOW_PROFILE with the same hide and layout flags instead.
        int uiOptions = Build.VERSION.SDK_INT >= 19
                ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // The visibility argument is ignored; the same flags are set on every change.
        dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }
}
