/*
 * Passes a debounced click on to the edit activity's shared onClick, which must tell the views
 * apart by the view it receives.
 */
package com.quaderex.colorpixel.number.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditPixelClickListener3 extends DebouncingOnClickListener {
    final EditPixelActivity$$ViewBinder binder;
    final EditPixelActivity activity;

    EditPixelClickListener3(EditPixelActivity$$ViewBinder binder, EditPixelActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    /**
     * Repeat taps that come too fast are dropped by DebouncingOnClickListener before doClick runs.
     */
    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
