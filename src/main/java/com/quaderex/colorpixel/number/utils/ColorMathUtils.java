package com.quaderex.colorpixel.number.utils;

import android.graphics.Color;

public class ColorMathUtils {

    /**
     * Replaces the alpha channel and keeps the RGB channels of color.
     */
    public static int withAlpha(int color, int alpha) {
        int r = (color>>16) & 0xff;
        int g = (color>>8) & 0xff;
        int b = (color>>0) & 0xff;
        return Color.argb(alpha, r, g, b);
    }

    /**
     * Blend two colors.
     *
     * @param factor Percentage of the second color to use.
     * @param color1 First color to blend.
     * @param color2 Second color to blend.
     * @return Blended color, AARRGGBB form.
     */
    public static int blendColors(float factor, int color1, int color2) {
        // Each channel moves linearly from color1 toward color2. Example: factor 0.5 from 0x00 to
        // 0xFF gives 0 + (int) 127.5 = 127. A factor outside 0..1 can push a channel outside
        // 0..255 and spill into its neighbour.
        int a1 = (color1 >> 24) & 0xff;
        int r1 = (color1 >> 16) & 0xff;
        int g1 = (color1 >> 8) & 0xff;
        int b1 = color1 & 0xff;
        int a = a1 + (int) ((((color2 >> 24) & 0xff) - a1) * factor);
        int r = r1 + (int) ((((color2 >> 16) & 0xff) - r1) * factor);
        int g = g1 + (int) ((((color2 >> 8) & 0xff) - g1) * factor);
        int b = b1 + (int) (factor * ((color2 & 0xff) - b1));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
