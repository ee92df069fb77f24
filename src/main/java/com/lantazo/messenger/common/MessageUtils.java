/*
 * Shows a toast directly, or posts an error dialog to the activity's UI thread.
 */
package com.lantazo.messenger.common;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.lantazo.utils.DialogUtils;

/** Short messages to the user. */
public class MessageUtils {

	public static void show(Context context, String message) {
		// Unlike showError, this is not posted to the main thread, so it must be called from a
		// thread with a Looper.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** An error message in a dialog with an OK button; may be called off the main thread. */
	public static void showError(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The posted Runnable may run after the activity has begun finishing, and then the
				// dialog is skipped.
				if (!activity.isFinishing()) {
					DialogUtils.showMessage(activity, message);
				}
			}
		});
	}
}
