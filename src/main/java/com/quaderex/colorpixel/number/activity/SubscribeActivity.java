/*
 * Shows the subscription offer and drives purchasing through the shared BillingManager singleton,
 * with this activity registered as its listener. Setup, inventory query and purchase report back
 * asynchronously. startSetup reports to onBillingSetupFinished, which queries the inventory.
 * onSkuDetailsQueried fills in the price and closes the screen if any listed SKU already has a
 * purchase, while onPurchaseFinished closes it after a successful purchase of the one SKU id
 * checked there. Activity results are first offered to BillingManager, and the manager is
 * destroyed with this activity.
 */
package com.quaderex.colorpixel.number.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaderex.colorpixel.number.AppSettings;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.billing.BillingResult;
import com.quaderex.colorpixel.number.billing.BillingManager;
import com.quaderex.colorpixel.number.billing.Inventory;
import com.quaderex.colorpixel.number.billing.Purchase;
import com.quaderex.colorpixel.number.billing.SkuBean;
import com.quaderex.colorpixel.number.billing.SkuDetails;
import com.quaderex.colorpixel.number.utils.DebugLog;
import com.quaderex.colorpixel.number.utils.DialogUtils;
import com.quaderex.colorpixel.number.utils.ToastUtils;

import java.util.List;

public class SubscribeActivity extends SimpleBaseActivity implements BillingManager.BillingListener {

    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_privacy)
    TextView tvPrivacy;
    @Bind(R.id.tv_service)
    TextView tvService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscrib;
    }

    @Override
    protected void initData() {
        setupBilling();
    }

    @Override
    protected void initView() {
        // Underlines the privacy and service links; setFlags replaces the paint's existing flags,
        // so anti-aliasing is turned back on afterwards.
        tvPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacy.getPaint().setAntiAlias(true);
        tvService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvService.getPaint().setAntiAlias(true);
    }

    private void setupBilling() {
        // Registers before any setup or query so their callbacks reach this activity.
        BillingManager.getInstance().setListener(this);
        refreshPurchaseState();
    }

    private void refreshPurchaseState() {
        // This progress is removed in onSkuDetailsQueried, or in onBillingSetupFinished when setup
        // fails.
        showCancelableProgress();
        // If setup is still pending, the inventory is queried from onBillingSetupFinished instead.
        if (BillingManager.getInstance().isSetupDone()) {
            BillingManager.getInstance().queryInventory();
        } else {
            BillingManager.getInstance().startSetup();
        }
    }

    @OnClick({R.id.iv_close, R.id.ll_start, R.id.tv_restore, R.id.tv_privacy, R.id.tv_service})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.ll_start:
                // Before setup completes, a tap only starts setup; the purchase is not launched,
                // and the user must tap again.
                if (BillingManager.getInstance().isSetupDone()) {
                    BillingManager.getInstance().launchPurchase(this, 0);
                } else {
                    BillingManager.getInstance().startSetup();
                }
                break;
            case R.id.tv_restore:
                // Restore repeats the inventory query, which closes the screen when an existing
                // purchase is found.
                refreshPurchaseState();
                break;
            case R.id.tv_privacy:
                DialogUtils.showWebDialog(this, "http://static.pixelapp.example/service/privacypolicy-2.html");
                break;
            case R.id.tv_service:
                DialogUtils.showWebDialog(this, "http://static.pixelapp.example/service/TermsofService-2.html");
                break;
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        DebugLog.logDebug("BillingUtil", "onSetupFinished:" + billingResult.getMessage() + "---:" + billingResult.getResponse());
        // On failure the progress is removed here, since no inventory query follows to dismiss it.
        if (billingResult.isSuccess()) {
            BillingManager.getInstance().queryInventory();
        } else {
            dismissProgress();
            ToastUtils.showToast(this, getString(R.string.billing_setup_failed));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.logDebug("BillingUtil", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // BillingManager gets the result first; when it reports the result as handled, the base
        // class is not called.
        if (BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            DebugLog.logDebug("BillingUtil", "onActivityResult handled by IABUtil.");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared BillingManager when this screen is destroyed.
        BillingManager.getInstance().destroy();
    }

    @Override
    public void onSkuDetailsQueried(BillingResult billingResult, Inventory skuDetailsQueryResult) {
        DebugLog.logDebug("BillingUtil", "onQueryFinished:" + billingResult.getMessage() + "---:" + billingResult.getResponse());
        dismissProgress();
        if (billingResult.isSuccess()) {
            // Each SKU known to BillingManager is looked up in the query result; when several SKUs
            // have details, the last one found sets the price text.
            List<SkuBean> skuBeans = BillingManager.getInstance().getSkuList();
            for (SkuBean skuBean : skuBeans) {
                String skuId = skuBean.getSkuId();
                SkuDetails skuDetails = skuDetailsQueryResult.getSkuDetails(skuId);
                if (skuDetails != null) {
                    DebugLog.logInfo("BillingUtil", skuId + " ---价格：" + skuDetails.getPrice());
                    tvPrice.setText(String.format(getString(R.string.text_subscrib_price), skuDetails.getPrice()));
                }
                // Any SKU with a purchase turns sound on and finishes the screen; the loop still
                // runs over the remaining SKUs.
                if (skuDetailsQueryResult.getPurchase(skuId) != null) {
                    DebugLog.logInfo("BillingUtil", skuId + " ---已经拥有订单：");
                    AppSettings.setSoundEnabled(true);
                    finish();
                }
            }
        }
    }

    @Override
    public void onPurchaseFinished(BillingResult billingResult, Purchase skuDetailsResult) {
        DebugLog.logDebug("BillingUtil", "onPurchaseFinished:" + billingResult.getMessage() + "---:" + billingResult.getResponse());
        if (billingResult.isSuccess()) {
            // Only this SKU id enables sound and closes the screen; a successful purchase of any
            // other SKU leaves the screen open.
            if (skuDetailsResult.getSku().equals("colorpixel_weekly_9.99")) {
                AppSettings.setSoundEnabled(true);
                finish();
            }
        } else {
            // A failed result shows the manager's message and response code.
            ToastUtils.showToast(this, billingResult.getMessage() + "---:" + billingResult.getResponse());
        }

    }
}
