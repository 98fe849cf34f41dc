/*
 * Loads the thumbnail bitmap for one work on a background thread and passes it to
 * PixelColorAnalyzer, or reports a failure to the presenter's view. Uploaded works first have
 * their URLs switched to the mini variant, which also deletes the cached file and updates the
 * database row. The file cache is tried first. If the decode fails or the file is missing, the
 * bitmap comes from the Christmas loader, an asset or a URL, depending on the id, and each new
 * bitmap is written back through presenter.cacheBitmap.
 */
package com.quaderex.colorpixel.number.canvas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bralatia.stappsdk.executor.UrlBitmapLoader;
import com.quaderex.colorpixel.number.MyApplication;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.db.PixelDatabase;
import com.quaderex.colorpixel.number.utils.ChristmasBitmapLoader;
import com.quaderex.colorpixel.number.utils.ImageFileCache;
import com.quaderex.colorpixel.number.utils.ImageUtils;
import com.quaderex.colorpixel.number.utils.PixelColorAnalyzer;

class PixelBitmapLoader implements Runnable {
    final PixelPresenterImpl presenter;
    final DbWorkPixelModel work;

    PixelBitmapLoader(PixelPresenterImpl presenter, DbWorkPixelModel work) {
        this.presenter = presenter;
        this.work = work;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            int workType = work.getWorkType();
            if (workType == DbWorkPixelModel.PIXEL_TYPE_UPLOAD) {
                // uploaded works must use the "mini" variants of their images
                boolean replace = false;
                String picMiniUrl = work.getPicMiniUrl();
                String previewMiniUrl = work.getPreviewMiniUrl();
                // A URL without "mini" has every "jpg" replaced, so "a.jpg" becomes "a.jpgmini".
                if (!picMiniUrl.contains("mini")) {
                    replace = true;
                    picMiniUrl = picMiniUrl.replace("jpg", "jpgmini");
                }
                if (!previewMiniUrl.contains("mini")) {
                    replace = true;
                    previewMiniUrl = previewMiniUrl.replace("jpg", "jpgmini");
                }
                if (replace) {
                    work.setPreviewMiniUrl(previewMiniUrl);
                    work.setPicMiniUrl(picMiniUrl);
                    // Deleting the cached file makes the hasFile check below miss, so the mini
                    // image is loaded instead of the old one.
                    ImageFileCache.getInstance().deleteFile(work.getPixelsId(), workType);
                    PixelDatabase.getmDatabase().updatePicMini(work);
                }
            }
            if (ImageFileCache.getInstance().hasFile(work.getPixelsId(), work.getWorkType())) {
                bitmap = BitmapFactory.decodeFile(ImageFileCache.getInstance().getFilePath(work.getPixelsId(), work.getWorkType()));
                if (bitmap != null && work.getPixelsId() < 0) {
                    work.setWidth(bitmap.getWidth());
                }
                if (bitmap == null) {
                    if (work.getPixelsId() == -100) {
                        bitmap = ChristmasBitmapLoader.loadChristmasBitmap(MyApplication.getInstance(), false);
                    } else if (work.getPixelsId() < 0) {
                        bitmap = ImageUtils.loadAssetBitmap(presenter.context, work.getPicMiniUrl());
                    } else {
                        bitmap = UrlBitmapLoader.loadBitmap(work.getPicMiniUrl());
                    }
                    // cacheBitmap returns null for a null or recycled bitmap, so a failed fallback
                    // reaches onLoadFailed below.
                    bitmap = presenter.cacheBitmap(bitmap, work.getPixelsId(), work.getWorkType());
                }
            } else if (work.getPixelsId() < 0) {
                bitmap = ImageUtils.loadAssetBitmap(presenter.context, work.getPicMiniUrl());
                // A null asset bitmap throws here, and the catch below leaves bitmap null, so the
                // load fails.
                work.setWidth(bitmap.getWidth());
                bitmap = presenter.cacheBitmap(bitmap, work.getPixelsId(), work.getWorkType());
            } else if (work.getPixelsId() == -101 || work.getPixelsId() == -100) {
                presenter.view.onLoadFailed();
            } else {
                bitmap = UrlBitmapLoader.loadBitmap(work.getPicMiniUrl());
                bitmap = presenter.cacheBitmap(bitmap, work.getPixelsId(), work.getWorkType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Once destroy has run, neither the analyzer nor the view is called.
        if (presenter.destroyed) {
            return;
        }
        if (bitmap != null) {
            try {
                // The presenter is passed as the PixelBitmapCallback, and an exception here is
                // reported to the view as a load failure.
                PixelColorAnalyzer.getInstance().analyzePixels(work, bitmap, 1, presenter);
            } catch (Exception e) {
                e.printStackTrace();
                presenter.view.onLoadFailed();
            }
        } else {
            presenter.view.onLoadFailed();
        }
    }
}
