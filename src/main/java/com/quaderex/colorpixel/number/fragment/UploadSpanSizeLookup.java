/*
 * Takes each upload grid position's span width from the adapter's view type: type 1 takes 2 spans,
 * and any other type takes 1.
 */
package com.quaderex.colorpixel.number.fragment;

import android.support.v7.widget.GridLayoutManager;

class UploadSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final UploadItemFragment fragment;

    UploadSpanSizeLookup(UploadItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int itemViewType = fragment.adapter.getItemViewType(position);
        // ad items span the full row
        return itemViewType == 1 ? 2 : 1;
    }
}
