/*
 * Base activity that gates startup on a launch state, hooks ad and analytics SDKs into the
 * lifecycle, manages one shared progress dialog, and animates an image preview overlay. onCreate
 * reads LaunchState: -1 opens SplashActivity and exits the app through MyApplication, 1 goes
 * immersive, inflates, binds and initialises the screen, and any other value runs neither branch.
 * The progress dialog is created lazily by whichever show method runs first and is then reused, so
 * its cancel behaviour comes from that first call. showImage and hideImage are a pair: showImage
 * disables scrolling, animates the preview in and loads a bitmap, while hideImage restores
 * scrolling and recycles that bitmap.
 */
package com.quaderex.colorpixel.number.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.ironsource.mediationsdk.IronSource;
import com.bralatia.stappsdk.executor.ScreenUtils;
import com.quaderex.colorpixel.number.MyApplication;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.bean.ImageAttr;
import com.quaderex.colorpixel.number.state.LaunchState;
import com.quaderex.colorpixel.number.utils.DialogUtils;
import com.quaderex.colorpixel.number.utils.ImageFileCache;
import com.quaderex.colorpixel.number.utils.ImageLoader;
import com.quaderex.colorpixel.number.utils.ImageUtils;
import com.quaderex.colorpixel.number.views.ShowImageView;
import com.umeng.analytics.MobclickAgent;

import io.fabric.sdk.android.Fabric;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base for screens: onCreate inflates getLayoutId(), binds views, then calls initView() and initData();
 * image preview uses getPreviewImageView() and getPreviewLayout().
 */
public abstract class BaseAppCompatActivity extends SupportActivity {
    /**
     * Shared by both show methods and both dismiss methods; null until the first show call and
     * never set back to null here.
     */
    private Dialog progressDialog;

    protected abstract void initData();
    protected abstract void initView();
    protected abstract int getLayoutId();
    protected abstract void setScrollEnabled(boolean enabled);
    protected abstract ShowImageView getPreviewImageView();
    protected abstract View getPreviewLayout();

    /**
     * set progress to prompt user the app is loading
     */
    public void showProgress() {
        // Any exception is swallowed, so a failure leaves the dialog unshown without notice.
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this,
                        R.style.MyAlertDialogStyle);
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The layout is set after show() because the dialog builds its own content on
                // first show, which would replace a view set earlier.
                progressDialog.setContentView(getLayoutInflater().inflate(
                        R.layout.view_progress, null));
            }
            // Later calls reuse the existing dialog and show it only while the activity is not
            // finishing and the dialog is hidden.
            if (!isFinishing() && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * set cancelable progress to prompt user the app is loading
     */
    public void showCancelableProgress() {
        // If showProgress created the dialog first, it is reused as is and stays non-cancelable,
        // without this back-key listener.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this,
                    R.style.MyAlertDialogStyle);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissProgress();
                    }
                    // Returning false leaves the key unconsumed, so the dialog's default back
                    // handling still runs after the dismiss.
                    return false;
                }
            });
            try {
                progressDialog.show();
                progressDialog.setContentView(getLayoutInflater().inflate(
                        R.layout.view_progress, null));
            } catch (OutOfMemoryError e) {
                System.gc();
                finish();
            }
        }
        // Unlike showProgress, this does not check isShowing before calling show.
        if (!isFinishing() && progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * dismiss progress
     */
    public void dismissProgress() {
        try {
            // Also dismissed while finishing; any exception from dismissing is ignored.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * dismiss progress and finish the activity
     */
    public void dismissProgressAndFinish() {
        // The activity finishes only when a dialog is visible; with no visible dialog it keeps
        // running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int state = LaunchState.getInstance().getState();
        // For -1, super.onCreate runs before leaving, and no layout or init methods are called.
        if (state == -1) {
            super.onCreate(savedInstanceState);
            startActivity(new Intent(this, SplashActivity.class));
            if (MyApplication.getInstance() != null) {
                MyApplication.getInstance().exitApp();
            }
        } else if (state == 1) {
            boolean isHome = this instanceof HomeActivity;
            // Immersive flags are applied before super.onCreate and setContentView.
            setupImmersiveMode();
            super.onCreate(savedInstanceState);
            if (this instanceof SplashActivity) {
                // Crashlytics is set up only when the launching screen is SplashActivity.
                Fabric.with(this, new Crashlytics());
            }
            setContentView(getLayoutId());
            ButterKnife.bind(this);
            // initView() runs before initData(), both after views are bound.
            initView();
            initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IronSource and MobclickAgent are resumed here and paused in onPause, keeping their calls
        // paired.
        IronSource.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to a window being
        // destroyed.
        dismissProgress();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // This snippet hides the system bars.
    public void setupImmersiveMode() {
        // Set the IMMERSIVE flag.
        applyImmersiveFlags();

        // Listen for system UI visibility changes
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new BaseSystemUiListener(this));
    }

    public void applyImmersiveFlags() {
        int flags;
        // On KitKat and later, sticky immersive mode lets a swipe show the bars briefly before
        // they hide again; older versions fall back to low-profile flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        } else {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public void showPrompt() {
        DialogUtils.showPromptDialog(this, new BaseShowAdCallback(this));
    }

    /**
     * Example: on a 1080x1920 screen, standardWidth is 540 and top is 960 - 270 = 690, so the
     * preview's left moves from attr.getLeft() to 270 and its top from attr.getTop() to 690,
     * centring a half-width square.
     */
    public void showImage(ImageAttr attr, String path, int paletteId) {
        setScrollEnabled(false);
        //图片出场动画
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        int standardWidth = width / 2;
        int top = height / 2 - standardWidth / 2;
        animateLeft(attr.getLeft(), width / 4);
        animateTop(attr.getTop(), top);
        //背景半透动画
        getPreviewLayout().setVisibility(View.VISIBLE);
        // The background fades from 0 to 0.4 alpha over the same 300 ms as the position
        // animations.
        animateAlpha(0, 0.4f);

        // A negative pixel id means the image comes from assets at path; otherwise a cached file
        // for the id and work type is preferred, with the last loader argument telling which
        // source was used.
        if (attr.getPixelId() < 0) {
            Bitmap bitmap = ImageUtils.loadAssetBitmap(getApplicationContext(), path);
            getPreviewImageView().setImageViewBitmap(bitmap);
        } else {
            boolean isPixelSaved = ImageFileCache.getInstance().hasCacheFile(attr.getPixelId(), attr.getWorkType());
            if (isPixelSaved) {
                String url = ImageFileCache.getInstance().getCachePath(attr.getPixelId(), attr.getWorkType());
                ImageLoader.getInstance().loadIntoView(this, getPreviewImageView(), url, paletteId, true);
            } else {
                ImageLoader.getInstance().loadIntoView(this, getPreviewImageView(), path, paletteId, false);
            }
        }
    }

    public void hideImage() {
        // Only acts while getPreviewLayout() is visible, so repeated calls after hiding do nothing.
        if (getPreviewLayout() != null && getPreviewLayout().getVisibility() == View.VISIBLE) {
            setScrollEnabled(true);
            getPreviewLayout().setVisibility(View.GONE);
            // The bitmap is recycled only after the layout is hidden, so nothing visible still
            // draws it.
            getPreviewImageView().recycleBitmap();
        }
    }

    /**
     * Each frame's value goes to a listener built with this activity; the three 300 ms animators
     * started by showImage run at the same time.
     */
    private void animateLeft(float startLeft, float endLeft) {
        ValueAnimator aniAlpha = ValueAnimator.ofFloat(startLeft, endLeft);
        aniAlpha.addUpdateListener(new BaseRootTranslationXListener(this));
        aniAlpha.setDuration(300);
        aniAlpha.start();
    }

    private void animateTop(float startTop, float endTop) {
        ValueAnimator aniAlpha = ValueAnimator.ofFloat(startTop, endTop);
        aniAlpha.addUpdateListener(new BaseRootTranslationYListener(this));
        aniAlpha.setDuration(300);
        aniAlpha.start();
    }

    private void animateAlpha(float startAlpha, float endAlpha) {
        ValueAnimator aniAlpha = ValueAnimator.ofFloat(startAlpha, endAlpha);//透明度动画
        aniAlpha.addUpdateListener(new BaseBackgroundColorListener(this));
        aniAlpha.setDuration(300);
        aniAlpha.start();
    }
}
