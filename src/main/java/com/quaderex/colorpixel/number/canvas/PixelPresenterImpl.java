/*
 * Presents one work on the pixel canvas. loadWork hands a PixelBitmapLoader to TaskExecutor. That
 * loader reads context, view, destroyed and cacheBitmap directly. The result comes back through
 * onBitmapReady, which stores the work and forwards the bitmap to the view. destroy only raises a
 * flag, which the loader checks before it reports back.
 */
package com.quaderex.colorpixel.number.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.bralatia.stappsdk.executor.ScreenUtils;
import com.bralatia.stappsdk.executor.TaskExecutor;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.bean.ColorsOrderCates;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.utils.ImageFileCache;
import com.quaderex.colorpixel.number.utils.PixelBitmapCallback;
import com.quaderex.colorpixel.number.views.ColorCircleView;

import java.util.List;

/**
 * Drives the pixel canvas. The work field is set only in onBitmapReady, so restoreColors,
 * getColorsOrder and getColor need a loaded work. isComplete, getWork and showColorViews tolerate
 * a null one.
 */
public class PixelPresenterImpl implements PixelPresenter, PixelBitmapCallback {
    boolean destroyed;
    Context context;
    private DbWorkPixelModel work;
    PixelView view;

    public PixelPresenterImpl(Context context, PixelView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void restoreColors() {
        // Each entry with a nonzero original color gets that color back and has its original reset
        // to 0, so a second call changes nothing. The work's stored prefs are cleared and the view
        // is told the entry's index.
        List<ColorsOrderCates> list = work.getColorsOrder();
        for (int i = 0; i < list.size(); i++) {
            ColorsOrderCates colorsOrderCates = list.get(i);
            int original = colorsOrderCates.getOriginalColor();
            if (original != 0) {
                colorsOrderCates.setColor(original);
                colorsOrderCates.setOriginalColor(0);
                AppPrefs.clearItemPrefs(context, work.getPixelsId(), work.getWorkType());
                view.onColorRestored(i, original);
            }
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public boolean isComplete() {
        if (work == null) {
            return false;
        }
        // An empty color list counts as complete.
        for (int i = 0; i < work.getColorsOrder().size(); i++) {
            if (!work.getColorOrderModel(i).isComplete()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public DbWorkPixelModel getWork() {
        if (work != null) {
            return work;
        } else {
            return null;
        }
    }

    @Override
    public List<ColorsOrderCates> getColorsOrder() {
        return work.getColorsOrder();
    }

    @Override
    public void loadWork(DbWorkPixelModel work) {
        // The work argument is not stored here, so until onBitmapReady runs the getters still see
        // the earlier work or null.
        TaskExecutor.getInstance().execute(new PixelBitmapLoader(this, work));
    }

    final Bitmap cacheBitmap(Bitmap bitmap, int pixelsId, int workType) {
        // Returning null for a missing or recycled bitmap lets callers pass a failed load straight
        // through. Otherwise the bitmap is saved under its id and type and returned unchanged.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ImageFileCache.getInstance().saveBitmap(bitmap, pixelsId, workType);
        return bitmap;
    }

    @Override
    public void showColorViews() {
        if (work == null) {
            return;
        }
        int width = ScreenUtils.getScreenWidth(context) / 7;
        // One LayoutParams instance, sized by color_circle_size on both sides, is shared by every
        // circle.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.color_circle_size), (int) context.getResources().getDimension(R.dimen.color_circle_size));
        List<ColorsOrderCates> colorsOrder = work.getColorsOrder();
        for (int i = 0; i < colorsOrder.size(); i++) {
            ColorCircleView colorView = new ColorCircleView(context);
            ColorsOrderCates colorsOrderCates = colorsOrder.get(i);
            colorView.setLayoutParams(params);
            // The tag is the entry's index in the color list, the same position that getColor and
            // onColorRestored use.
            colorView.setTag(i);
            colorView.setNumberAndColor(colorsOrderCates.getColor(), colorsOrderCates.getType());
            view.addBottomColorView(colorView);
            view.setColorState(true, colorsOrderCates.getPixelsId(), colorsOrderCates.getType());
        }
    }

    @Override
    public void onBitmapReady(DbWorkPixelModel work, Bitmap bitmap) {
        // The work is stored before the view is told, so getters called from the view's handler
        // already see it.
        this.work = work;
        view.onBitmapReady(this.work.getPixelsId(), this.work.getWorkType(), bitmap);
    }

    @Override
    public int getColor(int position) {
        // A position without an entry yields -1 instead of a color.
        ColorsOrderCates colorsOrderCates = work.getColorOrderModel(position);
        if (colorsOrderCates != null) {
            return colorsOrderCates.getColor();
        }
        return -1;
    }

    @Override
    public void onResume() {
    }
}
