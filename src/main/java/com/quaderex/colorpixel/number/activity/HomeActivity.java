/*
 * Runs the main screen. It hosts three root fragments (template, upload, mine) behind a bottom
 * bar, and it starts billing and IronSource interstitials from initView. The pick button goes
 * through token, subscription and privacy checks before it opens the system image picker, and the
 * picked image is handed on to UploadActivity. Server replies come back through onCompleted,
 * sorted by tag, and billing results come through the BillingListener callbacks. App-wide
 * IntHolder events arrive over EventBus, registered in onCreate and unregistered in onDestroy.
 * AppSettings.showTips and the sound flag are shared state: they are set from upload-limit and
 * inventory replies and decide what a pick click does.
 */
package com.quaderex.colorpixel.number.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.desirephoto.game.pixel.utils.ColorBimtapUtils;
import com.ironsource.mediationsdk.IronSource;
import com.bralatia.stappsdk.executor.ScreenUtils;
import com.quaderex.colorpixel.number.AppSettings;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.bean.BasePixelDotData;
import com.quaderex.colorpixel.number.bean.ImageAttr;
import com.quaderex.colorpixel.number.bean.WealthBean;
import com.quaderex.colorpixel.number.billing.BillingManager;
import com.quaderex.colorpixel.number.billing.BillingResult;
import com.quaderex.colorpixel.number.billing.Inventory;
import com.quaderex.colorpixel.number.billing.Purchase;
import com.quaderex.colorpixel.number.billing.SkuBean;
import com.quaderex.colorpixel.number.billing.SkuDetails;
import com.quaderex.colorpixel.number.listener.ImageCallback;
import com.quaderex.colorpixel.number.listener.PixelCallback;
import com.quaderex.colorpixel.number.listener.Resettable;
import com.quaderex.colorpixel.number.listener.TextListener;
import com.quaderex.colorpixel.number.db.PixelDatabase;
import com.quaderex.colorpixel.number.event.IntHolder;
import com.quaderex.colorpixel.number.fragment.MineFragment;
import com.quaderex.colorpixel.number.fragment.TemplateFragment;
import com.quaderex.colorpixel.number.fragment.UploadFragment;
import com.quaderex.colorpixel.number.net.ReqParamsJSONUtils;
import com.quaderex.colorpixel.number.net.RtResultCallbackListener;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.utils.DebugLog;
import com.quaderex.colorpixel.number.utils.DeviceIdManager;
import com.quaderex.colorpixel.number.utils.DialogUtils;
import com.quaderex.colorpixel.number.utils.ImageUtils;
import com.quaderex.colorpixel.number.utils.ShortcutHelper;
import com.quaderex.colorpixel.number.utils.ToastUtils;
import com.quaderex.colorpixel.number.views.BottomBar;
import com.quaderex.colorpixel.number.views.BottomBarTab;
import com.quaderex.colorpixel.number.views.ImageActionDialog;
import com.quaderex.colorpixel.number.views.ShowImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：主页面
 */

public class HomeActivity extends BaseAppCompatActivity implements PixelCallback,ImageCallback,
        RtResultCallbackListener,TextListener ,Resettable, BillingManager.BillingListener{

    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @Bind(R.id.rl_preview_color)
    RelativeLayout rlPreviewColor;
    @Bind(R.id.iv_preview_color)
    ShowImageView ivPreviewColor;

    /**
     * Assigned in initView with findViewById; its clicks still reach onClick through the binder.
     */
    ImageView ivPickButton;
    private BottomBar bottomBar;
    /**
     * Set by onClick just before pickImage, then sent to UploadActivity as extra_is_charge.
     */
    private boolean isCharge = false;
    /**
     * Indexes 0, 1 and 2 hold the Template, Upload and Mine fragments, in the same order as the
     * bottom bar tabs; several methods cast by these indexes.
     */
    SupportFragment[] mFragments = new SupportFragment[4];

    /**
     * Time of the last back press that showed the toast; it is measured against the next press.
     */
    private long lastBackPressTime;
    private AlertDialog alertDialog;
    /**
     * Also handed to finishActivityDelayed when the user leaves with a double back press.
     */
    Handler mHandler = new ActivityHandler(this);

    /**
     * Set by IntHolder event 4 and used once on the next onResume.
     */
    private boolean refreshPending;

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * destroyed activity alive; handleMessage stops once the reference is cleared.
     */
    static class ActivityHandler extends Handler {
        WeakReference<HomeActivity> activityRef;
        public ActivityHandler(HomeActivity homeActivity){
            activityRef = new WeakReference<>(homeActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeActivity activity = activityRef.get();
            if(activity == null)
                return;
            switch (msg.what){
                // Message 100001 loads the interstitial ad again. Any other code is ignored.
                case 100001:
                    activity.loadInterstitialAd();
                    break;
            }
        }
    }

    /**
     * Pops when the back stack holds more than one entry; otherwise two presses within 2000 ms are
     * needed to leave. Example: a press at 10000 ms shows the toast and stores the time, a press
     * at 11500 ms (gap 1500) finishes, and a press at 12500 ms (gap 2500) would show the toast
     * again.
     */
    @Override
    public void onBackPressedSupport() {
        long time = System.currentTimeMillis();

        if(getSupportFragmentManager().getBackStackEntryCount() > 1){
            pop();
        }else {
            if(time - lastBackPressTime < 2000){
                DeviceIdManager.getInstance().finishActivityDelayed(this, mHandler);
            }else {
                lastBackPressTime = time;
                ToastUtils.show(this, getString(R.string.press_back_again));
            }
        }
    }

    /**
     * Records the privacy agreement and then opens the picker straight away.
     */
    @Override
    public void reset() {
        AppPrefs.setPrivacyAgreed(this);
        pickImage();
    }

    @Override
    protected ShowImageView getPreviewImageView() {
        return ivPreviewColor;
    }

    @Override
    protected View getPreviewLayout() {
        return rlPreviewColor;
    }

    private void refreshUploadState() {
        requestUploadLimit();
    }

    /**
     * The listener is set before init and startSetup, so the setup result reaches
     * onBillingSetupFinished; a successful setup then queries the inventory. Only one subscription
     * sku is registered.
     */
    private void setupBilling() {
        SkuBean skuBean = new SkuBean("colorpixel_weekly_9.99", SkuBean.BillingType.SUBSCRIBE);
        List<SkuBean> skuBeans = new ArrayList<>();
        skuBeans.add(skuBean);
        BillingManager.getInstance().setListener(this);
        BillingManager.getInstance().init(this,
                "YOUR_BASE64_ENCODED_PUBLIC_KEY",skuBeans);
        BillingManager.getInstance().startSetup();
    }

    /**
     * The interstitial listener is passed in before loadInterstitialAd runs at the end.
     */
    private void initIronSource() {
        IronSource.init(this,"YOUR_IRONSOURCE_APP_KEY");
        IronSource.shouldTrackNetworkState(this, true);
        com.ironsource.mediationsdk.integration.IntegrationHelper.validateIntegration(this);
        IronSource.setAdaptersDebug(true);
        IronSource.setInterstitialListener(new HomeInterstitialListener(this));
        loadInterstitialAd();
    }

    /**
     * Called from initIronSource and again by ActivityHandler, so it is package-visible.
     */
    final void loadInterstitialAd() {
        IronSource.loadInterstitial();
    }

    /**
     * Sent only when a token is stored; the reply comes back to onCompleted with tag 20001.
     */
    private void requestUploadLimit() {
        if(AppPrefs.hasToken(this))
            ReqParamsJSONUtils.getmReqParamsInstance().setUploadLimited(this, 20001, this);
    }

    /**
     * The flag is cleared before the runnable is posted, so one event gives one refresh.
     */
    private void refreshIfPending() {
        if(refreshPending){
            refreshPending = false;
            runOnUiThread(new HomeBackReportRunnable(this));
        }
    }

    /**
     * The dialog is kept in alertDialog so that IntHolder event 8 can dismiss it later.
     */
    private void showSubscribeDialog() {
        alertDialog = DialogUtils.showImageDialog(true, "", this, R.mipmap.img_subscribe,
                R.string.subscribe_name, R.string.subscribe_message, this);
    }

    /**
     * Needs both a token and the upload flag; a reply with tag 10010 and stat 10000 marks the
     * token as uploaded.
     */
    private void uploadPushToken() {
        if(AppPrefs.hasToken(this) && AppPrefs.needsFcmTokenUpload(this)){
            String token = AppPrefs.getGcmKey(this);
            ReqParamsJSONUtils.getmReqParamsInstance().uploadFcmToken(this, token, 10010, this);
        }
    }

    /**
     * Request code 10000 is matched in onActivityResult to read the chosen image.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 10000);
    }

    /**
     * BillingManager sees every result first; only results it does not handle reach the picker and
     * upload branches, and any result other than RESULT_OK stops there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.logDebug("BillingUtil", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (!BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
            if(resultCode != RESULT_OK)
                return;
            // A NullPointerException in either branch, for example from a null data intent or a
            // null fragment, is caught and ends the handling with no further action.
            try {
                // The picked Uri is turned into a file path and sent to UploadActivity, whose OK
                // result comes back under 10004.
                if(requestCode == 10000){
                    Uri uri = data.getData();
                    if(uri != null){
                        Intent intent = new Intent(this, UploadActivity.class);
                        intent.putExtra("load_path", ImageUtils.getPathFromUri(this, uri));
                        intent.putExtra("extra_is_charge", isCharge);
                        startActivityForResult(intent, 10004);
                    }
                }else if(requestCode == 10004){
                    AppSettings.showTips = true;
                    DialogUtils.showNoticeDialog(this);
                    bottomBar.setCurrentItem(2);
                    MineFragment fragment = (MineFragment) mFragments[2];
                    fragment.selectMinePage();
                }
            }catch (NullPointerException e){

            }
        }
        else {
            DebugLog.logDebug("BillingUtil", "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * The pick button does nothing when no token is stored.
     */
    @OnClick({R.id.iv_setting, R.id.iv_pick_button})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.iv_pick_button:
                if(AppPrefs.hasToken(this)){
                    // With showTips on, a user whose sound flag is set (from an owned purchase)
                    // picks as a charged upload; anyone else sees the subscribe dialog.
                    if(AppSettings.showTips){
                        if(AppSettings.isSoundEnabled()){
                            isCharge = true;
                            pickImage();
                        }else {
                            showSubscribeDialog();
                        }
                    }else {
                        // With showTips off, the pick is free: the picker opens if privacy was
                        // agreed, otherwise the share dialog is shown and reset can continue from
                        // there.
                        isCharge = false;
                        if(AppPrefs.isPrivacyAgreed(this))
                            pickImage();
                        else
                            DialogUtils.showShareDialog(this, this);
                    }
                }
                break;
        }
    }

    /**
     * The database accessor is called only for its effect, and its return value is ignored; the
     * EventBus registration here is undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PixelDatabase.getmDatabase();
        EventBus.getDefault().register(this);
    }

    /**
     * Drops the fragment references, then releases billing and unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mFragments != null){
            mFragments[0] = null;
            mFragments[1] = null;
            mFragments[2] = null;
            mFragments = null;
        }
        BillingManager.getInstance().destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Value 4 marks a refresh as pending when the sound flag is off, 5
     * runs initData again, 8 dismisses the subscribe dialog if it is showing, and any other value
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder intHolder) {
        int value = intHolder.getValue();
        switch (value){
            case 4:
                if(!AppSettings.isSoundEnabled())
                    refreshPending = true;
                break;
            case 5:
                initData();
                break;
            case 8:
                if(alertDialog != null && alertDialog.isShowing())
                    alertDialog.dismiss();
                break;
        }
    }

    /**
     * A pending refresh from event 4 runs here, once the screen is back in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(AppPrefs.hasSharedOnce(this)){
            AppPrefs.incrementShareCount(this);
            DialogUtils.showConfirmDialog(this);
        }
        refreshIfPending();
    }

    /**
     * Both requests need a stored token; IntHolder event 5 runs this again.
     */
    @Override
    protected void initData() {
        uploadPushToken();
        refreshUploadState();
    }

    /**
     * Billing and ads start before the fragments and views are set up.
     */
    @Override
    protected void initView() {
        setupBilling();
        initIronSource();
        ShortcutHelper.addShortcutOnce(this);
        ColorBimtapUtils.init();
        // A TemplateFragment that already exists means the state was restored, so the three
        // existing fragments are reused; otherwise new ones are loaded with index 0 shown.
        SupportFragment fragmentObj = findFragment(TemplateFragment.class);
        if (fragmentObj == null) {
            mFragments[0] = TemplateFragment.newInstance();
            mFragments[1] = UploadFragment.newInstance();
            mFragments[2] = MineFragment.newInstance();
            loadMultipleRootFragment(R.id.coordinator, 0, mFragments[0], mFragments[1], mFragments[2]);
        } else {
            mFragments[0] = fragmentObj;
            mFragments[1] = findFragment(UploadFragment.class);
            mFragments[2] = findFragment(MineFragment.class);
        }
        ivPickButton = (ImageView) findViewById(R.id.iv_pick_button);
        // The preview is a centred square half the screen width; for example, a width of 1080
        // gives 540 by 540.
        int width = ScreenUtils.getScreenWidth(this);
        // 设置预览图片大小
        int widthSize = width / 2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthSize, widthSize);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivPreviewColor.setLayoutParams(layoutParams);

        // The tabs are added in the same order as mFragments, so a tab index such as 2 (Mine) is
        // also a fragment index.
        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        bottomBar.addItem(new BottomBarTab(this, R.drawable.icon_template_normal, R.drawable.icon_template_selected, R.string.tab_template))
                .addItem(new BottomBarTab(this, R.drawable.icon_upload_normal, R.drawable.icon_upload_selected, R.string.tab_upload))
                .addItem(new BottomBarTab(this, R.drawable.icon_mine_normal, R.drawable.icon_mine_selected, R.string.tab_mine));
        bottomBar.setOnTabSelectedListener(new HomeBottomBarListener(this));
    }

    @Override
    public void setText(String text) {

    }

    /**
     * The dialog's callback is this activity, so confirmed options come back through
     * onOptionConfirmed.
     */
    public void showImageDialog(int position, int index, int status, ImageAttr imageAttr) {
        ImageActionDialog dialog = new ImageActionDialog(this, R.style.ImageActionDialogStyle, true);
        dialog.showAt(imageAttr, position, index, status);
        dialog.setCallback(this);
        dialog.show();
    }

    @Override
    public void setImageAttr(int index, ImageAttr imageAttr) {

    }

    /**
     * This TextListener callback opens SubscribeActivity.
     */
    @Override
    public void clearText() {
        Intent intent = new Intent(this, SubscribeActivity.class);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * The casts rely on the slot order Template, Upload, Mine set in initView.
     */
    @Override
    protected void setScrollEnabled(boolean enabled) {
        TemplateFragment templateFragment = (TemplateFragment) mFragments[0];
        UploadFragment uploadFragment = (UploadFragment) mFragments[1];
        MineFragment mineFragment = (MineFragment) mFragments[2];
        // Applies the same scroll state to all three pages.
        templateFragment.setScrollEnabled(enabled);
        uploadFragment.setScrollEnabled(enabled);
        mineFragment.setScrollEnabled(enabled);
    }

    /**
     * The Mine page is always told about the change. A server delete is sent only when isChosen is
     * true and uid is nonzero and matches the stored account uid. IntHolder(6) is posted in every
     * case.
     */
    public void deleteUpload(int imageId, int status, int uid, boolean isChosen) {
        TemplateFragment templateFragment = (TemplateFragment) mFragments[0];
        UploadFragment uploadFragment = (UploadFragment) mFragments[1];
        MineFragment mineFragment = (MineFragment) mFragments[2];
        mineFragment.notifyPageChanged(uid,isChosen);
        if(isChosen){
            Bundle bundle = AppPrefs.getAccountBundle(this);
            int cUserId = bundle.getInt("uid",0);
            String token = bundle.getString("token");
            if(uid != 0 && uid == cUserId)
                ReqParamsJSONUtils.getmReqParamsInstance().setDeleteUploadJson(cUserId, token, imageId, 1111,this);
        }
        EventBus.getDefault().post(new IntHolder(6));
    }

    @Override
    public void onOptionConfirmed(int imageId, int status, int uid, boolean isChosen) {
        deleteUpload(imageId, status, uid, isChosen);
    }

    @Override
    public void onImageAction(int row, int col, int index, boolean flag) {
        DialogUtils.showOptionDialog(this, row, col, index, flag, false, this);
    }

    @Override
    public void onErr(int resultCode) {

    }

    /**
     * Tag 20001 is the upload-limit reply: stat 10000 with a limit count of 0 turns showTips off,
     * turnOk 1 shows the rating dialog, and stat 10006 calls showPrompt. Tag 10010 is the
     * push-token reply.
     */
    @Override
    public void onCompleted(Object item, int tag) {
        if(tag == 20001){
            WealthBean wealthBean = (WealthBean) item;
            if(wealthBean.getStat() == 10000){
                if(wealthBean.getLimitCount() == 0)
                    AppSettings.showTips = false;
                if(wealthBean.getTurnOk() == 1){
                    DialogUtils.showRatingDialog(this);
                }
            }else if(wealthBean.getStat() == 10006){
                showPrompt();
            }
        }else if(tag == 10010){
            BasePixelDotData regionData = (BasePixelDotData) item;
            if(regionData.getStat() == 10000)
                AppPrefs.setFcmTokenUploaded(this, true);
        }
    }

    public void onDataEmpty() {

    }

    /**
     * Only a successful setup goes on to query the inventory.
     */
    @Override
    public void onBillingSetupFinished(BillingResult result) {
        DebugLog.logDebug("BillingUtil", "onSetupFinished:" + result.getResponse() + "---:"
                + result.getMessage());
        if(result.isSuccess())
            BillingManager.getInstance().queryInventory();
    }

    /**
     * For each sku that is set up, the price is logged when details exist, and the sound flag is
     * set true if a purchase is owned and false if not; with several skus, the last one in the
     * list decides.
     */
    @Override
    public void onSkuDetailsQueried(BillingResult result,
                                    Inventory details) {
        DebugLog.logDebug("BillingUtil", "onQueryFinished:" + result.getResponse() + "---:"
                + result.getMessage());
        if(result.isSuccess()){
            List<SkuBean> detailsList = BillingManager.getInstance().getSkuList();
            for(SkuBean ownDetail : detailsList){
                String ownSku = ownDetail.getSku();
                SkuDetails productDetail = details.getSkuDetails(ownSku);
                if(productDetail != null)
                    DebugLog.logInfo("BillingUtil", ownSku + " ---价格："
                        + productDetail.getPrice());

                // 判断是否拥有最新的商品
                if(details.getPurchase(ownSku) != null){
                    DebugLog.logInfo("BillingUtil", ownSku + " ---"
                            + "已经拥有订单：");
                    AppSettings.setSoundEnabled(true);

                }else {
                    AppSettings.setSoundEnabled(false);
                }
            }
        }
    }

    @Override
    public void onPurchaseFinished(BillingResult result,
                                   Purchase info) {
        DebugLog.logDebug("BillingUtil", "onPurchaseFinished:" + result.getResponse() + "---:"
                + result.getMessage());
    }

    public void onNotify() {
    }
}
