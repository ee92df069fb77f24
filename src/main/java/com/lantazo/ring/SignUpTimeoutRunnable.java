/*
 * Meant to run after the sign-up code goes out; it reports a network error only if the request is
 * still marked pending when it runs.
 */
package com.lantazo.ring;

/**
 * No answer to the sent code in time: counted as a network failure.
 */
public class SignUpTimeoutRunnable implements Runnable {
    private final SignUpActivity activity;

    public SignUpTimeoutRunnable(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.requestPending) {
            activity.showNetworkError();
        }
    }
}
