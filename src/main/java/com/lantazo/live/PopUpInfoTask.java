/*
 * Holds the server's text until run, then hands it with the activity to the activity's popup
 * helper. The pop-up therefore appears on whatever thread this Runnable is posted to.
 */
package com.lantazo.live;

/** Shows a pop-up message the server sent to the publisher. */
public class PopUpInfoTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;
	private final int caseType;
	private final String msg;

	public PopUpInfoTask(LiveStreamingPublisherActivity activity, int caseType, String msg) {
		this.activity = activity;
		this.caseType = caseType;
		this.msg = msg;
	}

	@Override
	public void run() {
		// The helper is fetched when run, not at construction, so the activity's current helper is
		// used.
		activity.getPopupHelper().showMessage(activity, msg, 0L);
	}
}
