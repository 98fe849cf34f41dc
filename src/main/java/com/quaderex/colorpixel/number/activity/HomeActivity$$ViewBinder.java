/*
 * Connects HomeActivity's views and clicks. bind looks up the toolbar title, preview layout and
 * preview image by id, casts each one into its field on the activity, and gives the settings and
 * pick buttons their own click listeners. unbind sets the three view fields back to null.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quaderex.colorpixel.number.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // The last string passed to findRequiredView and castView names the field or method that the
    // id is bound to.
    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.rl_preview_color, "field 'rlPreviewColor'");
    target.rlPreviewColor = finder.castView(view, R.id.rl_preview_color, "field 'rlPreviewColor'");
    view = finder.findRequiredView(source, R.id.iv_preview_color, "field 'ivPreviewColor'");
    target.ivPreviewColor = finder.castView(view, R.id.iv_preview_color, "field 'ivPreviewColor'");
    view = finder.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    view.setOnClickListener(new HomeSettingClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_pick_button, "method 'onClick'");
    view.setOnClickListener(new HomePickClickListener(this, target));
  }

  /**
   * Only the view fields are cleared here; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.rlPreviewColor = null;
    target.ivPreviewColor = null;
    
  }
}
