/*
 * Static helpers for package metadata and screen measurements. The metadata lookups return an
 * empty string instead of throwing when the lookup fails.
 */
package com.quaderex.colorpixel.number.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bralatia.stappsdk.executor.ScreenUtils;

public class AppInfoUtils {

    /**
     * The versionName of this app, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package data, since versionName is part of the basic info.
            // If the manifest sets no version name, the result is null, not "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The distribution channel from the manifest meta-data UMENG_CHANNEL, or "" without one.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Checking metaData for null first prevents a NullPointerException when the manifest
            // declares no meta-data. Meta-data values can be numbers, and String.valueOf returns
            // them as text.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getScreenHeight(Context context) {
        // Delegates to ScreenUtils and adds nothing of its own.
        return ScreenUtils.getScreenHeight(context);
    }

    public static int dip2px(Context context, double dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, plus
        // 0.5 is 8.0, cast to 8. For negative dp the cast truncates toward zero instead.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
