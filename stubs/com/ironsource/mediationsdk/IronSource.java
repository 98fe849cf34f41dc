// Stand-in for the IronSource mediation SDK's IronSource class (com.ironsource.mediationsdk), which is
// not served here; members keep the shrunk names the app calls. It acts as an ad network that has fill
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

import com.ironsource.mediationsdk.d.la;
import com.ironsource.mediationsdk.d.m;
import com.ironsource.mediationsdk.logger.b_2;
import com.ironsource.mediationsdk.model.l;

public final class IronSource {
    private static m interstitialListener;
    private static la rewardedVideoListener;
    private static boolean interstitialReady;
    private static final List<String> shownPlacements = new ArrayList<>();

    private IronSource() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** init(activity, appKey): nothing to set up without a network. */
    public static void a(Activity activity, String appKey) {
    }

    /** shouldTrackNetworkState(context, track). */
    public static void a(Context context, boolean track) {
    }

    /** setAdaptersDebug(debug). */
    public static void a(boolean debug) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /** setInterstitialListener. */
    public static void a(m listener) {
        interstitialListener = listener;
    }

    /** loadInterstitial: always filled; reports ready. */
    public static void c() {
        post(new Runnable() {
            @Override
            public void run() {
                interstitialReady = true;
                if (interstitialListener != null) interstitialListener.c();
            }
        });
    }

    /** isInterstitialReady. */
    public static boolean a() {
        return interstitialReady;
    }

    /** showInterstitial(placementName): one show uses up the loaded interstitial. */
    public static void a(String placementName) {
        final boolean ready = interstitialReady;
        interstitialReady = false;
        if (ready) shownPlacements.add(placementName);
        post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener == null) return;
                if (!ready) {
                    interstitialListener.c(new b_2(509, "No interstitial loaded"));
                    return;
                }
                interstitialListener.f();
                interstitialListener.g();
                interstitialListener.d();
            }
        });
    }

    /** Test hook: the placements of the interstitials shown so far, in order (clear() to start over). */
    public static List<String> shownPlacements() {
        return shownPlacements;
    }

    /** setRewardedVideoListener. */
    public static void a(la listener) {
        rewardedVideoListener = listener;
    }

    /** isRewardedVideoAvailable. */
    public static boolean b() {
        return true;
    }

    /** showRewardedVideo(placementName). */
    public static void b(final String placementName) {
        post(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoListener == null) return;
                rewardedVideoListener.onRewardedVideoAdOpened();
                rewardedVideoListener.a(new l(placementName));
                rewardedVideoListener.onRewardedVideoAdClosed();
            }
        });
    }

    /** createBanner(activity, size): an empty layout. */
    public static D a(Activity activity, o size) {
        return new D(activity);
    }

    /** loadBanner(layout): reports loaded, with nothing in it. */
    public static void b(final D banner) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!banner.destroyed && banner.listener != null) banner.listener.e();
            }
        });
    }

    /** destroyBanner(layout): no callback reaches it afterwards. */
    public static void a(D banner) {
        banner.destroyed = true;
    }
}
