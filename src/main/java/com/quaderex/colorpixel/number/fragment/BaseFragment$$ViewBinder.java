/*
 * Fills BaseFragment's list and empty-photo fields: bind looks up each view by id in the source
 * and casts it into its field, and unbind sets both fields back to null.
 */
package com.quaderex.colorpixel.number.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quaderex.colorpixel.number.R;

public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, so the layout must contain both views.
    view = finder.findRequiredView(source, R.id.rv_refresh, "field 'mIRecyclerView'");
    target.mIRecyclerView = finder.castView(view, R.id.rv_refresh, "field 'mIRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_no_photo, "field 'mRlNoPhoto'");
    target.mRlNoPhoto = finder.castView(view, R.id.rl_no_photo, "field 'mRlNoPhoto'");
  }

  @Override public void unbind(T target) {
    target.mIRecyclerView = null;
    target.mRlNoPhoto = null;
  }
}
