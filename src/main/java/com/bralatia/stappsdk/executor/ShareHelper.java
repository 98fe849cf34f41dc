/*
 * Small intent and package helpers: opening an app's store listing, with a web fallback, and
 * reading this app's version code from PackageManager.
 */
package com.bralatia.stappsdk.executor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class ShareHelper {

    /**
     * Opens the store page of packageName. A non-empty storePackage limits the intent to that
     * store app; with no store app the web page opens instead.
     */
    public static void openStorePage(Context context, String packageName, String storePackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Needed when context is not an Activity, since starting an activity from any other
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(storePackage)) {
            intent.setPackage(storePackage);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // If nothing opens the web link either, the call ends quietly.
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The app's version code, sent with an upload as its version; 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
