/*
 * Settings screen that sends taps on a back button and three rows through one handler keyed by
 * view id. It also shows a stored vibration preference in a checkbox, and getLayoutId supplies the
 * layout that these ids refer to.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.OnClick;
import com.bralatia.stappsdk.executor.ShareHelper;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.utils.DialogUtils;

public class SettingActivity extends SimpleBaseActivity {

    @Bind(R.id.cb_vibrate_open)
    CheckBox cbVibrate;

    @OnClick({R.id.theme_back, R.id.rl_rate, R.id.rl_privacy_policy, R.id.rl_service})
    public void OnClick(View view) {
        // Any id not listed in a case falls through with no action.
        switch (view.getId()) {
            case R.id.theme_back:
                finish();
                break;
            case R.id.rl_rate:
                // The rated flag is saved before the store page opens for this app's own package
                // name, so the flag is set even when the user leaves without rating.
                AppPrefs.setRated(this);
                ShareHelper.openStorePage(this, getPackageName(), "");
                break;
            case R.id.rl_privacy_policy:
                DialogUtils.showWebDialog(this, "http://static.pixelapp.example/service/privacypolicy-2.html");
                break;
            case R.id.rl_service:
                DialogUtils.showWebDialog(this, "http://static.pixelapp.example/service/UploadService-2.html");
                break;
        }
    }

    @Override
    protected void initView() {
        // The checkbox shows the opposite of the stored "closed" flag
        if (AppPrefs.isLongVibrateClosed(this)) {
            cbVibrate.setChecked(false);
        } else {
            cbVibrate.setChecked(true);
        }
        // The listener is attached after setChecked, so setting the initial state does not trigger
        // it.
        cbVibrate.setOnCheckedChangeListener(new SettingCheckedListener(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }
}
