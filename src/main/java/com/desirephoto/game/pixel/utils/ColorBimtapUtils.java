/*
 * Every conversion goes through convertBitmap, which copies all pixels into one row-major int
 * array, rewrites each entry from its red, green and blue alone, and writes the array into a new
 * bitmap. The three other converters only delegate to it.
 */
package com.desirephoto.game.pixel.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.quaderex.colorpixel.number.utils.PixelColorAnalyzer;

/**
 * Pixel-art bitmaps made from a source with one pixel per cell. Each call returns a new mutable
 * ARGB_8888 bitmap of the source's size (null for null) and leaves the source to its caller.
 * With colored false it is the uncolored board: each cell in its default color, by the rule of
 * PixelColorAnalyzer.analyzePixels. With true each cell keeps the source's own (opaque) color.
 */
public class ColorBimtapUtils {

    /**
     * Nothing needs preparing; the conversions hold no state.
     */
    public static void init() {
    }

    public static Bitmap convertBitmap(Bitmap source, boolean colored) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // One int per pixel; a stride of width means rows are packed with no gaps.
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // The source's alpha is ignored in both modes.
            int red = Color.red(pixels[i]);
            int green = Color.green(pixels[i]);
            int blue = Color.blue(pixels[i]);
            if (colored) {
                // Color.rgb sets alpha to 255.
                pixels[i] = Color.rgb(red, green, blue);
            } else if (PixelColorAnalyzer.isNearWhite(red, green, blue)) {
                pixels[i] = Color.WHITE;
            } else {
                // The same gray at alpha 200 as a cell's defaultColor in analyzePixels.
                int gray = (int) ((0.3 * red) + (0.59 * green) + (0.11 * blue));
                // Alpha 200 goes in the top byte and the gray in all three color bytes; the shift
                // makes the int negative, which is how ARGB stores a high alpha.
                pixels[i] = 200 << 24 | gray << 16 | gray << 8 | gray;
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    public static Bitmap createPixelBitmap(Bitmap source, boolean colored) {
        return convertBitmap(source, colored);
    }

    public static Bitmap createBackdropBitmap(Bitmap source, boolean colored) {
        return convertBitmap(source, colored);
    }

    public static Bitmap toPixelBitmap(Bitmap source, boolean colored) {
        return convertBitmap(source, colored);
    }
}
