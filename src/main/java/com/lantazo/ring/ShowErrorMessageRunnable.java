/*
 * Wraps a server error text so it can be posted to the main thread; when run, it uses the
 * activity's own message dialog with the alert title.
 */
package com.lantazo.ring;

/**
 * Shows the server's error message for a refused request.
 */
public class ShowErrorMessageRunnable implements Runnable {
    private final SignUpActivity activity;
    private final String message;

    public ShowErrorMessageRunnable(SignUpActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showMessage(activity.getString(R.string.alert), message);
    }
}
