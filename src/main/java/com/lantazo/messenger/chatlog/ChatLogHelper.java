/*
 * Keeps the live join time in a static field and formats durations for display.
 */
package com.lantazo.messenger.chatlog;

import java.util.Locale;

/** Texts shown in the chat log, and when the live being watched was joined (its watching time counts from then). */
public class ChatLogHelper {

	private static long liveJoinedAt;

	/** The viewer is registered with a live: its watching time counts from now. */
	public static void onLiveRegistered() {
		liveJoinedAt = System.currentTimeMillis();
	}

	/** A duration as mm:ss, or h:mm:ss from an hour on. */
	public static String getDurationText(long millis) {
		// Seconds are cut, not rounded, and a negative duration shows as 00:00. 65000 ms gives
		// "01:05", and 3725000 ms gives 3725 s and "1:02:05".
		long total = Math.max(0, millis / 1000);
		long h = total / 3600, m = (total / 60) % 60, s = total % 60;
		return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
	}
}
