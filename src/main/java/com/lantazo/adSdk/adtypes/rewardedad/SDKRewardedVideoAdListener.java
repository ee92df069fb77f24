/*
 * MediationRewardedVideoAd both implements this and calls it on registered listeners: load results
 * reach every listener, while open, start, completion, close, leave and reward callbacks reach
 * only the listener that showed the ad.
 */
package com.lantazo.adSdk.adtypes.rewardedad;

import com.lantazo.adSdk.adtypes.rewardedad.model.AdvertiseSeenReward;
import com.lantazo.adSdk.adtypes.rewardedad.model.LoadFailState;
import com.lantazo.adSdk.model.AdsException;

/**
 * Events of a rewarded video, whatever network serves it, and the ad server's answer to the
 * reward it reports.
 */
public interface SDKRewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(LoadFailState loadFailState);

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdDisplayCompleted();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdLeftApplication();

    void onRewarded(AdvertiseSeenReward advertiseSeenReward);

    void onRewardedFailed(AdsException e);
}
