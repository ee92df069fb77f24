// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.AdView: a banner view.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner. Each load is answered later on the main thread: with an ad when one was served for
 * the ad unit (serve, one ad per call), else with ERROR_CODE_NO_FILL, as the network answers
 * when it has no ad.
 */
public class AdView extends FrameLayout {
    private static final List<String> served = new ArrayList<>();

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    /** Makes one banner available to the next load of this ad unit. */
    public static synchronized void serve(String adUnitId) {
        served.add(adUnitId);
    }

    private static synchronized boolean take(String adUnitId) {
        return served.remove(adUnitId);
    }

    public void setAdUnitId(String adUnitId) {
        // The id can be set again here, unlike the SDK, which throws once an ad unit id is set.
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        // Fills only from ads queued with serve and never asks the network; a unit without one
        // always fails with no fill.
        final boolean filled = take(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null || destroyed) {
                    return;
                }
                if (filled) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }
}
