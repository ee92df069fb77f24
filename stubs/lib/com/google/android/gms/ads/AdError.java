// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.AdError: an error with its code.
package com.google.android.gms.ads;

/** An SDK error: code, message and domain. */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AdError getCause() {
        // Always null in this stub; the SDK returns the cause an error was built with.
        return null;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
