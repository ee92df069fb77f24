// Stands in for the app's ad SDK (issue 17 brings the real one): rewarded video events.
package com.lantazo.adSdk.adtypes.rewardedad;

import com.lantazo.adSdk.adtypes.rewardedad.model.AdvertiseSeenReward;
import com.lantazo.adSdk.adtypes.rewardedad.model.LoadFailState;
import com.lantazo.adSdk.model.AdsException;

public interface SDKRewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(LoadFailState loadFailState);

    void onRewarded(AdvertiseSeenReward rewardItem, String s);

    void onRewardedFailed(AdsException errorCode);

    void onRewardedVideoStarted();

    void onRewardedVideoAdDisplayCompleted();
}
