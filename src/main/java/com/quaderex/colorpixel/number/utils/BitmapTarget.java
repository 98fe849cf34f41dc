/*
 * Glide target that takes the bitmap, decoded for the width and height given to the constructor,
 * and swaps it into a ShowImageView. ImageLoader.loadIntoView uses it.
 */
package com.quaderex.colorpixel.number.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quaderex.colorpixel.number.views.ShowImageView;

class BitmapTarget extends SimpleTarget<Bitmap> {
    final ImageLoader loader;
    final ShowImageView view;


    BitmapTarget(ImageLoader imageLoader, int width, int height, ShowImageView imageView) {
        super(width, height);
        loader = imageLoader;
        view = imageView;

    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // Unlike TagCheckedBitmapTarget, every result is shown, even if the view has since been
        // given another path.
        view.recycleBitmap();
        view.setImageViewBitmap(resource);
    }

}
