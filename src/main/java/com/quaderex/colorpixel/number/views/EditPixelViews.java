/*
 * Renders a square pixel-colouring board and turns touches into paint edits: each
 * DbPixelColorModel is one cell, drawn as one pixel of colorBitmap scaled up to the screen width,
 * with fillBitmap holding painted cells and hintBitmap shading cells of the selected type. The
 * ZoomMatrixState in transform holds pan and zoom, and every cell lookup inverts its matrix.
 * onTouchEvent handles pinch itself and feeds gestureHelper, whose callbacks pan, paint or
 * long-press paint. Zooming past zoomThreshold fades the colour layer so drawGrid's borders and
 * type numbers show through. Edits update the model, the bitmaps and filledCount, then go out
 * through EditListener, so loadPixelModel and setEditListener must both run before touches arrive;
 * ZoomHandler steps the auto-zoom and pan animations with delayed messages.
 */
package com.quaderex.colorpixel.number.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bralatia.stappsdk.executor.ScreenUtils;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.b.GestureDetector;
import com.quaderex.colorpixel.number.bean.ColorsOrderCates;
import com.quaderex.colorpixel.number.bean.DbPixelColorModel;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.utils.ColorMathUtils;
import com.quaderex.colorpixel.number.utils.ImageFileCache;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the listener of gestureHelper, so the OnGestureListener methods below receive the
 * events that onTouchEvent forwards after its own pinch handling.
 */
public class EditPixelViews extends View implements GestureDetector.OnGestureListener {

    /**
     * zoomBy records the zoom direction here: SHOWCOLOR below zoomThreshold, LOWERALPER while
     * scaling up past it, ADDALPER while scaling down past it.
     */
    enum DrawMode {
        SHOWNUMBER, SHOWCOLOR, LOWERALPER, ADDALPER
    }

    /**
     * onSingleTapUp dispatches on these: eraser reverts one cell, bomb fills the 5x5 block around
     * it, bucket fills every cell of its type, while paint (and a null tool) paints with
     * selectedColor and brush always completes the cell with its own correct colour.
     */
    public enum ToolType {
        eraser, paint, bomb, brush, bucket
    }

    /**
     * Both are set to the screen width in initViews, so the board area is a square whose side is
     * the view width.
     */
    private int viewHeight, viewWidth;
    /**
     * colorBitmap is the page bitmap itself, one pixel per cell, so it must be mutable for
     * setPixel; the other two are created at the same size in loadPixelModel.
     */
    private Bitmap colorBitmap, fillBitmap, hintBitmap;
    private Paint bitmapPaint;
    private Paint borderPaint, numberPaint;

    /**
     * maxScale is recomputed from the bitmap width in loadPixelModel, so this 10 only holds before
     * a page is loaded.
     */
    private float minScale = 1f, maxScale = 10.0f;
    private ZoomMatrixState transform;
    /**
     * View pixels per bitmap pixel at scale 1: a 1080 px wide view over a 108 px bitmap gives 10.
     */
    private float scaleRatio;
    private RectF displayRect = new RectF();
    private Handler handler;
    private StringBuilder sqlBuilder;
    /**
     * paintableCount counts non-white cells and filledCount counts cells painted with their
     * correct colour; their ratio drives the progress bar.
     */
    private int paintableCount, filledCount;

    /**
     * Cells are looked up by row * columns + column in getPixelIndex, drawGrid and fillNeighbors,
     * so the list must be in row-major order.
     */
    private List<DbPixelColorModel> models;
    private float centerY;
    private float centerX;
    /**
     * Distance from the top of the view to the top of the square board, so the board sits
     * vertically centred; set in onSizeChanged.
     */
    private float verticalOffset;

    private float progressStrokeWidth;
    private int progressColor;
    private int progressBgColor;
    private Paint progressPaint;
    private Paint progressTextPaint;
    private RectF highlightRect;
    /**
     * Side of one cell in square units at scale 1; loadPixelModel sets it equal to scaleRatio.
     */
    private float cellSize;

    private boolean touched;
    // 内部区域渐变状态
    private DrawMode mode = DrawMode.SHOWCOLOR;

    // 内部区域最大渐显阈值
    private int maxAlpha = 255;

    /**
     * Cell position in square units at scale 1, stored by scrollToPixel and read by
     * animateToCenter.
     */
    private float targetX, targetY;
    private EditListener listener;
    private int columns;
    /**
     * Starts at -2 so the first setSelectedType call with any other type is not skipped by its
     * equality check.
     */
    private int selectedType = -2;

    /**
     * Set by scrollBy, read by clampMatrix: an axis whose content is no larger than the view is
     * neither panned nor clamped.
     */
    private boolean canMoveY;
    private boolean canMoveX;

    private String tag = "EditPixelViews";
    private Vibrator vibrator;
    /**
     * While true, finger moves paint the cells they cross instead of panning; cleared when any
     * pointer lifts.
     */
    private boolean longPressing;
    private GestureDetector gestureHelper = new GestureDetector(getContext(), this);

    /**
     * Coordinates are bitmap pixels, which equal cell column and row; Bitmap.setPixel throws for
     * an immutable bitmap or a point outside it.
     */
    private void setBitmapPixel(Bitmap bitmap, int x, int y, int color) {
        bitmap.setPixel(x, y, color);
    }

    public EditPixelViews(Context context) {
        super(context);
        initViews();
    }

    private int getViewScaledSlop() {
        return ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    // 缩放到某一级别时内部数字开始出现
    private float zoomThreshold = 5f;
    /**
     * Alpha of the colour layer: 255 below zoomThreshold, falling towards 0 as zoom nears
     * maxScale.
     */
    private int colorAlpha = 255;
    /**
     * Alpha for cells painted with a wrong colour, so they look lighter than correctly painted
     * ones.
     */
    private int tintAlpha = 155;

    /**
     * Rewrites every cell of hintBitmap: cells of selectedType get black at alpha 100, all others
     * are cleared. Redraws only from zoomThreshold up, because drawBitmaps draws hintBitmap only
     * there.
     */
    private void refreshHintColors() {
        if (models == null || models.size() == 0) return;
        for (int i = 0; i < models.size(); i++) {
            DbPixelColorModel model = models.get(i);
            if (model.getType() == selectedType) {
                setBitmapPixel(hintBitmap, model.getLeft(), model.getTop(),
                        ColorMathUtils.withAlpha(Color.BLACK, 100));
            } else {
                setBitmapPixel(hintBitmap, model.getLeft(), model.getTop(), 0);
            }
        }
        if (transform.getScaleX() >= zoomThreshold) invalidate();
    }

    /**
     * Replays saved progress into the bitmaps at load time. Counters are only incremented, never
     * reset, so a second call on the same models would double paintableCount and filledCount.
     */
    private void applyCompletedPixels() {
        for (int i = 0; i < models.size(); i++) {
            DbPixelColorModel model = models.get(i);
            if (model.isWhite()) continue;
            paintableCount++;
            if (model.getType() == 1) {
                hintBitmap.setPixel(model.getLeft(), model.getTop(),
                        ColorMathUtils.withAlpha(model.getDefaultColor(), 100));
            }
            // Correct cells are drawn opaque and counted as filled; wrongly painted cells are
            // drawn at tintAlpha and not counted.
            if (model.getIsTintAge()) {
                if (model.isSameColor()) {
                    filledCount++;
                    setBitmapPixel(colorBitmap, model.getLeft(), model.getTop(), model.getClickColor());
                    setBitmapPixel(fillBitmap, model.getLeft(), model.getTop(), model.getClickColor());
                } else {
                    setBitmapPixel(colorBitmap, model.getLeft(), model.getTop(),
                            ColorMathUtils.withAlpha(model.getClickColor(),
                                    tintAlpha));
                    setBitmapPixel(fillBitmap, model.getLeft(), model.getTop(),
                            ColorMathUtils.withAlpha(model.getClickColor(),
                                    tintAlpha));
                }
            }
        }
    }

    /**
     * Above zoomThreshold draws a bordered, numbered cell for every visible cell, then the bitmap
     * layers and progress bar on top.
     */
    private void drawGrid(Canvas canvas) {
        int pos;
        if (transform.getScaleX() > zoomThreshold) {
            // Borders and numbers fade in as the colour layer (colorAlpha) fades out.
            borderPaint.setAlpha(255 - colorAlpha);
            numberPaint.setAlpha(255 - colorAlpha);
            float[] xy = bitmapToScreen(0, 0);
            float pixW = cellSize * transform.getScaleX();
            // 计算大致的位置像素左上角在屏幕中的位置
            if (xy[1] > -verticalOffset) {
                pos = (int) Math.floor(Math.abs(xy[0]) / (pixW));
            } else {
                int y = (int) Math.floor(Math.abs(xy[1] + verticalOffset) / (pixW));
                pos = (int) (y * columns + Math.floor(Math.abs(xy[0]) / (pixW)));
            }
            if (pos < models.size()) {
                DbPixelColorModel model = models.get(pos);
                // Cell bounds go from bitmap pixels to square units, then through the zoom matrix,
                // then down by verticalOffset into view coordinates.
                RectF dst = new RectF(model.getLeft() * scaleRatio, model.getTop() * scaleRatio, model.getRight() * scaleRatio, model.getBottom() * scaleRatio);
                dst = mapRectToView(dst);
                dst.set(dst.left, dst.top + verticalOffset, dst.right, dst.bottom + verticalOffset);
                highlightRect.set(dst);
                // 数字的大小根据像素格子大小决定
                numberPaint.setTextSize(pixW / 2f);
                Paint.FontMetricsInt fontMetrics = numberPaint.getFontMetricsInt();
                numberPaint.setTextAlign(Paint.Align.CENTER);
                int offY;
                int index = pos;
                // 画边线时需要根据行的值来计算偏移量
                int row = 1;

                // Walks cells left to right; once the next cell would start past the view width it
                // jumps to the same starting column one row lower, ending when the index leaves
                // the list or a row starts below the view.
                while (true) {
                    if (!model.isWhite()) {
                        // Baseline that centres the text vertically in the cell, from the font's
                        // top and bottom metrics.
                        offY = (int) ((highlightRect.bottom + highlightRect.top - fontMetrics.bottom - fontMetrics.top) / 2f);
                        canvas.drawRect(highlightRect, borderPaint);
                        canvas.drawText(String.valueOf(model.getType()), highlightRect.centerX(), offY, numberPaint);
                    }
                    float x = highlightRect.left + pixW;
                    if (x >= getWidth()) {
                        // row counts rows already drawn, so pos + columns * row is the first
                        // visible column of the next row.
                        index = pos + columns * row;
                        row++;
                        if (index >= models.size() || highlightRect.top >= getHeight()) break;
                        // The next row reuses the first cell's horizontal bounds and starts where
                        // the previous row ended.
                        highlightRect.set(dst.left, highlightRect.bottom, dst.right, highlightRect.bottom + pixW);
                        model = models.get(index);
                        continue;
                    } else {
                        highlightRect.set(highlightRect.left + pixW, highlightRect.top, highlightRect.right + pixW, highlightRect.bottom);
                    }
                    if (++index >= models.size()) break;
                    model = models.get(index);
                }
            }
        }
        // The grid is drawn before the bitmaps. As colorAlpha drops, the colour layer turns
        // transparent and reveals the numbers, while cells filled in fillBitmap cover theirs.
        canvas.save();
        // The bitmaps are positioned in square coordinates, so the canvas is shifted by
        // verticalOffset here, while the grid rects already include it.
        canvas.translate(0, verticalOffset);
        drawBitmaps(canvas);
        canvas.restore();
        drawProgressBar(canvas);
    }

    /**
     * Draws a full-width background line along the bottom edge, then a line whose length is the
     * filled share of the width, and the percentage at the right. With 30 of 120 cells filled on a
     * 1080 px view the bar is 270 px and the text reads 25%.
     */
    private void drawProgressBar(Canvas canvas) {
        progressPaint.setColor(progressBgColor);
        canvas.drawLine(0, getHeight()
                - progressStrokeWidth / 2f, getWidth(), getHeight()
                - progressStrokeWidth / 2f, progressPaint);
        progressPaint.setColor(progressColor);
        float width = (filledCount / (float) paintableCount * getWidth());
        if (width != 0)
            canvas.drawLine(0, getHeight() - progressStrokeWidth / 2f, width,
                    getHeight() - progressStrokeWidth / 2f, progressPaint);
        String s = (int) (filledCount / (float) paintableCount * 100) + "%";
        int textWidth = (int) progressTextPaint.measureText(s, 0, s.length());
        canvas.drawText(
                s,
                getWidth() - textWidth - progressStrokeWidth,
                getHeight() - progressStrokeWidth * 2, progressTextPaint);
    }

    public EditPixelViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inverts the zoom matrix; the result is in square units at scale 1, so callers divide by
     * cellSize to get a cell.
     */
    public float[] screenToBitmap(float x, float y) {
        Matrix matrix = getInvertMatrix();
        float[] src = new float[]{x, y};
        matrix.mapPoints(src);
        return src;
    }

    /**
     * Forward mapping from square units at scale 1 to the zoomed square, still without
     * verticalOffset.
     */
    public float[] bitmapToScreen(float x, float y) {
        Matrix matrix = transform.getMatrix();
        float[] src = new float[]{x, y};
        matrix.mapPoints(src);
        return src;
    }


    public void setTool(ToolType type) {
        tool = type;
    }

    /**
     * Moves below getViewTranslateSlop on both axes are ignored, so a 3 px by 2 px step does
     * nothing. An axis whose content does not exceed the view is zeroed before translating, and
     * the result is then clamped to the edges.
     */
    private void scrollBy(float x, float y) {
        canMoveX = canMoveY = true;
        if (x >= getViewTranslateSlop() || y >= getViewTranslateSlop()
                || x <= -getViewTranslateSlop() || y <= -getViewTranslateSlop()) {
            // 检查下是否可以滑动
            RectF rectF = getMatrixRectF();
            if (rectF == null) {
                return;
            }
            if (rectF.width() <= viewWidth) {
                canMoveX = false;
                x = 0;
            }
            if (rectF.height() <= viewHeight) {
                canMoveY = false;
                y = 0;
            }

            transform.translateBy(x, y);
            // 滚动的时候,边界约束
            clampMatrix();
            invalidate();
        }
    }

    /**
     * Pulls a pannable axis back when an edge has moved inside the view: a left edge at 30 gives a
     * shift of -30, a right edge at 1050 in a 1080 view gives +30.
     */
    private void clampMatrix() {
        RectF rect = getMatrixRectF();
        if (rect == null) return;
        float w = viewWidth, h = viewHeight;
        float x = 0, y = 0;
        if ((rect.left > 0) && canMoveX) {
            x = -rect.left;
        } else if (rect.right < w && canMoveX) {
            x = w - rect.right;
        }
        if (rect.top > 0 && canMoveY) {
            y = -rect.top;
        } else if (rect.bottom < h && canMoveY) {
            y = h - rect.bottom;
        }
        transform.translateBy(x, y);
    }

    /**
     * Rebuilt on every frame in drawBitmaps and reused to avoid allocating.
     */
    private Matrix drawMatrix = new Matrix();


    /**
     * Removes verticalOffset, inverts the zoom matrix and divides by cellSize. With cellSize 10,
     * no pan or zoom and verticalOffset 420, a tap at (255, 557) maps to column 25, row 13 and
     * index 25 + 13 * columns.
     */
    private int getPixelIndex(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        float[] src = screenToBitmap(x, y - verticalOffset);
        x = src[0];
        y = src[1];
        int posX = (int) Math.floor(x / cellSize);
        int posY = (int) Math.floor(y / cellSize);
        return posX + columns * posY;
    }

    /**
     * Null until setTool is called; a null tool takes the paint branch in onSingleTapUp.
     */
    private ToolType tool;

    /**
     * Cells of targetType get newColor as their correct colour, and those already correct are
     * repainted opaque with it. Cells of any other type painted with sourceColor are switched to
     * newColor at tintAlpha. Changed cells are added to changedModels when collectChanges is true.
     */
    private void recolorPixels(List<DbPixelColorModel> changedModels,
                               int targetType, int sourceColor, int newColor,
                               boolean collectChanges) {
        for (int i = 0; i < models.size(); i++) {
            DbPixelColorModel model = models.get(i);
            if (targetType == model.getType()) {
                model.setColor(newColor);
                if (model.isSameColor()) {
                    model.setClickColor(newColor);
                    setBitmapPixel(colorBitmap, model.getLeft(),
                            model.getTop(), model.getClickColor());
                    setBitmapPixel(fillBitmap, model.getLeft(),
                            model.getTop(), model.getClickColor());
                    if (collectChanges) changedModels.add(model);
                }
            } else {
                if (model.getClickColor() == sourceColor) {
                    model.setClickColor(newColor);
                    setBitmapPixel(colorBitmap, model.getLeft(),
                            model.getTop(), ColorMathUtils.withAlpha(
                                    model.getClickColor(), tintAlpha));
                    setBitmapPixel(fillBitmap, model.getLeft(),
                            model.getTop(), ColorMathUtils.withAlpha(
                                    model.getClickColor(), tintAlpha));
                    if (collectChanges) changedModels.add(model);
                }
            }
        }
    }

    /**
     * Each entry maps its current colour to its original colour across the board. The entry whose
     * type equals selectedType also resets selectedColor, so later taps paint with the new colour.
     * The listener gets one call with every changed cell, only when there is at least one, so it
     * must be set.
     */
    public void applyColorOrders(List<ColorsOrderCates> colorsOrderCates, int selectedType) {
        List<DbPixelColorModel> changedModels = new ArrayList<>();
        for (ColorsOrderCates colorsOrderCate : colorsOrderCates) {
            int type = colorsOrderCate.getType();
            if (type == selectedType) {
                this.selectedType = type;
                this.selectedColor = colorsOrderCate.getOriginalColor();
            }
            recolorPixels(changedModels, type, colorsOrderCate.getColor(),
                    colorsOrderCate.getOriginalColor(), true);
        }
        if (changedModels.size() > 0)
            listener.onPixelsChanged(changedModels);
        invalidate();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claims the gesture only for a single pointer.
        return e.getPointerCount() == 1;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Only acts when zoomed past zoomThreshold and the tool is not bomb. Vibrates for 50 ms
        // once, unless turned off in the preferences, then switches to drag painting and paints
        // the cell under the finger.
        if (transform.getScaleX() > zoomThreshold && tool != ToolType.bomb) {
            if (!AppPrefs
                    .isLongVibrateClosed(getContext()))
                vibrator.vibrate(new long[]{0, 50}, -1);
            longPressing = true;
            onSingleTapUp(e);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        if (Math.abs(velocityX) > 200) {
        }
        if (Math.abs(velocityY) > 200) {
        }
        return true;
    }

    /**
     * The distances are previous minus current position, so they are negated to move the content
     * with the finger. Panning is blocked during drag painting and for multi-finger moves, which
     * are left to the pinch code.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        if (longPressing) return true;
        if (e2.getPointerCount() == 1) {
            scrollBy(-distanceX, -distanceY);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // An expanded drawer takes the tap: it is closed and nothing is painted.
        if (drawer != null && drawer.isExpanded()) {
            drawer.toggle();
            return true;
        }
        if (models == null || models.size() <= 0) return false;
        int index = getPixelIndex(e);
        // Indices outside the list are ignored; a column past the right edge is not checked
        // separately.
        if (index >= models.size() || index < 0) return false;
        touched = true;
        DbPixelColorModel model = models.get(index);
        if (model.isWhite()) return false;
        // Eraser clears the clicked colour even on untouched cells, but only a painted cell is
        // reverted: a correct one lowers filledCount (not below 0) and reports its type as
        // un-coloured, and both bitmaps are restored.
        if (tool == ToolType.eraser) {
            model.setClickColor(Color.TRANSPARENT);
            if (!model.getIsTintAge()) return false;
            if (model.isSameColor()) {
                if (--filledCount < 0) filledCount = 0;
                listener.onTypeColored(model.getType(), false);
            }
            model.setSameColor(false);
            model.setIsTintAge(false);
            setBitmapPixel(colorBitmap, model.getLeft(), model.getTop(), model.getDefaultColor());
            setBitmapPixel(fillBitmap, model.getLeft(), model.getTop(), 0);
            listener.onPixelChanged(model, true, false);
        } else if (tool == ToolType.bomb) {
            fillNeighbors(model);
            return false;
        } else if (tool == ToolType.bucket) {
            flushPixelSql(model.getType());
            return false;
        } else {
            // The cell is marked painted before the early returns below, so a tap that changes
            // nothing still sets the flag.
            model.setIsTintAge(true);
            // Tapping a cell already painted with selectedColor changes nothing, except with
            // brush.
            if (model.getClickColor() == selectedColor && tool != ToolType.brush) return false;
            // Wrong colour: a cell that is already correct keeps its colour; otherwise it is drawn
            // at tintAlpha and does not count as filled.
            if (model.getColor() != selectedColor && tool != ToolType.brush) {
                if (model.isSameColor()) return false;
                model.setSameColor(false);
                setBitmapPixel(colorBitmap, model.getLeft(), model.getTop(),
                        ColorMathUtils.withAlpha(selectedColor, tintAlpha));
                setBitmapPixel(fillBitmap, model.getLeft(), model.getTop(),
                        ColorMathUtils.withAlpha(selectedColor, tintAlpha));
                model.setClickColor(selectedColor);
            } else {
                // Reached when selectedColor is the cell's correct colour, or always with brush,
                // which therefore completes the cell with its own colour whatever is selected.
                if (model.isSameColor()) return false;
                listener.onTypeColored(model.getType(), true);
                model.setSameColor(true);
                filledCount++;
                setBitmapPixel(colorBitmap, model.getLeft(), model.getTop(), model.getColor());
                setBitmapPixel(fillBitmap, model.getLeft(), model.getTop(), model.getColor());
                model.setClickColor(model.getColor());
            }
            listener.onPixelChanged(model, false, false);
        }
        invalidate();
        return false;
    }

    private int selectedColor;

    /**
     * A call with the current type is ignored entirely, including a different colour.
     */
    public void setSelectedType(int type, int color) {
        if (selectedType == type) return;
        selectedType = type;
        this.selectedColor = color;
        refreshHintColors();
    }

    /**
     * Bucket fill: fills every not-yet-correct cell of the type and records each one as a row of
     * 13 comma-separated values (uid, pixels id, default colour, colour, clicked colour, index,
     * left, top, right, bottom, type, 1 or 0 for correct, work type). Rows are joined with " UNION
     * ALL SELECT ", the first without a prefix, and handed to onSqlChunk every 400 rows, so 950
     * filled cells arrive as chunks of 400, 400 and 150.
     */
    private void flushPixelSql(int type) {
        sqlBuilder = new StringBuilder();
        int count = 0;
        for (int i = 0; i < models.size(); i++) {
            DbPixelColorModel model = models.get(i);
            if (model.getType() != type) continue;
            // 填充每一个像素
            if (fillPixel(model, true)) continue;
            sqlBuilder.append(count == 0 ? "" : " UNION ALL SELECT ")
                    .append(model.getUid()).append(",").append(model.getPixelsId()).append(",")
                    .append(model.getDefaultColor()).append(",").append(model.getColor()).append(",")
                    .append(model.getClickColor()).append(",").append(model.getIndexPosition()).append(",")
                    .append(model.getLeft()).append(",").append(model.getTop()).append(",")
                    .append(model.getRight()).append(",").append(model.getBottom()).append(",")
                    .append(model.getType()).append(",")
                    .append((model.isSameColor() ? 1 : 0)).append(",")
                    .append(model.getWorkType());
            count++;
            // 每400条提交一次
            if (count == 400) {
                if (listener != null) {
                    listener.onSqlChunk(type, sqlBuilder.toString());
                    sqlBuilder.delete(0, sqlBuilder.length());
                    count = 0;
                }
            }
        }
        if (count > 0) {
            if (listener != null) {
                listener.onSqlChunk(type, sqlBuilder.toString());
            }
        }
        invalidate();
    }

    /**
     * Fills the 5x5 block centred on the cell. x starts one left of the block so the first
     * increment lands on its first column; every fifth step moves down a row. A cell at column 10,
     * row 7 covers columns 8 to 12 and rows 5 to 9.
     */
    private void fillNeighbors(DbPixelColorModel model) {
        int x = model.getLeft(), y = model.getTop(), sx = x - 2, sy = y - 2;
        x = sx - 1;
        y = sy;
        for (int i = 0; i < 25; i++) {
            if (i % 5 == 0 && i != 0) {
                x = sx;
                y++;
            } else {
                x++;
            }
            // Rows are also bounded by columns, so the grid is treated as square; cells off the
            // edge are skipped.
            if (x < 0 || x > columns - 1 || y < 0 || y > columns - 1) continue;
            fillPixel(models.get(y * columns + x), false);
        }
        invalidate();
    }


    /**
     * Returns false when it filled the cell and true when it skipped it, which is the opposite of
     * a success flag. isSqlRecord is passed on to the listener unchanged.
     */
    private boolean fillPixel(DbPixelColorModel model, boolean isSqlRecord) {
        if (!model.isSameColor() && !model.isWhite()) {
            model.setIsTintAge(true);
            listener.onTypeColored(model.getType(), true);
            model.setSameColor(true);
            filledCount++;
            setBitmapPixel(colorBitmap, model.getLeft(), model.getTop(), model.getColor());
            setBitmapPixel(fillBitmap, model.getLeft(), model.getTop(), model.getColor());
            model.setClickColor(model.getColor());
            listener.onPixelChanged(model, false, isSqlRecord);
            return false;
        }
        return true;
    }

    /**
     * Centres the square board vertically. With h 1920 and viewWidth 1080, verticalOffset is 420
     * and the board centre is (540, 540) in square coordinates.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        verticalOffset = h / 2 - viewWidth / 2;
        centerX = w / 2;
        centerY = h / 2f - verticalOffset;
    }

    /**
     * A new Matrix per call; Matrix.invert leaves it as identity if the zoom matrix cannot be
     * inverted.
     */
    public Matrix getInvertMatrix() {
        Matrix ret = new Matrix();
        transform.getMatrix().invert(ret);
        return ret;
    }

    private int pointerCount = 0;

    /**
     * Tracks fingers and the pinch distance itself, then always passes the event to gestureHelper
     * and returns true so the rest of the gesture keeps coming.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinchD = getPinchDistance(event);
                pointerCount++;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                longPressing = false;
                break;
            case MotionEvent.ACTION_UP:
                longPressing = false;
                pointerCount = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // During drag painting every move event is treated as a tap on the cell under the
                // finger.
                if (longPressing && tool != ToolType.bomb) {
                    onSingleTapUp(event);
                } else {
                    if (pointerCount >= 2) {
                        float pd = getPinchDistance(event);
                        // A pinch zooms only when the distance changes by more than 1 px, by the
                        // ratio to the last applied distance: 200 to 220 px gives zoomBy(1.1).
                        if (pd > pinchD + 1) {
                            zoomBy(pd / pinchD);
                            pinchD = pd;
                        }
                        if (pd < pinchD - 1) {
                            zoomBy(pd / pinchD);
                            pinchD = pd;
                        }
                    }
                }
                break;
        }

        gestureHelper.onTouchEvent(event);
        return true;
    }

    /**
     * Euclidean distance between the first two pointers, or 0 with fewer than two.
     */
    private float getPinchDistance(MotionEvent event) {
        if (event.getPointerCount() < 2)
            return 0;
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private float pinchD;

    /**
     * Passed to onAlphaChanged; falls linearly from 255 at scale 1 to 0 at zoomThreshold.
     */
    private int overlayAlpha = 255;
    private float lastScale = 1f;

    /**
     * scaleFactor multiplies the current scale; the result is then snapped to the board edges and
     * both alphas are recomputed.
     */
    private void zoomBy(float scaleFactor) {
        transform.zoomBy(scaleFactor, scaleFactor);
        clampToBounds();
        if (transform.getScaleX() >= zoomThreshold) {
            // Above the threshold colorAlpha falls linearly from 255 at zoomThreshold to 0 at
            // maxScale. With maxScale 10 and threshold 5, scale 7.5 gives 127.
            colorAlpha = (int) (((maxScale - zoomThreshold) - (transform.getScaleX() - zoomThreshold))
                    / (maxScale - zoomThreshold) * maxAlpha);
            overlayAlpha = 0;
            if (lastScale > transform.getScaleX()) {
                mode = DrawMode.ADDALPER;
            } else {
                mode = DrawMode.LOWERALPER;
            }
            if (mode == DrawMode.LOWERALPER) {
                if (colorAlpha <= 0) colorAlpha = 0;
                invalidate();
            } else if (mode == DrawMode.ADDALPER) {
                if (colorAlpha >= maxAlpha) colorAlpha = maxAlpha;
                invalidate();
            }
        } else {
            colorAlpha = maxAlpha;
            mode = DrawMode.SHOWCOLOR;
            // With zoomThreshold 5 and scale 3 this gives 255 - 127 = 128; values outside 0 to 255
            // are clamped.
            overlayAlpha = 255 - (int) (((transform.getScaleX() - 1) / (zoomThreshold - 1)) * 255);
            if (overlayAlpha < 0) {
                overlayAlpha = 0;
            } else if (overlayAlpha > 255) {
                overlayAlpha = 255;
            }
            invalidate();
        }
        listener.onAlphaChanged(overlayAlpha);
        // Stored so the next call can tell whether the zoom grew or shrank.
        lastScale = transform.getScaleX();
    }

    /**
     * Sizes the board from the screen width before layout, so the transform covers the square from
     * the start.
     */
    private void initViews() {
        handler = new ZoomHandler(this);
        viewHeight = viewWidth = ScreenUtils.getScreenWidth(getContext());
        transform = new ZoomMatrixState(0, 0, viewWidth, viewHeight);
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(1);
        numberPaint = new Paint();
        numberPaint.setAntiAlias(true);
        numberPaint.setStyle(Paint.Style.FILL);
        numberPaint.setColor(Color.BLACK);
        progressColor = getContext().getResources().getColor(R.color.blue_dark);
        progressBgColor = getContext()
                .getResources()
                .getColor(R.color.bg_progressbar);
        progressStrokeWidth = getContext().getResources().getDimension(R.dimen.progress_height);
        progressPaint = new Paint();
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressTextPaint = new Paint();
        progressTextPaint.setAntiAlias(true);
        progressTextPaint.setColor(Color.BLACK);
        progressTextPaint.setTextSize(getContext().getResources()
                .getDimension(R.dimen.text_progressbar));
        progressTextPaint.setStyle(Paint.Style.FILL);
        highlightRect = new RectF();
    }

    SimpleDateFormat timeFormat = new SimpleDateFormat("ss:SS");

    @Override
    protected void onDraw(Canvas canvas) {
        if (models != null && models.size() > 0) {
            drawGrid(canvas);
        }
    }

    /**
     * Centres the bitmap on the board centre at its own size, scales it by zoom times scaleRatio
     * about that centre, then adds the pan. A 108 px bitmap around centre 540 is shifted to 486
     * and scaled by 10, spanning 0 to 1080. Above zoomThreshold the hint layer fades in opposite
     * to the colour layer and fillBitmap is drawn opaque on top.
     */
    private void drawBitmaps(Canvas canvas) {
        drawMatrix.reset();
        drawMatrix.postTranslate(centerX - colorBitmap.getWidth() / 2f,
                centerY - colorBitmap.getHeight() / 2f);
        drawMatrix.postScale(transform.getScaleX() * scaleRatio,
                transform.getScaleY() * scaleRatio, centerX, centerY);
        drawMatrix.postTranslate(transform.getTranslateX(),
                transform.getTranslateY());
        bitmapPaint.setAlpha(colorAlpha);
        canvas.drawBitmap(colorBitmap, drawMatrix, bitmapPaint);
        if (transform.getScaleX() >= zoomThreshold) {
            bitmapPaint.setAlpha(255 - colorAlpha);
            canvas.drawBitmap(hintBitmap, drawMatrix, bitmapPaint);
            bitmapPaint.setAlpha(255);
            canvas.drawBitmap(fillBitmap, drawMatrix, bitmapPaint);
        }
    }

    /**
     * Maps the rect in place and returns the same object.
     */
    private RectF mapRectToView(RectF rect) {
        if (transform == null) return null;
        transform.getMatrix().mapRect(rect);
        return rect;
    }

    /**
     * The board square mapped through the zoom matrix; the clamping and pan limits compare it with
     * the view.
     */
    public RectF getMatrixRectF() {
        if (transform == null) return null;
        Matrix m = transform.getMatrix();
        RectF rectF = new RectF();
        rectF.set(0, 0, viewWidth, viewHeight);
        m.mapRect(rectF);
        return rectF;
    }

    /**
     * Number of cells currently painted with their correct colour.
     */
    public int getRightNumber() {
        return filledCount;
    }

    /**
     * Minimum pan step in pixels, applied in scrollBy.
     */
    private int getViewTranslateSlop() {
        return 5;
    }

    private DrawerView drawer;

    public void setDrawerView(DrawerView drawer) {
        this.drawer = drawer;
    }


    public void setEditListener(EditListener listener) {
        this.listener = listener;
    }

    /**
     * Drops pending zoom and pan messages, then recycles all three bitmaps; colorBitmap is the
     * bitmap given to loadPixelModel, so the caller's bitmap is recycled too.
     */
    public void release() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (colorBitmap != null && !colorBitmap.isRecycled()) {
            colorBitmap.recycle();
            colorBitmap = null;
        }
        if (fillBitmap != null && !fillBitmap.isRecycled()) {
            fillBitmap.recycle();
            fillBitmap = null;
        }
        if (hintBitmap != null && !hintBitmap.isRecycled()) {
            hintBitmap.recycle();
            hintBitmap = null;
        }
    }

    /**
     * Pans to the first cell of the selected type that is untouched or not yet correct. Ignored
     * while a zoom animation runs, or for a negative position.
     */
    public void moveToUnfilledPixel(int position) {
        if (position < 0) return;
        if (animating) return;
        for (int i = 0; i < models.size(); i++) {
            DbPixelColorModel model = models.get(i);
            if (model.getType() == selectedType) {
                // Correct cells are skipped; wrongly painted or untouched cells of the type are
                // both targets.
                if (model.getIsTintAge()) {
                    if (model.isSameColor()) continue;
                    scrollToPixel(model.getLeft(), model.getTop());
                } else {
                    scrollToPixel(model.getLeft(), model.getTop());
                }
                break;
            }
        }
    }

    /**
     * Stores the target in square units at scale 1; the handler first zooms in step by step, then
     * pans.
     */
    private void scrollToPixel(int x, int y) {
        targetX = scaleRatio * x;
        targetY = scaleRatio * y;
        handler.sendEmptyMessageDelayed(ZoomHandler.MSG_SCROLL, 0);
    }

    /**
     * Zooms out by 0.7 every 100 ms until the scale is at most 1.
     */
    public void startZoomReset() {
        handler.sendEmptyMessageDelayed(ZoomHandler.MSG_RESET_SCALE, 0);
    }


    float animStartX;
    float animStartY;
    float animOffsetX;
    float animOffsetY;
    /**
     * The offset and start fields are shared with PixelPointEvaluator and EditPixelUpdateListener,
     * which receive this view.
     */
    boolean animating;

    /**
     * Offset that brings the target's current screen point to the board centre: a target at (900,
     * 300) on a 1080 board needs (-360, 240). The move is animated over 500 ms.
     */
    private void animateToCenter() {
        float[] dst = bitmapToScreen(targetX, targetY);
        animOffsetX = viewWidth / 2 - dst[0];
        animOffsetY = viewHeight / 2 - dst[1];
        animStartX = 0;
        animStartY = 0;
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setObjectValues(new PointF(0, 0));
        valueAnimator.setDuration(500);
        valueAnimator.setEvaluator(new PixelPointEvaluator(this));
        valueAnimator.addUpdateListener(new EditPixelUpdateListener(this));
        valueAnimator.start();
    }

    // 供动画监听器移动画面
    static void scrollView(EditPixelViews view, float x, float y) {
        // Every step is applied: scrollBy's 5 px slop would drop the small eased steps, which the
        // evaluator has already counted, and the pan would end off-centre.
        view.canMoveX = view.canMoveY = true;
        view.transform.translateBy(x, y);
        view.clampMatrix();
        view.invalidate();
    }


    @Override
    public boolean onUp(MotionEvent event) {
        return false;
    }

    /**
     * Holds the view weakly so queued messages do not keep it alive.
     */
    static class ZoomHandler extends Handler {
        WeakReference<EditPixelViews> viewRef;
        final static int MSG_RESET_SCALE = 10002;
        final static int MSG_SCROLL = 10000;

        public ZoomHandler(EditPixelViews view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            EditPixelViews view = viewRef.get();
            switch (msg.what) {
                case MSG_SCROLL:
                    // Below maxScale each step zooms by the current scale plus 0.2 as a factor and
                    // reposts after 100 ms; at maxScale the pan animation starts and further
                    // scroll messages are dropped.
                    if (view.transform.getScaleX() >= view.maxScale) {
                        view.animating = true;
                        view.animateToCenter();
                        this.removeMessages(MSG_SCROLL);
                        break;
                    } else {
                        view.animating = true;
                        view.zoomBy(view.transform.getScaleX() + 0.2f);
                        this.sendEmptyMessageDelayed(MSG_SCROLL, 100);
                    }
                    break;
                case MSG_RESET_SCALE:
                    // Once scale reaches 1 the final overlay alpha is reported and the loop stops.
                    if (view.transform.getScaleX() <= 1.f) {
                        view.listener.onAlphaChanged(view.overlayAlpha);
                        this.removeMessages(MSG_RESET_SCALE);
                        break;
                    } else {
                        view.zoomBy(0.7f);
                        this.sendEmptyMessageDelayed(MSG_RESET_SCALE, 100);
                    }
                    break;
            }
        }
    }


    /**
     * Unlike clampMatrix this ignores the canMove flags. When both edges of an axis match, the
     * right or bottom correction wins because it is assigned last. Returns whether any edge
     * condition matched.
     */
    protected boolean clampToBounds() {
        RectF bitmapRect = getMatrixRectF();
        if (bitmapRect == null) return false;
        float viewWidth = this.viewWidth;
        float viewHeight = this.viewHeight;
        boolean hasChanged = false;
        float deltaX = 0, deltaY = 0;
        if (bitmapRect.top >= 0) {
            deltaY = -bitmapRect.top;
            hasChanged = true;
        }
        if (bitmapRect.bottom <= viewHeight) {
            deltaY = viewHeight - bitmapRect.bottom;
            hasChanged = true;
        }
        if (bitmapRect.left >= 0) {
            deltaX = -bitmapRect.left;
            hasChanged = true;
        }
        if (bitmapRect.right <= viewWidth) {
            deltaX = viewWidth - bitmapRect.right;
            hasChanged = true;
        }
        transform.translateBy(deltaX, deltaY);
        return hasChanged;
    }


    /**
     * Precondition for drawing and touch handling. A 100 px wide page gives maxScale 13,
     * zoomThreshold (13 - 1) / 5 + 1 = 3.4, and on a 1080 px view scaleRatio 10.8. postInvalidate
     * lets the redraw be requested from any thread.
     */
    public void loadPixelModel(DbWorkPixelModel pageInfo, Bitmap pageBitmap) {
        minScale = 1f;
        maxScale = pageBitmap.getWidth() / 10.0f * 1.3f;
        zoomThreshold = (maxScale - 1.0f) / 5.0f + 1.0f;
        colorBitmap = pageBitmap;
        // ARGB_4444 overlays of the page size, so one pixel still maps to one cell.
        fillBitmap = Bitmap.createBitmap(pageBitmap.getWidth(), pageBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        hintBitmap = Bitmap.createBitmap(pageBitmap.getWidth(), pageBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        columns = pageInfo.getWidth();
        models = pageInfo.getColorModels();
        scaleRatio = viewWidth / (colorBitmap.getWidth() * 1f);
        transform.setMinScale(minScale, minScale);
        transform.setMaxScale(maxScale, maxScale);
        cellSize = scaleRatio;
        applyCompletedPixels();
        postInvalidate();
    }


    /**
     * Returns null when there is no live colorBitmap; otherwise the result comes from
     * ImageFileCache.
     */
    public String pickColorAt(int x, int y) {
        if (colorBitmap != null && !colorBitmap.isRecycled()) {
            return ImageFileCache.getInstance().overwriteBitmap(
                    colorBitmap, x, y);
        }
        return null;
    }

    /**
     * Callbacks for every edit and zoom change; several paths call it without a null check.
     */
    public interface EditListener {

        /**
         * isClear is true for the eraser; isSqlRecord is true for bucket fills, whose rows also
         * arrive through onSqlChunk.
         */
        void onPixelChanged(DbPixelColorModel model, boolean isClear, boolean isSqlRecord);

        /**
         * add is true when a cell becomes correct and false when a correct cell is erased.
         */
        void onTypeColored(int type, boolean add);

        void onPixelsChanged(List<DbPixelColorModel> models);

        void onAlphaChanged(int alpha);

        void onSqlChunk(int type, String chunk);

    }


}
