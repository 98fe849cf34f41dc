/*
 * Loads images through Glide into views or files, behind a lazily created singleton with no other
 * state. Plain display calls give Glide the path and a placeholder. ShowImageView loads first
 * clear the view, then let a Glide target place the bitmap, where tag checks can drop stale
 * results; pixel images are decoded straight from the file instead. downloadToCache names a file
 * in the share folder by the Md5Util.md5 of the path, shares it at once if it exists, or fetches
 * the bytes so FileWriteTarget can call writeBytesToFile.
 */
package com.quaderex.colorpixel.number.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quaderex.colorpixel.number.AppSettings;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.transformer.BlurTransformation;
import com.quaderex.colorpixel.number.transformer.CircleTransformation;
import com.quaderex.colorpixel.number.views.ShowImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageLoader {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ImageLoader mInstance;

    private ImageLoader() {

    }
    public void displayImage(Context context, String file, ImageView into) {
        displayImage(context, file, into, R.drawable.default_image);
    }

    public void displayImage(Context context, String file, ImageView into, int resId) {
        // An exception from Glide.with or load is printed and the view keeps its current image.
        try {
            DrawableTypeRequest<String> request = Glide.with(context).load(file);
            request.centerCrop();
            request.placeholder(resId);
            request.into(into);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ImageLoader getInstance() {
        // The check is repeated inside the lock, so two threads racing past the first check still
        // create only one instance.
        if (mInstance == null) {
            synchronized (ImageLoader.class) {
                if (mInstance == null)
                    mInstance = new ImageLoader();
            }
        }
        return mInstance;
    }

    public void loadImage(Context context, boolean blurred, ShowImageView showImageView, String path, int maxDimen, boolean isPixel) {
        showImageView.setImageViewBitmapLoading(null);
        // Pixel images skip Glide: they are decoded on the calling thread at full size, and
        // blurred and maxDimen are ignored.
        if (isPixel) {
            showImageView.recycleBitmap();
            Bitmap bitmap = BitmapFactory.decodeFile(path);

            // An empty or null tag always shows the bitmap. A tag equal to path shows it too; any
            // other tag drops the decoded bitmap.
            if (TextUtils.isEmpty((String) showImageView.getTag())) {
                showImageView.setImageViewBitmap(bitmap);
                return;
            }

            if (showImageView.getTag().equals(path)) {
                showImageView.setImageViewBitmap(bitmap);
            }
            return;
        }
        // SOURCE keeps the original download on disk while the memory cache is skipped, so each
        // load decodes again.
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.SOURCE;
        BitmapTypeRequest<String> request = Glide.with(context).load(path).asBitmap();
        request.skipMemoryCache(true);
        request.diskCacheStrategy(diskCacheStrategy);
        if (blurred) {
            request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new BlurTransformation(context, 1f)});
        }
        // The target compares the view's tag with path on delivery, so a view reused for another
        // path ignores this late result.
        request.into(new TagCheckedBitmapTarget(this, maxDimen, maxDimen, showImageView, path));
    }

    public void loadIntoView(Context context, ShowImageView showImageView, String path, int maxDimen, boolean skipCache) {
        showImageView.setImageViewBitmapLoading(null);
        // skipCache true writes nothing to disk; otherwise the source is kept, as in loadImage.
        DiskCacheStrategy diskCacheStrategy = skipCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.SOURCE;
        BitmapTypeRequest<String> request = Glide.with(context).load(path).asBitmap();
        request.diskCacheStrategy(diskCacheStrategy);
        request.fitCenter();
        request.skipMemoryCache(true);
        request.into(new BitmapTarget(this, maxDimen, maxDimen, showImageView));
    }

    public void loadTransformedImage(Context context, ImageView into, String path) {
        BitmapTypeRequest<String> request = Glide.with(context).load(path)
                .asBitmap();

        request.diskCacheStrategy(DiskCacheStrategy.NONE);
        request.centerCrop();
        request.skipMemoryCache(true);
        request.placeholder(R.drawable.default_avatar);
        // The bitmap is cropped to a circle, and default_avatar shows while loading and on error.
        request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(context)});
        request.error(R.drawable.default_avatar);
        request.into(into);
    }

    public void downloadToCache(Context context, String path) {
        File shareDir = new File(AppSettings.shareDir);
        if (!shareDir.exists()) {
            shareDir.mkdirs();
        }

        // The same path always maps to the same file, so an existing file is shared at once
        // without downloading.
        File targetFile = new File(shareDir + "/" + Md5Util.getInstance().md5(path) + ".png");
        if (targetFile.exists()) {
            ShareUtils.shareImage(context, targetFile, null, 0);
            return;
        }

        // The bytes arrive asynchronously, and sharing happens in the target's callback after the
        // write.
        Glide.with(context).load(path)
                .asBitmap()
                .toBytes()
                .into(new FileWriteTarget(this, context, targetFile));
    }

    /**
     * The stream is closed in finally even when the write fails. A failed write deletes the file,
     * so only a complete file is shared and found later.
     */
    public void writeBytesToFile(Context context, File file, byte[] bytes) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (fos != null)
                try {
                    fos.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        // The file is missing when it could not be opened, or when the write failed and it was
        // deleted, so only written files reach the share call.
        if (file.exists()) {
            ShareUtils.shareImage(context, file, null, 0);
        }
    }
}
