/*
 * Callbacks an ad reports through as it loads, fails, opens, closes or sends the user out of the
 * app.
 */
package com.lantazo.adSdk;

import com.lantazo.adSdk.model.AdsException;

/**
 * Events of a banner or interstitial ad, whatever network serves it.
 */
public interface AdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdsException error);

    void onAdOpened();

    void onAdClosed();

    void onLeavingApplication();
}
