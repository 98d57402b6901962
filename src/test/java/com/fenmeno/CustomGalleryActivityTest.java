/*
 * Drives the gallery picker end to end: the editor's pending pick request is resolved to
 * CustomGalleryActivity, which is built from it, one grid cell is tapped, and the picker's result
 * is handed back so the editor's cells can be rendered. The two tests differ only in what
 * FakeMediaStore lists.
 */
package com.fenmeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CustomGalleryActivityTest extends EditorTestSupport {

    /**
     * Answers the editor's pick request with the picker that the request resolves to, tapping
     * item position, and returns what the editor then shows.
     */
    static Bitmap pickThroughThePicker(EditorActivity editor, int position, int count) {
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        ResolveInfo handler = editor.getPackageManager().resolveActivity(request.intent, 0);
        // Resolving through the package manager checks that the manifest routes the editor's
        // request to this picker.
        assertEquals(CustomGalleryActivity.class.getName(), handler.activityInfo.name);

        CustomGalleryActivity picker = Robolectric.buildActivity(CustomGalleryActivity.class, new Intent(request.intent)).setup().get();
        // Lets the picker's posted work finish so the grid holds its items before they are
        // counted.
        idle();
        GridView grid = picker.gridGallery;
        assertEquals(count, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(position), position, position);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The editor sees the pick only once this result is delivered, and idle() then lets its
        // decoding finish.
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        return render(editor.mainR);
    }

    @Test
    public void pickOfADeviceFileShowsItInTheCells() throws Exception {
        FakeMediaStore.images.add(writeJpeg(photoFile("device.jpg"), 200, 100, RED, BLUE).getAbsolutePath());
        // With one device file the grid holds 3 items and that file is item 0; with none, as
        // below, it holds 2 and item 0 is the bundled sample.
        Bitmap shown = pickThroughThePicker(openEditor(false), 0, 3);
        assertTrue(near(RED, shown.getPixel(80, 160)));
        assertTrue(near(BLUE, shown.getPixel(240, 160)));
    }

    @Test
    public void pickOfABundledAssetShowsItInTheCells() {
        // photos/sample1.jpg runs from orange on the left to blue on the right.
        Bitmap shown = pickThroughThePicker(openEditor(false), 0, 2);
        // Red outweighs blue at x 20 and the reverse holds at x 300, so the sample is shown the
        // right way round.
        assertTrue(Color.red(shown.getPixel(20, 160)) > Color.blue(shown.getPixel(20, 160)));
        assertTrue(Color.red(shown.getPixel(300, 160)) < Color.blue(shown.getPixel(300, 160)));
    }
}
