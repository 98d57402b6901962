/*
 * Checks HorizontalListView's touch handling: a tap maps its x plus the scroll offset to a 64 px
 * item and clicks it, a drag scrolls the row without clicking, and scrollTo clamps between 0 and
 * the row's overflow.
 */
package com.fenmeno.customComponents;

import static com.fenmeno.EditorTestSupport.tap;
import static com.fenmeno.EditorTestSupport.touch;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.fenmeno.adapters.ItemsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

    int clicked = -1;

    @Test
    public void aTapClicksTheItemUnderItAndADragScrollsWithinTheRow() {
        HorizontalListView list = new HorizontalListView(RuntimeEnvironment.getApplication(), null);
        // The 18 layouts, 64 px each, in a row 256 px wide.
        list.setAdapter(new ItemsAdapter(RuntimeEnvironment.getApplication(), 0));
        list.measure(View.MeasureSpec.makeMeasureSpec(256, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 256, 64);
        list.setOnItemClickListener((parent, view, position, id) -> clicked = position);

        // x 100 falls in item 1, which spans 64 to 127.
        tap(list, 100, 32);
        assertEquals(1, clicked);
        list.scrollTo(130);
        // With the scroll at 130, x 10 maps to 140, which is item 2.
        tap(list, 10, 32);
        assertEquals(2, clicked);

        clicked = -1;
        touch(list, MotionEvent.ACTION_DOWN, 200, 32);
        touch(list, MotionEvent.ACTION_MOVE, 100, 32);
        touch(list, MotionEvent.ACTION_UP, 100, 32);
        assertEquals(-1, clicked);
        // Dragging 100 px left scrolls from 130 to 230 and clicks nothing.
        assertEquals(230, list.getScrollX());

        list.scrollTo(10000);
        // The largest scroll is 18 * 64 - 256 = 896.
        assertEquals(18 * 64 - 256, list.getScrollX());
        list.scrollTo(-5);
        assertEquals(0, list.getScrollX());
    }
}
