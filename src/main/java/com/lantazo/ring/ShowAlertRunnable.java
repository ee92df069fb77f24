/*
 * Shows one alert at a time on SignUpActivity: an open genericAlert is dismissed before the new
 * one is built, and the new dialog is stored back in that shared field.
 */
package com.lantazo.ring;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows a message with an OK button; with finish set, OK closes the screen.
 */
public class ShowAlertRunnable implements Runnable {
    private final SignUpActivity activity;
    private final String title;
    private final String message;
    private final boolean finish;

    public ShowAlertRunnable(SignUpActivity activity, String title, String message, boolean finish) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.finish = finish;
    }

    @Override
    public void run() {
        // A dialog on a closing activity has no window to attach to, so nothing is shown in that
        // case.
        if (activity.isFinishing()) {
            return;
        }
        if (activity.genericAlert != null && activity.genericAlert.isShowing()) {
            activity.genericAlert.dismiss();
        }
        activity.genericAlert = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is closed first and the screen second, which leaves no dialog
                        // tied to a finished activity.
                        if (finish) {
                            activity.finish();
                        }
                    }
                }).show();
    }
}
