/*
 * Wraps a call to showSummary on the end activity so it can be posted to the main thread.
 */
package com.lantazo.live;

/** Shows the summary the server sent on the end screen (on the UI thread). */
public class LiveEndSummaryRunnable implements Runnable {
	private final LiveEndActivity activity;

	public LiveEndSummaryRunnable(LiveEndActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showSummary();
	}
}
