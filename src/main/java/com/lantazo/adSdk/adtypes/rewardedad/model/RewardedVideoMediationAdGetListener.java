/*
 * Callback for receiving a rewarded video mediation ad plus its mediation type, or an AdsException
 * on failure.
 */
package com.lantazo.adSdk.adtypes.rewardedad.model;

import com.lantazo.adSdk.adtypes.rewardedad.RewardedVideoMediationAd;
import com.lantazo.adSdk.model.AdsException;

public interface RewardedVideoMediationAdGetListener {
	void onSuccess(RewardedVideoMediationAd mediationAd, int mediationType);

	void onError(AdsException adsException);
}
