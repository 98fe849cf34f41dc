/*
 * Fills MineFragment's pager and tab indicator fields from the source view by id and type, and
 * clears them again on unbind.
 */
package com.quaderex.colorpixel.number.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quaderex.colorpixel.number.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_analysis_fragment, "field 'mVpFragment'");
    target.mVpFragment = finder.castView(view, R.id.vp_analysis_fragment, "field 'mVpFragment'");
    view = finder.findRequiredView(source, R.id.mi_tab_layout, "field 'mMiIndicator'");
    target.mMiIndicator = finder.castView(view, R.id.mi_tab_layout, "field 'mMiIndicator'");
  }

  /**
   * Nulling both fields drops the references to the old views.
   */
  @Override public void unbind(T target) {
    target.mVpFragment = null;
    target.mMiIndicator = null;
  }
}
