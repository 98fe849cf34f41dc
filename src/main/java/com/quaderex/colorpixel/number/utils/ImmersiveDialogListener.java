/*
 * Same immersive handling for any Dialog: on every system UI visibility change, the window's decor
 * view gets the full-screen, hidden-navigation flags back.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.Dialog;
import android.os.Build;
import android.view.View;

final class ImmersiveDialogListener implements View.OnSystemUiVisibilityChangeListener {
    final Dialog dialog;

    ImmersiveDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // IMMERSIVE_STICKY exists only from API 19, so earlier releases get LOW_PROFILE in its
        // place alongside the shared fullscreen and hide-navigation flags.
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
        // The visibility value passed to the callback is not consulted.
        dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }
}
