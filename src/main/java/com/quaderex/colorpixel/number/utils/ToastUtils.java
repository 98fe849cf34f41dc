/*
 * Shows a short toast from either a string or a string resource, and every one of the four
 * overloads ends in show(Context, String), so a change to that one method covers them all.
 */
package com.quaderex.colorpixel.number.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. show and showToast are the same call.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        // The id is resolved through the context before the toast is built, so an unknown resource
        // id fails here, as a Resources.NotFoundException.
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, context.getString(resId));
    }
}
