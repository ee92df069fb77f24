// Stands in for the app's ad SDK (issue 17 brings the real one): the interstitial ad. It never
// has an ad: each load reports a failure.
package com.lantazo.adSdk.mediation;

import android.app.Activity;

import com.lantazo.adSdk.AdEventListener;
import com.lantazo.adSdk.AuthServerMediationRepository;
import com.lantazo.adSdk.model.AdsException;

public class MediationInterstitialAd {
    private AdEventListener listener;

    public MediationInterstitialAd(Activity activity) {
    }

    public void setAdType(int adType) {
    }

    public void setMediationRepository(AuthServerMediationRepository repository) {
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onAdFailedToLoad(new AdsException("no ad"));
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public String getAdId() {
        return "";
    }
}
