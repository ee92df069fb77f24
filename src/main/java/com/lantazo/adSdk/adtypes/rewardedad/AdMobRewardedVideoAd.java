/*
 * Manages one Google RewardedAd at a time behind the RewardedVideoAd contract. The constructor
 * prepares a single FullScreenContentCallback, then initializes MobileAds and starts the first
 * load when initialization completes. loadRewardedVideoAd stores the loaded ad and attaches that
 * callback, showRewardedVideo displays it, and dismissal or failure to show clears rewardedAd so
 * the next load is not skipped. Load and show errors are mapped to LoadFailState and, like the
 * other events, go to mRewardedVideoAdListener when it is set. showRewardedVideo needs context to
 * be an Activity, and onDestroy nulls context.
 */
package com.lantazo.adSdk.adtypes.rewardedad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lantazo.adSdk.adtypes.rewardedad.model.LoadFailState;
import com.lantazo.adSdk.mediation.adSource.AdMobAdSource;

/**
 * 
 * AdMob Rewarded Video Ad.
 *
 */
public class AdMobRewardedVideoAd extends RewardedVideoAd {

    private final String TAG = AdMobRewardedVideoAd.class.getName();
    /**
     * Supplies the ad unit id used for loading and returned by getAdId, and the network id
     * returned by getAdTitle.
     */
    private AdMobAdSource adMobAdSource;
    /**
     * Non-null from a successful load until the ad is dismissed, fails to show, or onDestroy runs;
     * while it is non-null, loadRewardedVideoAd requests nothing.
     */
    private RewardedAd rewardedAd;
    private static final String TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
    /**
     * One instance is attached to every ad this object loads, so its handlers can clear rewardedAd
     * whichever ad is showing.
     */
    private FullScreenContentCallback fullScreenContentCallback;

    public AdMobRewardedVideoAd(Context context, AdMobAdSource adMobAdSource) {
        super(context);
        this.adMobAdSource = adMobAdSource;
        fullScreenContentCallback = new FullScreenContentCallback() {

            @Override
            public void onAdShowedFullScreenContent() {
                if (mRewardedVideoAdListener != null) {
                    mRewardedVideoAdListener.onRewardedVideoStarted();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // A RewardedAd can be shown only once. Clearing it before the listener hears of the
                // dismissal lets the loadRewardedVideoAd it calls fetch a fresh ad.
                rewardedAd = null;
                if (mRewardedVideoAdListener != null) {
                    mRewardedVideoAdListener.onRewardedVideoAdClosed();
                }
            }

            // Clearing the ad lets a later load run; the failure is reported through the
            // load-failure method using the same error mapping.
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d(TAG, "AdMobRewardedVideo ad failed with errorCode: " + adError);
                rewardedAd = null;
                if (mRewardedVideoAdListener != null) {
                    mRewardedVideoAdListener.onRewardedVideoAdFailedToLoad(errorToFailState(adError.getCode()));
                }
            }
        };
        // The first load waits for initialization to complete, so it runs asynchronously after the
        // constructor returns.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadRewardedVideoAd();
            }
        });
    }

    /**
     * Internal, invalid-request and network errors become ERROR_OCCURED and no-fill becomes
     * NO_FILL; any other code, including codes from show failures that match none of these,
     * becomes DISABLED.
     */
    private LoadFailState errorToFailState(int error) {
        switch (error) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return LoadFailState.ERROR_OCCURED;
            case AdRequest.ERROR_CODE_NO_FILL:
                return LoadFailState.NO_FILL;
            default:
                return LoadFailState.DISABLED;
        }
    }

    /**
     * Delegates to onDestroy, so a disposed instance has no context and no ad.
     */
    @Override
    public void dispose() {
        onDestroy();
    }

    @Override
    public String getAdId() {
        return adMobAdSource.getAdUnitId();
    }

    @Override
    public String getAdTitle() {
        return adMobAdSource.getAdNetworkId();
    }

    @Override
    public String getSecretKey() {
        return "";
    }

    /**
     * True only when an ad is stored and the SDK also reports it as loaded.
     */
    @Override
    public boolean isLoaded() {
        return rewardedAd != null && rewardedAd.isLoaded();
    }

    /**
     * The guard returns early only while an ad is held; a request still in flight leaves
     * rewardedAd null, so a second call during it starts another load.
     */
    @Override
    public void loadRewardedVideoAd() {
        if (rewardedAd != null) {
            return;
        }
        String adUnit = adMobAdSource.getAdUnitId();

        // Uses the context field, which is null after onDestroy.
        RewardedAd.load(context, adUnit, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                // The ad is stored and given the callback before the listener is told, so a
                // listener that shows it immediately still gets full-screen events.
                rewardedAd = ad;
                rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                if (mRewardedVideoAdListener != null) {
                    mRewardedVideoAdListener.onRewardedVideoAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                rewardedAd = null;
                Log.d(TAG, "AdMobRewardedVideo ad failed with errorCode: " + adError.getCode());
                Log.d(TAG, "AdMobRewardedVideo ad failed with message: " + adError.getMessage());
                Log.d(TAG, "AdMobRewardedVideo ad failed with cause: " + adError.getCause());
                if (mRewardedVideoAdListener != null) {
                    mRewardedVideoAdListener.onRewardedVideoAdFailedToLoad(errorToFailState(adError.getCode()));
                }
            }
        });
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Detaching the callback stops a later dismissal of this ad from reaching the listener or
     * clearing rewardedAd; later loads or shows would use a null context.
     */
    public void onDestroy() {
        context = null;
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(null);
            rewardedAd = null;
        }
    }

    /**
     * Casts context to Activity, so a non-Activity context throws ClassCastException here; earning
     * the reward is reported as onRewardedVideoAdDisplayCompleted. Without a stored ad the call
     * only logs and no listener method runs.
     */
    @Override
    public void showRewardedVideo() {
        if (rewardedAd != null) {
            rewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    if (mRewardedVideoAdListener != null) {
                        mRewardedVideoAdListener.onRewardedVideoAdDisplayCompleted();
                    }
                }
            });
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }
    }

}
