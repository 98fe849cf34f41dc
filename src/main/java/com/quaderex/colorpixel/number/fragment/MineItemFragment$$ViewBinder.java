/*
 * Extends the base binder: super.bind first fills the list and empty-photo fields, then the
 * network-error container is bound. unbind clears the base fields and then this one.
 */
package com.quaderex.colorpixel.number.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quaderex.colorpixel.number.R;

public class MineItemFragment$$ViewBinder<T extends MineItemFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rl_neterr_container, "field 'mRlNetWorkErr'");
    target.mRlNetWorkErr = finder.castView(view, R.id.rl_neterr_container, "field 'mRlNetWorkErr'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRlNetWorkErr = null;
  }
}
