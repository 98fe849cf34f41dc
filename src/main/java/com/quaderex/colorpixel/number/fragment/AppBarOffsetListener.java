package com.quaderex.colorpixel.number.fragment;

import android.support.design.widget.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final TemplateFragment fragment;

    AppBarOffsetListener(TemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 is the fully expanded app bar, and only then may the current page be
        // pulled to refresh.
        if (verticalOffset == 0) {
            fragment.templateAdapter.setCurrentFragmentRefreshEnabled(true);
        } else {
            fragment.templateAdapter.setCurrentFragmentRefreshEnabled(false);
        }
    }
}
