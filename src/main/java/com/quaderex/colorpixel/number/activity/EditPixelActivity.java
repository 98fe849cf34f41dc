/*
 * Runs the screen where a pixel picture is colored number by number: it loads a saved work through
 * a presenter, restores earlier clicks from the local database, draws the canvas and a bottom row
 * of color circles, and records each new click back to the database on background tasks. Bomb,
 * brush and bucket tools are unlocked through network requests whose replies come back to
 * onCompleted and onErr by request code, with a local fallback. loadingCount counts open loads so
 * the progress dialog closes only after the last one. pendingSaveCount and waitingForShare hold
 * the share page back until every queued save has finished, and a Handler on the main thread
 * applies load results to the views.
 */
package com.quaderex.colorpixel.number.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.bralatia.stappsdk.executor.TaskExecutor;
import com.quaderex.colorpixel.number.AppSettings;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.bean.ColorsOrderCates;
import com.quaderex.colorpixel.number.bean.DbPixelColorModel;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.bean.ProductInfoBean;
import com.quaderex.colorpixel.number.bean.ProductNumberBean;
import com.quaderex.colorpixel.number.bean.RewardAdBean;
import com.quaderex.colorpixel.number.bean.ToolsUsedBean;
import com.quaderex.colorpixel.number.bean.TopicDetailsBean;
import com.quaderex.colorpixel.number.bean.WealthBean;
import com.quaderex.colorpixel.number.db.PixelDatabase;
import com.quaderex.colorpixel.number.event.IntHolder;
import com.quaderex.colorpixel.number.event.StringHolder;
import com.quaderex.colorpixel.number.listener.Marker;
import com.quaderex.colorpixel.number.listener.RefreshListener;
import com.quaderex.colorpixel.number.listener.TextListener;
import com.quaderex.colorpixel.number.canvas.PixelPresenter;
import com.quaderex.colorpixel.number.canvas.PixelPresenterImpl;
import com.quaderex.colorpixel.number.canvas.PixelView;
import com.quaderex.colorpixel.number.net.ReqParamsJSONUtils;
import com.quaderex.colorpixel.number.net.RtResultCallbackListener;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.utils.DebugLog;
import com.quaderex.colorpixel.number.utils.DialogUtils;
import com.quaderex.colorpixel.number.utils.ImageLoader;
import com.quaderex.colorpixel.number.utils.ToastUtils;
import com.quaderex.colorpixel.number.views.ColorCircleView;
import com.quaderex.colorpixel.number.views.EditPixelViews;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditPixelActivity extends SimpleBaseActivity implements PixelView, EditPixelViews.EditListener, RtResultCallbackListener, TextListener, Marker, RefreshListener {

    /**
     * Index of the highlighted color circle; -1 means none is highlighted yet, which
     * ColorClickListener checks before playing an exit animation.
     */
    private int selectedColorIndex = -1;
    /**
     * Synchronized on the activity, the same lock tryGoToShare takes, so this increment and the
     * decrement there cannot interleave when a save finishes on another thread.
     */
    private synchronized void increasePendingSave() {
        pendingSaveCount++;
    }

    /**
     * Name of the database table that holds this work's click records; filled lazily by
     * onBitmapReady, onPixelChanged or onSqlChunk before the first write.
     */
    String sonTableName;
    @Bind(R.id.iv_edit_save)
    ImageView mEditSaveView;
    @Bind(R.id.iv_edit_back)
    ImageView mEditBackView;
    @Bind(R.id.game_view)
    EditPixelViews mGameTopView;
    @Bind(R.id.ll_select_color)
    LinearLayout mSelectColorLayout;
    @Bind(R.id.iv_eraser)
    ImageView ivEraser;
    @Bind(R.id.iv_eraser_bg)
    ImageView ivEraserBg;
    @Bind(R.id.iv_paint)
    ImageView ivPaint;
    @Bind(R.id.iv_paint_bg)
    ImageView ivPaintBg;
    @Bind(R.id.iv_bomb)
    ImageView ivBomb;
    @Bind(R.id.iv_bomb_bg)
    ImageView ivBombBg;
    @Bind(R.id.iv_brush)
    ImageView ivBrush;
    @Bind(R.id.iv_brush_bg)
    ImageView ivBrushBg;
    @Bind(R.id.iv_bucket)
    ImageView ivBucket;
    @Bind(R.id.iv_bucket_bg)
    ImageView ivBucketBg;
    @Bind(R.id.cl_banner)
    ConstraintLayout clBanner;
    @Bind(R.id.fl_banner_container)
    FrameLayout flBannerContainer;
    private PixelPresenter presenter;
    /**
     * pixelsId and workType together key every database row and request for this work; a pixelsId
     * of zero or less hides the paid tools and skips tool and diamond requests.
     */
    int pixelsId = 1;
    int workType = 0;
    @Bind(R.id.rl_bomb)
    RelativeLayout rlBomb;
    @Bind(R.id.rl_brush)
    RelativeLayout rlBrush;
    @Bind(R.id.rl_bucket)
    RelativeLayout rlBucket;
    private DbWorkPixelModel workModel;
    /**
     * False once loading has finished (message 10004); setColorState only updates color completion
     * while it is false.
     */
    private boolean canClick = true;
    /**
     * Number of recorded colored clicks; it drives the save icon once it reaches 20 and is stored
     * as the work's save number.
     */
    private int clickColorCount;

    /**
     * Taken from the server replies; the unlock dialog offers a rewarded video only while it is
     * positive.
     */
    private int watchAdCount;
    private ToolsUsedBean toolsUsed;
    /**
     * Cleared while an unlock request is in flight so onToolClick ignores taps; every reply path
     * and refreshToolIcons set it back to true.
     */
    private boolean toolsReady = true;
    private AlertDialog toolDialog;
    /**
     * Server-side tool code awaiting unlock: 2 bomb, 3 bucket, 4 brush, 7 palette; onToolClick
     * sets it and the unlock replies read it.
     */
    private int pendingToolType;
    private boolean firstSave = true;
    private boolean waitingForShare;
    /**
     * Saves queued but not yet finished; raised in onPixelsChanged and lowered by
     * tryGoToShare(false).
     */
    int pendingSaveCount = 0;

    /**
     * Holds the activity only weakly, so messages still queued after the screen is gone do not
     * keep it alive; a cleared reference makes the message a no-op.
     */
    static class MessageHandler extends Handler {

        WeakReference<EditPixelActivity> activityRef;

        public MessageHandler(EditPixelActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EditPixelActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Sent by onBitmapReady once the canvas holds the restored work: locks
                    // canClick, picks the first color, updates the save icon and closes one load.
                    case 10004:
                        activity.canClick = false;
                        activity.applyFirstColor();
                        activity.refreshSaveButton(true);
                        activity.decreaseLoading();
                        break;
                    // Load failure: shows a toast, closes the load and leaves the screen.
                    case 10003:
                        Toast.makeText(activity, activity.getResources().getString(R.string.toast_load_failed), Toast.LENGTH_SHORT).show();
                        activity.decreaseLoading();
                        activity.finish();
                        break;
                    case 10000:
                        activity.mEditSaveView.setVisibility(View.VISIBLE);
                        break;
                    case 10001:
                        activity.mEditSaveView.setVisibility(View.GONE);
                        break;
                    // Re-enables clicks and closes one load.
                    case 10005:
                        activity.canClick = true;
                        activity.decreaseLoading();
                        break;
                }
            }
        }
    }

    // 初始化颜色就绪后，选中第一个颜色
    private void applyFirstColor() {
        // Without a loaded work no circle is highlighted and selectedColorIndex stays -1, but the
        // color order is still refreshed.
        if (presenter.getWork() != null) {
            presenter.showColorViews();
            // Canvas color types are 1-based, so circle 0 is type 1.
            mGameTopView.setSelectedType(1, presenter.getColor(0));
            // 设置默认色选中状态
            startEnterAnim(mSelectColorLayout.getChildAt(0));
            selectedColorIndex = 0;
        }
        refreshColorOrder();
    }

    // 只把有原始颜色的色号交给画布
    public void refreshColorOrder() {
        // Skips entries whose original color is 0; for example, with originals 0xFF0000, 0,
        // 0x00FF00 only the first and third reach the canvas.
        List<ColorsOrderCates> colorsOrder = presenter.getColorsOrder();
        List<ColorsOrderCates> removeNullList = new ArrayList<>();
        for (int i = 0; i < colorsOrder.size(); i++) {
            ColorsOrderCates colordrderCates = colorsOrder.get(i);
            if (colordrderCates.getOriginalColor() != 0) {
                removeNullList.add(colordrderCates);
            }
        }
        if (removeNullList.size() > 0) {
            // The canvas gets the 1-based type of the last color picked through a click, which
            // starts as 1 because selectedColorPos begins at 0.
            mGameTopView.applyColorOrders(removeNullList, selectedColorPos + 1);
            // Called only when at least one color survived; an all-zero order leaves the canvas
            // and presenter as they were.
            presenter.restoreColors();
        }
        removeNullList.clear();
    }

    private int selectedColorPos;
    private int loadingCount;

    @Override
    public void onErr(int reqCode) {
        // Every failure closes one load, matching the increment made before each request.
        decreaseLoading();
        if (reqCode == 100001) {
            // Tool status request failed: the icons fall back to the status last stored on the
            // device.
            loadToolsStatus();
        } else if (reqCode == 100004) {
            // Vote request failed: the screen still saves and closes, so a back press is never
            // stuck on a network error.
            finishEditing();
        } else if (reqCode != 100003) {
            // Diamond request failures (100003) stay silent; any other code shows a toast.
            ToastUtils.showToast(getApplicationContext(), R.string.request_failed);
        }
        toolsReady = true;
    }

    // 网络请求结果回调
    @Override
    public void onCompleted(Object obj, int reqCode) {
        // Tool status reply for this work: with stat 10000 each listed tool type is marked used,
        // the result is stored locally, and the icons are redrawn; any stat other than 10000 or
        // 10006 falls back to the local copy.
        if (reqCode == 100001) {
            ProductInfoBean product = (ProductInfoBean) obj;
            if (product.getStat() == 10000) {
                watchAdCount = product.getWatchAdCount();
                List<ProductNumberBean> productList = product.getUse();
                if (productList.size() > 0) {
                    for (ProductNumberBean bean : productList) {
                        int type = bean.getType();
                        switch (type) {
                            case 2:
                                toolsUsed.setBombUsed(true);
                                break;
                            case 3:
                                toolsUsed.setBucketUsed(true);
                                break;
                            case 4:
                                toolsUsed.setBrushUsed(true);
                                break;
                            case 7:
                                toolsUsed.setPaletteUsed(true);
                                break;
                        }
                    }
                    // Stored only when the list has entries, so an empty reply leaves the local
                    // record untouched.
                    saveToolsStatus();
                }
                refreshToolIcons();
            } else if (product.getStat() == 10006) {
                showPrompt();
            } else {
                loadToolsStatus();
            }
        } else if (reqCode == 100002) {
            WealthBean wealth = (WealthBean) obj;
            if (wealth.getStat() == 10000) {
                switch (pendingToolType) {
                    case 2:
                        toolsUsed.setBombUsed(true);
                        selectTool(2);
                        break;
                    case 3:
                        toolsUsed.setBucketUsed(true);
                        selectTool(4);
                        break;
                    case 4:
                        toolsUsed.setBrushUsed(true);
                        selectTool(3);
                        break;
                    case 7:
                        toolsUsed.setPaletteUsed(true);
                        // Tool index 5 matches no case in selectTool, so a palette unlock only
                        // records the flag and leaves the selected tool unchanged.
                        selectTool(5);
                        break;
                }
                refreshToolIcons();
            } else if (wealth.getStat() == 10006) {
                showPrompt();
            }
        } else if (reqCode == 100003) {
            WealthBean wealth = (WealthBean) obj;
            if (wealth.getStat() == 10000) {
                // The diamond reply posts the work id on the event bus only for workType 3.
                if (workType == 3) {
                    StringHolder holder = new StringHolder(String.valueOf(pixelsId));
                    EventBus.getDefault().post(holder);
                }
            } else if (wealth.getStat() == 10006) {
                showPrompt();
            }
        } else if (reqCode == 100004) {
            finishEditing();
        } else if (reqCode == 100005) {
            RewardAdBean reward = (RewardAdBean) obj;
            if (reward.getStat() == 10000) {
                watchAdCount = reward.getWatchAdCount();
                switch (pendingToolType) {
                    case 2:
                        toolsUsed.setBombUsed(true);
                        selectTool(2);
                        break;
                    case 3:
                        toolsUsed.setBucketUsed(true);
                        selectTool(4);
                        break;
                    case 4:
                        toolsUsed.setBrushUsed(true);
                        selectTool(3);
                        break;
                    case 7:
                        toolsUsed.setPaletteUsed(true);
                        selectTool(5);
                        break;
                }
                refreshToolIcons();
            } else if (reward.getStat() == 10006) {
                showPrompt();
            }
        }
        // Runs after every branch so one reply always re-enables tool taps and closes one load.
        toolsReady = true;
        decreaseLoading();
    }

    private void loadToolsStatus() {
        // Fills toolsUsed from the device database, then redraws the icons from it.
        PixelDatabase.getmDatabase().getToolsStatus(toolsUsed);
        refreshToolIcons();
    }

    // 所有加载请求结束后关闭加载框
    private void decreaseLoading() {
        // Uses <= 0 rather than == 0, so a count that drops below zero, as when a request is sent
        // without an increment, still closes the dialog.
        loadingCount--;
        if (loadingCount <= 0) {
            dismissProgress();
            setupImmersiveMode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; onEvent receives IntHolder events on the
        // main thread in between.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            // Drops queued messages so a pending 10004 does not reach views that are about to be
            // released.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mGameTopView != null) {
            mGameTopView.release();
            mGameTopView = null;
        }
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (mSelectColorLayout != null) {
            int viewCount = mSelectColorLayout.getChildCount();
            for (int i = 0; i < viewCount; i++) {
                // Every child must be a ColorCircleView, as addBottomColorView appends them, or
                // this cast throws.
                ColorCircleView ccv = (ColorCircleView) mSelectColorLayout.getChildAt(i);
                ccv.recycleIcon();
            }
        }
        if (bannerView != null) {
            IronSource.destroyBanner(bannerView);
        }
        System.gc();
    }

    // 顶部图标随画布透明度变化
    @Override
    public void onAlphaChanged(int alpha) {
        DebugLog.logWarning("EditPixelActivity", "onTopIconAlpha:" + alpha);
        // Kept so onPixelChanged can hide the save icon while the canvas has faded the top bar
        // out.
        topAlpha = alpha;
        if (alpha == 0) {
            mEditBackView.setVisibility(View.GONE);
            mEditSaveView.setVisibility(View.GONE);
        } else {
            mEditBackView.setVisibility(View.VISIBLE);
            // The save icon appears only after 20 recorded clicks, even while the bar is visible.
            if (clickColorCount >= 20) {
                mEditSaveView.setVisibility(View.VISIBLE);
            } else {
                mEditSaveView.setVisibility(View.GONE);
            }
        }
        // ImageView's int setAlpha takes the same 0 to 255 range the canvas reports.
        mEditBackView.setAlpha(alpha);
        mEditSaveView.setAlpha(alpha);
    }

    private MessageHandler mHandler;
    private long startTime;

    private void updateBanner() {
        // When isSoundEnabled() is true the banner is hidden; otherwise it is created and shown.
        if (AppSettings.isSoundEnabled()) {
            clBanner.setVisibility(View.GONE);
        } else {
            showBanner();
        }
    }

    private void showBanner() {
        // The ad view is created and loaded only once; later calls just make the banner area
        // visible again.
        if (!bannerLoaded) {
            bannerLoaded = true;
            bannerView = IronSource.createBanner(this, ISBannerSize.BANNER);
            // Full width and content height, inserted
            // first in the container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            flBannerContainer.addView(bannerView, 0, params);
            bannerView.setBannerListener(new EditBannerAdListener(this));
            IronSource.loadBanner(bannerView);
        }
        clBanner.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_edit_back, R.id.iv_edit_save, R.id.rl_eraser, R.id.rl_paint, R.id.rl_bomb, R.id.rl_brush, R.id.rl_bucket})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_eraser:
                selectTool(0);
                break;
            case R.id.rl_paint:
                selectTool(1);
                break;
            case R.id.rl_bomb:
                onToolClick(2);
                break;
            case R.id.rl_brush:
                onToolClick(3);
                break;
            case R.id.rl_bucket:
                onToolClick(4);
                break;
            case R.id.iv_edit_save:
                // The save writes the picture synchronously, then tryGoToShare opens the share
                // page now or waits for queued background saves.
                showProgress();
                saveWork();
                tryGoToShare(true);
                break;
            case R.id.iv_edit_back:
                onBackPressed();
                break;
        }
    }

    private void loadPhotoTools() {
        // Skipped with no stored token, so logged-out users keep the locked icons and never send
        // request 100001.
        if (AppPrefs.hasToken(getApplicationContext())) {
            if (AppSettings.isSoundEnabled()) {
                // When isSoundEnabled() is true the icons are drawn unlocked right away, before
                // the server answers.
                refreshToolIcons();
            }
            // Matched by the decreaseLoading call in onCompleted or onErr.
            loadingCount++;
            ReqParamsJSONUtils.getmReqParamsInstance().getPhotoToolsInfo(getApplicationContext(), workType, pixelsId, 100001, this);
        }
    }

    private void refreshToolIcons() {
        // A tool shows unlocked when isSoundEnabled() is true or its used flag is set; the palette
        // flag has no icon here.
        if (AppSettings.isSoundEnabled() || toolsUsed.isBombUsed()) {
            ivBomb.setImageResource(R.mipmap.icon_bomb_unlock);
        } else {
            ivBomb.setImageResource(R.mipmap.icon_bomb_lock);
        }
        if (AppSettings.isSoundEnabled() || toolsUsed.isBrushUsed()) {
            ivBrush.setImageResource(R.mipmap.icon_brush_unlock);
        } else {
            ivBrush.setImageResource(R.mipmap.icon_brush_lock);
        }
        if (AppSettings.isSoundEnabled() || toolsUsed.isBucketUsed()) {
            ivBucket.setImageResource(R.mipmap.icon_bucket_unlock);
        } else {
            ivBucket.setImageResource(R.mipmap.icon_bucket_lock);
        }
        toolsReady = true;
    }

    private void saveToolsStatus() {
        PixelDatabase.getmDatabase().saveToolsStatus(toolsUsed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder holder) {
        int fromFlag = holder.getValue();
        switch (fromFlag) {
            // Event 8 closes an open unlock dialog and redraws the banner and tool icons; event 1
            // requests the tool status again.
            case 8:
                if (toolDialog != null && toolDialog.isShowing()) {
                    toolDialog.dismiss();
                }
                updateBanner();
                refreshToolIcons();
                break;
            case 1:
                loadPhotoTools();
                break;
        }
    }

    private int topAlpha = 255;

    @Override
    public void onPixelChanged(DbPixelColorModel model, boolean disableAnim, boolean fromClick) {
        if (workType == 1) {
            // For workType 1 the first change marks the item as no longer new in preferences.
            AppPrefs.markItemNotNew(this, pixelsId);
        }
        // The count after this change decides, so the twentieth click shows the save icon.
        if (clickColorCount + (disableAnim ? -1 : 1) >= 20) {
            if (topAlpha != 0) {
                mEditSaveView.setVisibility(View.VISIBLE);
            } else {
                mEditSaveView.setVisibility(View.GONE);
            }
        } else {
            mEditSaveView.setVisibility(View.GONE);
        }
        if (disableAnim) {
            // An undo deletes the stored click on a background task and lowers the count.
            TaskExecutor.getInstance().execute(new DeleteClickColorRunnable(this, model));
            clickColorCount--;
        } else {
            clickColorCount++;
            //每次点击颜色后都会获取sqlite的name 保证数据的插入
            if (TextUtils.isEmpty(sonTableName)) {
                sonTableName = PixelDatabase.getmDatabase().insertColorClickFatherCate(pixelsId, workType);
            }
            // Only changes not coming straight from a click are queued for insertion here;
            // fromClick changes are not written by this method.
            if (!fromClick) {
                TaskExecutor.getInstance().execute(new InsertColorClickRunnable(this, model));
            }
        }
        // Re-checks completion of the changed color; only effective after loading has cleared
        // canClick.
        setColorState(false, model.getPixelsId(), model.getType());
    }

    @Override
    public void onBackPressedSupport() {
        // A work tied to a topic sends a vote with the canvas's right-number count; the reply or
        // its failure then saves and closes through finishEditing.
        TopicDetailsBean details = workModel.getTopicBean();
        if (details != null) {
            showProgress();
            ReqParamsJSONUtils.getmReqParamsInstance().vote(getApplicationContext(), details.getId(), workModel.getPixelsId(), mGameTopView.getRightNumber(), 100004, this);
        } else {
            long currentTime = System.currentTimeMillis();
            // Milliseconds left of the five-minute window started in initView; e.g. leaving after
            // 120000 ms gives 180000, so an unfinished work closes without posting event 4, while
            // after 360000 ms it is -60000 and the event is posted.
            long countdownTime = 300000L - (currentTime - startTime);
            // 编辑不足5分钟且作品未完成时不发送事件
            if (countdownTime > 0 && (presenter == null || !presenter.isComplete())) {
                finishEditing();
                return;
            }
            EventBus.getDefault().post(new IntHolder(4));
            finishEditing();
        }
    }

    private void finishEditing() {
        // saveWork runs synchronously on the main thread, so the progress dialog is shown and
        // dismissed around it before event 6 is posted and the screen closes.
        showProgress();
        saveWork();
        dismissProgress();
        IntHolder holder = new IntHolder(6);
        EventBus.getDefault().post(holder);
        finish();
    }

    @Override
    public void clearText() {
        // Opens the subscription screen.
        Intent intent = new Intent(this, SubscribeActivity.class);
        startActivity(intent);
    }

    /**
     * Makes the reward tip run at most once per activity instance.
     */
    private boolean hintShown;

    // 有未完成的保存任务时，等待其全部结束后再进入分享页
    synchronized void tryGoToShare(boolean goToShare) {
        if (goToShare) {
            // Queued saves remain: the share page waits, and the last save to finish opens it.
            if (pendingSaveCount != 0) {
                showProgress();
                waitingForShare = true;
                DebugLog.logInfo("EditPixelActivity", "goToShare:--保存触发：需要等待：" + pendingSaveCount);
            } else {
                DebugLog.logInfo("EditPixelActivity", "goToShare:--保存触发：无需等待：" + pendingSaveCount);
                dismissProgress();
                openSharePage();
            }
        } else {
            // 一次保存任务结束
            pendingSaveCount--;
            if (waitingForShare) {
                if (pendingSaveCount == 0) {
                    runOnUiThread(new GoToShareRunnable(this));
                }
            }
        }
    }

    final void unlockToolFree() {
        // Blocks further tool taps until the reply arrives, and shows progress meanwhile.
        toolsReady = false;
        showProgress();
        // Sends the current time in whole seconds, cast to int.
        ReqParamsJSONUtils.getmReqParamsInstance().unlockToolsFree(getApplicationContext(), pendingToolType, workType, pixelsId, (int) (System.currentTimeMillis() / 1000L), 100005, this);
    }

    private void registerRewardListener() {
        // The listener is created once and re-registered before each video, since IronSource keeps
        // a single rewarded video listener.
        if (rewardListener == null) {
            rewardListener = new EditRewardedVideoListener(this);
        }
        IronSource.setRewardedVideoListener(rewardListener);
    }

    private RewardedVideoListener rewardListener;
    private IronSourceBannerLayout bannerView;
    private boolean bannerLoaded;

    @Override
    public void setText(String adTag) {
        // Nothing happens when no rewarded video is ready; the tag passed in is handed to the ad
        // call.
        if (IronSource.isRewardedVideoAvailable()) {
            registerRewardListener();
            IronSource.showRewardedVideo(adTag);
        }
    }

    private void showRewardTip() {
        if (!hintShown) {
            hintShown = true;
            runOnUiThread(new EditPageEnterReportRunnable(this));
        }
    }

    private void syncDiamond() {
        // Needs a stored token and a positive id; its reply comes back under code 100003.
        if (AppPrefs.hasToken(getApplicationContext()) && pixelsId > 0) {
            ReqParamsJSONUtils.getmReqParamsInstance().addDiamond(getApplicationContext(), workType, pixelsId, (int) (System.currentTimeMillis() / 1000L), 100003, this);
        }
    }

    @Override
    public void onTypeColored(int type, boolean hasMore) {
        List<ColorsOrderCates> colorsOrder = presenter.getWork().getColorsOrder();
        // type is 1-based, so type 1 updates the first color order entry; hasMore adds one right
        // answer, otherwise one is removed but never below zero.
        ColorsOrderCates cates = colorsOrder.get(type - 1);
        if (hasMore) {
            cates.setRightNumber(cates.getRightNumber() + 1);
        } else {
            if (cates.getRightNumber() > 0) {
                cates.setRightNumber(cates.getRightNumber() - 1);
            } else {
                return;
            }
        }
    }

    // 这里要把传回来的数据，存到数据库中
    @Override
    public void onSqlChunk(int position, String sql) {
        // The table is created first so even an empty chunk leaves this work with a table.
        if (TextUtils.isEmpty(sonTableName)) {
            sonTableName = PixelDatabase.getmDatabase().insertColorClickFatherCate(pixelsId, workType);
        }
        if (TextUtils.isEmpty(sql)) {
            return;
        }
        // Rows at this position are deleted before the chunk is inserted, so replaying the same
        // position does not duplicate records.
        PixelDatabase.getmDatabase().deleteGameBucketNoSameColorDate(sonTableName, pixelsId, workType, position);
        PixelDatabase.getmDatabase().insterGameBucketSanmeColorDate(sonTableName, sql);
    }

    @Override
    public void onColorRestored(int orderPosition, int originalColor) {
        ((ColorCircleView) mSelectColorLayout.getChildAt(orderPosition)).setColor((originalColor));
    }

    // 作品完成时切换保存按钮图标并同步钻石
    private void refreshSaveButton(boolean isRefresh) {
        // A complete work resets the zoom while firstSave is true, then syncs diamonds and
        // switches to the complete icon on each call; firstSave takes the argument, so a call with
        // false stops later resets while a call with true keeps them.
        if (presenter.isComplete()) {
            if (firstSave) {
                mGameTopView.startZoomReset();
                firstSave = isRefresh;
            }
            syncDiamond();
            mEditSaveView.setImageResource(R.mipmap.icon_save_complete);
        } else {
            mEditSaveView.setImageResource(R.mipmap.icon_save_normal);
        }
    }

    @Override
    public void setColorState(boolean isEnterAnim, int pixelsIdIndex, int position) {
        // Runs only after loading has locked canClick; position is the 1-based color type.
        if (!canClick) {
            List<ColorsOrderCates> colorsOrder = presenter.getWork().getColorsOrder();

            ColorsOrderCates cates = colorsOrder.get(position - 1);

            // A color counts as complete once its right count equals its total count; otherwise
            // the flag is cleared, so an undo can reopen it.
            if (cates.getRightNumber() == cates.getNumber()) {

                cates.setComplete(true);
            } else {
                cates.setComplete(false);
            }

            ColorCircleView ccv = (ColorCircleView) mSelectColorLayout.getChildAt(position - 1);
            ccv.setShowIcon(position, cates.isComplete());
            // During the enter animation the save button is left alone.
            if (!isEnterAnim) {
                refreshSaveButton(false);
            }
        }
    }

    @Override
    public void addBottomColorView(View colorView) {
        mSelectColorLayout.addView(colorView);
        // The view's tag must be an Integer holding its order position, which ColorClickListener
        // reads.
        colorView.setOnClickListener(new ColorClickListener());
    }

    private class ColorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int orderPosition = (Integer) v.getTag();
            View selectView = mSelectColorLayout.getChildAt(orderPosition);
            // The double-click check comes before the same-color return, so double tapping the
            // selected color still moves the canvas to an unfilled pixel of it.
            if (isDoubleClick(orderPosition)) {
                mGameTopView.moveToUnfilledPixel(orderPosition);
            }
            // 点击的序号与之前的相同，不执行任何操作
            if (orderPosition == selectedColorIndex) {
                return;
            }

            selectedColorPos = orderPosition;

            // Canvas types are 1-based: circle 2 selects type 3.
            mGameTopView.setSelectedType(orderPosition + 1, presenter.getColor(orderPosition));
            if (selectedColorIndex >= 0) {
                startEnterAnim(selectView);
                startExitAnim(mSelectColorLayout.getChildAt(selectedColorIndex));
            } else {
                startEnterAnim(selectView);
            }
            selectedColorIndex = orderPosition;

        }

    }

    @Override
    public void onPixelsChanged(List<DbPixelColorModel> models) {
        // Counted before the task is queued, so a share request made meanwhile already sees the
        // pending save.
        increasePendingSave();
        TaskExecutor.getInstance().execute(new ModifyPixelColorRunnable(this, models));
    }

    @Override
    public void onLoadFailed() {
        // Re-enables clicks; if the screen is already finishing, the failure message is not sent.
        canClick = true;
        if (isFinishing()) {
            return;
        }
        mHandler.sendEmptyMessage(10003);
    }

    @Override
    public void onNotify() {
        // Restores immersive mode when notified.
        setupImmersiveMode();
    }

    private long lastClickTime;
    private int lastClickPos;

    public boolean isDoubleClick(int position) {
        // 500毫秒内连续点击同一颜色视为双击
        if (position != lastClickPos) {
            lastClickPos = position;
            lastClickTime = System.currentTimeMillis();
            return false;
        } else {
            if (System.currentTimeMillis() - lastClickTime > 500) {
                lastClickTime = System.currentTimeMillis();
                return false;
            }
            return true;
        }
    }

    /**
     * 色块选中动画
     */
    private void startEnterAnim(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.color_select));
    }

    /**
     * 色块取消选中动画
     */
    private void startExitAnim(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.color_deselect));
    }

    // 画布位图生成后，恢复已填色的像素
    @Override
    public void onBitmapReady(int width, int height, Bitmap resultBitmap) {
        // The bitmap can arrive after the user has left; nothing is restored then.
        if (isFinishing()) {
            return;
        }
        sonTableName = PixelDatabase.getmDatabase().getSonTableName(pixelsId, workType);
        if (TextUtils.isEmpty(sonTableName)) {
            sonTableName = PixelDatabase.getmDatabase().insertColorClickFatherCate(pixelsId, workType);
        }
        boolean noTableName = TextUtils.isEmpty(sonTableName);
        if (!noTableName) {
            // Each stored click is copied onto the work's color model at its saved index, which
            // must be inside the work's model list.
            ArrayList<DbPixelColorModel> models = PixelDatabase.getmDatabase().getClickcolorPixel(sonTableName, pixelsId, workType);
            clickColorCount = models.size();
            // 20 or more restored clicks show the save icon at once.
            if (models.size() >= 20) {
                mHandler.sendEmptyMessage(10000);
            } else {
                mHandler.sendEmptyMessage(10001);
            }
            for (int i = 0; i < models.size(); i++) {
                DbPixelColorModel sqlModel = models.get(i);
                DbPixelColorModel model = presenter.getWork().getColorModels().get(sqlModel.getIndexPosition());

                model.setIsTintAge(true);
                model.setSameColor(sqlModel.isSameColor());
                model.setClickColor(sqlModel.getClickColor());
            }
            models.clear();
        } else {
            mHandler.sendEmptyMessage(10001);
        }
        // The canvas gets the work after the restored flags are set, and only then is the
        // first-color setup queued.
        mGameTopView.loadPixelModel(presenter.getWork(), resultBitmap);
        mHandler.sendEmptyMessage(10004);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_pixel;
    }

    @Override
    protected void initData() {
        // Uses the presenter created in initView, so it relies on initView having run first.
        workModel = (DbWorkPixelModel) getIntent().getSerializableExtra("pixel_message");
        if (workModel == null) {
            // 防止数据异常
            finish();
            return;
        }
        pixelsId = workModel.getPixelsId();
        workType = workModel.getWorkType();
        // One load for the work itself, closed by message 10004 or 10003.
        loadingCount++;
        showCancelableProgress();
        presenter.loadWork(workModel);
        // toolsUsed is keyed by user id, work id and work type, so tool flags are kept per user
        // and per work.
        int uid = AppPrefs.getAccountBundle(this).getInt("uid");
        toolsUsed = new ToolsUsedBean(uid, pixelsId, workType);
        if (pixelsId > 0) {
            loadPhotoTools();
        } else {
            // Works without a positive id hide the three paid tools and send no tool request.
            rlBomb.setVisibility(View.GONE);
            rlBrush.setVisibility(View.GONE);
            rlBucket.setVisibility(View.GONE);
        }
        updateBanner();
    }

    @Override
    protected void onResume() {
        setupImmersiveMode();
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        boolean isVIP = AppSettings.isSoundEnabled();
        if (!isVIP) {
            // With isSoundEnabled() false and an unlock type of 0, the reward tip is shown on the
            // first resume only.
            if (workModel.getUnLockType() == 0) {
                showRewardTip();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A pending first-color setup is held while the screen is stopped and sent again in
        // onRestart.
        loadFinishPending = mHandler.hasMessages(10004);
        mHandler.removeMessages(10004);
    }

    private boolean loadFinishPending;

    @Override
    protected void onRestart() {
        super.onRestart();
        if (loadFinishPending) {
            loadFinishPending = false;
            mHandler.sendEmptyMessage(10004);
        }
    }

    @Override
    protected void initView() {
        // startTime begins the 5-minute window in onBackPressedSupport; paint is the starting tool.
        startTime = System.currentTimeMillis();
        // The handler must exist before the presenter can start loading, since load results are
        // posted through it.
        mHandler = new MessageHandler(this);
        mGameTopView.setEditListener(this);
        // Created here and reused by initData, which starts the load.
        presenter = new PixelPresenterImpl(this, this);
        // Paint is the starting tool.
        selectTool(1);
    }

    // 切换工具
    private void selectTool(int toolType) {
        // Tool 5 leaves every background as it is and matches no case, so it changes nothing on
        // screen.
        if (toolType != 5) {
            ivEraserBg.setImageResource(R.mipmap.bg_tool_normal);
            ivPaintBg.setImageResource(R.mipmap.bg_tool_normal);
            ivBombBg.setImageResource(R.mipmap.bg_tool_normal);
            ivBrushBg.setImageResource(R.mipmap.bg_tool_normal);
            ivBucketBg.setImageResource(R.mipmap.bg_tool_normal);
        }
        switch (toolType) {
            case 0:
                ivEraserBg.setImageResource(R.mipmap.bg_tool_selected);
                mGameTopView.setTool(EditPixelViews.ToolType.eraser);
                break;
            case 1:
                ivPaintBg.setImageResource(R.mipmap.bg_tool_selected);
                mGameTopView.setTool(EditPixelViews.ToolType.paint);
                break;
            case 2:
                ivBombBg.setImageResource(R.mipmap.bg_tool_selected);
                mGameTopView.setTool(EditPixelViews.ToolType.bomb);
                break;
            case 3:
                ivBrushBg.setImageResource(R.mipmap.bg_tool_selected);
                mGameTopView.setTool(EditPixelViews.ToolType.brush);
                break;
            case 4:
                ivBucketBg.setImageResource(R.mipmap.bg_tool_selected);
                mGameTopView.setTool(EditPixelViews.ToolType.bucket);
                break;
        }
    }

    final void openSharePage() {
        // Clears the wait so a later save finishing does not open the page a second time.
        waitingForShare = false;
        final boolean complete = presenter.isComplete();
        Intent intent = new Intent(this, SharePixelActivity.class);
        Bundle bundle = new Bundle();
        // The work itself is passed through a static field rather than the intent; only the flags
        // go in the bundle.
        AppSettings.currentWork = presenter.getWork();
        bundle.putBoolean("complete_anim", complete);
        bundle.putInt("extra_right_number", mGameTopView.getRightNumber());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onAction() {
        showProgress();
        // Needs a work with a topic; the topic's share text is handed to the image loader's cache.
        ImageLoader.getInstance().downloadToCache(this, workModel.getTopicBean().getShareDesc());
        dismissProgress();
    }

    // 道具解锁及使用
    private void onToolClick(int toolType) {
        if (AppPrefs.hasToken(getApplicationContext())) {
            // Taps are ignored while an unlock request is in flight.
            if (!toolsReady) {
                return;
            }
            int buttonRes = 0;
            int iconRes = 0;
            int titleRes = 0;
            boolean isUsed = false;
            switch (toolType) {
                case 2:
                    isUsed = toolsUsed.isBombUsed();
                    // The click index and the server code differ for brush and bucket: brush click
                    // 3 sends code 4, bucket click 4 sends code 3.
                    pendingToolType = 2;
                    iconRes = R.mipmap.img_unlock_bomb;
                    titleRes = R.string.unlock_bomb_message;
                    buttonRes = R.string.unlock_bomb_name;
                    break;
                case 3:
                    isUsed = toolsUsed.isBrushUsed();
                    pendingToolType = 4;
                    iconRes = R.mipmap.img_unlock_brush;
                    titleRes = R.string.unlock_brush_message;
                    buttonRes = R.string.unlock_brush_name;
                    break;
                case 4:
                    isUsed = toolsUsed.isBucketUsed();
                    pendingToolType = 3;
                    iconRes = R.mipmap.img_unlock_bucket;
                    titleRes = R.string.unlock_bucket_message;
                    buttonRes = R.string.unlock_bucket_name;
                    break;
            }
            // A tool already used is selected at once; when isSoundEnabled() is true it is
            // unlocked for free on the server, and otherwise the unlock dialog is shown.
            if (isUsed) {
                selectTool(toolType);
            } else if (AppSettings.isSoundEnabled()) {
                unlockToolFree();
            } else {
                showToolUnlockDialog(iconRes, buttonRes, titleRes);
            }
        }
    }

    private void showToolUnlockDialog(int iconRes, int buttonRes, int titleRes) {
        String message = null;
        // The message is set only when IronSource.isRewardedVideoAvailable() returns true and
        // watchAdCount is positive; otherwise null is passed.
        if (IronSource.isRewardedVideoAvailable() && watchAdCount > 0) {
            message = "获得道具使用权限";
        }
        // The dialog is kept so event 8 can close it when the tools become available.
        toolDialog = DialogUtils.showImageDialog(false, message, this, iconRes, buttonRes, titleRes, this);
    }

    private String saveWork() {
        try {
            if (presenter != null && presenter.getWork() != null && mGameTopView != null) {
                DbWorkPixelModel model = presenter.getWork();
                // The canvas writes the picture and returns its path, which becomes the work's
                // download url and this method's result.
                String savedPath = mGameTopView.pickColorAt(pixelsId, workType);
                model.setDownloadUrl(savedPath);
                model.setSaveNumber(clickColorCount);
                model.setSave(presenter.isComplete());
                // A work with no recorded clicks is not added to the saved works list, though its
                // fields are still updated.
                if (clickColorCount >= 1) {
                    PixelDatabase.getmDatabase().insertMyWorkCate(model);
                }
                return savedPath;
            }
        } catch (OutOfMemoryError e) {
        }
        // Null when there is no presenter, work or canvas, or when memory ran out while saving.
        return null;
    }
}
