/*
 * Exercises PhotoSortrView's touch handling with two stickers stacked at the centre of a 320 × 320
 * layer. The @Before method wires a listener that copies each reported selection into selectedId.
 * Tests then send taps through EditorTestSupport.tap, or single- and multi-finger events through
 * fingers(). They check the selection, the sticker position implied by later taps, and the scale
 * and bounds of sticker 1.
 */
package com.fenmeno.customComponents;

import static com.fenmeno.EditorTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenmeno.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoSortrViewTest {

    PhotoSortrView layer;
    /**
     * Starts at -2, apart from the -1 the listener reports for a tap on no sticker and from every
     * sticker id.
     */
    int selectedId = -2;

    @Before
    public void twoStickersInTheMiddle() {
        layer = new PhotoSortrView(RuntimeEnvironment.getApplication(), null);
        layer.setListener(currentImageID -> selectedId = currentImageID);
        layer.layout(0, 0, 320, 320);
        // Each pin is 64 x 64 around 160, 160; sticker 1 lies on top of sticker 0.
        layer.addImage(R.drawable.pin1, false);
        layer.addImage(R.drawable.pin2, false);
    }

    /**
     * A touch with a finger at each given x, all at y 160.
     */
    static void fingers(PhotoSortrView view, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Each pointer's id equals its index, so a finger keeps the same id from one event to
            // the next.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 160;
        }
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now. Meta and button state, device id, edge flags, source
        // and flags are 0, and x and y precision are 1.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void aTapSelectsTheTopStickerUnderItOrNone() {
        tap(layer, 160, 160);
        assertEquals(1, selectedId);
        // Position 10, 10 lies outside both 64 × 64 stickers, so the view returns false and the
        // listener reports -1.
        assertFalse(layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertEquals(-1, selectedId);
    }

    @Test
    public void oneFingerDragsTheSelectedStickerAndTwoScaleIt() {
        fingers(layer, MotionEvent.ACTION_DOWN, 160);
        // The 50 px drag moves sticker 1 from 160 ± 32 (128 to 192) to 210 ± 32 (178 to 242).
        fingers(layer, MotionEvent.ACTION_MOVE, 210);
        fingers(layer, MotionEvent.ACTION_UP, 210);
        // Sticker 1 now spans 178 to 242, so 140 hits only sticker 0 and 200 only sticker 1.
        tap(layer, 140, 160);
        assertEquals(0, selectedId);
        tap(layer, 200, 160);
        assertEquals(1, selectedId);

        fingers(layer, MotionEvent.ACTION_DOWN, 200);
        // Pointer index 1 in the index bits of ACTION_POINTER_DOWN marks the second finger, at
        // 240, as the one that went down.
        fingers(layer, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 240);
        // The fingers go from 40 px apart (200, 240) to 80 px apart (180, 260), doubling the
        // distance. That gives scale 2 and a width of 64 × 2 = 128.
        fingers(layer, MotionEvent.ACTION_MOVE, 180, 260);
        assertEquals(2, layer.stickers.get(1).scale, 0.01);
        assertEquals(128, layer.stickers.get(1).getBounds().width());
    }
}
