/*
 * Meant to run after a code request goes out; when it runs, it reports a network error only if
 * SignUpActivity still marks that request as pending.
 */
package com.lantazo.ring;

/**
 * No answer to the code request in time: counted as a network failure.
 */
public class ResendTimeoutRunnable implements Runnable {
    private final SignUpActivity activity;

    public ResendTimeoutRunnable(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.requestPending) {
            activity.showNetworkError();
        }
    }
}
