/*
 * An Application subclass that installs MultiDex in attachBaseContext and publishes itself as a
 * static instance in onCreate. onCreate then sets the VM policy and starts the ads, analytics and
 * Facebook SDKs. It also registers activity lifecycle callbacks and builds the SdkHelper.
 * getInstance and getSdkHelper return null until onCreate has run. exitApp finishes every Activity
 * in the activities list and then ends the process.
 */
package com.quaderex.colorpixel.number;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import app.sdk.helper.SdkHelper;
import app.sdk.helper.SdkHelperFactory;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends MultiDexApplication {

    /**
     * Set once in onCreate; any caller that runs earlier sees null.
     */
    private static MyApplication instance;
    private SdkHelper sdkHelper;
    //activity堆栈
    List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    private void initFacebook() {
        //Facebook初始化
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    private void registerLifecycle() {
        registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // when the SDK initializers use them.
        MultiDex.install(this);
    }

    public SdkHelper getSdkHelper() {
        return sdkHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the SDK calls below, so code that they trigger can already reach
        // getInstance.
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        //Google广告初始化
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        //友盟初始化
        UMConfigure.init(this, 1, null);
        //Facebook初始
        initFacebook();
        //Activity声明周期监听
        registerLifecycle();
        // Created last, after the SDKs above are initialized.
        sdkHelper = SdkHelperFactory.create(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory bitmap cache; onLowMemory runs on the main thread, which Glide's
        // clearMemory requires.
        Glide.get(this).clearMemory();
        System.gc();
    }

    /*
    退出应用
     */
    public void exitApp() {
        //回收所有界面activity
        for (Activity a : activities) {
            // Each activity is finished before System.exit, which ends the process with status 0
            // and so skips the normal lifecycle teardown.
            a.finish();
        }
        //回收资源
        System.gc();
        //虚拟机退出
        System.exit(0);
    }
}
