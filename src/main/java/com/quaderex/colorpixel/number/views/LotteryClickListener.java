package com.quaderex.colorpixel.number.views;

import android.view.View;

class LotteryClickListener implements View.OnClickListener {
    final LotteryView lottery;

    LotteryClickListener(LotteryView lottery) {
        this.lottery = lottery;
    }

    @Override
    public void onClick(View view) {
        // Clicks made while no listener is set are ignored.
        if (lottery.lotteryListener != null) {
            // The spin runs on its own thread until advanceSpin stops it at targetIndex.
            lottery.setRunning(true);
            new Thread(lottery.drawThread).start();
            lottery.lotteryListener.onLotteryStart();
        }
    }
}
