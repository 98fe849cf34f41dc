/*
 * Retries the upload page load when the error view is tapped, showing the HomeActivity progress
 * and reusing the fragment's presenter with the same arguments as loadData.
 */
package com.quaderex.colorpixel.number.fragment;

import android.view.View;

import com.quaderex.colorpixel.number.activity.HomeActivity;

class UploadRetryClickListener implements View.OnClickListener {
    final UploadFragment fragment;

    UploadRetryClickListener(UploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            ((HomeActivity)fragment.getActivity()).showProgress();
        }
        fragment.presenter.loadData(true, 0);
    }
}
