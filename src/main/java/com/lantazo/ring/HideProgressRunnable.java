/*
 * Clears the sign-up screen's pending-request flag and hides its progress dialog; as a Runnable it
 * can be posted to the UI thread when a reply comes.
 */
package com.lantazo.ring;

/**
 * An answer came: the progress dialog goes and the form takes a new request.
 */
public class HideProgressRunnable implements Runnable {
    private final SignUpActivity activity;

    public HideProgressRunnable(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestPending = false;
        activity.hideProgress();
    }
}
