/*
 * Static helpers that read and write small pieces of app state in SharedPreferences. Each call
 * opens the named file in private mode (0), and each write saves synchronously with commit(). Most
 * state lives in login_state: the account uid and token, the GCM key and its uploaded flag,
 * several boolean flags, a share counter and filter strings. start_state holds the VIP flag, a
 * start time and the last open time; new_status holds per-item new flags and a first-open flag;
 * pic_status holds an update flag; and per-item files named pixelsId-workType hold integer values.
 * Nothing is cached in memory, so each call sees the latest committed value.
 */
package com.quaderex.colorpixel.number.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Calendar;

public class AppPrefs {
    /**
     * Key and file names used below. isVip/setVip and isUpdated/setUpdated spell their names as
     * literals instead, and their "start_state" is the same file as startStatePrefsFile.
     */
    private static String fcmTokenUploadedKey = "fcm_token_is_uploaded";
    private static String firstOpenKey = "is_first_open";
    private static String gcmKeyName = "gcmKey";
    private static String loginPrefsFile = "login_state";
    private static String newStatusPrefsFile = "new_status";
    private static String openTimeKey = "open_time";
    private static String privacyAgreedKey = "is_upload_privacy_agreed";
    private static String startStatePrefsFile = "start_state";
    private static String tokenKey = "token";
    private static String uidKey = "uid";

    /**
     * Stays false until setUpdated has run once; no method in this class sets it back.
     */
    public static boolean isUpdated(Context context) {
        return context.getSharedPreferences("pic_status", 0).getBoolean("is_updated", false);
    }

    public static boolean isVip(Context context) {
        return context.getSharedPreferences("start_state", 0).getBoolean("is_vip", false);
    }

    public static void setLongVibrateClosed(Context context, boolean closed) {
        Editor edit = context.getSharedPreferences(loginPrefsFile, 0).edit();
        edit.putBoolean("close_longvibrate", closed);
        edit.commit();
    }

    public static boolean isLongVibrateClosed(Context context) {
        return context.getSharedPreferences(loginPrefsFile, 0).getBoolean("close_longvibrate", false);
    }

    public static void setBoardShown(Context context, boolean shown) {
        Editor edit = context.getSharedPreferences(loginPrefsFile, 0).edit();
        edit.putBoolean("showBoard", shown);
        edit.commit();
    }

    public static boolean isBoardShown(Context context) {
        return context.getSharedPreferences(loginPrefsFile, 0).getBoolean("showBoard", false);
    }

    public static boolean isPrivacyAgreed(Context context) {
        return context.getSharedPreferences(loginPrefsFile, 0).getBoolean(privacyAgreedKey, false);
    }

    public static void setPrivacyAgreed(Context context) {
        Editor edit = context.getSharedPreferences(loginPrefsFile, 0).edit();
        edit.putBoolean(privacyAgreedKey, true);
        edit.commit();
    }

    /**
     * With nothing saved, or after clearAccount, the bundle holds uid -1 and an empty token. The
     * bundle keys match the prefs keys, "uid" and "token".
     */
    public static Bundle getAccountBundle(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(loginPrefsFile, 0);
        Bundle bundle = new Bundle();
        bundle.putInt(uidKey, sharedPreferences.getInt(uidKey, -1));
        bundle.putString(tokenKey, sharedPreferences.getString(tokenKey, ""));
        return bundle;
    }

    /**
     * Writes the same sentinel values the getters default to instead of removing the keys, so
     * hasToken and getAccountBundle treat a cleared account like one that was never saved.
     */
    public static void clearAccount(Context context) {
        Editor edit = context.getSharedPreferences(loginPrefsFile, 0).edit();
        edit.putString(tokenKey, "");
        edit.putInt(uidKey, -1);
        edit.commit();
    }

    /**
     * Uses one prefs file per pixelsId-workType pair, keyed pixelsId-workType-type. Returns -1
     * when the value is unset. clearItemPrefs wipes the whole file for that pair.
     */
    public static int getPixelValue(Context context, int pixelsId, int workType, int type) {
        // Example: pixelsId 12, workType 3 and type 0 read key "12-3-0" from file "12-3".
        return context.getSharedPreferences(pixelsId + "-" + workType, 0).getInt(pixelsId + "-" + workType + "-" + type, -1);
    }

    /**
     * An item counts as new only on the calendar day it was first checked. The first call records
     * the time and returns true. Later calls on the same day return true unless markItemNotNew has
     * stored false, and any call on another day returns false. If an item is checked at 23:50 and
     * again at 00:10, the second call returns false.
     */
    public static boolean isItemNewToday(Context context, int i) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(newStatusPrefsFile, 0);
        boolean z = true;
        if (sharedPreferences.contains(i + "-SaveTime")) {
            z = sharedPreferences.getBoolean(i + "-IsNew", true);
            if (z) {
                long currentTimeMillis = System.currentTimeMillis();
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(currentTimeMillis);
                // The currentTimeMillis default is never used here, because the key's presence was
                // checked above.
                long j = sharedPreferences.getLong(i + "-SaveTime", currentTimeMillis);
                Calendar instance2 = Calendar.getInstance();
                instance2.setTimeInMillis(j);
                // Compared in the default time zone.
                if (instance.get(Calendar.YEAR) != instance2.get(Calendar.YEAR) || instance.get(Calendar.MONTH) != instance2.get(Calendar.MONTH) || instance.get(Calendar.DAY_OF_MONTH) != instance2.get(Calendar.DAY_OF_MONTH)) {
                    z = false;
                }
            }
        } else {
            // The save time is written only once per item and is never refreshed here, so the
            // "today" window stays fixed to that first day.
            sharedPreferences.edit().putLong(i + "-SaveTime", System.currentTimeMillis()).commit();
        }
        return z;
    }

    /**
     * Clears the whole per-item file, which drops every type value stored for that
     * pixelsId-workType pair.
     */
    public static void clearItemPrefs(Context context, int pixelsId, int workType) {
        Editor edit = context.getSharedPreferences(pixelsId + "-" + workType, 0).edit();
        edit.clear();
        edit.commit();
    }

    public static void saveAccount(Context context, int uid, String token) {
        Editor edit = context.getSharedPreferences(loginPrefsFile, 0).edit();
        edit.putInt(uidKey, uid);
        edit.putString(tokenKey, token);
        edit.commit();
    }

    public static void setGcmKey(Context context, String gcmKey) {
        Editor edit = context.getSharedPreferences(loginPrefsFile, 0).edit();
        edit.putString(gcmKeyName, gcmKey);
        edit.commit();
    }

    public static String getGcmKey(Context context) {
        return context.getSharedPreferences(loginPrefsFile, 0).getString(gcmKeyName, "");
    }

    public static void saveStartTime(Context context, long startTime) {
        Editor edit = context.getSharedPreferences(startStatePrefsFile, 0).edit();
        edit.putLong("start_time", startTime);
        edit.commit();
    }

    public static void setRated(Context context) {
        Editor edit = context.getSharedPreferences(loginPrefsFile, 0).edit();
        edit.putBoolean("isRated", true);
        edit.commit();
    }

    /**
     * A null context gives false instead of failing. An empty token, which clearAccount writes,
     * also counts as no token.
     */
    public static boolean hasToken(Context context) {
        if (context == null) {
            return false;
        }
        return !TextUtils.isEmpty(context.getSharedPreferences(loginPrefsFile, 0).getString(tokenKey, ""));
    }

    /**
     * True only when a non-empty GCM key is stored and the uploaded flag has not been set to true.
     */
    public static boolean needsFcmTokenUpload(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(loginPrefsFile, 0);
        String string = sharedPreferences.getString(gcmKeyName, "");
        if (sharedPreferences.getBoolean(fcmTokenUploadedKey, false) || TextUtils.isEmpty(string)) {
            return false;
        }
        return true;
    }

    public static void setFcmTokenUploaded(Context context, boolean uploaded) {
        Editor edit = context.getSharedPreferences(loginPrefsFile, 0).edit();
        edit.putBoolean(fcmTokenUploadedKey, uploaded);
        edit.commit();
    }

    /**
     * Reads, increments and writes back the count with no upper bound.
     */
    public static void incrementShareCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(loginPrefsFile, 0);
        Editor edit = sharedPreferences.edit();
        edit.putInt("shareShowCount", sharedPreferences.getInt("shareShowCount", 0) + 1);
        edit.commit();
    }

    /**
     * True only when the count is exactly 1. Counts 0 and 2 both give false, so after a second
     * incrementShareCount this stays false until resetShareCount runs.
     */
    public static boolean hasSharedOnce(Context context) {
        return context.getSharedPreferences(loginPrefsFile, 0).getInt("shareShowCount", 0) == 1;
    }

    public static void resetShareCount(Context context) {
        Editor edit = context.getSharedPreferences(loginPrefsFile, 0).edit();
        edit.putInt("shareShowCount", 0);
        edit.commit();
    }

    public static void setUpdated(Context context) {
        context.getSharedPreferences("pic_status", 0).edit().putBoolean("is_updated", true).commit();
    }

    public static void setVip(Context context, boolean z) {
        Editor edit = context.getSharedPreferences("start_state", 0).edit();
        edit.putBoolean("is_vip", z);
        edit.commit();
    }

    /**
     * Stores an empty string rather than removing the key.
     */
    public static void clearFilterGrade(Context context) {
        Editor edit = context.getSharedPreferences(loginPrefsFile, 0).edit();
        edit.putString("filter_grade", "");
        edit.commit();
    }

    public static void clearFilterTag(Context context) {
        Editor edit = context.getSharedPreferences(loginPrefsFile, 0).edit();
        edit.putString("filter_tag", "");
        edit.commit();
    }

    public static void markItemNotNew(Context context, int pixelsId) {
        context.getSharedPreferences(newStatusPrefsFile, 0).edit().putBoolean(pixelsId + "-IsNew", false).commit();
    }

    /**
     * Returns true on the first call and stores false right away, so every later call returns
     * false until the new_status file is cleared.
     */
    public static boolean consumeFirstOpen(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(newStatusPrefsFile, 0);
        boolean z = sharedPreferences.getBoolean(firstOpenKey, true);
        if (z) {
            sharedPreferences.edit().putBoolean(firstOpenKey, false).commit();
        }
        return z;
    }

    /**
     * True on the first call of each calendar day, and that call's time is recorded; later calls
     * on the same day return false.
     */
    public static boolean isOpenedToday(Context context) {
        return isFirstTimeToday(context, openTimeKey);
    }

    // Returns true and stores the current time if the stored time is unset or on another day.
    private static boolean isFirstTimeToday(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(startStatePrefsFile, 0);
        // A value of 0 means no time has been stored yet, and it counts as a first call.
        long j = sharedPreferences.getLong(str, 0);
        Calendar instance = Calendar.getInstance();
        long timeInMillis = instance.getTimeInMillis();
        boolean z = j == 0;
        if (!z) {
            // Fields 1 and 6 are Calendar.YEAR and Calendar.DAY_OF_YEAR. Today's values are read
            // before the same Calendar is moved to the stored time, because the later
            // setTimeInMillis overwrites them.
            int i = instance.get(1);
            int i2 = instance.get(6);
            instance.setTimeInMillis(j);
            int i3 = instance.get(1);
            int i4 = instance.get(6);
            // Example: a stored time on day 100 and a current time on day 101 of the same year
            // give true; both on day 100 give false.
            if (i == i3 && i2 == i4) {
                z = false;
            } else {
                z = true;
            }
        }
        if (z) {
            // Only a first call stores the time, so the stored value stays at that day's first
            // call until the next day.
            sharedPreferences.edit().putLong(str, timeInMillis).commit();
        }
        return z;
    }
}
