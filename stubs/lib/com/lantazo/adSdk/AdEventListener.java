// Stands in for the app's ad SDK (issue 17 brings the real one): interstitial ad events.
package com.lantazo.adSdk;

import com.lantazo.adSdk.model.AdsException;

public interface AdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdsException adError);

    void onAdOpened();

    void onLeavingApplication();

    void onAdClosed();
}
