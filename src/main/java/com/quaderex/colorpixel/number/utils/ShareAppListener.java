/*
 * Click handler that records in AppPrefs that the app was rated, dismisses the dialog, and opens
 * the store page for this app's own package name through ShareHelper. The dialog is not
 * null-checked.
 */
package com.quaderex.colorpixel.number.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.bralatia.stappsdk.executor.ShareHelper;
import com.quaderex.colorpixel.number.settings.AppPrefs;

final class ShareAppListener implements View.OnClickListener {
    final Context context;
    final AlertDialog dialog;

    ShareAppListener(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppPrefs.setRated(context);

        dialog.dismiss();

        ShareHelper.openStorePage(context, context.getPackageName(), "");
    }
}
