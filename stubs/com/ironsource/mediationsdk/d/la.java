// Stand-in for the IronSource SDK's RewardedVideoListener (shrunk to com.ironsource.mediationsdk.d.la).
package com.ironsource.mediationsdk.d;

import com.ironsource.mediationsdk.logger.b_2;
import com.ironsource.mediationsdk.model.l;

public interface la {
    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    /** onRewardedVideoAvailabilityChanged */
    void a(boolean available);

    /** onRewardedVideoAdStarted */
    void b();

    /** onRewardedVideoAdEnded */
    void a();

    /** onRewardedVideoAdRewarded */
    void a(l placement);

    /** onRewardedVideoAdShowFailed */
    void a(b_2 error);

    /** onRewardedVideoAdClicked */
    void b(l placement);
}
