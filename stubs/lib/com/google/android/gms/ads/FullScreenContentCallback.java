// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.FullScreenContentCallback.
package com.google.android.gms.ads;

/** Callbacks of a full-screen ad; each does nothing unless overridden. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
