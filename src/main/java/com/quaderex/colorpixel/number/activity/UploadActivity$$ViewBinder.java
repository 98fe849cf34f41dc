package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds each field to its view by resource id. findRequiredView rejects a view missing from the
 * layout, so every id must exist in the inflated layout.
 */
public class UploadActivity$$ViewBinder<T extends UploadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131230816, "field 'mCropImageView'");
    target.mCropImageView = finder.castView(view, 2131230816, "field 'mCropImageView'");
    view = finder.findRequiredView(source, 2131230951, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, 2131230951, "field 'mIvBack'");
    // Each clickable view gets its own listener, and all three call the same onClick.
    view.setOnClickListener(new UploadBackClickListener(this, target));
    view = finder.findRequiredView(source, 2131230955, "field 'mIvSave' and method 'onClick'");
    target.mIvSave = finder.castView(view, 2131230955, "field 'mIvSave'");
    view.setOnClickListener(new UploadSaveClickListener(this, target));
    view = finder.findRequiredView(source, 2131231198, "field 'mTvPreviewTitle'");
    target.mTvPreviewTitle = finder.castView(view, 2131231198, "field 'mTvPreviewTitle'");
    view = finder.findRequiredView(source, 2131231074, "field 'mContnetLayout'");
    target.mContnetLayout = finder.castView(view, 2131231074, "field 'mContnetLayout'");
    view = finder.findRequiredView(source, 2131230953, "field 'mIvPreview'");
    target.mIvPreview = finder.castView(view, 2131230953, "field 'mIvPreview'");
    view = finder.findRequiredView(source, 2131231084, "field 'mPixelSeekBar'");
    target.mPixelSeekBar = finder.castView(view, 2131231084, "field 'mPixelSeekBar'");
    view = finder.findRequiredView(source, 2131231231, "field 'mTvUploadPixelNumber'");
    target.mTvUploadPixelNumber = finder.castView(view, 2131231231, "field 'mTvUploadPixelNumber'");
    view = finder.findRequiredView(source, 2131231232, "field 'mTvExPlainShow'");
    target.mTvExPlainShow = finder.castView(view, 2131231232, "field 'mTvExPlainShow'");
    view = finder.findRequiredView(source, 2131231085, "field 'mPublicSwitch'");
    target.mPublicSwitch = finder.castView(view, 2131231085, "field 'mPublicSwitch'");
    view = finder.findRequiredView(source, 2131231083, "field 'mColorSeekBar'");
    target.mColorSeekBar = finder.castView(view, 2131231083, "field 'mColorSeekBar'");
    view = finder.findRequiredView(source, 2131231230, "field 'mTvColorNumber'");
    target.mTvColorNumber = finder.castView(view, 2131231230, "field 'mTvColorNumber'");
    view = finder.findRequiredView(source, 2131230972, "field 'mLineUploadTags'");
    target.mLineUploadTags = finder.castView(view, 2131230972, "field 'mLineUploadTags'");
    view = finder.findRequiredView(source, 2131231114, "field 'spCategory'");
    target.spCategory = finder.castView(view, 2131231114, "field 'spCategory'");
    // This view has no field. It is bound only for its click handler.
    view = finder.findRequiredView(source, 2131230952, "method 'onClick'");
    view.setOnClickListener(new UploadExplainClickListener(this, target));
  }

  /**
   * Only the fields are cleared here. The click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mCropImageView = null;
    target.mIvBack = null;
    target.mIvSave = null;
    target.mTvPreviewTitle = null;
    target.mContnetLayout = null;
    target.mIvPreview = null;
    target.mPixelSeekBar = null;
    target.mTvUploadPixelNumber = null;
    target.mTvExPlainShow = null;
    target.mPublicSwitch = null;
    target.mColorSeekBar = null;
    target.mTvColorNumber = null;
    target.mLineUploadTags = null;
    target.spCategory = null;
  }
}
