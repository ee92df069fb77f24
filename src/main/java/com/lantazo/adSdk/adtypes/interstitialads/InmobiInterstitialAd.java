/*
 * Adapts an InMobi interstitial to the SDK's InterstitialAd contract. The constructor builds the
 * InMobi ad for the source's placement, with this object as its listener. load() and show()
 * forward to that ad, and InMobi callbacks are turned into adEventListener events. mIsLoaded is
 * shared between the load-success callback, the displayed callback and show(). dispose() nulls the
 * ad, so it must be the last call.
 */
package com.lantazo.adSdk.adtypes.interstitialads;

import android.content.Context;
import android.util.Log;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.lantazo.adSdk.logger.Logger;
import com.lantazo.adSdk.mediation.adSource.InmobiAdSource;
import com.lantazo.adSdk.model.AdsException;

import java.util.Map;

public class InmobiInterstitialAd extends InterstitialAd implements InMobiInterstitial.InterstitialAdListener2 {

    private final String TAG = InmobiInterstitialAd.class.getName();
    /**
     * Set in onAdLoadSucceeded and cleared once the ad is displayed, so show() does nothing until
     * the next successful load.
     */
    private boolean mIsLoaded = false;
    private InmobiAdSource adSource;

    private InMobiInterstitial interstitialAd;

    public InmobiInterstitialAd(Context context, InmobiAdSource adSource) {
        this.adSource = adSource;
        // Sets the InMobi SDK-wide log level on every construction, so it affects every InMobi ad
        // in the process.
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        interstitialAd = new InMobiInterstitial(context, adSource.getPlacementId(), this);
    }

    @Override
    public boolean isLoaded() {
        return mIsLoaded;
    }

    @Override
    public void load() {
        interstitialAd.load();
    }

    @Override
    public void show() {
        if (isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public String getAdId() {
        // String concatenation gives the placement id in text form; for example, 1234 becomes
        // "1234".
        return adSource.getPlacementId() + "";
    }

    @Override
    public void dispose() {
        if (interstitialAd != null) {
            // Detaching the listener keeps any later InMobi callbacks away from this disposed
            // wrapper.
            interstitialAd.setInterstitialAdListener(null);
            interstitialAd = null;
        }
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
        Log.d(TAG, inMobiAdRequestStatus.getMessage());
        // Wraps InMobi's status message in the SDK's own exception type, so callers never handle
        // InMobi classes.
        AdsException error = new AdsException();
        error.setMessage(inMobiAdRequestStatus.getMessage());
        // The listener may be unset, and then the failure is only logged.
        if (adEventListener != null) {
            adEventListener.onAdFailedToLoad(error);
        }
    }

    @Override
    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
        mIsLoaded = true;
        Logger.log(TAG, "InmobiInterstitialAd is Loaded");
        if (adEventListener != null) {
            adEventListener.onAdLoaded();
        }
    }

    @Override
    public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

    }

    @Override
    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
        mIsLoaded = false;
        if (adEventListener != null) {
            // InMobi's displayed callback is reported to callers as opened.
            adEventListener.onAdOpened();
        }
    }

    @Override
    public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

    }

    @Override
    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        if (adEventListener != null) {
            // mIsLoaded is already false here, because it was cleared on display.
            adEventListener.onAdClosed();
        }
    }

    @Override
    public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
        if (adEventListener != null) {
            // A click-through that leaves the app is forwarded unchanged.
            adEventListener.onLeavingApplication();
        }
    }
}
