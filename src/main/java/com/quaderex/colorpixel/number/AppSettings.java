package com.quaderex.colorpixel.number;

import android.content.Context;
import android.os.Environment;

import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.event.IntHolder;
import com.quaderex.colorpixel.number.settings.AppPrefs;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用初始化Settings
 */
public class AppSettings {
    /**
     * 主应用根目录
     */
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ColorPixel";
    /**
     * 分享文件目录
     */
    public static final String shareDir = rootDir + "/.Share";
    /**
     * 图片保存目录
     */
    public static final String imageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ColorPixel/.image";
    /**
     * 彩绘图保存目录
     */
    public static final String colorImageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ColorPixel/.colorImage";
    /**
     * 圣诞图保存目录
     */
    public static final String christmasDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ColorPixel/.christmas";
    /**
     * 下载文件目录
     */
    public static final String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ColorPixel/download";
    public static boolean showTips = true;
    /**
     * 当前Vip状态
     */
    private static int vipState;
    /**
     * 当前音效开启状态
     */
    private static boolean soundEnabled;
    /**
     * Set in loadState from AppPrefs.isOpenedToday.
     */
    private static boolean proUnlocked;
    /**
     * 数据库保存字段
     */
    public static DbWorkPixelModel currentWork;

    /**
     * Sets the sound state without notifying or saving it.
     *
     * @param sound sound state
     */
    public static void setSoundEnabledFlag(boolean sound) {
        // Unlike setSoundEnabled, this posts no event and saves nothing; it is meant for restoring
        // a value.
        soundEnabled = sound;
    }

    /**
     * @return current sound state
     */
    public static boolean isSoundEnabled() {
        // Holds the static default false until something sets it.
        return soundEnabled;
    }

    /**
     * @return current vip state
     */
    public static int getVipState() {
        // Returns 0 until loadState has run.
        return vipState;
    }

    /**
     * This function updates the sound state, fires {@link IntHolder} and saves it if there is a difference.
     *
     * @param sound sound state to set
     */
    public static void setSoundEnabled(boolean sound) {
        // Only a real change posts the event and saves; setting the current value again does
        // nothing.
        if (sound != soundEnabled) {
            soundEnabled = sound;
            EventBus.getDefault().post(new IntHolder(8));
            // Before the application instance exists, saving is skipped and the change is held
            // only in memory.
            if (MyApplication.getInstance() != null) {
                AppPrefs.setVip(MyApplication.getInstance(), soundEnabled);
            }
        }
    }

    /**
     * Initializes the application settings from the stored preferences.
     *
     * @param context
     */
    public static void loadState(Context context) {
        // vipState is 1 when consumeFirstOpen returns true and 0 otherwise; the call runs on every
        // load.
        if (AppPrefs.consumeFirstOpen(context)) {
            vipState = 1;
        } else {
            vipState = 0;
        }
        proUnlocked = AppPrefs.isOpenedToday(context);
    }

}
