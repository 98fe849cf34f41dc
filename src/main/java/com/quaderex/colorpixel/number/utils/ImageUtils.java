/*
 * Static bitmap helpers. They decode from assets, from a path with the degree read by BitmapUtils
 * passed to its rotated decoder, or downsampled from a file. They also write PNGs and announce
 * them to the gallery and media scanner, turn a Uri into a file path, read image dimensions
 * without decoding pixels, and set a matrix that fits a bitmap inside a view. Except for
 * decodeUprightBitmap calling getImageSize and the saveBitmap overloads calling scanFile, the
 * methods stand alone.
 */
package com.quaderex.colorpixel.number.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;

import com.bralatia.stappsdk.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
	/**
	 * 从Asset中获取图片
	 */
	public static Bitmap loadAssetBitmap(Context context, String assetPath) {
		// A null or empty path returns null without touching the assets; an IOException also ends
		// in null, after the stream is closed.
		if (TextUtils.isEmpty(assetPath)) {
			return null;
		}
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			is = context.getResources().getAssets().open(assetPath);
			bitmap = BitmapFactory.decodeStream(is);
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	private static void scanFile(Context context, String filePath) {
		// Broadcasts a media-scanner request for the file URI so that gallery apps can list the
		// new image.
		Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
		Uri contentUri = Uri.fromFile(new File(filePath));
		scanIntent.setData(contentUri);
		context.sendBroadcast(scanIntent);
	}
	private static final String IMAGE_EXTENSIONS[] = new String[] { "jpg",
			"png", "gif", "bmp", "jpeg", "jfif", "tif", "tiff", "ico" };

	public static Bitmap decodeUprightBitmap(String sourcePath) {
		if (TextUtils.isEmpty(sourcePath)) {
			return null;
		}
		int degree = BitmapUtils.readPictureDegree(sourcePath);
		Bitmap saveBitmap;
		// 判断是否为翻转角度
		int dw;
		int dh;
		// sourcePath is non-empty at this point, so getImageSize returns an array rather than
		// null.
		int[] size = getImageSize(sourcePath);
		if (degree == 90 || degree == 270) {
			dw = size[1];
			dh = size[0];
		} else {
			dw = size[0];
			dh = size[1];
		}
		// Passes 1080 for both limits, together with the degree read above, to BitmapUtils.
		saveBitmap = BitmapUtils.decodeRotatedBitmap(sourcePath, 1080, 1080, degree);
		return saveBitmap;
	}

	public static Bitmap decodeSampledBitmap(File file, int maxWidth,
			int maxHeight) {
		if (file == null || !file.exists()) {
			return null;
		}
		BitmapFactory.Options opts = null;
		// Without positive limits, opts stays null and the file is decoded at full size.
		if (maxWidth > 0 && maxHeight > 0) {
			opts = new BitmapFactory.Options();
			// This first decode only fills outWidth and outHeight.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), opts);
			final int minSideLength = Math.min(maxWidth, maxHeight);
			// The sample size is the image's shorter side divided by the shorter limit, at least
			// 1. A 4000x3000 image with limits 800x600 gives 3000/600 = 5, and BitmapFactory
			// rounds that down to the power of two 4.
			opts.inSampleSize = Math.max(1, Math.min(opts.outWidth, opts.outHeight) / minSideLength);
			opts.inJustDecodeBounds = false;
		}
		try {
			return BitmapFactory.decodeFile(file.getPath(), opts);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Replaces any file at path with a PNG of the bitmap, then notifies the gallery and the media
	 * scanner; an IOException returns null.
	 */
	public static String saveBitmap(Context ctx, String path, Bitmap bitmap) {
		if (null == bitmap) {
			return null;
		}
		File result = new File(path);
		if (result.exists()) {
			result.delete();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(result);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			BitmapUtils.notifyGallery(ctx, result);
			scanFile(ctx, result.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
			DebugLog.logWarning("setSaveProfile", e.getMessage());
			return null;
		} finally {
			// The bitmap is recycled on every path, including failure, so the caller cannot draw
			// it after this call.
			if (null != bitmap && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result.getPath();
	}

	/**
	 * Follows the same steps as the path overload but on the given File, and also recycles the
	 * bitmap.
	 */
	public static String saveBitmap(Context ctx, File file, Bitmap bitmap) {
		if (null == bitmap) {
			return null;
		}
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			BitmapUtils.notifyGallery(ctx, file);
			scanFile(ctx, file.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
			DebugLog.logWarning("setSaveProfile", e.getMessage());
			return null;
		} finally {
			if (null != bitmap && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file.getPath();
	}

	/**
	 * Scheme-less and file URIs return their path part. Content URIs are queried for the _data
	 * column of the first row. Any other scheme, an empty cursor or a missing column returns null.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String pathResult = null;
		String scheme = uri.getScheme();
		if (scheme == null) {
			pathResult = uri.getPath();
		} else if ("file".equals(scheme)) {
			pathResult = uri.getPath();
		} else if ("content".equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { "_data" }, null,
					null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int index = cursor
							.getColumnIndex("_data");
					if (index > -1) {
						pathResult = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return pathResult;
	}

	

	/**
	 * Decodes only the bounds, so no pixel memory is allocated; an unreadable file leaves both
	 * values at -1.
	 */
	public static int[] getImageSize(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inDither = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeFile(filePath, options);
		return new int[]{options.outWidth, options.outHeight};
	}
	private static float[] matrixValues = new float[9];
	/**
	 * Example: a 100x100 bitmap in a 200x100 view gives 100*100 < 200*100, so scale is 1.0, tx is
	 * 50 and ty is 0. The scale is returned.
	 */
	public static float fitMatrixToView(final Matrix matrix, final Bitmap bitmap, final int width, final int height) {
		int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = 1.0f;
        float tx = 0;
        float ty = 0;
        

        // Cross-multiplied aspect test: when the bitmap is relatively taller than the view, height
        // limits the scale and the image is centred horizontally. Otherwise width limits it and it
        // is centred vertically. A 200x100 bitmap in a 100x100 view gives 20000 < 10000 false, so
        // scale is 0.5 and ty is 25.
        if (w * height < width * h) {
            scale = (float) height / (float) h;
            tx = (width - w * scale) * 0.5f;
        } else {
            scale = (float) width / (float) w;
            ty = (height - h * scale) * 0.5f;
        }

        matrix.setScale(scale, scale);
        // Half a pixel is added to both offsets, so the Javadoc example ends at 50.5 and 0.5.
        matrix.postTranslate(tx + 0.5f, ty + 0.5f);
        return scale;
    }
}
