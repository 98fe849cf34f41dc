/*
 * Returns the holiday image as a Bitmap, decoding the cached file when one exists and otherwise
 * one of two bundled assets picked by the black-and-white flag; the method is synchronized, so
 * callers decode one at a time.
 */
package com.quaderex.colorpixel.number.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ChristmasBitmapLoader {
    /**
     * 获取圣诞图片资源
     */
    public static synchronized Bitmap loadChristmasBitmap(Context context, boolean isBlackAndWhite) {
        Bitmap bitmap = null;

        // When the cached file exists the flag plays no part, so both modes get the same cached
        // image.
        if (!ImageFileCache.getInstance().hasFile(-101, 1)) {
            InputStream stream = null;

            try {
                if (isBlackAndWhite) {
                    stream = context.getAssets().open("christmas/christmas_gray.png");
                } else {
                    stream = context.getAssets().open("christmas/christmas_effect.png");
                }

                bitmap = BitmapFactory.decodeStream(stream);
            } catch (Exception e) {
                // Any failure opening or decoding the asset returns null, while the finally block
                // still closes the stream.
                return null;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            bitmap = BitmapFactory.decodeFile(ImageFileCache.getInstance().getCachePath(-101, 1));
        }

        return bitmap;
    }
}
