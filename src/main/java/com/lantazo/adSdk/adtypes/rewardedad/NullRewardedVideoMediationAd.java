/*
 * Gives callers a uniform ad when mediation selects nothing: lifecycle and show calls do nothing,
 * isLoaded is always false, and loads fail through the listener.
 */
package com.lantazo.adSdk.adtypes.rewardedad;

import android.content.Context;

import com.lantazo.adSdk.adtypes.rewardedad.model.LoadFailState;

/**
 * The rewarded video given when mediation selects no network: it never loads, and each load
 * reports NO_FILL.
 */
public class NullRewardedVideoMediationAd extends RewardedVideoMediationAd {

    public NullRewardedVideoMediationAd(Context context) {
        super(context);
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    /**
     * This class is not a RewardedVideoAd, so MediationRewardedVideoAd passes its NO_FILL on to
     * the app's listeners but does not notify the factory's listener.
     */
    @Override
    public void loadRewardedVideoAd() {
        // With no listener set, a load reports nothing at all.
        if (SDKRewardedVideoAdListener != null) {
            SDKRewardedVideoAdListener.onRewardedVideoAdFailedToLoad(LoadFailState.NO_FILL);
        }
    }

    @Override
    public void showRewardedVideo() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public String getAdTitle() {
        return null;
    }

    @Override
    public void dispose() {
    }
}
