/*
 * Glide target that takes an image as encoded bytes and hands them to
 * ImageLoader.writeBytesToFile, which writes the file and then shares it.
 */
package com.quaderex.colorpixel.number.utils;

import android.content.Context;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

class FileWriteTarget extends SimpleTarget<byte[]> {
    final File file;
    final ImageLoader loader;
    final Context context;


    FileWriteTarget(ImageLoader imageLoader, Context context, File file) {
        super();
        loader = imageLoader;
        this.context = context;
        this.file = file;

    }

    @Override
    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
        // Any exception from writing or sharing is printed and dropped, so the caller never learns
        // of it.
        try {
            loader.writeBytesToFile(context, file, resource);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
}
