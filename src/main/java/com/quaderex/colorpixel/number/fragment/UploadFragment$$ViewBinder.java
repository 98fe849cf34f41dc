/*
 * Binds UploadFragment's view pager and network error layout by id from the inflated view, and
 * sets both fields back to null on unbind.
 */
package com.quaderex.colorpixel.number.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quaderex.colorpixel.number.R;

public class UploadFragment$$ViewBinder<T extends UploadFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field in its message, when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.vp_fragment, "field 'mVpFragment'");
    target.mVpFragment = finder.castView(view, R.id.vp_fragment, "field 'mVpFragment'");
    view = finder.findRequiredView(source, R.id.rl_net_work_err, "field 'mRlNetWorkErr'");
    target.mRlNetWorkErr = finder.castView(view, R.id.rl_net_work_err, "field 'mRlNetWorkErr'");
  }

  @Override
  public void unbind(T target) {
    target.mVpFragment = null;
    target.mRlNetWorkErr = null;
  }
}
