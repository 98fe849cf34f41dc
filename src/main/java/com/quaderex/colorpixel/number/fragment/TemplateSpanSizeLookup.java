/*
 * Takes each grid position's span width from the template adapter's view type: a type 1 item takes
 * 2 spans, and a type 0 item takes 1.
 */
package com.quaderex.colorpixel.number.fragment;

import android.support.v7.widget.GridLayoutManager;

class TemplateSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final TemplateItemFragment fragment;

    TemplateSpanSizeLookup(TemplateItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int itemViewType = fragment.adapter.getItemViewType(position);
        // ad items span the full row
        return itemViewType == 1 ? 2 : 1;
    }
}
