/*
 * Pauses Glide image requests for the details activity while its list is dragging or settling, and
 * resumes them once scrolling goes idle.
 */
package com.quaderex.colorpixel.number.activity;

import android.support.v7.widget.RecyclerView;

class TopicDetailsScrollListener extends RecyclerView.OnScrollListener {
  final TopicDetailsActivity activity;

  TopicDetailsScrollListener(TopicDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);

    // Does nothing once the activity is finishing, so requests keep whatever paused or resumed
    // state they had.
    if (activity.isFinishing()) return;
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      com.bumptech.glide.Glide.with(activity).resumeRequests();
    } else {
      com.bumptech.glide.Glide.with(activity).pauseRequests();
    }
  }
}
