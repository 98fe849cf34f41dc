package com.quaderex.colorpixel.number.adapter;

/**
 * Holder of the listener that topic and template lists hand to their adapters; it is the shared
 * item listener.
 */
public interface BannerClickListener {

    interface ItemClickListener extends com.quaderex.colorpixel.number.adapter.a.ItemClickListener {
    }
}
