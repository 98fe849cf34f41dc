/*
 * Handles the storage permission result for SplashActivity. On denial, it logs and closes the
 * splash through finishActivityDelayed with the activity's handler. On grant, it logs and
 * continues start-up with initApp.
 */
package com.quaderex.colorpixel.number.activity;

import com.quaderex.colorpixel.number.utils.DebugLog;
import com.quaderex.colorpixel.number.utils.DeviceIdManager;

class SplashPermissionCallback implements com.github.dfqin.grantor.PermissionListener {
    final SplashActivity activity;

    SplashPermissionCallback(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void permissionDenied(String[] permissions) {
        DebugLog.logInfo("SplashActivity", "用户拒绝了存储权限");
        DeviceIdManager.getInstance().finishActivityDelayed(this.activity, this.activity.mHandler);
    }

    @Override
    public void permissionGranted(String[] permissions) {
        DebugLog.logInfo("SplashActivity", "获取存储权限");
        this.activity.initApp();
    }
}
