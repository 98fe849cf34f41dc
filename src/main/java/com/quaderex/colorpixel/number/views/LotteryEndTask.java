/*
 * Ends a lottery spin: it logs the selected index, marks the selection for display and notifies
 * the listener, which must be non-null.
 */
package com.quaderex.colorpixel.number.views;

import com.quaderex.colorpixel.number.utils.DebugLog;

class LotteryEndTask implements Runnable {
    final LotteryView lottery;

    LotteryEndTask(LotteryView lottery) {
        this.lottery = lottery;
    }

    @Override
    public void run() {
        DebugLog.logInfo("LotteryView", "end:" + lottery.selectedIndex);
        lottery.showSelection = true;
        lottery.lotteryListener.onLotteryStop();
    }
}
