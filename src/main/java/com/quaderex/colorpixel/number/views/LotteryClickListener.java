package com.quaderex.colorpixel.number.views;

import android.view.View;

class LotteryClickListener implements View.OnClickListener {
    final LotteryView lottery;

    LotteryClickListener(LotteryView ct) {
        lottery = ct;
    }

    @Override
    public void onClick(View view) {
        // Clicks made while no listener is set are ignored.
        if (lottery.lotteryListener != null) {
            lottery.lotteryListener.onLotteryStart();
        }
    }
}
