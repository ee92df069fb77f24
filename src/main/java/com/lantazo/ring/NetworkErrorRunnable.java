/*
 * Shows the sign-up screen's alert with the code request error text; as a Runnable it can be
 * posted to the UI thread when a reply comes.
 */
package com.lantazo.ring;

/**
 * The server refused the code request for this number (too many requests, rc 26).
 */
public class NetworkErrorRunnable implements Runnable {
    private final SignUpActivity activity;

    public NetworkErrorRunnable(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showMessage(activity.getString(R.string.alert), activity.getString(R.string.request_code_error));
    }
}
