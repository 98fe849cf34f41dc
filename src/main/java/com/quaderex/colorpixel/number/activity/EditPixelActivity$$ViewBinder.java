package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EditPixelActivity$$ViewBinder<T extends EditPixelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, so every view listed must exist.
    view = finder.findRequiredView(source, 2131230868, "field 'mGameTopView'");
    target.mGameTopView = finder.castView(view, 2131230868, "field 'mGameTopView'");
    view = finder.findRequiredView(source, 2131230967, "field 'mSelectColorLayout'");
    target.mSelectColorLayout = finder.castView(view, 2131230967, "field 'mSelectColorLayout'");
    view = finder.findRequiredView(source, 2131230918, "field 'ivEraser'");
    target.ivEraser = finder.castView(view, 2131230918, "field 'ivEraser'");
    view = finder.findRequiredView(source, 2131230919, "field 'ivEraserBg'");
    target.ivEraserBg = finder.castView(view, 2131230919, "field 'ivEraserBg'");
    view = finder.findRequiredView(source, 2131230934, "field 'ivPaint'");
    target.ivPaint = finder.castView(view, 2131230934, "field 'ivPaint'");
    view = finder.findRequiredView(source, 2131230935, "field 'ivPaintBg'");
    target.ivPaintBg = finder.castView(view, 2131230935, "field 'ivPaintBg'");
    view = finder.findRequiredView(source, 2131230902, "field 'ivBomb'");
    target.ivBomb = finder.castView(view, 2131230902, "field 'ivBomb'");
    view = finder.findRequiredView(source, 2131230903, "field 'ivBombBg'");
    target.ivBombBg = finder.castView(view, 2131230903, "field 'ivBombBg'");
    view = finder.findRequiredView(source, 2131230904, "field 'ivBrush'");
    target.ivBrush = finder.castView(view, 2131230904, "field 'ivBrush'");
    view = finder.findRequiredView(source, 2131230905, "field 'ivBrushBg'");
    target.ivBrushBg = finder.castView(view, 2131230905, "field 'ivBrushBg'");
    view = finder.findRequiredView(source, 2131230906, "field 'ivBucket'");
    target.ivBucket = finder.castView(view, 2131230906, "field 'ivBucket'");
    view = finder.findRequiredView(source, 2131230907, "field 'ivBucketBg'");
    target.ivBucketBg = finder.castView(view, 2131230907, "field 'ivBucketBg'");
    // Field and listener share one view: the field is set first, then the click goes to onClick.
    view = finder.findRequiredView(source, 2131230917, "field 'mEditSaveView' and method 'onClick'");
    target.mEditSaveView = finder.castView(view, 2131230917, "field 'mEditSaveView'");
    // DebouncingOnClickListener ignores a second click that comes before the first has been
    // handled, so a fast double tap does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131230915, "field 'mEditBackView' and method 'onClick'");
    target.mEditBackView = finder.castView(view, 2131230915, "field 'mEditBackView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131231044, "field 'rlBomb' and method 'onClick'");
    target.rlBomb = finder.castView(view, 2131231044, "field 'rlBomb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131231045, "field 'rlBrush' and method 'onClick'");
    target.rlBrush = finder.castView(view, 2131231045, "field 'rlBrush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131231046, "field 'rlBucket' and method 'onClick'");
    target.rlBucket = finder.castView(view, 2131231046, "field 'rlBucket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131230787, "field 'clBanner'");
    target.clBanner = finder.castView(view, 2131230787, "field 'clBanner'");
    view = finder.findRequiredView(source, 2131230863, "field 'flBannerContainer'");
    target.flBannerContainer = finder.castView(view, 2131230863, "field 'flBannerContainer'");
    // These two views have no field and only forward clicks, to select the eraser and paint tools.
    view = finder.findRequiredView(source, 2131231053, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131231061, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; listeners stay on the views.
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
