/*
 * Relays rewarded video events for a TemplateItemFragment. Most callbacks only log. Opening clears
 * the fragment's isAdClosed flag. Closing and a reward each post a runnable to the UI thread that
 * sets its own flag and then calls unlockWhenReady, so that call follows whichever of the two
 * events comes last. Both posts are skipped when the fragment has no activity.
 */
package com.quaderex.colorpixel.number.fragment;

import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

class TemplateRewardListener implements RewardedVideoListener {
    final TemplateItemFragment fragment;

    TemplateRewardListener(TemplateItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        Log.e("TemplateItemFragment", "onRewardedVideoAvailabilityChanged：" + available);
    }

    @Override
    public void onRewardedVideoAdStarted() {
        Log.e("TemplateItemFragment", "onRewardedVideoAdStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.e("TemplateItemFragment", "onRewardedVideoAdClosed");
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new RewardCloseRunnable(this));
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("TemplateItemFragment", "onRewardedVideoAdOpened");
        // Cleared on open so that a true value left by an earlier ad does not carry over to this
        // one.
        fragment.isAdClosed = false;
    }

    @Override
    public void onRewardedVideoAdEnded() {
        Log.e("TemplateItemFragment", "onRewardedVideoAdEnded");
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        Log.e("TemplateItemFragment", "onRewardedVideoAdClicked" + placement);
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        String name = placement.getPlacementName();
        Log.e("TemplateItemFragment", "onRewardedVideoAdRewarded:" + name);
        // Only a reward for this one fixed placement name unlocks; rewards for other placements
        // are only logged.
        if (fragment.getActivity() != null && name.equals("\u89e3\u9501\u4ed8\u8d39\u56fe\u7247")) {
            fragment.getActivity().runOnUiThread(new RewardUnlockRunnable(this));
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {
        Log.e("TemplateItemFragment", "onRewardedVideoAdShowFailed" + error);
    }
}
