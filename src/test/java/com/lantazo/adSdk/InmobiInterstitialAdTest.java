/*
 * Exercises InmobiInterstitialAd with a source whose placement id is 1500. A served placement
 * loads, shows and closes in that order, an unserved one reports the SDK's error message, and show
 * before any load does nothing. The main looper is idled after each call because the ad's
 * callbacks are delivered through it.
 */
package com.lantazo.adSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.inmobi.ads.InMobiInterstitial;
import com.lantazo.adSdk.adtypes.interstitialads.InmobiInterstitialAd;
import com.lantazo.adSdk.mediation.adSource.InmobiAdSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class InmobiInterstitialAdTest {
    private InmobiInterstitialAd ad;
    private final AdEventRecorder recorder = new AdEventRecorder();

    @Before
    public void setUp() {
        InmobiAdSource source = new InmobiAdSource();
        source.setAccountId("account");
        source.setPlacementId(1500L);
        ad = new InmobiInterstitialAd(RuntimeEnvironment.getApplication(), source);
        ad.setAdEventListener(recorder);
    }

    @Test
    public void loadShowAndDismissReportToTheListener() {
        // Serving placement 1500, the one set on the source, with an empty map lets the following
        // load succeed.
        InMobiInterstitial.serve(1500L, new HashMap<>());
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        ad.show();
        shadowOf(Looper.getMainLooper()).idle();

        // Showing produces both "opened" and "closed" within one idle, so no separate dismiss step
        // is needed.
        assertEquals(Arrays.asList("loaded", "opened", "closed"), recorder.events);
        // The ad id is the placement id turned into a string: 1500L becomes "1500".
        assertEquals("1500", ad.getAdId());
    }

    @Test
    public void failedLoadReportsItsError() {
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("failed"), recorder.events);
        // With nothing served, the failure carries the SDK's own message text, unchanged.
        assertEquals("Ad request successful but no ad served.", recorder.error.getMessage());
    }

    @Test
    public void showBeforeALoadShowsNothing() {
        // No load was ever called, so isLoaded stays false and show must not reach the listener at
        // all.
        ad.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ad.isLoaded());
        assertEquals(0, recorder.events.size());
    }
}
