package com.quaderex.colorpixel.number.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quaderex.colorpixel.number.views.ShowImageView;

/**
 * Ignores a result when the view's tag has since changed to another path, so a reused view keeps
 * the image for its current path. An empty or null tag accepts any result.
 */
class TagCheckedBitmapTarget extends SimpleTarget<Bitmap> {
    final String path;
    final ImageLoader loader;
    final ShowImageView view;

    TagCheckedBitmapTarget(ImageLoader imageLoader, int width, int height, ShowImageView imageView, String path) {
        super(width, height);
        loader = imageLoader;
        view = imageView;
        this.path = path;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // The view's bitmap is recycled only when it is replaced, so a stale result leaves the
        // current image in place. The tag must be a String or null, or this cast throws
        // ClassCastException.
        if (TextUtils.isEmpty((String) view.getTag())) {
            view.recycleBitmap();
            view.setImageViewBitmap(resource);
            return;
        }
        if (view.getTag().equals(path)) {
            view.recycleBitmap();
            view.setImageViewBitmap(resource);
        }
    }
}
