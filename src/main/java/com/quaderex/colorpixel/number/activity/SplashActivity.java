/*
 * Runs the launch screen: it records the launch, asks for storage write permission, and, once
 * initApp runs, creates the cache directory, fetches user info from the server when no token is
 * stored, and starts Firebase. Both the network callbacks and the stored-token path end in
 * scheduleMainNavigation, which posts message 2 to a SplashHandler. The handler then calls
 * goToMain, which opens HomeActivity once and finishes this screen. startTime, set in initView, is
 * the point from which the minimum display time is measured.
 */
package com.quaderex.colorpixel.number.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.github.dfqin.grantor.PermissionsUtil;
import com.google.firebase.FirebaseApp;
import com.quaderex.colorpixel.number.AppSettings;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.bean.LoginBean;
import com.quaderex.colorpixel.number.net.ReqParamsJSONUtils;
import com.quaderex.colorpixel.number.net.RtResultCallbackListener;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.state.LaunchState;
import com.quaderex.colorpixel.number.utils.DebugLog;
import com.quaderex.colorpixel.number.utils.DeviceIdManager;

import java.io.File;
import java.lang.ref.WeakReference;

public class SplashActivity extends SimpleBaseActivity implements RtResultCallbackListener {

    /**
     * Time initView ran, in epoch milliseconds; scheduleMainNavigation measures the elapsed
     * display time from it.
     */
    private long startTime;
    Handler mHandler;

    /**
     * Set on the first goToMain so HomeActivity is started at most once, even if goToMain runs
     * again.
     */
    private boolean navigatedToMain;
    /**
     * True when a non-empty stored push token was sent with the user-info request, so a successful
     * reply can mark that token as uploaded.
     */
    private boolean hasSavedToken;

    public void onNoOp() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        recordLaunch();
    }

    @Override
    protected void initView() {
        // Taken before the permission request, so time spent in the permission dialog counts
        // toward the minimum splash time.
        startTime = System.currentTimeMillis();
        // Must exist before scheduleMainNavigation runs, since that method posts to this handler.
        mHandler = new SplashHandler(this);
        requestStoragePermission();
    }

    private void requestStoragePermission() {
        PermissionsUtil.TipInfo info = new PermissionsUtil.TipInfo(getString(R.string.permission_dialog_title),
                getString(R.string.permission_dialog_message),
                getString(R.string.permission_dialog_cancel),
                getString(R.string.permission_dialog_ok));
        // Only WRITE_EXTERNAL_STORAGE is requested; the outcome is delivered to
        // SplashPermissionCallback, not to a method of this class.
        PermissionsUtil.requestPermission(getApplication(), new SplashPermissionCallback(this)
                , new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE"}, true, info);
    }

    /**
     * Holds the activity through a WeakReference, so a delayed message waiting in the main looper
     * does not keep a destroyed activity from being collected; if the activity is gone, the
     * message is dropped.
     */
    static class SplashHandler extends Handler {
        WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity act = activityRef.get();
            if (act != null && msg.what == 2) {
                // Clears any other pending message 2, so a second scheduled navigation does not
                // fire after this one.
                removeMessages(2);
                act.goToMain();
            }
        }
    }

    // Keeps the splash screen visible for at least two seconds.
    private void scheduleMainNavigation() {
        long elapsed = System.currentTimeMillis() - startTime;
        // Example: after 500 ms, remaining is 1500 and the message is delayed by that much; after
        // 2500 ms, remaining is -500 and the message is sent at once.
        long remaining = 2000L - elapsed;
        DebugLog.logInfo("SplashActivity", "---countDown:" + remaining);
        if (remaining > 0L) {
            mHandler.sendEmptyMessageDelayed(2, remaining);
        } else {
            mHandler.sendEmptyMessage(2);
        }
    }

    private void goToMain() {
        DebugLog.logInfo("SplashActivity", "goToMain:");
        // isFinishing covers a screen that is already closing; navigatedToMain stops a second
        // HomeActivity if goToMain is called twice.
        if (!isFinishing() && !navigatedToMain) {
            navigatedToMain = true;
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }


    final void initApp() {
        createCacheDir();
        loadUserInfo();
        initSdks();

    }

    private void initSdks() {
        // FirebaseApp.initializeApp throws IllegalStateException when the default app already
        // exists, so it is only called when no app has been created yet.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }
        // Filter grade and tag selections are cleared each time initSdks runs.
        AppPrefs.clearFilterGrade(this);
        AppPrefs.clearFilterTag(this);

        // The sound flag follows the stored VIP status.
        AppSettings.setSoundEnabledFlag(AppPrefs.isVip(this));

    }

    private void createCacheDir() {
        File rootFile = new File(AppSettings.rootDir);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
    }


    private void loadUserInfo() {
        // With a stored token, the server call is skipped and only the rest of the minimum display
        // time is waited for.
        if (!AppPrefs.hasToken(getApplicationContext())) {
            showProgress();
            // The stored push key may be empty; it is still passed to getUserInfo, and
            // hasSavedToken records whether it held a value.
            String prefToken = AppPrefs.getGcmKey(this);
            if (!TextUtils.isEmpty(prefToken)) {
                hasSavedToken = true;
            }
            String deviceId = DeviceIdManager.getInstance().getDeviceId();
            // Request code 10000 comes back in onCompleted or onErr, with this activity as the
            // listener for both.
            ReqParamsJSONUtils.getmReqParamsInstance().getUserInfo(deviceId, prefToken, 10000, this);
        } else {
            scheduleMainNavigation();
        }
    }

    private void recordLaunch() {
        // Resets the share count and stores this launch's time, then loads AppSettings state from
        // storage.
        AppPrefs.resetShareCount(this);
        long currentTime = System.currentTimeMillis();
        AppPrefs.saveStartTime(getApplicationContext(), currentTime);
        AppSettings.loadState(this);
    }


    @Override
    public void onErr(int requestCode) {
        // A failed request still leads to HomeActivity, after the remaining splash time.
        dismissProgress();
        scheduleMainNavigation();
    }

    @Override
    public void onCompleted(Object datas, int requestCode) {
        dismissProgress();
        // Only the user-info request, code 10000, is handled; other codes leave the progress
        // dismissed and do not navigate.
        if (requestCode == 10000) {
            LoginBean loginBean = (LoginBean) datas;
            // Stat 10000 marks a successful login; any other stat saves nothing but still
            // navigates below.
            if (loginBean.getStat() == 10000) {
                AppPrefs.saveAccount(this, loginBean.getId(),loginBean.getToken());
                // A limit count of 0 turns off AppSettings.showTips; other counts leave it
                // unchanged.
                if (loginBean.getLimitCount() == 0) {
                    AppSettings.showTips = false;
                }
                // The token went out with the request only if hasSavedToken is set, so only then
                // is it marked uploaded.
                if (hasSavedToken){
                    AppPrefs.setFcmTokenUploaded(this,true);
                }
            }
            scheduleMainNavigation();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the state is already 1 while the base class's creation
        // steps run.
        LaunchState.getInstance().setState(1);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        setupImmersiveMode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LaunchState.getInstance().getState();

    }
}
