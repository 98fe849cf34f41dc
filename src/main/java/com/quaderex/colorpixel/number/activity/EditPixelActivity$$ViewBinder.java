/*
 * Generated binding that looks up each view this editing screen needs, stores it in the matching
 * field of the target activity, and sends clicks on the tool, save and back controls to the
 * activity's single onClick. bind must run after the activity's layout is set, because every
 * lookup reads from the inflated view tree; unbind sets the stored fields back to null.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quaderex.colorpixel.number.R;
import butterknife.internal.DebouncingOnClickListener;

public class EditPixelActivity$$ViewBinder<T extends EditPixelActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails here with the
   * quoted description rather than leaving a null field for later code to trip on.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.game_view, "field 'mGameTopView'");
    // castView turns the found View into the field's declared type; the same description string is
    // reused so a type mismatch names the field that failed.
    target.mGameTopView = finder.castView(view, R.id.game_view, "field 'mGameTopView'");
    view = finder.findRequiredView(source, R.id.ll_select_color, "field 'mSelectColorLayout'");
    target.mSelectColorLayout = finder.castView(view, R.id.ll_select_color, "field 'mSelectColorLayout'");
    view = finder.findRequiredView(source, R.id.iv_eraser, "field 'ivEraser'");
    target.ivEraser = finder.castView(view, R.id.iv_eraser, "field 'ivEraser'");
    view = finder.findRequiredView(source, R.id.iv_eraser_bg, "field 'ivEraserBg'");
    target.ivEraserBg = finder.castView(view, R.id.iv_eraser_bg, "field 'ivEraserBg'");
    view = finder.findRequiredView(source, R.id.iv_paint, "field 'ivPaint'");
    target.ivPaint = finder.castView(view, R.id.iv_paint, "field 'ivPaint'");
    view = finder.findRequiredView(source, R.id.iv_paint_bg, "field 'ivPaintBg'");
    target.ivPaintBg = finder.castView(view, R.id.iv_paint_bg, "field 'ivPaintBg'");
    view = finder.findRequiredView(source, R.id.iv_bomb, "field 'ivBomb'");
    target.ivBomb = finder.castView(view, R.id.iv_bomb, "field 'ivBomb'");
    view = finder.findRequiredView(source, R.id.iv_bomb_bg, "field 'ivBombBg'");
    target.ivBombBg = finder.castView(view, R.id.iv_bomb_bg, "field 'ivBombBg'");
    view = finder.findRequiredView(source, R.id.iv_brush, "field 'ivBrush'");
    target.ivBrush = finder.castView(view, R.id.iv_brush, "field 'ivBrush'");
    view = finder.findRequiredView(source, R.id.iv_brush_bg, "field 'ivBrushBg'");
    target.ivBrushBg = finder.castView(view, R.id.iv_brush_bg, "field 'ivBrushBg'");
    view = finder.findRequiredView(source, R.id.iv_bucket, "field 'ivBucket'");
    target.ivBucket = finder.castView(view, R.id.iv_bucket, "field 'ivBucket'");
    view = finder.findRequiredView(source, R.id.iv_bucket_bg, "field 'ivBucketBg'");
    target.ivBucketBg = finder.castView(view, R.id.iv_bucket_bg, "field 'ivBucketBg'");
    // The description names both the field and the method because this view is stored and also
    // wired to onClick.
    view = finder.findRequiredView(source, R.id.iv_edit_save, "field 'mEditSaveView' and method 'onClick'");
    target.mEditSaveView = finder.castView(view, R.id.iv_edit_save, "field 'mEditSaveView'");
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a fast
    // double tap on save does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All wired views share one handler, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit_back, "field 'mEditBackView' and method 'onClick'");
    target.mEditBackView = finder.castView(view, R.id.iv_edit_back, "field 'mEditBackView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bomb, "field 'rlBomb' and method 'onClick'");
    target.rlBomb = finder.castView(view, R.id.rl_bomb, "field 'rlBomb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_brush, "field 'rlBrush' and method 'onClick'");
    target.rlBrush = finder.castView(view, R.id.rl_brush, "field 'rlBrush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bucket, "field 'rlBucket' and method 'onClick'");
    target.rlBucket = finder.castView(view, R.id.rl_bucket, "field 'rlBucket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The banner views get no listener; the activity fills flBannerContainer with an ad view at
    // runtime.
    view = finder.findRequiredView(source, R.id.cl_banner, "field 'clBanner'");
    target.clBanner = finder.castView(view, R.id.cl_banner, "field 'clBanner'");
    view = finder.findRequiredView(source, R.id.fl_banner_container, "field 'flBannerContainer'");
    target.flBannerContainer = finder.castView(view, R.id.fl_banner_container, "field 'flBannerContainer'");
    // The eraser and paint containers have no field, so only their click listener is set and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_eraser, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_paint, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay on the views, which are released along with
   * the activity's view tree.
   */
  @Override public void unbind(T target) {
    target.mGameTopView = null;
    target.mSelectColorLayout = null;
    target.ivEraser = null;
    target.ivEraserBg = null;
    target.ivPaint = null;
    target.ivPaintBg = null;
    target.ivBomb = null;
    target.ivBombBg = null;
    target.ivBrush = null;
    target.ivBrushBg = null;
    target.ivBucket = null;
    target.ivBucketBg = null;
    target.mEditSaveView = null;
    target.mEditBackView = null;
    target.rlBomb = null;
    target.rlBrush = null;
    target.rlBucket = null;
    target.clBanner = null;
    target.flBannerContainer = null;
  }
}
