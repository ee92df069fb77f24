/*
 * Abstract with empty defaults, so a listener overrides only what it needs: the reward for a seen
 * ad, an ad's details, or an error.
 */
package com.lantazo.adSdk.repository;

import com.lantazo.adSdk.adtypes.rewardedad.model.AdvertiseSeenReward;
import com.lantazo.adSdk.model.AdInfo;
import com.lantazo.adSdk.model.AdsException;

/**
 * Receives an AdRepository's answers; each method does nothing unless overridden.
 */
public abstract class AdRepositoryCallbackAdapter {
    public void onAdvertiseSeen(AdvertiseSeenReward advertiseSeenReward) {
    }

    public void onGetAd(AdInfo adInfo) {
    }

    public void onError(AdsException e) {
    }
}
