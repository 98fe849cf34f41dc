/*
 * Turns the MotionEvents passed to onTouchEvent into gesture callbacks: down, show press, long
 * press, single tap, confirmed single tap, double tap, scroll, fling and up. Timed gestures are
 * queued as SHOW_PRESS, LONG_PRESS and TAP messages on a GestureHandler, which reads the
 * detector's fields when a message fires. The touch path removes those messages when the finger
 * moves past the slop, lifts, or a second pointer lands. Positions use the focal point, which is
 * the average of the pointers still down. Copies of the last down and up events are kept so the
 * next down can be tested as a double tap.
 */
package com.quaderex.colorpixel.number.b;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

public class GestureDetector {
  /**
   * The long press fires TAP_TIMEOUT + 300 ms after the down time; with a 100 ms tap timeout that
   * is 400 ms.
   */
  private static final int LONGPRESS_TIMEOUT = 300;
  private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
  private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration
    .getDoubleTapTimeout();
  private final OnGestureListener gestureListener;
  private final Handler handler;
  private VelocityTracker velocityTracker;
  /**
   * 双击事件
   */
  private OnDoubleTapListener doubleTapListener;
  /**
   * 是否长按
   */
  private boolean longpressEnabled;
  /**
   * The down focus is where the current gesture or pointer change began and is used for the
   * tap-region distance. The last focus is where the last scroll was reported and is used for the
   * scroll deltas.
   */
  private float downFocusX;
  private float downFocusY;
  private float lastFocusX;
  private float lastFocusY;
  /**
   * A private copy of the last ACTION_UP, owned and recycled here, which the next ACTION_DOWN is
   * compared against for a double tap.
   */
  private MotionEvent previousUpEvent;
  /**
   * Slops are stored squared so distance checks can compare squared distances without a square
   * root; a slop of 8 becomes 64.
   */
  private int touchSlopSquare;
  private int doubleTapTouchSlopSquare;
  private int doubleTapSlopSquare;
  private int minFlingVelocity;
  private int maxFlingVelocity;
  /**
   * 当前事件
   */
  private MotionEvent currentDownEvent;
  // 合法的双击是否已经即将发生
  private boolean inDoubleTap;
  // 当前事件是否仍可认为是一个单击
  private boolean alwaysInTapRegion;
  /**
   * Stays true until the focus moves beyond the double-tap touch slop. Once false, the current tap
   * cannot be the first half of a double tap.
   */
  private boolean alwaysInBiggerTapRegion;
  /**
   * 指针是否按下
   */
  private boolean stillDown;
  /**
   * 标记,是否延迟执行单击事件
   */
  private boolean deferConfirmSingleTap;
  /**
   * 是否正在长按
   */
  private boolean inLongPress;

  public GestureDetector(Context context, OnGestureListener listener) {
    this(context, listener, null);
  }

  /**
   * When a handler is given, only its looper is used and messages still go to a new
   * GestureHandler. Without one, GestureHandler binds to the calling thread's looper. A listener
   * that also implements OnDoubleTapListener is registered for double taps as well.
   */
  public GestureDetector(Context context, OnGestureListener listener,
      Handler handler) {
    if (handler != null) {
      this.handler = new GestureHandler(handler, this);
    } else {
      this.handler = new GestureHandler(this);
    }
    this.gestureListener = listener;
    if (listener instanceof OnDoubleTapListener) {
      setOnDoubleTapListener((OnDoubleTapListener) listener);
    }
    init(context);
  }

  /**
   * Runs when a second pointer lands. It drops the pending timed messages and the tap flags so a
   * multi-touch gesture cannot end as a tap, double tap or long press. stillDown and the velocity
   * tracker are left alone, so scrolling continues.
   */
  private void cancelTaps() {
    handler.removeMessages(GestureHandler.SHOW_PRESS);
    handler.removeMessages(GestureHandler.LONG_PRESS);
    handler.removeMessages(GestureHandler.TAP);
    inDoubleTap = false;
    alwaysInTapRegion = false;
    alwaysInBiggerTapRegion = false;
    deferConfirmSingleTap = false;
    if (inLongPress) {
      inLongPress = false;
    }
  }

  /**
   * Runs from the LONG_PRESS message. Removing TAP stops a later confirmed single tap, and
   * inLongPress makes the following UP end without a tap or a fling.
   */
  private void dispatchLongPress() {
    handler.removeMessages(GestureHandler.TAP);
    deferConfirmSingleTap = false;
    inLongPress = true;
    gestureListener.onLongPress(currentDownEvent);
  }

  /**
   * With no context, the unscaled ViewConfiguration values are used and the double-tap slop is
   * 100. With a context, scaled values are used, but the double-tap touch slop is fixed at 8
   * pixels.
   */
  private void init(Context context) {
    if (gestureListener == null) {
      throw new NullPointerException("OnGestureListener must not be null");
    }
    longpressEnabled = true;
    int touchSlop, doubleTapTouchSlop, doubleTapSlop;
    if (context == null) {
      touchSlop = ViewConfiguration.getTouchSlop();
      doubleTapTouchSlop = touchSlop;
      doubleTapSlop = 100;
      minFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
      maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
    } else {
      final ViewConfiguration configuration = ViewConfiguration
        .get(context);
      touchSlop = configuration.getScaledTouchSlop();
      doubleTapTouchSlop = 8;
      doubleTapSlop = configuration.getScaledDoubleTapSlop();
      minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
      maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }
    touchSlopSquare = touchSlop * touchSlop;
    doubleTapTouchSlopSquare = doubleTapTouchSlop * doubleTapTouchSlop;
    doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
  }

  public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
    doubleTapListener = onDoubleTapListener;
  }

  /**
   * Returns true when a listener callback reports that it consumed the event. Each event is added
   * to the velocity tracker before the action is handled.
   */
  public boolean onTouchEvent(MotionEvent ev) {
    final int action = ev.getAction();
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(ev);
    final boolean pointerUp = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP;
    // On ACTION_POINTER_UP the lifting pointer is left out of the average. For pointers at x 100
    // and 300 with the first lifting, the focus is 300; on other actions it is (100+300)/2 = 200.
    final int skipIndex = pointerUp ? ev.getActionIndex() : -1;

    // Determine focal point
    float sumX = 0, sumY = 0;
    final int count = ev.getPointerCount();
    for (int i = 0; i < count; i++) {
      if (skipIndex == i) {
        continue;
      }
      sumX += ev.getX(i);
      sumY += ev.getY(i);
    }
    final int div = pointerUp ? count - 1 : count;
    final float focusX = sumX / div;
    final float focusY = sumY / div;

    boolean handled = false;

    switch (action & MotionEvent.ACTION_MASK) {
    // The focus is reset so that the centroid jumping to a new pointer is not reported as a
    // scroll.
    case MotionEvent.ACTION_POINTER_DOWN:
      downFocusX = lastFocusX = focusX;
      downFocusY = lastFocusY = focusY;
      // Cancel long press and taps
      cancelTaps();
      break;
    case MotionEvent.ACTION_POINTER_UP:
      downFocusX = lastFocusX = focusX;
      downFocusY = lastFocusY = focusY;
      // Check the dot product of current velocities.
      // If the pointer that left was opposing another velocity vector,
      // clear.
      // 检查当前速度的dot product值.
      // 如果离开的指针是相反的另一速度向量
      // 清除速率
      velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
      final int upIndex = ev.getActionIndex();
      final int id1 = ev.getPointerId(upIndex);
      final float x1 = velocityTracker.getXVelocity(id1);
      final float y1 = velocityTracker.getYVelocity(id1);
      for (int i = 0; i < count; i++) {
        if (i == upIndex) {
          continue;
        }
        final int id2 = ev.getPointerId(i);
        final float x = x1 * velocityTracker.getXVelocity(id2);
        final float y = y1 * velocityTracker.getYVelocity(id2);
        final float dot = x + y;
        if (dot < 0) {
          velocityTracker.clear();
          break;
        }
      }
      break;
    case MotionEvent.ACTION_DOWN:
      // A pending TAP means the previous down was less than DOUBLE_TAP_TIMEOUT ago. Removing it
      // stops that first tap from also being confirmed as a single tap.
      if (doubleTapListener != null) {
        boolean hasPreviousTap = handler
          .hasMessages(GestureHandler.TAP);
        if (hasPreviousTap) {
          handler.removeMessages(GestureHandler.TAP);
        }
        // currentDownEvent still holds the first tap's down here, because it is replaced only
        // below. That ordering lets the double-tap test compare the two downs.
        if ((currentDownEvent != null)
            && (previousUpEvent != null)
            && hasPreviousTap
            && isConsideredDoubleTap(currentDownEvent,
              previousUpEvent, ev)) {

          // This is a second tap
          inDoubleTap = true;
          // Give a callback with the first tap of the
          // double-tap
          handled |= doubleTapListener
            .onDoubleTap(currentDownEvent);
          // Give a callback with down event of the double-tap
          handled |= doubleTapListener.onDoubleTapEvent(ev);
        } else {
          // This is a first tap
          handler.sendEmptyMessageDelayed(GestureHandler.TAP,
            DOUBLE_TAP_TIMEOUT);
        }
      }

      downFocusX = lastFocusX = focusX;
      downFocusY = lastFocusY = focusY;
      if (currentDownEvent != null) {
        currentDownEvent.recycle();
      }
      // A copy is kept, since the event passed in may be reused by the caller after this returns.
      currentDownEvent = MotionEvent.obtain(ev);
      alwaysInTapRegion = true;
      alwaysInBiggerTapRegion = true;
      stillDown = true;
      inLongPress = false;
      deferConfirmSingleTap = false;

      if (longpressEnabled) {
        handler.removeMessages(GestureHandler.LONG_PRESS);
        // Both messages are scheduled at absolute times based on the event's down time, so a delay
        // in delivery does not push them later.
        handler.sendEmptyMessageAtTime(GestureHandler.LONG_PRESS,
          currentDownEvent.getDownTime() + TAP_TIMEOUT
              + LONGPRESS_TIMEOUT);
      }
      handler.sendEmptyMessageAtTime(GestureHandler.SHOW_PRESS,
        currentDownEvent.getDownTime() + TAP_TIMEOUT);
      handled |= gestureListener.onDown(ev);
      break;
    case MotionEvent.ACTION_MOVE:

      // 滚动事件
      final float scrollX = lastFocusX - focusX;
      final float scrollY = lastFocusY - focusY;
      if (inDoubleTap) {
        handled |= doubleTapListener.onDoubleTapEvent(ev);
      /** ********当前触摸点与第一次点击的位置距离>触摸点的阀值（touchslop）,即视为滑动** */
      } else if (alwaysInTapRegion) {
        // Deltas are cast to int before squaring, so a delta of (6.9, 7.2) counts as 6*6 + 7*7 =
        // 85 against touchSlopSquare.
        final int deltaX = (int) (focusX - downFocusX);
        final int deltaY = (int) (focusY - downFocusY);
        int distance = (deltaX * deltaX) + (deltaY * deltaY);
        // The first scroll reports the whole distance from the down focus, because the last focus
        // still equals it. It also drops every timed message, so the gesture cannot become a tap
        // or a long press.
        if (distance > touchSlopSquare) {
          handled = gestureListener.onScroll(currentDownEvent, ev,
            scrollX, scrollY);
          lastFocusX = focusX;
          lastFocusY = focusY;
          alwaysInTapRegion = false;
          handler.removeMessages(GestureHandler.TAP);
          handler.removeMessages(GestureHandler.SHOW_PRESS);
          handler.removeMessages(GestureHandler.LONG_PRESS);
        }
        if (distance > doubleTapTouchSlopSquare) {
          alwaysInBiggerTapRegion = false;
        }
      } else if ((Math.abs(scrollX) >= 1) || (Math.abs(scrollY) >= 1)) {
        handled = gestureListener.onScroll(currentDownEvent, ev,
          scrollX, scrollY);
        lastFocusX = focusX;
        lastFocusY = focusY;
      }
      break;
    case MotionEvent.ACTION_UP:
      stillDown = false;
      MotionEvent currentUpEvent = MotionEvent.obtain(ev);
      // The branches are exclusive and checked in this order: double tap, long press, tap, fling.
      if (inDoubleTap) {
        // 双击事件
        handled |= doubleTapListener.onDoubleTapEvent(ev);
      } else if (inLongPress) {
        handler.removeMessages(GestureHandler.TAP);
        inLongPress = false;
      } else if (alwaysInTapRegion) {

        // 单点事件
        handled = gestureListener.onSingleTapUp(ev);
        // deferConfirmSingleTap was set when the TAP message fired while the finger was still
        // down, so the single tap is confirmed now, at release.
        if (deferConfirmSingleTap && (doubleTapListener != null)) {
          doubleTapListener.onSingleTapConfirmed(ev);
        }
      } else {

        // Fling(猛冲)事件,当手离开屏幕的时候回调
        final VelocityTracker velocityTracker = this.velocityTracker;
        // Only the first pointer's velocity is used, in pixels per second capped at
        // maxFlingVelocity. A fling is reported if either axis exceeds minFlingVelocity.
        final int pointerId = ev.getPointerId(0);
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        final float velocityY = velocityTracker.getYVelocity(pointerId);
        final float velocityX = velocityTracker.getXVelocity(pointerId);
        if ((Math.abs(velocityY) > minFlingVelocity)
            || (Math.abs(velocityX) > minFlingVelocity)) {
          handled = gestureListener.onFling(currentDownEvent, ev,
            velocityX, velocityY);
        }
      }
      if (previousUpEvent != null) {
        previousUpEvent.recycle();// 释放资源
      }
      // Hold the event we obtained above - listeners may have changed
      // the original.(保持event)
      previousUpEvent = currentUpEvent;
      // The tracker is released after each gesture and obtained again on the next event.
      if (velocityTracker != null) {
        // This may have been cleared when we called out to the
        // application above.
        velocityTracker.recycle();
        velocityTracker = null;
      }
      inDoubleTap = false;
      deferConfirmSingleTap = false;
      // TAP is not removed here, so a pending first tap can still be confirmed or become a double
      // tap.
      handler.removeMessages(GestureHandler.SHOW_PRESS);
      handler.removeMessages(GestureHandler.LONG_PRESS);
      gestureListener.onUp(ev);
      break;
    case MotionEvent.ACTION_CANCEL:
      cancel();
      break;
    }
    return handled;
  }

  /**
   * Reached only from onTouchEvent, after the tracker has been obtained, so it is non-null here.
   * This does what cancelTaps does, and also clears stillDown and releases the tracker.
   */
  private void cancel() {
    handler.removeMessages(GestureHandler.SHOW_PRESS);
    handler.removeMessages(GestureHandler.LONG_PRESS);
    handler.removeMessages(GestureHandler.TAP);
    velocityTracker.recycle();
    velocityTracker = null;
    inDoubleTap = false;
    stillDown = false;
    alwaysInTapRegion = false;
    alwaysInBiggerTapRegion = false;
    deferConfirmSingleTap = false;
    if (inLongPress) {
      inLongPress = false;
    }
  }

  /**
   * Whether the second down event is close enough in time and place to the
   * first tap to count as a double tap.
   */
  private boolean isConsideredDoubleTap(MotionEvent firstDown,
    MotionEvent firstUp, MotionEvent secondDown) {
    if (!alwaysInBiggerTapRegion) {
      return false;
    }
    // The time checked runs from the first up to the second down.
    if ((secondDown.getEventTime() - firstUp.getEventTime()) > DOUBLE_TAP_TIMEOUT) {
      return false;
    }
    // The distance is measured between the two downs. With deltas (30, 40) it is 2500, under
    // 100*100 = 10000 for a slop of 100, so it counts as a double tap.
    int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
    int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
    return (deltaX * deltaX + deltaY * deltaY < doubleTapSlopSquare);
  }

  public interface OnGestureListener {
    /**
     * The detector ignores the value returned by onUp.
     */
    boolean onUp(MotionEvent event);

    boolean onDown(MotionEvent e);

    boolean onSingleTapUp(MotionEvent e);

    void onShowPress(MotionEvent e);

    void onLongPress(MotionEvent e);

    /**
     * @param e1
     *            第一个ACTION_DOWN MotionEvent
     * @param e2
     *            当前的ACTION_MOVE MotionEvent
     * @param distanceX
     *            中心点X轴的滚动距离
     * @param distanceY
     *            中心点Y轴的滚动距离
     * @return true if the event is consumed, else false
     */
    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
        float distanceY);

    /**
     * @param e1
     *            第一个ACTION_DOWN MotionEvent
     * @param e2
     *            ACTION_UP MotionEvent
     * @param velocityX
     *            每秒滑动的相对距离
     * @param velocityY
     *            每秒滑动的相对距离
     * @return true if the event is consumed, else false
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
        float velocityY);
  }

  public interface OnDoubleTapListener {

    boolean onSingleTapConfirmed(MotionEvent e);

    boolean onDoubleTap(MotionEvent e);

    boolean onDoubleTapEvent(MotionEvent e);
  }

  /**
   * Runs the detector's delayed gestures: SHOW_PRESS reports the show press, LONG_PRESS starts a
   * long press, and TAP resolves a first tap once the double-tap window has passed. The detector
   * is held weakly, so queued messages do not keep it alive.
   */
  static class GestureHandler extends Handler {
    final static int SHOW_PRESS = 1;
    final static int LONG_PRESS = 2;
    final static int TAP = 3;
    WeakReference<GestureDetector> target;

    GestureHandler(GestureDetector gestureDetector) {
      this.target = new WeakReference<>(gestureDetector);
    }

    GestureHandler(Handler handler, GestureDetector gestureDetector) {
      super(handler.getLooper());
      this.target = new WeakReference<>(gestureDetector);
    }

    @Override
    public void handleMessage(Message msg) {
      GestureDetector that = target.get();
      // The detector may already be collected while one of its messages is still queued.
      if (that == null) {
        return;
      }
      switch (msg.what) {
      case SHOW_PRESS:
        that.gestureListener.onShowPress(that.currentDownEvent);
        break;
      case LONG_PRESS:
        that.dispatchLongPress();
        break;
      case TAP:
        // If the user's finger is still down, do not count it as a tap
        if (that.doubleTapListener != null) {
          if (!that.stillDown) {
            that.doubleTapListener
              .onSingleTapConfirmed(that.currentDownEvent); // 单击
          } else {
            that.deferConfirmSingleTap = true; // 延迟确认单击
          }
        }
        break;
      default:
        // Only the three message codes above are expected; any other code throws.
        throw new RuntimeException("Unknown message " + msg);
      }
    }
  }
}
