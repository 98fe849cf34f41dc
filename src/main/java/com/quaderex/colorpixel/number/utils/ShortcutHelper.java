/*
 * Asks the launcher once to add a home-screen shortcut that opens the splash activity, recording
 * in private preferences that the request was sent.
 */
package com.quaderex.colorpixel.number.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.activity.SplashActivity;

public class ShortcutHelper {
    public static void addShortcutOnce(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "create_icon", Context.MODE_PRIVATE);
        // The flag is set right after the broadcast, whether or not any launcher actually adds the
        // shortcut, so later calls do not ask again.
        boolean isCreate = prefs.getBoolean("icon", false);
        if (!isCreate) {
            createShortcut(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("icon", true);
            // commit writes synchronously, so the flag is stored before the method returns.
            editor.commit();
        }
    }

    private static void createShortcut(Context context) {
        Intent shortcutintent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        // Setting duplicate to false asks the launcher not to add a second shortcut with the same
        // name.
        shortcutintent.putExtra("duplicate", false);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                context.getResources().getString(R.string.main_activity_name));
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.mipmap.logo));
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(context, SplashActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(shortcutintent);
    }
}
