/*
 * Replays a list of pixel cells onto an offscreen square bitmap, one cell per timer tick, and
 * draws that bitmap fitted to the view. setPixelAnimation creates the bitmap and its canvas,
 * stores the cells and starts a java.util.Timer whose task is given FrameHandler. FrameHandler
 * paints the next cell on each tick, or, once every cell is drawn, counts pause ticks before
 * clearing and starting over. stopPlay cancels the timer, wipes the bitmap and notifies the
 * listener; hiding the window stops playback unless loop is set.
 */
package com.quaderex.colorpixel.number.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.quaderex.colorpixel.number.bean.DbPixelColorModel;
import com.quaderex.colorpixel.number.utils.ColorMathUtils;
import com.quaderex.colorpixel.number.utils.DebugLog;
import com.quaderex.colorpixel.number.utils.ImageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 编辑界面的动画显示窗口
 */
public class EditPixelAnimView extends View {
    private Bitmap bitmap;
    /**
     * Canvas over bitmap. FrameHandler draws nothing while it is null, that is, before
     * setPixelAnimation succeeds.
     */
    private Canvas bitmapCanvas;
    private Paint fillPaint;
    private Paint whitePaint;
    private Paint bitmapPaint;
    Rect pixelRect = new Rect();
    private Handler handler;
    private Timer timer;
    private MessageTimerTask animTask;

    /**
     * Index of the next cell to paint; values past pixels.size() count the pause ticks.
     */
    private int pixelIndex;
    private int pixelFrame;

    private List<DbPixelColorModel> pixels = new ArrayList<>();

    private DbPixelColorModel currentPixel;

    private boolean fullScreen;
    private boolean finished;
    private boolean playing;
    /**
     * Taken from forceStartPlay; when true, a window visibility change does not stop playback.
     */
    private boolean loop;
    private OnPlayChangeListener playListener;

    public void setOnPlayChangeListener(OnPlayChangeListener changeListener) {
        this.playListener = changeListener;
    }

    /**
     * Holds the view only through a WeakReference, so a queued message does not keep a detached
     * view reachable.
     */
    static class FrameHandler extends Handler {
        WeakReference<EditPixelAnimView> viewRef;

        public FrameHandler(EditPixelAnimView viewReference) {
            this.viewRef = new WeakReference<>(viewReference);
        }

        @Override
        public void handleMessage(Message message) {
            EditPixelAnimView view = viewRef.get();
            //如果View没加载完或者暂停了，则不画了
            if (view == null || view.bitmapCanvas == null || !view.playing) {
                return;
            }
            if (view.pixelIndex >= view.pixels.size()) {
                //全部格子画完后，停顿150帧再重新开始
                view.finished = true;
                // After the last cell, ticks at index size through size+150 only increment, and
                // the tick at size+151 clears the bitmap and restarts. That is 152 ticks, about
                // 0.76 s at the 5 ms period set in startPlay.
                if (view.pixelIndex > view.pixels.size() + 150) {
                    view.pixelIndex = 0;
                    view.clearCanvas();
                    view.invalidate();
                } else {
                    view.pixelIndex++;
                }
            } else {
                view.finished = false;
                view.pixelFrame = 0;
                view.currentPixel = view.pixels.get(view.pixelIndex);
                //格子宽度为10时，坐标按10倍缩小
                view.pixelRect.set(view.currentPixel.getLeft(), view.currentPixel.getTop(), view.currentPixel.getRight(), view
                        .currentPixel.getBottom());
                // Cells ten units wide are stored at ten times bitmap scale: (20,30,30,40) becomes
                // (2,3,3,4), which is one bitmap pixel. Only the width is checked.
                if (view.pixelRect.width() == 10) {
                    view.pixelRect.set(view.currentPixel.getLeft() / 10, view.currentPixel.getTop() / 10, view.currentPixel
                            .getRight() / 10, view.currentPixel.getBottom() / 10);
                }
                //绘制格子
                view.fillPaint.setColor(view.currentPixel.getClickColor());
                // A cell whose color matches is filled opaquely. Any other cell gets a white base
                // with its color at alpha 155 on top, so it shows paler.
                if (view.currentPixel.isSameColor()) {
                    view.bitmapCanvas.drawRect(view.pixelRect, view.fillPaint);
                } else {
                    view.bitmapCanvas.drawRect(view.pixelRect, view.whitePaint);
                    view.fillPaint.setColor(ColorMathUtils.withAlpha(view.currentPixel.getClickColor(), 155));
                    view.bitmapCanvas.drawRect(view.pixelRect, view.fillPaint);
                }
                view.invalidate();
                view.pixelIndex++;
            }
        }
    }

    public EditPixelAnimView(Context context) {
        super(context);
        initPaints();
    }

    public EditPixelAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until there are cells and a bitmap; the matrix is set by
        // ImageUtils.fitMatrixToView from the bitmap and the view size, and an exception there
        // skips the bitmap for that frame.
        if (pixels.size() > 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            try {
                ImageUtils.fitMatrixToView(matrix,bitmap,this.getWidth(),this.getHeight());
                canvas.drawBitmap(bitmap, matrix, bitmapPaint);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // stopPlay does nothing when not playing, so repeated visibility changes are harmless.
        if (visibility != View.VISIBLE && loop == false) {
            DebugLog.logInfo("EditPixelAnimView","看不见啦");
            stopPlay();
        }
    }

    /**
     * 初始化画笔等数据
     */
    private void initPaints() {
        handler = new FrameHandler(this);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        timer = new Timer();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(Color.WHITE);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        // This first timer and task are never scheduled; startPlay replaces both.
        animTask = new MessageTimerTask(handler, 0);
    }

    /**
     * 开始播放动画
     */
    private void startPlay() {
        playing = true;
        pixelIndex = 0;
        // A timer from initPaints or an earlier start is cancelled, so only one timer posts ticks.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        animTask = new MessageTimerTask(handler, 0);
        // The first tick comes after 100 ms, then one every 5 ms.
        timer.schedule(animTask, 100L, 5L);
        if (playListener != null) {
            playListener.onPlay();
        }
    }

    /**
     * 停止播放动画
     */
    public void stopPlay() {
        // The playing guard keeps a second call from cancelling again or notifying the listener
        // twice.
        if (playing) {
            playing = false;
            timer.cancel();
            timer = null;
            animTask.cancel();
            animTask = null;
            // The painted cells are wiped, so the next start draws onto an empty bitmap.
            clearCanvas();
            invalidate();
            if (playListener != null) {
                playListener.onStop();
            }
        }
    }

    /**
     * 清空画布
     */
    public void clearCanvas() {
        Paint clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // CLEAR mode sets every bitmap pixel to transparent.
        bitmapCanvas.drawPaint(clearPaint);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        invalidate();
    }

    /**
     * Stops the timer, frees the bitmap and drops any queued tick messages; exceptions are
     * ignored.
     */
    public void release() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置动画图片
     */
    public void setPixelAnimation(List<DbPixelColorModel> pixels, int squareValue, boolean fullScreen, boolean forceStartPlay) {
        DebugLog.logInfo("EditPixelAnimView", "setPixelAnimCates---size:" + pixels.size() + "---width:" + squareValue);
        this.fullScreen = fullScreen;
        try {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            //创建新的画布
            bitmap = Bitmap.createBitmap(squareValue, squareValue, Bitmap.Config.ARGB_4444);
            bitmapCanvas = new Canvas(bitmap);
        } catch (OutOfMemoryError e) {
            return;
        }
        this.pixels = pixels;
        this.loop = forceStartPlay;
        // Playback always starts here; forceStartPlay only decides whether hiding the window stops
        // it.
        startPlay();
    }

    public interface OnPlayChangeListener {
        void onPlay();
        void onStop();
    }

}
