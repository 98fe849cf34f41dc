/*
 * Sends a debounced click to the edit activity's single onClick handler, which picks the action
 * from the clicked view.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditPixelClickListener4 extends DebouncingOnClickListener {
    final EditPixelActivity$$ViewBinder binder;
    final EditPixelActivity activity;

    EditPixelClickListener4(EditPixelActivity$$ViewBinder binder, EditPixelActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    /**
     * DebouncingOnClickListener drops rapid repeat taps, so onClick runs once per burst.
     */
    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
