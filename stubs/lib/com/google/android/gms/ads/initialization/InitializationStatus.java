// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.initialization.InitializationStatus.
package com.google.android.gms.ads.initialization;

/** The state of the SDK once initialized; carries nothing here. */
public class InitializationStatus {
}
