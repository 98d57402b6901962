/*
 * Pins the output of each ImageFilters filter on small hand-built bitmaps. row() makes a
 * one-pixel-high bitmap from given colours, and assertColor compares a pixel to expected channels
 * with ±1 slack and full alpha. The first test runs twelve filters on one four-pixel row and
 * checks a new bitmap of the same size, one pixel per filter and an unchanged input. The second
 * checks two blurs against hand-worked means.
 */
package com.fenmeno.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {

    /**
     * PLAIN is the main probe. BRIGHT is high in every channel and DARK low in every channel, for
     * the snow and black filters.
     */
    static final int PLAIN = Color.rgb(200, 100, 50);
    static final int BRIGHT = Color.rgb(160, 170, 200);
    static final int DARK = Color.rgb(50, 60, 70);

    static Bitmap row(int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(colors.length, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(colors, 0, colors.length, 0, 0, colors.length, 1);
        return bitmap;
    }

    static void assertColor(int red, int green, int blue, int actual) {
        // The message shows the actual colour in hex; ±1 allows for rounding.
        assertTrue(Integer.toHexString(actual), Math.abs(red - Color.red(actual)) <= 1 && Math.abs(green - Color.green(actual)) <= 1
                && Math.abs(blue - Color.blue(actual)) <= 1 && Color.alpha(actual) == 255);
    }

    @Test
    public void eachFilterGivesItsColourOnANewBitmapOfTheSameSize() {
        Bitmap in = row(PLAIN, BRIGHT, DARK, Color.RED);
        Bitmap[] outs = {
                ImageFilters.changeToGray(in), ImageFilters.createContrast(in, 80.0), ImageFilters.changeToOld(in),
                ImageFilters.doColorFilter(in, 0.5, 0.5, 0.5), ImageFilters.doGamma(in, 0.6, 0.6, 0.6),
                ImageFilters.applyShadingFilter(in, Color.rgb(245, 245, 220)), ImageFilters.boost(in, 2, 0.5f),
                ImageFilters.boost(in, 3, 6.7f), ImageFilters.tintImage(in, 120),
                ImageFilters.createSepiaToningEffect(in, 1, 100.0, 80.0, 200.0), ImageFilters.applySnowEffect(in),
                ImageFilters.applyBlackFilter(in)};
        for (Bitmap out : outs) {
            assertNotSame(in, out);
            assertEquals(4, out.getWidth());
            assertEquals(1, out.getHeight());
        }
        // 124 matches 0.299 * 200 + 0.587 * 100 + 0.114 * 50 = 124.2.
        assertColor(124, 124, 124, outs[0].getPixel(0, 0));
        assertColor(255, 38, 0, outs[1].getPixel(0, 0));
        assertColor(165, 147, 114, outs[2].getPixel(0, 0));
        // Factors of 0.5 halve each channel: 200, 100, 50 become 100, 50, 25.
        assertColor(100, 50, 25, outs[3].getPixel(0, 0));
        // These match 255 * (c / 255)^(1 / 0.6) per channel: 200 gives 170, 100 gives 54 and 50
        // gives 17.
        assertColor(170, 54, 17, outs[4].getPixel(0, 0));
        // Each channel is scaled by the shade over 255: 200 * 245 / 255 = 192, 100 * 245 / 255 =
        // 96, 50 * 220 / 255 = 43.
        assertColor(192, 96, 43, outs[5].getPixel(0, 0));
        // Type 2 with 0.5 raises only green: 100 * 1.5 = 150.
        assertColor(200, 150, 50, outs[6].getPixel(0, 0));
        // Type 3 with 6.7 raises only blue: 50 * 7.7 = 385, capped at 255.
        assertColor(200, 100, 255, outs[7].getPixel(0, 0));
        assertColor(0, 255, 0, outs[8].getPixel(3, 0));
        assertColor(224, 204, 255, outs[9].getPixel(0, 0));
        // Snow whitens only pixels bright in every channel; black darkens only dark ones.
        assertColor(200, 100, 50, outs[10].getPixel(0, 0));
        assertColor(255, 255, 255, outs[10].getPixel(1, 0));
        assertColor(200, 100, 50, outs[11].getPixel(0, 0));
        assertColor(0, 0, 0, outs[11].getPixel(2, 0));
        // The input is left as it was.
        assertEquals(PLAIN, in.getPixel(0, 0));
    }

    @Test
    public void blursMixAPixelWithItsNeighbours() {
        // The 3 × 3 size gives the centre pixel all eight neighbours.
        Bitmap in = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        in.eraseColor(PLAIN);
        // For red, (4 * 255 + 12 * 200) / 16 = 213.75, expected as 213. Green gives (1020 + 1200)
        // / 16 = 138 and blue (1020 + 600) / 16 = 101.
        in.setPixel(1, 1, Color.WHITE);
        // 4 parts of the white centre and 12 of its neighbours, in sixteenths.
        assertColor(213, 138, 101, ImageFilters.blurWithFilter(in).getPixel(1, 1));
        // A box of radius 1: the mean of a pixel and one neighbour on each side, the edge repeated.
        Bitmap boxed = ImageFilters.fastblur(row(Color.WHITE, Color.BLACK, Color.BLACK), 1);
        // Pixel 0 repeats itself as its left neighbour: (255 + 255 + 0) / 3 = 170.
        assertColor(170, 170, 170, boxed.getPixel(0, 0));
        // (255 + 0 + 0) / 3 = 85.
        assertColor(85, 85, 85, boxed.getPixel(1, 0));
        assertColor(0, 0, 0, boxed.getPixel(2, 0));
    }
}
