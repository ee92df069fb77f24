/*
 * Returns null without showing anything for a null or finishing activity, and otherwise returns
 * the shown dialog. A zero or negative duration leaves the dialog up until OK is pressed. The
 * timed close is posted on the main looper and checks isShowing, so a dialog the user already
 * closed is not dismissed again.
 */
package com.lantazo.live.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows a server's message to the user over a live screen, with an OK button; with a positive
 * duration it also closes itself after that many milliseconds.
 */
public class LivePopupHelper {

	public AlertDialog showMessage(Activity activity, String message, long durationMillis) {
		if (activity == null || activity.isFinishing()) {
			return null;
		}
		final AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).create();
		dialog.show();
		if (durationMillis > 0) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}, durationMillis);
		}
		return dialog;
	}
}
