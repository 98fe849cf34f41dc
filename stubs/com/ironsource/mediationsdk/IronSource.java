// Stand-in for the IronSource mediation SDK's IronSource class (com.ironsource.mediationsdk), which is
// not served here. It acts as an ad network that has fill
// but no ad content: an interstitial loads and, shown, reports opened, show succeeded and closed; a
// rewarded video is always available and, shown, reports opened, rewarded (for the placement asked for)
// and closed; a banner loads as an empty view. Every callback is posted to the main thread. The
// placements of the interstitials shown are kept in order (shownPlacements), as the network's reports would.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public final class IronSource {
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady;
    private static final List<String> shownPlacements = new ArrayList<>();

    private IronSource() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Nothing to set up without a network. */
    public static void init(Activity activity, String appKey) {
    }

    /**
     * This call and the next three are ignored here, where the real SDK acts on each.
     */
    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void setAdaptersDebug(boolean debug) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /** Always filled; reports ready. */
    public static void loadInterstitial() {
        // This always fills here; the real SDK can answer onInterstitialAdLoadFailed instead.
        post(new Runnable() {
            @Override
            public void run() {
                interstitialReady = true;
                if (interstitialListener != null) interstitialListener.onInterstitialAdReady();
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /** One show uses up the loaded interstitial. */
    public static void showInterstitial(String placementName) {
        final boolean ready = interstitialReady;
        interstitialReady = false;
        if (ready) shownPlacements.add(placementName);
        post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener == null) return;
                if (!ready) {
                    interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "No interstitial loaded"));
                    return;
                }
                interstitialListener.onInterstitialAdOpened();
                interstitialListener.onInterstitialAdShowSucceeded();
                interstitialListener.onInterstitialAdClosed();
            }
        });
    }

    /** Test hook: the placements of the interstitials shown so far, in order (clear() to start over). */
    public static List<String> shownPlacements() {
        return shownPlacements;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    /**
     * Always true here, and onRewardedVideoAvailabilityChanged is never sent; the real SDK reports
     * availability as videos load.
     */
    public static boolean isRewardedVideoAvailable() {
        return true;
    }

    public static void showRewardedVideo(final String placementName) {
        post(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoListener == null) return;
                rewardedVideoListener.onRewardedVideoAdOpened();
                // This Placement holds only the name asked for; IronSource's also gives the reward
                // name and amount.
                rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(placementName));
                rewardedVideoListener.onRewardedVideoAdClosed();
            }
        });
    }

    /** An empty layout. */
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        // The size is ignored here; the real SDK builds the banner at that size.
        return new IronSourceBannerLayout(activity);
    }

    /** Reports loaded, with nothing in it. */
    public static void loadBanner(final IronSourceBannerLayout banner) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!banner.destroyed && banner.listener != null) banner.listener.onBannerAdLoaded();
            }
        });
    }

    /** No callback reaches it afterwards. */
    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
    }
}
