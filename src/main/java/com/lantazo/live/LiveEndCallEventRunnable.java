/*
 * Carries only the end activity; each run calls leaveCallIfOwnLive, which itself decides whether
 * anything happens.
 */
package com.lantazo.live;

/** On the call SDK's end-of-call event (76), leaves the call unless it is the user's own live. */
public class LiveEndCallEventRunnable implements Runnable {
	private final LiveEndActivity activity;

	public LiveEndCallEventRunnable(LiveEndActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.leaveCallIfOwnLive();
	}
}
