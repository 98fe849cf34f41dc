/*
 * Binds UploadActivity's views from the layout into its fields and wires the back, save and
 * explain buttons to click listeners. bind looks up each id as a required view, casts it to the
 * field's type and assigns it, and unbind later nulls the same fourteen fields. Because the two
 * methods list the fields separately, a field added to one must be added to the other. The target
 * is the activity, and the source is whatever the Finder searches for the ids.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quaderex.colorpixel.number.R;

public class UploadActivity$$ViewBinder<T extends UploadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports a missing id using the given description, which names the field or
   * method that needed the view; the lookups run in layout-independent order.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, so each listener must be set right after its own
    // lookup, before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.cropImageView, "field 'mCropImageView'");
    target.mCropImageView = finder.castView(view, R.id.cropImageView, "field 'mCropImageView'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The back button gets its own listener object built from this binder and the target activity,
    // set on the same view now stored in mIvBack.
    view.setOnClickListener(new UploadBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_save, "field 'mIvSave' and method 'onClick'");
    target.mIvSave = finder.castView(view, R.id.iv_save, "field 'mIvSave'");
    // The save button likewise gets a separate listener built from this binder and the target, set
    // on the view stored in mIvSave.
    view.setOnClickListener(new UploadSaveClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_preview_title, "field 'mTvPreviewTitle'");
    target.mTvPreviewTitle = finder.castView(view, R.id.tv_preview_title, "field 'mTvPreviewTitle'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContnetLayout'");
    target.mContnetLayout = finder.castView(view, R.id.content_layout, "field 'mContnetLayout'");
    view = finder.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview'");
    target.mIvPreview = finder.castView(view, R.id.iv_preview, "field 'mIvPreview'");
    view = finder.findRequiredView(source, R.id.pixel_seekbar, "field 'mPixelSeekBar'");
    target.mPixelSeekBar = finder.castView(view, R.id.pixel_seekbar, "field 'mPixelSeekBar'");
    view = finder.findRequiredView(source, R.id.tv_upload_pixel_number, "field 'mTvUploadPixelNumber'");
    target.mTvUploadPixelNumber = finder.castView(view, R.id.tv_upload_pixel_number, "field 'mTvUploadPixelNumber'");
    view = finder.findRequiredView(source, R.id.tv_explain_show, "field 'mTvExPlainShow'");
    target.mTvExPlainShow = finder.castView(view, R.id.tv_explain_show, "field 'mTvExPlainShow'");
    view = finder.findRequiredView(source, R.id.switch_upload, "field 'mPublicSwitch'");
    target.mPublicSwitch = finder.castView(view, R.id.switch_upload, "field 'mPublicSwitch'");
    view = finder.findRequiredView(source, R.id.color_seekbar, "field 'mColorSeekBar'");
    target.mColorSeekBar = finder.castView(view, R.id.color_seekbar, "field 'mColorSeekBar'");
    view = finder.findRequiredView(source, R.id.tv_color_number, "field 'mTvColorNumber'");
    target.mTvColorNumber = finder.castView(view, R.id.tv_color_number, "field 'mTvColorNumber'");
    view = finder.findRequiredView(source, R.id.line_tag, "field 'mLineUploadTags'");
    target.mLineUploadTags = finder.castView(view, R.id.line_tag, "field 'mLineUploadTags'");
    view = finder.findRequiredView(source, R.id.sp_category, "field 'spCategory'");
    target.spCategory = finder.castView(view, R.id.sp_category, "field 'spCategory'");
    // The explain icon is looked up only to attach a click listener; it has no field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_explain, "method 'onClick'");
    view.setOnClickListener(new UploadExplainClickListener(this, target));
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay attached to their views.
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
