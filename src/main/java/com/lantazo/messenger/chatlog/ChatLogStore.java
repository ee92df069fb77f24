/*
 * Holds the lines in a static list; clearing is synchronized and locks on the class object.
 */
package com.lantazo.messenger.chatlog;

import java.util.ArrayList;
import java.util.List;

/** The chat lines of the live in progress, kept while it runs; a new live starts with none. */
public class ChatLogStore {
	private static final List<String> liveLogs = new ArrayList<>();

	public static synchronized void clearLiveLogs() {
		liveLogs.clear();
	}
}
