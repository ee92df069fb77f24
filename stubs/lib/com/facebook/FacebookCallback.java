// Stand-in for the Facebook Android SDK's com.facebook.FacebookCallback (the SDK is not served here).
package com.facebook;

/** The outcome of a Facebook dialog. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
