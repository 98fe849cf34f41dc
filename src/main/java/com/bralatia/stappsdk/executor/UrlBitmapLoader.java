/*
 * Turns one blocking HTTP GET into a full-size ARGB_8888 bitmap; every failure, running out of
 * memory included, becomes null, and the connection is always disconnected.
 */
package com.bralatia.stappsdk.executor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlBitmapLoader {

    /**
     * Downloads the image and decodes it at full size, one source pixel to one bitmap pixel.
     * Blocks the calling thread. Returns null on any failure.
     */
    public static Bitmap loadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s to connect and 30 s for each read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 gives null without the body being read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // No density scaling, so the bitmap's pixel size equals the image's.
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
