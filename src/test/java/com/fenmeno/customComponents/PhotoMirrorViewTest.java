/*
 * Checks PhotoMirrorView under Robolectric by building cells from a four-coloured photo with
 * cell(), then either rendering them or feeding them touches through the EditorTestSupport
 * helpers, and reading back pixels or offsets. The test class is itself the view's OnMoveInterface
 * listener. onMove stores the latest X offset in movedX for the drag test to assert, while onDown
 * and onUp ignore their calls.
 */
package com.fenmeno.customComponents;

import static com.fenmeno.EditorTestSupport.render;
import static com.fenmeno.EditorTestSupport.touch;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoMirrorViewTest implements PhotoMirrorView.OnMoveInterface {

    /**
     * Stays NaN until the first onMove, so an assert on it fails if the view never reports a move.
     */
    float movedX = Float.NaN;

    @Override
    public void onDown(int viewID, float offsetX, float offsetY) {
    }

    @Override
    public void onMove(int viewID, float offsetX, float offsetY) {
        // The drag test moves only horizontally, so only the X offset is kept.
        movedX = offsetX;
    }

    @Override
    public void onUp(int viewID) {
    }

    /**
     * A cell of the given mode showing a photo in quarters: red top left, green top right, blue
     * bottom left, white bottom right.
     */
    PhotoMirrorView cell(int mode, int photoWidth, int photoHeight, int size) {
        Bitmap photo = Bitmap.createBitmap(photoWidth, photoHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            // Integer maths picks the quarter from i. For i = 1 on a 20 × 20 photo this gives left
            // 1 * 20 / 2 = 10, top 0, right 2 * 20 / 2 = 20 and bottom 10, which is the green top
            // right.
            canvas.drawRect(i % 2 * photoWidth / 2, i / 2 * photoHeight / 2, (i % 2 + 1) * photoWidth / 2, (i / 2 + 1) * photoHeight / 2, paint);
        }
        PhotoMirrorView view = new PhotoMirrorView(RuntimeEnvironment.getApplication(), this, mode);
        // The same size is given as cell width and height, and the layout below matches it, so
        // render sees a size × size square.
        view.setBitmap(photo, size, size, true);
        view.layout(0, 0, size, size);
        return view;
    }

    @Test
    public void eachModeFlipsOrTurnsTheCell() {
        // These are the colours expected at top left (2, 2) and top right (17, 2) for each mode.
        // Mode 0 is unchanged, mode 1 swaps left and right, mode 2 swaps top and bottom, and modes
        // 3 and 4 both show the corners of a half turn.
        int[][] topLeftAndRight = {{Color.RED, Color.GREEN}, {Color.GREEN, Color.RED}, {Color.BLUE, Color.WHITE},
                {Color.WHITE, Color.BLUE}, {Color.WHITE, Color.BLUE}};
        for (int mode = 0; mode <= 4; mode++) {
            // With a 20 × 20 photo in a 20 × 20 cell nothing is cropped, and pixels 2 and 17 sit
            // well inside their quarters.
            Bitmap shown = render(cell(mode, 20, 20, 20));
            assertEquals("mode " + mode, topLeftAndRight[mode][0], shown.getPixel(2, 2));
            assertEquals("mode " + mode, topLeftAndRight[mode][1], shown.getPixel(17, 2));
        }
    }

    @Test
    public void dragInAFlippedCellMovesThePhotoTheOtherWayAndKeepsItOverTheCell() {
        // A 40 x 20 photo covers a 20 x 20 cell centred: offsetX -10.
        PhotoMirrorView view = cell(1, 40, 20, 20);
        // In the mirrored mode 1 cell, a touch that moves 5 px right takes the offset from -10 to
        // -10 - 5 = -15.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 15, 10);
        assertEquals(-15, movedX, 0.01);
        // Unclamped, a move to 100 would give -100, but the offset stops at 20 - 40 = -20, the
        // furthest the 40 px wide photo can shift and still cover the cell.
        touch(view, MotionEvent.ACTION_MOVE, 100, 10);
        assertEquals(-20, movedX, 0.01);

        // In mode 0 a positive offset of 5 would leave a gap at the left, so offsetX is held at 0.
        // Pixel 17 then shows photo x 17, inside the red quarter (0 to 20). At -10 it would show
        // green.
        view = cell(0, 40, 20, 20);
        view.setMove(5, 0);
        assertEquals(0, view.offsetX, 0.01);
        assertEquals(Color.RED, render(view).getPixel(17, 2));
    }
}
