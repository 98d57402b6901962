/*
 * Checks ImageHelper's sampled decoding from a file path and from assets. The first test writes a
 * 400 × 300 JPEG and asks for several bounds, expecting the largest power-of-two sample that keeps
 * both sides at or above the bound. The second expects null for undecodable data and for a missing
 * asset, and a real asset to decode.
 */
package com.fenmeno.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageHelperTest {

    @Test
    public void decodesAtTheLargestPowerOfTwoThatStillCoversTheBound() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String path = file.getAbsolutePath();
        // An exact bound and a larger one both keep sample 1, so the width stays 400.
        assertEquals(400, ImageHelper.decodeSampledBitmapFromResource(path, 400, 300).getWidth());
        assertEquals(400, ImageHelper.decodeSampledBitmapFromResource(path, 1000, 1000).getWidth());
        // For 100 × 100, sample 2 gives 200 × 150. Sample 4 would give 100 × 75, below 100 in
        // height, so 2 is used.
        assertEquals(200, ImageHelper.decodeSampledBitmapFromResource(path, 100, 100).getWidth());
        // 4 keeps 100 x 75 over 50 x 50; 8 would make the height 37.
        assertEquals(75, ImageHelper.decodeSampledBitmapFromResource(path, 50, 50).getHeight());
    }

    @Test
    public void givesNullForWhatDoesNotDecode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File text = new File(context.getCacheDir(), "notes.jpg");
        try (FileOutputStream out = new FileOutputStream(text)) {
            // These bytes are not an image, even though the name ends in .jpg.
            out.write("not an image".getBytes());
        }
        assertNull(ImageHelper.decodeSampledBitmapFromResource(text.getAbsolutePath(), 100, 100));
        assertNull(ImageHelper.decodeSampledBitmapFromAsset(context, "photos/missing.jpg", 100, 100));
        // A real asset still decodes, at width 160, not below the 100 bound.
        assertEquals(160, ImageHelper.decodeSampledBitmapFromAsset(context, "photos/sample1.jpg", 100, 100).getWidth());
    }
}
