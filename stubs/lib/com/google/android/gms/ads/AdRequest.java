// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.AdRequest: an ad request and the SDK's error codes.
package com.google.android.gms.ads;

/** One ad request; carries nothing here. */
public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
