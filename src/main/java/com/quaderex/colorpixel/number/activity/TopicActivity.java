/*
 * Hosts a TopicFragment in a container of the activity_topic layout and closes when its close
 * button is tapped.
 */
package com.quaderex.colorpixel.number.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.fragment.TopicFragment;
import com.quaderex.colorpixel.number.utils.DebugLog;

public class TopicActivity extends SimpleBaseActivity{


    /**
     * Only the close id is handled; any other view passed in is ignored.
     */
    @OnClick({R.id.iv_close})
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.iv_close) {
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // extra_is_mine goes into the fragment's arguments as false; the arguments are attached
        // before the fragment is added, as Fragment.setArguments requires.
        Bundle bundle = new Bundle();
        TopicFragment fragment = new TopicFragment();
        bundle.putBoolean("extra_is_mine", false);
        fragment.setArguments(bundle);
        addFragment(R.id.fl_fragment_topic,fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logInfo("TopicActivity", "onCreate：TopicActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.logInfo("TopicActivity", "onDestroy：TopicActivity");
    }

    /**
     * A new intent only logs; the fragment added in initView is kept as it is.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.logInfo("TopicActivity", "onNewIntent：TopicActivity");
    }
}
