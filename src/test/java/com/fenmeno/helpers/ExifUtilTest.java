/*
 * Checks ExifUtil.rotateBitmap for each EXIF orientation tag from 1 to 8. quartersWithOrientation
 * writes a 40 × 20 four-colour JPEG to the app cache, stamps the tag with ExifInterface and
 * returns the path. The test decodes that file, passes both path and bitmap to rotateBitmap, and
 * checks the result's width and top-left colour. It also checks that a null bitmap gives null.
 */
package com.fenmeno.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ExifUtilTest {

    /**
     * A 40 x 20 JPEG in four quarters: red top left, green top right, blue bottom left, white
     * bottom right, with the given orientation tag.
     */
    static String quartersWithOrientation(int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            // For i = 3 the rect runs from 20, 10 to 40, 20, the white bottom-right quarter.
            canvas.drawRect(i % 2 * 20, i / 2 * 10, i % 2 * 20 + 20, i / 2 * 10 + 10, paint);
        }
        // The tag is part of the file name, so each orientation gets its own file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "quarters" + orientation + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy even at quality 100, which is why colours are later compared with a
            // tolerance.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        // Rewrites the file with the tag, so the decode and rotateBitmap below read the tagged
        // file.
        exif.saveAttributes();
        return file.getAbsolutePath();
    }

    @Test
    public void eachOrientationComesOutUpright() throws Exception {
        // Per tag 1 to 8: the colour that ends up top left, and whether the sides swap.
        int[] topLeft = {Color.RED, Color.GREEN, Color.WHITE, Color.BLUE, Color.RED, Color.BLUE, Color.WHITE, Color.GREEN};
        for (int orientation = 1; orientation <= 8; orientation++) {
            String path = quartersWithOrientation(orientation);
            Bitmap upright = ExifUtil.rotateBitmap(path, BitmapFactory.decodeFile(path));
            // EXIF tags 5 to 8 all include a quarter turn, so the 40 × 20 image comes out 20 × 40.
            boolean turned = orientation >= 5;
            assertEquals(turned ? 20 : 40, upright.getWidth());
            // Point 5, 5 falls inside the top-left quarter in both shapes, whose quarters are 20 ×
            // 10 or 10 × 20.
            int pixel = upright.getPixel(5, 5);
            // A slack of 40 per channel absorbs JPEG colour error.
            assertTrue("orientation " + orientation, Math.abs(Color.red(pixel) - Color.red(topLeft[orientation - 1])) < 40
                    && Math.abs(Color.green(pixel) - Color.green(topLeft[orientation - 1])) < 40
                    && Math.abs(Color.blue(pixel) - Color.blue(topLeft[orientation - 1])) < 40);
        }
        // A null bitmap gives null even when the tag, 6, calls for a turn.
        assertNull(ExifUtil.rotateBitmap(quartersWithOrientation(6), null));
    }
}
