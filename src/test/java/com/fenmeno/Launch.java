package com.fenmeno;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: opens MainActivity as Android would (create, start, resume, window focus), lets the
 * main looper run, writes the window's drawing to target/screen.png and prints which of its
 * buttons are shown. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();

        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen " + root.getWidth() + "x" + root.getHeight() + " written to " + file.getAbsolutePath());
        System.out.println("title shown: " + (activity.titleI.getVisibility() == View.VISIBLE));
        System.out.println("gallery button shown: " + (activity.galeryI.getVisibility() == View.VISIBLE));
        System.out.println("camera button shown: " + (activity.cameraI.getVisibility() == View.VISIBLE));
        System.out.println("ad holder shown: " + (activity.findViewById(R.id.rlAdViewHolder).getVisibility() == View.VISIBLE));
    }
}
