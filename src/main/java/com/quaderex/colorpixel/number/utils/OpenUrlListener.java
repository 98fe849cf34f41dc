/*
 * Click handler that opens DialogUtils.showWebDialog on a fixed web page, using the context given
 * at construction.
 */
package com.quaderex.colorpixel.number.utils;

import android.content.Context;
import android.view.View;

final class OpenUrlListener implements View.OnClickListener {
    final Context context;

    OpenUrlListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showWebDialog(context, "http://static.service.example/service/UploadService-2.html");
    }
}
