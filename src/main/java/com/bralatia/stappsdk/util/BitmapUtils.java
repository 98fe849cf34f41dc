/*
 * Image-file helpers: read the EXIF rotation, decode a file scaled down by powers of two and
 * turned by a given angle, and hand a saved file to the media scanner. readPictureDegree's result
 * can be passed as decodeRotatedBitmap's degree.
 */
package com.bralatia.stappsdk.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class BitmapUtils {

    /**
     * The clockwise rotation (0, 90, 180 or 270) stored in the image's EXIF orientation.
     */
    public static int readPictureDegree(String path) {
        try {
            // A missing tag counts as normal and gives 0; flipped and transposed orientations also
            // give 0.
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as unrotated.
            return 0;
        }
    }

    /**
     * Decodes the file, halved until it fits maxWidth x maxHeight, then turned by degree.
     * Returns null when the file does not decode.
     */
    public static Bitmap decodeRotatedBitmap(String path, int maxWidth, int maxHeight, int degree) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: a 4000x3000 file with limits 1080x1920 gives 4000/2 = 2000, still too wide,
        // then 4000/4 = 1000, which fits, so sample is 4. A file that cannot be decoded leaves
        // outWidth at -1 and sample at 1.
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Degrees that are multiples of 360, 0 included, skip the copy.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter true smooths the turned pixels; for 90 and 270 the result has its width and
        // height swapped.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the source itself, so the source is recycled only when a new
        // bitmap came back.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Asks the media scanner to index the file so the gallery shows it.
     */
    public static void notifyGallery(Context context, File file) {
        // Returns at once; the scan itself happens later, outside this call.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
