/*
 * Extends Prize with enabled, disabled and pressed icons for two states, reward and lottery, plus
 * a click listener. isClick hit-tests a point against the rect inherited from Prize, and click
 * forwards to the listener; the two are separate, so the caller decides when a hit counts as a
 * click.
 */
package com.quaderex.colorpixel.number.bean;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

/**
 * 中心点按钮
 */
public class CenterPrize extends Prize {
  private Bitmap rewardIconEnable;
  private Bitmap rewardIconDisable;
  private Bitmap rewardIconPressed;

  private Bitmap lotteryIconEnable;
  private Bitmap lotteryIconDisable;
  private Bitmap lotteryIconPressed;

  private View.OnClickListener listener;

  /**
   * Does nothing when no listener is set. The listener receives null as its view, so it must not
   * rely on that argument.
   */
  public void click() {
    if (listener != null) {
      listener.onClick(null);
    }
  }

  public Bitmap getLotteryIconDisable() {
    return lotteryIconDisable;
  }

  public Bitmap getLotteryIconEnable() {
    return lotteryIconEnable;
  }

  public Bitmap getLotteryIconPressed() {
    return lotteryIconPressed;
  }

  public Bitmap getRewardIconDisable() {
    return rewardIconDisable;
  }

  public Bitmap getRewardIconEnable() {
    return rewardIconEnable;
  }

  public Bitmap getRewardIconPressed() {
    return rewardIconPressed;
  }

  /**
   * The point must be in the same coordinate space as rect; a null point throws because its fields
   * are read directly.
   */
  public boolean isClick(Point point) {
    return rect.contains(point.x, point.y);
  }

  public void setListener(View.OnClickListener listener) {
    this.listener = listener;
  }

  public void setLotteryIconDisable(Bitmap lotteryIconDisable) {
    this.lotteryIconDisable = lotteryIconDisable;
  }

  public void setLotteryIconEnable(Bitmap lotteryIconEnable) {
    this.lotteryIconEnable = lotteryIconEnable;
  }

  public void setLotteryIconPressed(Bitmap lotteryIconPressed) {
    this.lotteryIconPressed = lotteryIconPressed;
  }

  public void setRewardIconDisable(Bitmap rewardIconDisable) {
    this.rewardIconDisable = rewardIconDisable;
  }

  public void setRewardIconEnable(Bitmap rewardIconEnable) {
    this.rewardIconEnable = rewardIconEnable;
  }

  public void setRewardIconPressed(Bitmap rewardIconPressed) {
    this.rewardIconPressed = rewardIconPressed;
  }
}
