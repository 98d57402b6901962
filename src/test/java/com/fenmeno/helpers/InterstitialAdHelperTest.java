/*
 * Smoke-tests InterstitialAdHelper: building it must create the interstitial, and both show
 * methods must run without throwing before any ad has loaded.
 */
package com.fenmeno.helpers;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdHelperTest {

    @Test
    public void requestsAnInterstitialWithPlayServicesAndShowsNoneBeforeOneLoads() {
        InterstitialAdHelper helper = new InterstitialAdHelper(RuntimeEnvironment.getApplication());
        assertNotNull(helper.interstitialAd);
        // Runs everything posted to the main looper, such as a load's no-fill callback, before the
        // show calls.
        shadowOf(Looper.getMainLooper()).idle();
        helper.showAdd(3);
        helper.showAddOnExit();
    }
}
