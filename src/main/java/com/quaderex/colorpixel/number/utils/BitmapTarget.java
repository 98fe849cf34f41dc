package com.quaderex.colorpixel.number.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.f.a.c;
import com.bumptech.glide.f.b.g;
import com.quaderex.colorpixel.number.views.ShowImageView;

/**
 * Sets every result with no tag check, so a reused view shows whichever load finishes last.
 */
class BitmapTarget extends g<Bitmap> {
    final ImageLoader loader;
    final ShowImageView view;


    BitmapTarget(ImageLoader imageLoader, int note, int recyclerViewWidth, ShowImageView imageView) {
        super(note, recyclerViewWidth);
        loader = imageLoader;
        view = imageView;

    }

    @Override
    public void a(Bitmap resource, c<? super Bitmap> glideAnimation) {
        view.recycleBitmap();
        view.setImageViewBitmap(resource);
    }

}
