/*
 * Binds the topic fragment's network-error layout from the inflated view into mRlNetWorkErr after
 * the base binder's fields, and clears it on unbind. findRequiredView fails when the layout has no
 * rl_net_work_err.
 */
package com.quaderex.colorpixel.number.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quaderex.colorpixel.number.R;

public class TopicFragment$$ViewBinder<T extends TopicFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rl_net_work_err, "field 'mRlNetWorkErr'");
    target.mRlNetWorkErr = (RelativeLayout) finder.castView(view, R.id.rl_net_work_err, "field 'mRlNetWorkErr'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRlNetWorkErr = null;
  }
}
