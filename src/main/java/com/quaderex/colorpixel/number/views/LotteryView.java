/*
 * Draws a square lottery board on a transparent SurfaceView. The board is a grid of prize icons
 * over normal cell backgrounds, a highlight that steps clockwise around the border, and a center
 * cell that works as the lottery or reward button. drawFrame draws single frames on the calling
 * thread, while the DrawLoop runnable redraws for as long as running is true, moving the highlight
 * each frame and letting advanceSpin pace and end the spin. setPrizeBean has to be called before
 * the surface is created, and setLottery picks the index where the spin stops. Touches and
 * setStatus are ignored while a spin runs.
 */
package com.quaderex.colorpixel.number.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quaderex.colorpixel.number.bean.CenterPrize;
import com.quaderex.colorpixel.number.bean.Prize;
import com.quaderex.colorpixel.number.bean.PrizeBean;
import com.quaderex.colorpixel.number.utils.DebugLog;

public class LotteryView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "LotteryView";

    /**
     * Gap in pixels between grid cells; it is also subtracted twice from the width when sizing
     * cells.
     */
    private int margin = 20;

    private PrizeBean prizeBean;

    /**
     * Grid index the spin has to land on; setLottery sets it and advanceSpin compares it with
     * selectedIndex.
     */
    private int targetIndex;

    /**
     * When true, frames from drawFrame also show the highlight at its current index without moving
     * it.
     */
    boolean showSelection;

    // 0-2: lottery button enabled/pressed/disabled, 3-5: reward button enabled/pressed/disabled
    private int status = 0;

    private SurfaceHolder holder;

    /**
     * Runnable holding the animation loop; it loops only while running is true, so running must be
     * set before it executes.
     */
    final DrawLoop drawThread;

    /**
     * Shared by the UI thread and the draw loop: clearing it ends DrawLoop, and while it is set
     * touches and setStatus do nothing.
     */
    private boolean running;

    /**
     * spinCount counts frames of the current spin; once it passes maxSpinCount the frames slow
     * down and countDown starts counting them.
     */
    private int spinCount = 0, maxSpinCount = 16;

    private int countDown;

    /**
     * Flips on each findPrizeIndex call, so the search direction alternates.
     */
    private boolean searchReverse;

    OnLotteryListener lotteryListener;

    public interface OnLotteryListener {
        void onLotteryStart();

        void onLotteryStop();
    }

    public LotteryView(Context context) {
        this(context, null);
    }

    public LotteryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        holder = getHolder();
        holder.addCallback(this);
        drawThread = new DrawLoop();
        // Placing the surface above the window with a translucent format lets the areas around the
        // bitmaps show what lies behind the view.
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square by using the smaller measured side for both, e.g. 1000 by 1400 measures
        // as 1000 by 1000.
        int wh = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(wh, wh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event);
    }

    /**
     * Highlighted grid index; it starts at 2, the top-right cell of a 3 by 3 grid.
     */
    int selectedIndex = 2;

    public void setLottery(int diamondCount) {
        // The index is looked up once here; if no prize has this count, the spin targets index 0.
        targetIndex = findPrizeIndex(diamondCount);
        DebugLog.logInfo(TAG, "setLottery---diamondCount:" + diamondCount + "---lottery:" + targetIndex);
    }

    public void setOnLotteryListener(OnLotteryListener lotteryListener) {
        this.lotteryListener = lotteryListener;
    }

    public void setPrizeBean(PrizeBean prizeBean) {
        this.prizeBean = prizeBean;
    }

    public void setStatus(int status) {
        // Ignored mid-spin so the button artwork cannot change under the animation.
        if (running) return;
        DebugLog.logInfo(TAG, "setStatus---current:" + selectedIndex);
        this.status = status;
        drawFrame();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Draws the idle board first, which stores the center cell's bounds on the prize, then
        // wires the click handler onto the center prize at index size / 2; prizeBean must already
        // be set.
        drawFrame();
        CenterPrize prize = (CenterPrize) prizeBean.getPrizes().get(prizeBean.getPrizes().size() / 2);
        prize.setListener(new LotteryClickListener(this));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Ends DrawLoop after its current frame so it stops drawing to a surface that is going
        // away.
        setRunning(false);
    }

    private void drawPrizes(Canvas canvas) {
        // The cell side is the measured width minus both margins, split in three; e.g. width 1000
        // gives (1000 - 40) / 3 = 320, so columns start at padding plus 0, 340 and 680.
        int wh = (getMeasuredWidth() - margin * 2) / 3;
        // The prize list is treated as a square grid: 9 prizes give 3 columns.
        int cols = (int) Math.sqrt(prizeBean.getPrizes().size());
        Prize prize;
        Rect rect;
        for (int i = 0; i < cols * cols; i++) {
            prize = prizeBean.getPrizes().get(i);
            int left = getPaddingLeft() + (margin + wh) * (Math.abs(i) % cols);
            int top = getPaddingTop() + (margin + wh) * (i / cols);
            int right = left + wh;
            int bottom = top + wh;
            // Only the center cell is drawn full size, and its bounds are stored on the prize for
            // the hit test in handleTouch.
            if (i == cols * cols / 2) {
                rect = new Rect(left, top, right, bottom);
                prize.setRect(rect);
            } else {
                // Other icons are inset by a sixth of the cell on each side: a 320 px cell gives
                // diff 53 and a 214 px icon.
                int diff = wh / 6;
                rect = new Rect(left + diff, top + diff, right - diff, bottom - diff);
            }

            if (i == prizeBean.getPrizes().size() / 2) {
                CenterPrize prizeCenter = (CenterPrize) prize;
                // Status 0-2 draws the lottery button and 3-5 the reward button; any other value
                // leaves the center cell without an icon.
                switch (status) {
                    case 0: {
                        canvas.drawBitmap(prizeCenter.getLotteryIconEnable(), null, rect, null);
                        break;
                    }
                    case 1: {
                        canvas.drawBitmap(prizeCenter.getLotteryIconPressed(), null, rect, null);
                        break;
                    }
                    case 2: {
                        canvas.drawBitmap(prizeCenter.getLotteryIconDisable(), null, rect, null);
                        break;
                    }
                    case 3: {
                        canvas.drawBitmap(prizeCenter.getRewardIconEnable(), null, rect, null);
                        break;
                    }
                    case 4: {
                        canvas.drawBitmap(prizeCenter.getRewardIconPressed(), null, rect, null);
                        break;
                    }
                    case 5: {
                        canvas.drawBitmap(prizeCenter.getRewardIconDisable(), null, rect, null);
                        break;
                    }
                }

            } else {
                canvas.drawBitmap(prize.getIcon(), null, rect, null);
            }
        }

    }

    public boolean handleTouch(MotionEvent event) {
        // Every touch is consumed; during a spin it is ignored entirely.
        if (running) return true;
        Point p = new Point((int) event.getX(), (int) event.getY());
        CenterPrize prize = (CenterPrize) prizeBean.getPrizes().get(prizeBean.getPrizes().size() / 2);
        if (prize.isClick(p)) {
            switch (event.getAction()) {
                // Release restores 0 or 3 and redraws before firing the click, so a click fires
                // only when both the press and the release land on the button.
                case MotionEvent.ACTION_UP: {
                    if (status == 1) {
                        status = 0;
                        drawFrame();
                        prize.click();
                    } else if (status == 4) {
                        status = 3;
                        drawFrame();
                        prize.click();
                    }

                    break;
                }
                case MotionEvent.ACTION_DOWN: {
                    // Press moves 0 to 1 or 3 to 4, switching to the pressed artwork; the disabled
                    // states 2 and 5 never change.
                    if (status == 0) {
                        status = 1;
                        drawFrame();

                    } else if (status == 3) {
                        status = 4;
                        drawFrame();
                    }
                    break;
                }
            }

        }
        return true;
    }

    private void drawSelection(Canvas canvas, boolean keepIndex) {
        int wh = (getMeasuredWidth() - margin * 2) / 3;
        int cols = (int) Math.sqrt(prizeBean.getPrizes().size());
        // The loop passes keepIndex false to step the highlight one cell per frame; drawFrame
        // passes true to redraw it in place.
        if (!keepIndex)
            selectedIndex = nextIndex(selectedIndex, cols);
        // The highlight uses the full, uninset cell rectangle, so it frames the prize icon drawn
        // on top of it.
        int left = getPaddingLeft() + (margin + wh) * (Math.abs(selectedIndex) % cols);
        int top = getPaddingTop() + (margin + wh) * (selectedIndex / cols);
        int right = left + wh;
        int bottom = top + wh;
        Rect rect = new Rect(left, top, right, bottom);
        canvas.drawBitmap(prizeBean.getBgSelected(), null, rect, null);

    }

    private void drawFrame() {
        Canvas canvas = null;
        try {
            // lockCanvas returns null while the surface is not ready, e.g. before surfaceCreated,
            // and the frame is then skipped.
            canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            drawBackground(canvas);
            if (showSelection)
                drawSelection(canvas, true);
            drawPrizes(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The canvas is posted even after a drawing exception, so the surface is not left
            // locked.
            if (canvas != null)
                holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Paces and ends a spin and is called once per loop frame. The first 17 frames (spinCount 0 to
     * 16) sleep 70 ms; after that each frame adds to countDown and sleeps spinCount * 7 ms, e.g.
     * 119 ms at 17 and 224 ms at 32, so the highlight visibly slows. countDown passes 16 on the
     * frame where spinCount is 33, and from then the spin stops as soon as the highlight sits on
     * targetIndex.
     */
    private void advanceSpin() {
        if (spinCount > maxSpinCount) {
            countDown++;
            DebugLog.logWarning(TAG, "count > MAX \uff1acountDown" + countDown + "--count:" + spinCount);
            SystemClock.sleep(spinCount * 7);
        } else {
            SystemClock.sleep(70);
        }

        // A target of -1 keeps the spin going at its current pace, since spinCount no longer
        // grows.
        if (targetIndex == -1) {
            return;
        }
        spinCount++;
        if (countDown > maxSpinCount) {
            DebugLog.logWarning(TAG, "countDown > 2\uff1acurrent" + selectedIndex);
            if (targetIndex == selectedIndex) {
                // Counters are reset so the next spin starts fast again; the loop exits after
                // posting this frame, which already shows the highlight on the target.
                spinCount = 0;
                countDown = 0;
                setRunning(false);
                if (lotteryListener != null) {
                    // The end callback is posted to the UI thread rather than run on the draw
                    // thread.
                    post(new LotteryEndTask(this));
                }

            }
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    private void drawBackground(Canvas canvas) {
        // Paints the normal background full size under every cell, using the same grid math as
        // drawPrizes.
        int wh = (getMeasuredWidth() - margin * 2) / 3;
        int cols = (int) Math.sqrt(prizeBean.getPrizes().size());
        for (int i = 0; i < cols * cols; i++) {
            int left = getPaddingLeft() + (margin + wh) * (Math.abs(i) % cols);
            int top = getPaddingTop() + (margin + wh) * (i / cols);
            int right = left + wh;
            int bottom = top + wh;
            Rect rect = new Rect(left, top, right, bottom);
            canvas.drawBitmap(prizeBean.getBgNormal(), null, rect, null);
        }
    }

    private class DrawLoop implements Runnable {
        @Override
        public void run() {
            // Each frame draws backgrounds, moves the highlight one step, draws prizes on top,
            // then advanceSpin sleeps and may clear running, which ends the loop after this frame.
            while (running) {
                Canvas canvas = null;
                try {

                    canvas = holder.lockCanvas();
                    if (canvas == null) {
                        // A null canvas retries at once, without the sleep in advanceSpin.
                        continue;
                    }
                    drawBackground(canvas);
                    drawSelection(canvas, false);
                    drawPrizes(canvas);
                    advanceSpin();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (canvas != null)
                        holder.unlockCanvasAndPost(canvas);
                }

            }
        }
    }

    /**
     * Returns the first matching index in the current direction; with the same count at indices 1
     * and 7, calls return 1, then 7, then 1.
     */
    private int findPrizeIndex(int diamondCount) {
        int index = 0;
        if (searchReverse) {
            for (int i = prizeBean.getPrizes().size() - 1, j = 0; i >= j; i--) {
                if (prizeBean.getPrizes().get(i).getDiamondCount() == diamondCount) {
                    index = i;
                    break;
                }
            }
            searchReverse = false;
        } else {
            for (int i = 0, j = prizeBean.getPrizes().size(); i < j; i++) {
                if (prizeBean.getPrizes().get(i).getDiamondCount() == diamondCount) {
                    index = i;
                    break;
                }
            }
            searchReverse = true;
        }

        return index;
    }

    // Moves clockwise along the border of the grid.
    public int nextIndex(int current, int cols) {
        // For 3 columns the steps run 0, 1, 2, 5, 8, 7, 6, 3 and back to 0; the center, 4, is
        // never reached.
        int next = current + 1;
        if (next < cols) {
            return next;
        } else if (next % cols == 0 && current < cols * cols - 1) {
            return current + cols;
        } else if (current % cols == 0) {
            return current - cols;
        } else if (current < cols * cols) {
            return current - 1;
        }
        return current;
    }

}
