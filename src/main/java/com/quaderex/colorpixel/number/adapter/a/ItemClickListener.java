/*
 * Callback contract for a tapped item position, a tap on an item attribute that carries a type
 * code and an ImageAttr, and the release of a touch.
 */
package com.quaderex.colorpixel.number.adapter.a;

import android.view.View;

import com.quaderex.colorpixel.number.bean.ImageAttr;

public interface ItemClickListener {
    public void onItemClick(View view, int position);
    public void onItemAttrClick(View view, int type, ImageAttr data);
    public void onTouchRelease();
}
