/*
 * Binds SharePixelActivity's views and buttons to the inflated layout. bind looks up each id
 * through the Finder and casts it into the matching field, then gives each of five clickable views
 * its own listener object built from this binder and the target. unbind clears only the eleven
 * view fields, so the fields are usable only between bind and unbind.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quaderex.colorpixel.number.R;

/**
 * Binds each annotated view and click method of SharePixelActivity. findRequiredView throws,
 * naming the field, if a view is missing from the layout.
 */
public class SharePixelActivity$$ViewBinder<T extends SharePixelActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with every id names the field or method in the error text. The
   * single view local is reused for each lookup, so the order of the pairs does not matter.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_edit_pixel, "field 'mEditPixelView'");
    target.mEditPixelView = finder.castView(view, R.id.iv_edit_pixel, "field 'mEditPixelView'");
    view = finder.findRequiredView(source, R.id.cb_show_bg, "field 'cbShowBg'");
    target.cbShowBg = finder.castView(view, R.id.cb_show_bg, "field 'cbShowBg'");
    view = finder.findRequiredView(source, R.id.draw_view, "field 'mAnimView'");
    target.mAnimView = finder.castView(view, R.id.draw_view, "field 'mAnimView'");
    view = finder.findRequiredView(source, R.id.fl_native_ad, "field 'flNativeContainer'");
    target.flNativeContainer = finder.castView(view, R.id.fl_native_ad, "field 'flNativeContainer'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.tv_button, "field 'mTvButton'");
    target.mTvButton = finder.castView(view, R.id.tv_button, "field 'mTvButton'");
    view = finder.findRequiredView(source, R.id.media_view, "field 'mMvMedia'");
    target.mMvMedia = finder.castView(view, R.id.media_view, "field 'mMvMedia'");
    view = finder.findRequiredView(source, R.id.native_ad_view, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.native_ad_view, "field 'mAdView'");
    view = finder.findRequiredView(source, R.id.star_view, "field 'mSvStar'");
    target.mSvStar = finder.castView(view, R.id.star_view, "field 'mSvStar'");
    // From here on the views are not stored on the target. Each one only gets a listener, and each
    // listener class is tied to one button, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_share_back, "method 'onClick'");
    view.setOnClickListener(new SharePixelBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_share_most, "method 'onClick'");
    view.setOnClickListener(new SharePixelChooserClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_share_ins, "method 'onClick'");
    view.setOnClickListener(new SharePixelInstagramClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_share_fb, "method 'onClick'");
    view.setOnClickListener(new SharePixelFacebookClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_share_save, "method 'onClick'");
    view.setOnClickListener(new SharePixelSaveClickListener(this, target));
  }

  /**
   * Nulls the eleven field references so the activity stops holding its views after unbinding. The
   * click listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.mEditPixelView = null;
    target.cbShowBg = null;
    target.mAnimView = null;
    target.flNativeContainer = null;
    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvDesc = null;
    target.mTvButton = null;
    target.mMvMedia = null;
    target.mAdView = null;
    target.mSvStar = null;
  }
}
