/*
 * Binds TopicDetailsActivity. The title, recycler, root layout and preview fields are filled from
 * required views, and the close, detail and share buttons get debouncing click listeners that each
 * forward to the target's onClick. Each lookup fails when its id is missing, so the layout must
 * contain all eight ids.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quaderex.colorpixel.number.R;

public class TopicDetailsActivity$$ViewBinder<T extends TopicDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iRecyclerView, "field 'mIRecyclerView'");
    target.mIRecyclerView = finder.castView(view, R.id.iRecyclerView, "field 'mIRecyclerView'");
    view = finder.findRequiredView(source, R.id.cl_root, "field 'clRoot'");
    target.clRoot = finder.castView(view, R.id.cl_root, "field 'clRoot'");
    view = finder.findRequiredView(source, R.id.rl_preview_color, "field 'rlPreviewColor'");
    target.rlPreviewColor = finder.castView(view, R.id.rl_preview_color, "field 'rlPreviewColor'");
    view = finder.findRequiredView(source, R.id.iv_preview_color, "field 'ivPreviewColor'");
    target.ivPreviewColor = finder.castView(view, R.id.iv_preview_color, "field 'ivPreviewColor'");
    // The three buttons get listeners only; they are not stored on the target.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new TopicDetailsCloseClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_detail, "method 'onClick'");
    view.setOnClickListener(new TopicDetailsTopicsClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view.setOnClickListener(new TopicDetailsShareClickListener(this, target));
  }

  /**
   * After unbind, the null check on mIRecyclerView makes setScrollEnabled(boolean) skip the layout manager.
   */
  @Override public void unbind(T target) {
    // Only the five bound fields are cleared; the button listeners set in bind stay attached.
    target.tvTitle = null;
    target.mIRecyclerView = null;
    target.clRoot = null;
    target.rlPreviewColor = null;
    target.ivPreviewColor = null;
  }
}
