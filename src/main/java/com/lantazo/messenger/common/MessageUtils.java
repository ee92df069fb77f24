package com.lantazo.messenger.common;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user. */
public class MessageUtils {

	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
