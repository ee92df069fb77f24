// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.AdListener: a banner's callbacks.
package com.google.android.gms.ads;

/** Callbacks of an AdView; each does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
