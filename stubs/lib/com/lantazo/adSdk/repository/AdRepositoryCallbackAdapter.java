// Stands in for the app's ad SDK (issue 17 brings the real one): answers of the ad server.
package com.lantazo.adSdk.repository;

import com.lantazo.adSdk.adtypes.rewardedad.model.AdvertiseSeenReward;
import com.lantazo.adSdk.model.AdsException;

public class AdRepositoryCallbackAdapter {
    public void onAdvertiseSeen(AdvertiseSeenReward advertiseSeenReward, String adPlacementId) {
    }

    public void onError(AdsException exception) {
    }
}
