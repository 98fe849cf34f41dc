/*
 * Binds UploadItemFragment's network error layout on top of the fields bound by BaseFragment's
 * binder, and clears it on unbind.
 */
package com.quaderex.colorpixel.number.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quaderex.colorpixel.number.R;

public class UploadItemFragment$$ViewBinder<T extends UploadItemFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the base list views are set before this field.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.rl_net_work_err, "field 'mRlNetWorkErr'");
    target.mRlNetWorkErr = finder.castView(view, R.id.rl_net_work_err, "field 'mRlNetWorkErr'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.mRlNetWorkErr = null;
  }
}
