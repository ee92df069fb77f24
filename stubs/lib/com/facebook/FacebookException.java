// Stand-in for the Facebook Android SDK's com.facebook.FacebookException (the SDK is not served here).
package com.facebook;

/** An error reported by the Facebook SDK. */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
