/*
 * Drives an AdMob banner under Robolectric through three outcomes: no ad for its unit, a served
 * ad, and disposal before the load result arrives. Each test calls runAd and then idles the main
 * looper, so that the callbacks queued there reach the recorder before anything is asserted.
 */
package com.lantazo.adSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lantazo.adSdk.adtypes.bannerad.admob.AdmobBannerAd;
import com.lantazo.adSdk.mediation.adSource.AdMobAdSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdmobBannerAdTest {
    private Activity activity;
    private AdmobBannerAd banner;
    private final AdEventRecorder recorder = new AdEventRecorder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdMobAdSource source = new AdMobAdSource();
        source.setAppId("ca-app-pub-1~1");
        source.setAdUnitId("banner-unit");
        banner = new AdmobBannerAd(activity, source);
        banner.setAdEventListener(recorder);
        banner.setAdSize(AdSize.SMART_BANNER);
    }

    @Test
    public void loadWithoutAnAdReportsTheSdkError() {
        banner.runAd();
        // Results arrive through the main looper, so without this idle the recorder would still be
        // empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("failed"), recorder.events);
        // With no serve call for the unit, the error's reason code is the SDK's no-fill code.
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, recorder.error.getReasonCode());
    }

    @Test
    public void loadOfAServedAdReportsSuccessWithTheView() {
        // Serving "banner-unit" before runAd, the same unit set on the source in setUp, is what
        // makes the load succeed.
        AdView.serve("banner-unit");
        banner.runAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("loaded"), recorder.events);
        FrameLayout container = new FrameLayout(activity);
        // Adding the view to a parent also checks that it has no parent yet, because addView
        // throws when the child is already attached elsewhere.
        container.addView(banner.getAdView());
        assertSame(AdView.class, banner.getAdView().getClass());
    }

    @Test
    public void disposedBannerReportsNothing() {
        AdView.serve("banner-unit");
        banner.runAd();
        // Disposing before the looper runs means the pending result must be swallowed: not even
        // "loaded" may reach the listener.
        banner.dispose();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, recorder.events.size());
    }
}
