package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds each annotated view and click method of SharePixelActivity. The numbers are the resource
 * ids of the R.id fields named in the messages. findRequiredView throws, naming the field, if a
 * view is missing from the layout.
 */
public class SharePixelActivity$$ViewBinder<T extends SharePixelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131231024, "field 'mEditPixelView'");
    target.mEditPixelView = finder.castView(view, 2131231024, "field 'mEditPixelView'");
    view = finder.findRequiredView(source, 2131230779, "field 'cbShowBg'");
    target.cbShowBg = finder.castView(view, 2131230779, "field 'cbShowBg'");
    view = finder.findRequiredView(source, 2131231007, "field 'mAnimView'");
    target.mAnimView = finder.castView(view, 2131231007, "field 'mAnimView'");
    view = finder.findRequiredView(source, 2131231244, "field 'flNativeContainer'");
    target.flNativeContainer = finder.castView(view, 2131231244, "field 'flNativeContainer'");
    view = finder.findRequiredView(source, 2131230926, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, 2131230926, "field 'mIvIcon'");
    view = finder.findRequiredView(source, 2131231186, "field 'mTvName'");
    target.mTvName = finder.castView(view, 2131231186, "field 'mTvName'");
    view = finder.findRequiredView(source, 2131231173, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, 2131231173, "field 'mTvDesc'");
    view = finder.findRequiredView(source, 2131231166, "field 'mTvButton'");
    target.mTvButton = finder.castView(view, 2131231166, "field 'mTvButton'");
    view = finder.findRequiredView(source, 2131230989, "field 'mMvMedia'");
    target.mMvMedia = finder.castView(view, 2131230989, "field 'mMvMedia'");
    view = finder.findRequiredView(source, 2131231241, "field 'mAdView'");
    target.mAdView = finder.castView(view, 2131231241, "field 'mAdView'");
    view = finder.findRequiredView(source, 2131231131, "field 'mSvStar'");
    target.mSvStar = finder.castView(view, 2131231131, "field 'mSvStar'");
    // All five buttons route to onClick, which switches on the view id to choose the share target.
    view = finder.findRequiredView(source, 2131230945, "method 'onClick'");
    view.setOnClickListener(new SharePixelBackClickListener(this, target));
    view = finder.findRequiredView(source, 2131230949, "method 'onClick'");
    view.setOnClickListener(new SharePixelChooserClickListener(this, target));
    view = finder.findRequiredView(source, 2131230947, "method 'onClick'");
    view.setOnClickListener(new SharePixelInstagramClickListener(this, target));
    view = finder.findRequiredView(source, 2131230946, "method 'onClick'");
    view.setOnClickListener(new SharePixelFacebookClickListener(this, target));
    view = finder.findRequiredView(source, 2131230948, "method 'onClick'");
    view.setOnClickListener(new SharePixelSaveClickListener(this, target));
  }

  /**
   * Only the view fields are nulled. The click listeners stay attached to their views.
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
