/*
 * Robolectric tests of ColorBimtapUtils' conversions on a 3x2 ARGB source that has three pixels
 * set in its top row and leaves the bottom row at its createBitmap default. They check that a new
 * mutable bitmap of the same size comes back, that the source is left usable, and which colour
 * each converted cell ends up with.
 */
package com.desirephoto.game.pixel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorBimtapUtilsTest {

    private static Bitmap source() {
        Bitmap src = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 0, Color.rgb(0xF5, 0xF8, 0xFF));
        src.setPixel(1, 0, Color.RED);
        src.setPixel(2, 0, Color.rgb(0xF0, 0xFF, 0xFF));
        return src;
    }

    /** Alpha exactly, each colour channel within 1 (the bitmap stores premultiplied values). */
    private static void assertColor(int expected, int actual) {
        assertEquals(Color.alpha(expected), Color.alpha(actual));
        assertEquals(Color.red(expected), Color.red(actual), 1);
        assertEquals(Color.green(expected), Color.green(actual), 1);
        assertEquals(Color.blue(expected), Color.blue(actual), 1);
    }

    @Test
    public void boardIsWhiteOrGreyCellsInANewBitmapOfTheSameSize() {
        Bitmap src = source();
        // With false the result is the board: the first pixel must become white, and the red pixel
        // must become a grey of 76 on each channel at alpha 200.
        Bitmap board = ColorBimtapUtils.convertBitmap(src, false);

        assertNotSame(src, board);
        // The conversion must not recycle the source, so callers can keep using it.
        assertFalse(src.isRecycled());
        assertTrue(board.isMutable());
        assertEquals(3, board.getWidth());
        assertEquals(2, board.getHeight());
        assertColor(Color.WHITE, board.getPixel(0, 0));
        assertColor(Color.argb(200, 76, 76, 76), board.getPixel(1, 0));
        // 0xF0 is not near-white: the cell becomes grey like any colour.
        assertColor(Color.argb(200, 250, 250, 250), board.getPixel(2, 0));
    }

    @Test
    public void coloredKeepsThePhotosColoursAndNullGivesNull() {
        Bitmap src = source();
        // With true the colours are kept: the red pixel and the first pixel come back as they
        // were, within the tolerance of assertColor.
        Bitmap pixels = ColorBimtapUtils.toPixelBitmap(src, true);

        assertNotSame(src, pixels);
        assertColor(Color.RED, pixels.getPixel(1, 0));
        assertColor(Color.rgb(0xF5, 0xF8, 0xFF), pixels.getPixel(0, 0));
        // A null source gives null rather than an exception.
        assertNull(ColorBimtapUtils.createPixelBitmap(null, false));
    }
}
