/*
 * Ties a presenter to the activity lifecycle. The subclass creates the presenter in initPresenter,
 * and it is attached to this view before SimpleBaseActivity's onCreate runs. It is detached before
 * super.onDestroy.
 */
package com.quaderex.colorpixel.number.activity;

import android.os.Bundle;

import com.quaderex.colorpixel.number.mvp.BasePresenter;
import com.quaderex.colorpixel.number.mvp.BaseView;

public abstract class MvpBaseActivity extends SimpleBaseActivity implements BaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initPresenter();
        if (getPresenter() != null) {
            getPresenter().attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (getPresenter() != null) {
            getPresenter().detachView();
        }
        super.onDestroy();
    }

    /**
     * May return null; both lifecycle methods check for null before they use it.
     */
    public abstract BasePresenter getPresenter();

    public abstract void initPresenter();
}
