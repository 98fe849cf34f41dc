/*
 * Wires TemplateFragment's content pager, banner pager, app bar and collapsing header from the
 * source view. Each is looked up as a required view and cast to its field type, and unbind nulls
 * all four.
 */
package com.quaderex.colorpixel.number.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quaderex.colorpixel.number.R;

public class TemplateFragment$$ViewBinder<T extends TemplateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_analysis_fragment, "field 'mVpFragment'");
    target.mVpFragment = finder.castView(view, R.id.vp_analysis_fragment, "field 'mVpFragment'");
    view = finder.findRequiredView(source, R.id.vp_banner, "field 'mVpBanner'");
    target.mVpBanner = finder.castView(view, R.id.vp_banner, "field 'mVpBanner'");
    // The app bar field is read from statusbar_container, so that view must be an AppBarLayout for
    // the cast to succeed.
    view = finder.findRequiredView(source, R.id.statusbar_container, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.statusbar_container, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.ctl_top_layout, "field 'ctHeader'");
    target.ctHeader = finder.castView(view, R.id.ctl_top_layout, "field 'ctHeader'");
  }

  @Override public void unbind(T target) {
    target.mVpFragment = null;
    target.mVpBanner = null;
    target.mAppBarLayout = null;
    target.ctHeader = null;
  }
}
