/*
 * Pauses Glide requests for a TopicFragment while its list scrolls and resumes them when scrolling
 * stops.
 */
package com.quaderex.colorpixel.number.fragment;

import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;

class TopicScrollListener extends RecyclerView.OnScrollListener {
    final TopicFragment fragment;

    TopicScrollListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Skipped when the fragment has no activity or the activity is finishing; unlike
        // GlideScrollListener, Glide errors are not caught here.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Glide.with(fragment.getContext()).resumeRequests();
            } else {
                Glide.with(fragment.getContext()).pauseRequests();
            }
        }
    }
}
