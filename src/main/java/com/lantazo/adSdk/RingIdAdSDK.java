/*
 * The only effect of initialize is emptying AdSdkConfig's shared mediation group cache, so the
 * next interstitial load without an ad asks the repository again.
 */
package com.lantazo.adSdk;

import android.content.Context;

/**
 * Entry point of the ad SDK. initialize starts a session: mediation groups fetched before are
 * dropped, so the next request reads the server's current configuration.
 */
public class RingIdAdSDK {
    public static void initialize(Context context) {
        AdSdkConfig.mediationGroupMap.clear();
    }
}
