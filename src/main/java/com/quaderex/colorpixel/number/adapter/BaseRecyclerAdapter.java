/*
 * Abstract RecyclerView adapter over generic view holders. Its nested ItemClickListener extends
 * the interface of the same name in the adapter.a package and adds no members.
 */
package com.quaderex.colorpixel.number.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Base of the list adapters; its ItemClickListener is the shared item listener.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener extends com.quaderex.colorpixel.number.adapter.a.ItemClickListener {
    }
}
