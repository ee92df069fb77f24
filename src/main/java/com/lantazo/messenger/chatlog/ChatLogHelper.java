package com.lantazo.messenger.chatlog;

import java.util.Locale;

/** Texts shown in the chat log. */
public class ChatLogHelper {

	/** A duration as mm:ss, or h:mm:ss from an hour on. */
	public static String getDurationText(long millis) {
		long total = Math.max(0, millis / 1000);
		long h = total / 3600, m = (total / 60) % 60, s = total % 60;
		return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
	}
}
