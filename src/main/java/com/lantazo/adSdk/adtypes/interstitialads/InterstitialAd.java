/*
 * Base of each network's interstitial, driven by MediationInterstitialAd: load fetches, isLoaded
 * reports readiness, show displays, getAdId names the ad.
 */
package com.lantazo.adSdk.adtypes.interstitialads;

import com.lantazo.adSdk.mediation.mediatonad.MediationAd;

/**
 * A full-screen ad shown between screens; its events go to the AdEventListener.
 */
public abstract class InterstitialAd extends MediationAd {
    public abstract boolean isLoaded();

    public abstract void load();

    public abstract void show();

    public abstract String getAdId();
}
