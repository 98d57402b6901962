/*
 * Exercises EditorActivity as a user would: each test opens it through the start screen, answers
 * its pick or camera request, then clicks panel buttons, list items, dialogs and touches and
 * checks the rendered pixels of mainR, photoSorter or the written files. Most tests start from
 * editorWithPhoto, a 200 x 100 photo with a red left half and a blue right half. In pattern 0 that
 * photo fills a 320 px wide cell, so on the 160 px row x 80 reads red and x 240 reads blue.
 */
package com.fenmeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest extends EditorTestSupport {

    @Test
    public void pickedFileTurnedByItsExifTagShowsUprightInTheCellOfPattern0() throws Exception {
        // Each test opens the gallery path, so the editor's first request is the pick.
        EditorActivity editor = openEditor(false);
        // Stored portrait, red left and blue right; the tag says to turn it a quarter clockwise.
        File file = writeJpeg(photoFile("turned.jpg"), 100, 200, RED, BLUE);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        // A quarter turn clockwise moves the left column to the top, so once the turn is applied
        // red lies above blue.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        pick(editor, file.getAbsolutePath(), true);

        assertEquals(1, editor.mainR.getChildCount());
        Bitmap shown = render(editor.mainR);
        assertEquals(320, shown.getWidth());
        // Red at (240, 80) in the upper half and blue at (80, 240) in the lower half show that the
        // tag was applied; without the turn, x 240 would read blue.
        assertTrue(near(RED, shown.getPixel(240, 80)));
        assertTrue(near(BLUE, shown.getPixel(80, 240)));
    }

    @Test
    public void undecodableFileOrCancelledPickClosesTheEditor() {
        EditorActivity editor = openEditor(false);
        // The path names a file that does not exist, so decoding fails; the editor shows
        // loadImageError and closes.
        pick(editor, photoFile("missing.jpg").getAbsolutePath(), true);
        assertEquals(editor.getString(R.string.loadImageError), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());

        editor = openEditor(false);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // A cancelled pick with no data also closes the editor.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cameraShotShowsInTheCells() throws Exception {
        EditorActivity editor = openEditor(true);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", request.intent.getAction());
        // The camera request is sent with request code 0, and EXTRA_OUTPUT names the file the shot
        // is read from.
        assertEquals(0, request.requestCode);
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(".savecamera.jpg", output.getLastPathSegment());
        // The test writes the shot where the output Uri points before answering, because the
        // result data is null and the editor has only that file to read.
        writeJpeg(new File(output.getPath()), 200, 100, RED, BLUE);
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();

        Bitmap shown = render(editor.mainR);
        assertTrue(near(RED, shown.getPixel(80, 160)));
        assertTrue(near(BLUE, shown.getPixel(240, 160)));
    }

    @Test
    public void layout1PutsTwoMirroredCellsSideBySide() throws Exception {
        EditorActivity editor = editorWithPhoto();
        editor.modeI.performClick();
        idle();
        // The layout panel lists 18 layouts, and item 1 is the two-cell one.
        assertEquals(18, editor.bgsListview.getAdapter().getCount());
        clickItem(editor, 1);

        assertEquals(2, editor.mainR.getChildCount());
        // The second cell starts at 160, half of mainR's 320 px width.
        assertEquals(160, cell(editor, 1).getLeft());
        Bitmap shown = render(editor.mainR);
        assertTrue(near(RED, shown.getPixel(40, 160)));
        assertTrue(near(BLUE, shown.getPixel(120, 160)));
        // Each x from 0 to 150 is compared with its mirror 319 - x, so the right cell is the left
        // cell flipped horizontally.
        for (int x = 0; x < 160; x += 10) {
            assertTrue(near(shown.getPixel(x, 160), shown.getPixel(319 - x, 160)));
        }
    }

    @Test
    public void dragInOneCellMovesThePhotoInTheOtherMirrored() throws Exception {
        EditorActivity editor = editorWithPhoto();
        editor.modeI.performClick();
        idle();
        clickItem(editor, 1);
        // Before the drag, x 100 lies in the blue right half of the left cell's photo, which
        // splits at x 80.
        assertTrue(near(BLUE, render(editor.mainR).getPixel(100, 160)));

        // The touch goes through the sticker layer, which has no sticker, to the left cell.
        touch(editor.imageForSaveR, MotionEvent.ACTION_DOWN, 80, 160);
        touch(editor.imageForSaveR, MotionEvent.ACTION_MOVE, 120, 160);
        touch(editor.imageForSaveR, MotionEvent.ACTION_UP, 120, 160);

        Bitmap shown = render(editor.mainR);
        // x 100 turns red in the left cell, and its mirror 219 turns red in the right cell because
        // that photo moves 40 px left.
        assertTrue(near(RED, shown.getPixel(100, 160)));
        assertTrue(near(RED, shown.getPixel(219, 160)));
        // x 140 is still blue, as is its mirror 179.
        assertTrue(near(BLUE, shown.getPixel(140, 160)));
        assertTrue(near(BLUE, shown.getPixel(179, 160)));
    }

    @Test
    public void ratio1GivesA4To3CellArea() throws Exception {
        EditorActivity editor = editorWithPhoto();
        editor.resoI.performClick();
        idle();
        // The ratio panel lists 9 ratios.
        assertEquals(9, editor.bgsListview.getAdapter().getCount());
        clickItem(editor, 1);

        assertEquals(1, editor.mainR.getChildCount());
        assertEquals(320, editor.mainR.getWidth());
        // Ratio 1 keeps the 320 px width and gives a height of 240, which is 4:3.
        assertEquals(240, editor.mainR.getHeight());
    }

    @Test
    public void filterReplacesTheLastOneAndTextureSetsTheStickerLayerBackground() throws Exception {
        EditorActivity editor = editorWithPhoto();
        editor.effectI.performClick();
        idle();
        // 21 filters followed by 5 textures, so item 21 is the first texture.
        assertEquals(21 + 5, editor.bgsListview.getAdapter().getCount());

        clickItem(editor, 1);
        int grey = render(editor.mainR).getPixel(80, 160);
        // Filter 1 greys the photo, so red and blue differ by less than 8.
        assertTrue(Math.abs(Color.red(grey) - Color.blue(grey)) < 8);
        clickItem(editor, 6);
        int halved = render(editor.mainR).getPixel(80, 160);
        // Filter 6 halves the colour: RED (220, 30, 30) becomes about (110, 15, 15). This comes
        // from the original red, not from the grey, so the new filter replaced the old one instead
        // of stacking on it.
        assertTrue(near(Color.rgb(110, 15, 15), halved));

        assertFalse(editor.photoSorter.getBackground() instanceof BitmapDrawable);
        clickItem(editor, 21);
        // A texture sets a bitmap background on the sticker layer.
        assertTrue(editor.photoSorter.getBackground() instanceof BitmapDrawable);
        // After the texture is picked, the photo reads near RED again, 220 against the halved 110,
        // so the halving no longer shows.
        assertTrue(near(RED, render(editor.mainR).getPixel(80, 160)));
    }

    @Test
    public void stickerIsAddedSelectedByATapAndRemoved() throws Exception {
        EditorActivity editor = editorWithPhoto();
        editor.pinsI.performClick();
        idle();
        clickItem(editor, 0);
        // The sticker (pin1, a red circle) lies in the middle of the layer.
        assertEquals(Color.rgb(229, 57, 53), render(editor.photoSorter).getPixel(160, 160));

        tap(editor.imageForSaveR, 10, 10);
        // A tap at (10, 10) hits no sticker, and with nothing selected the remove button shows
        // remove_btnsel.
        assertEquals(R.drawable.remove_btnsel, shadowOf(editor.removeI.getDrawable()).getCreatedFromResId());
        tap(editor.imageForSaveR, 160, 160);
        // A tap on the sticker selects it, and the button switches to remove_btn.
        assertEquals(R.drawable.remove_btn, shadowOf(editor.removeI.getDrawable()).getCreatedFromResId());
        editor.removeI.performClick();
        assertEquals(Color.TRANSPARENT, render(editor.photoSorter).getPixel(160, 160));
        // Once the selected sticker is removed, nothing is selected and the button returns to
        // remove_btnsel.
        assertEquals(R.drawable.remove_btnsel, shadowOf(editor.removeI.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void saveToGalleryWritesTheCompositionAndBackThenExits() throws Exception {
        EditorActivity editor = editorWithPhoto();
        editor.pinsI.performClick();
        idle();
        clickItem(editor, 0);
        // closeI closes the sticker panel before the save choice is opened.
        editor.closeI.performClick();
        editor.saveI.performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the save choice writes to the gallery.
        shadowOf(choice).clickOnItem(0);

        // Only files named with digits and .jpg count, and exactly one must exist.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "com.fenmeno").listFiles((dir, name) -> name.matches("\\d+\\.jpg"));
        assertEquals(1, saved.length);
        Bitmap written = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        assertEquals(editor.imageForSaveR.getWidth(), written.getWidth());
        assertEquals(editor.imageForSaveR.getHeight(), written.getHeight());
        assertTrue(near(RED, written.getPixel(80, 160)));
        // The selected sticker is saved without its selection frame.
        assertTrue(near(Color.rgb(229, 57, 53), written.getPixel(160, 160)));
        // x 129, away from the centre, must also show the sticker's own colour.
        assertTrue(near(Color.rgb(229, 57, 53), written.getPixel(129, 160)));
        assertEquals(editor.getString(R.string.messageSaved), ShadowToast.getTextOfLatestToast());

        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        // After a save, back finishes the editor without a new dialog, so the latest dialog is
        // still the save choice.
        assertSame(choice, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void setAsWallpaperCropsTheSavedFileAndSetsTheResult() throws Exception {
        EditorActivity editor = editorWithPhoto();
        editor.saveI.performClick();
        // Item 1 of the save choice sets the wallpaper.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop request is sent with request code 555, and its data points to a capture that is
        // already written.
        assertEquals(555, crop.requestCode);
        assertTrue(new File(crop.intent.getData().getPath()).length() > 0);
        Uri output = crop.intent.getParcelableExtra("output");
        File background = new File(Environment.getExternalStorageDirectory(), "com.fenmeno/Background.jpg");
        assertEquals(background.getAbsolutePath(), output.getPath());

        // The test writes the cropped image at the output path before answering, and the editor
        // sets the wallpaper from that file.
        writeJpeg(background, 320, 470, RED, BLUE);
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("output", output));
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(editor)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(320, wallpaper.getWidth());
        assertEquals(editor.getString(R.string.wallpaperSuccessfullySet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsWallpaperWithoutACropActivitySetsTheCaptureDirectly() throws Exception {
        EditorActivity editor = editorWithPhoto();
        // With activity checks on, the crop intent resolves to nothing, so the editor sets the
        // capture as wallpaper itself, at the screen size from metrics.
        shadowOf(editor.getApplication()).checkActivities(true);
        editor.saveI.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(editor)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(editor.metrics.widthPixels, wallpaper.getWidth());
        assertEquals(editor.metrics.heightPixels, wallpaper.getHeight());
    }

    @Test
    public void shareWithInstagramWritesTheShareFileAndDeletesItAfterwards() throws Exception {
        EditorActivity editor = editorWithPhoto();
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        instagram.applicationInfo = new ApplicationInfo();
        instagram.applicationInfo.packageName = instagram.packageName;
        shadowOf(editor.getPackageManager()).installPackage(instagram);
        ResolveInfo share = new ResolveInfo();
        share.activityInfo = new ActivityInfo();
        share.activityInfo.packageName = instagram.packageName;
        share.activityInfo.name = "com.instagram.share.ShareHandlerActivity";
        // Registers the share target's package and a handler for ACTION_SEND of image/jpeg, which
        // is what the editor looks for.
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), share);

        editor.shareI.performClick();
        // Item 2 of the share choice sends the image to that package.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ShadowActivity.IntentForResult chooser = shadowOf(editor).getNextStartedActivityForResult();
        // The chooser is sent with request code 100, and its inner intent is bound to the target
        // package.
        assertEquals(100, chooser.requestCode);
        Intent target = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(instagram.packageName, target.getPackage());
        File shared = new File(((Uri) target.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(".share.jpg", shared.getName());
        assertTrue(shared.length() > 0);

        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        // The result of the chooser deletes the share file.
        assertFalse(shared.exists());
    }

    @Test
    public void shareWithoutInstagramSaysItIsNotInstalled() throws Exception {
        EditorActivity editor = editorWithPhoto();
        editor.shareI.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // If the package is missing, a dialog with the not-installed message is shown and nothing
        // is started.
        assertEquals(editor.getString(R.string.instagram_not_installed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void backClosesAnOpenPanelThenAsksBeforeLeaving() throws Exception {
        EditorActivity editor = editorWithPhoto();
        editor.modeI.performClick();
        assertEquals(View.VISIBLE, editor.bgsContainerR.getVisibility());
        editor.onBackPressed();
        // The first back closes the open panel and shows saveI again without leaving.
        assertEquals(View.GONE, editor.bgsContainerR.getVisibility());
        assertEquals(View.VISIBLE, editor.saveI.getVisibility());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.exitDialog), shadowOf(exit).getMessage());
        assertFalse(editor.isFinishing());
        // Only the positive button of the exit dialog finishes the editor, and it does so after
        // the looper runs.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void everyThirdActionAsksTheAdStandInsForAnInterstitial() throws Exception {
        EditorActivity editor = editorWithPhoto();
        // setUpHost resets MainActivity.actionCount, so every test starts counting from 0.
        assertFalse(editor.fbInterstitialAlreadyLoaded);
        editor.modeI.performClick();
        editor.closeI.performClick();
        // Each panel or close click adds one to the shared count.
        assertEquals(2, MainActivity.actionCount);
        assertFalse(editor.fbInterstitialAlreadyLoaded);
        editor.resoI.performClick();
        // The third action resets the count to 0 and sets fbInterstitialAlreadyLoaded while a load
        // is pending.
        assertEquals(0, MainActivity.actionCount);
        assertTrue(editor.fbInterstitialAlreadyLoaded);
        // The stand-in answers "no fill"; the AdMob fallback is asked and fails too.
        idle();
        // Both loads fail, which clears the flag, and the editor stays open.
        assertFalse(editor.fbInterstitialAlreadyLoaded);
        assertFalse(editor.isFinishing());
    }
}
