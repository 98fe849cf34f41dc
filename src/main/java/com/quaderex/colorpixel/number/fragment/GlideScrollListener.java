/*
 * Pauses Glide image loading for the fragment's context while a RecyclerView is dragged or
 * flinging, and resumes it once scrolling stops, so images are not fetched for rows that pass by
 * quickly.
 */
package com.quaderex.colorpixel.number.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;

class GlideScrollListener extends RecyclerView.OnScrollListener {
    final BaseFragment fragment;

    GlideScrollListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // fragment.context must be an Activity, since it is cast here; a finishing activity is
        // skipped.
        if (fragment.context != null && !((Activity) fragment.context).isFinishing()) {
            try {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(fragment.context).resumeRequests();
                } else {
                    Glide.with(fragment.context).pauseRequests();
                }
            } catch (Exception e) {
                // Errors from Glide.with are printed, not rethrown, so a scroll event cannot crash
                // the list.
                e.printStackTrace();
            }
        }
    }
}
