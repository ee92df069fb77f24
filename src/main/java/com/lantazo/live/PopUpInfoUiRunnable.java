/*
 * Carries the server's text from the message handler to the viewer screen and, once run, passes it
 * to the viewer activity's popup helper.
 */
package com.lantazo.live;

/**
 * Shows a pop-up message the server sent to the viewer.
 */
class PopUpInfoUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final int infoType;
	private final String information;

	PopUpInfoUiRunnable(LiveStreamingViewerActivity activity, int infoType, String information) {
		this.activity = activity;
		this.infoType = infoType;
		this.information = information;
	}

	@Override
	public void run() {
		// The text is passed on exactly as it was received.
		activity.getPopupHelper().showMessage(activity, information, 0L);
	}
}
