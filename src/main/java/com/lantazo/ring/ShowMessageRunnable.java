/*
 * Builds a fresh dialog on each run and keeps no reference to it, so, unlike ShowAlertRunnable,
 * several of these dialogs can be open at once.
 */
package com.lantazo.ring;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows a titled message with an OK button; with finish set, OK closes the screen.
 */
public class ShowMessageRunnable implements Runnable {
    private final SignUpActivity activity;
    private final boolean finish;
    private final String message;
    private final String title;

    /**
     * The arguments go finish, message, title, the reverse of ShowAlertRunnable's constructor, so
     * swapping the two strings by mistake still compiles.
     */
    public ShowMessageRunnable(SignUpActivity activity, boolean finish, String message, String title) {
        this.activity = activity;
        this.finish = finish;
        this.message = message;
        this.title = title;
    }

    @Override
    public void run() {
        // The dialog is skipped while the activity is finishing, since it could not be shown on a
        // closing window.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finish) {
                            activity.finish();
                        }
                    }
                }).show();
    }
}
