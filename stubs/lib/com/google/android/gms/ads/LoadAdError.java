// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.LoadAdError: why a load failed.
package com.google.android.gms.ads;

/** The error a failed load reports. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
