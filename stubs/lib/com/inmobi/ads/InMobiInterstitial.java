// Stand-in for the InMobi SDK com.inmobi.ads.InMobiInterstitial: a full-screen (interstitial or rewarded) ad.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * A full-screen ad of one placement. load answers later on the main thread: with an ad when one
 * was served for the placement (serve, one ad per call), else with NO_FILL. show plays a ready ad
 * to its end: will display, displayed, the reward (when the served ad has one), dismissed.
 */
public class InMobiInterstitial {
    private static final Map<Long, Map<Object, Object>> served = new HashMap<>();

    private final long placementId;
    private InterstitialAdListener2 listener;
    private Map<Object, Object> rewards;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Makes one ad available to the next load of the placement; rewards may be empty. */
    public static synchronized void serve(long placementId, Map<Object, Object> rewards) {
        served.put(placementId, rewards);
    }

    private static synchronized Map<Object, Object> take(long placementId) {
        return served.remove(placementId);
    }

    public void setInterstitialAdListener(InterstitialAdListener2 listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        // Fills only from ads queued with serve and never asks the network; a placement without
        // one fails with NO_FILL.
        final Map<Object, Object> ad = take(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    rewards = ad;
                    ready = true;
                    if (listener != null) {
                        listener.onAdReceived(InMobiInterstitial.this);
                        listener.onAdLoadSucceeded(InMobiInterstitial.this);
                    }
                } else if (listener != null) {
                    listener.onAdLoadFailed(InMobiInterstitial.this, new InMobiAdRequestStatus(
                            InMobiAdRequestStatus.StatusCode.NO_FILL, "Ad request successful but no ad served."));
                }
            }
        });
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        // Plays the whole display at once, from will-display to dismissed; in the SDK, dismissal
        // waits for the user to close the ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onAdWillDisplay(InMobiInterstitial.this);
                listener.onAdDisplayed(InMobiInterstitial.this);
                if (listener != null && !rewards.isEmpty()) {
                    listener.onAdRewardActionCompleted(InMobiInterstitial.this, rewards);
                }
                if (listener != null) {
                    listener.onAdDismissed(InMobiInterstitial.this);
                }
            }
        });
    }

    /** The callbacks of a full-screen ad. */
    public interface InterstitialAdListener2 {
        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onAdReceived(InMobiInterstitial ad);

        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

        void onAdDisplayFailed(InMobiInterstitial ad);

        void onAdWillDisplay(InMobiInterstitial ad);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onAdDismissed(InMobiInterstitial ad);

        void onUserLeftApplication(InMobiInterstitial ad);
    }
}
