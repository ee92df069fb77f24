/*
 * Base for ads from a network's own SDK; MediationRewardedVideoAd treats this type specially,
 * reporting the seen ad itself on completion and notifying the factory of load failures.
 */
package com.lantazo.adSdk.adtypes.rewardedad;

import android.content.Context;

/**
 * A rewarded video of one network's own SDK. Its events go to mRewardedVideoAdListener, the
 * listener set through setSDKRewardedVideoAdListener.
 */
public abstract class RewardedVideoAd extends RewardedVideoMediationAd {
    protected SDKRewardedVideoAdListener mRewardedVideoAdListener;

    public RewardedVideoAd(Context context) {
        super(context);
    }

    @Override
    public void setSDKRewardedVideoAdListener(SDKRewardedVideoAdListener listener) {
        super.setSDKRewardedVideoAdListener(listener);
        // Setting null, as MediationRewardedVideoAd.dispose does, clears this field too.
        mRewardedVideoAdListener = listener;
    }

    public abstract String getAdId();

    public abstract String getSecretKey();
}
