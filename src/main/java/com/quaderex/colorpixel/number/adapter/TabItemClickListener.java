/*
 * Click handler for one tab. It switches the adapter's viewPager to the page index that was fixed
 * when the handler was created.
 */
package com.quaderex.colorpixel.number.adapter;

import android.view.View;

class TabItemClickListener implements View.OnClickListener {
    final TitleNavigatorAdapter adapter;
    final int position;

    TabItemClickListener(TitleNavigatorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.viewPager.setCurrentItem(position);
    }
}
