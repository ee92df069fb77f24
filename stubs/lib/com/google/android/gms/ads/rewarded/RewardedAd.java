// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.rewarded.RewardedAd.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.util.HashMap;
import java.util.Map;

/**
 * A rewarded ad. load answers later on the main thread: with an ad when one was served for the ad
 * unit (serve, one ad per call), else with a no-fill error. show plays the ad to its end: shown,
 * reward earned, dismissed; an ad served without a reward is closed by the user before it grants
 * one (shown, dismissed). An ad is shown once.
 */
public class RewardedAd {
    private static final Map<String, RewardItem> served = new HashMap<>();

    private final RewardItem reward;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private RewardedAd(RewardItem reward) {
        this.reward = reward;
    }

    /**
     * Makes one rewarded ad, giving this reward, available to the next load of the ad unit; a null
     * reward makes one the user closes early.
     */
    public static synchronized void serve(String adUnitId, RewardItem reward) {
        served.put(adUnitId, reward);
    }

    private static synchronized RewardItem take(String adUnitId) {
        return served.remove(adUnitId);
    }

    private static synchronized boolean isServed(String adUnitId) {
        return served.containsKey(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
        final boolean filled = isServed(adUnitId);
        final RewardItem reward = take(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    callback.onAdLoaded(new RewardedAd(reward));
                } else {
                    callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public boolean isLoaded() {
        return !shown;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdShowedFullScreenContent();
                }
                if (reward != null) {
                    listener.onUserEarnedReward(reward);
                }
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
