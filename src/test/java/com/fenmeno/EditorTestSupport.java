package com.fenmeno;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.fenmeno.customComponents.PhotoMirrorView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shared steps of the editor tests: the start screen opens the editor as a user would, a JPEG
 * written by the test is picked, and views are rendered to read their pixels.
 */
public abstract class EditorTestSupport {

    static final int RED = Color.rgb(220, 30, 30);
    static final int BLUE = Color.rgb(30, 30, 220);

    @Before
    public void setUpHost() {
        // AsyncTask work runs in execute(); idle() then runs onPostExecute.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity.actionCount = 0;
        FakeMediaStore.images.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a JPEG whose left half is left and right half is right.
     */
    static File writeJpeg(File file, int width, int height, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        new Canvas(bitmap).drawRect(0, 0, width / 2, height, paint);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    static File photoFile(String name) {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Starts MainActivity as Android does and returns it with its window focused.
     */
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onWindowFocusChanged(true);
        idle();
        return main;
    }

    /**
     * Opens the editor with the intent that a press on the given start screen button starts.
     */
    static EditorActivity openEditor(boolean camera) {
        MainActivity main = startMain();
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, camera);
        tap(camera ? main.cameraI : main.galeryI, 1, 1);
        Intent started = shadowOf(main).getNextStartedActivity();
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, started).setup().get();
        idle();
        return editor;
    }

    /**
     * Answers the editor's pick request with the picker's extras.
     */
    static void pick(EditorActivity editor, String path, boolean onSdCard) {
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("mirror.ACTION_PICK", request.intent.getAction());
        Intent data = new Intent().putExtra("single_path", path).putExtra("single_isOnSdCard", onSdCard);
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, data);
        idle();
    }

    /**
     * The editor from the gallery button with a 200 x 100 photo picked, red left and blue right.
     */
    static EditorActivity editorWithPhoto() throws IOException {
        EditorActivity editor = openEditor(false);
        pick(editor, writeJpeg(photoFile("photo.jpg"), 200, 100, RED, BLUE).getAbsolutePath(), true);
        return editor;
    }

    public static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static PhotoMirrorView cell(EditorActivity editor, int index) {
        return (PhotoMirrorView) editor.mainR.getChildAt(index);
    }

    /**
     * Taps item position of the open panel's list, scrolling it into view first.
     */
    static void clickItem(EditorActivity editor, int position) {
        int size = editor.bgsListview.getHeight();
        editor.bgsListview.scrollTo(position * size);
        tap(editor.bgsListview, position * size - editor.bgsListview.getScrollX() + size / 2f, size / 2f);
        idle();
    }

    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40 && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }
}
