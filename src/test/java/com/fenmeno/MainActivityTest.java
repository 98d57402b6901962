/*
 * Checks the start screen: its images are shown and laid out, the ad holder is hidden when both
 * banners fail, each button starts EditorActivity only when its precondition holds and otherwise
 * shows a dialog, and back finishes.
 */
package com.fenmeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends EditorTestSupport {

    @Test
    public void opensWithItsImagesShownAndHidesTheAdHolderWhenBothBannersFail() {
        MainActivity main = startMain();
        assertEquals(View.VISIBLE, main.titleI.getVisibility());
        assertEquals(View.VISIBLE, main.galeryI.getVisibility());
        assertEquals(View.VISIBLE, main.cameraI.getVisibility());
        // A positive height shows the button was laid out, not just marked visible.
        assertTrue(main.galeryI.getHeight() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.rlAdViewHolder).getVisibility());
    }

    @Test
    public void galleryButtonOpensTheEditorOnlyWithAMountedCard() {
        MainActivity main = startMain();
        tap(main.galeryI, 1, 1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), started.getComponent().getClassName());
        // The gallery button sends camera as false, and the default true makes a missing extra
        // fail the check.
        assertFalse(started.getBooleanExtra("camera", true));

        // With the card removed, no activity starts, and the dialog names the storage state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        main = startMain();
        tap(main.galeryI, 1, 1);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals("External storage is not available: " + Environment.MEDIA_REMOVED,
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void cameraButtonOpensTheEditorOnlyWithACamera() {
        MainActivity main = startMain();
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        tap(main.cameraI, 1, 1);
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("camera", false));

        // The feature flag is read on each tap, so the same activity now refuses the camera.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        tap(main.cameraI, 1, 1);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.noCamera), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void backFinishes() {
        MainActivity main = startMain();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
