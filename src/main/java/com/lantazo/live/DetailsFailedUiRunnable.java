/*
 * Runs on the viewer screen: it hides the loader, then shows the registration failure.
 */
package com.lantazo.live;

/**
 * The stream's details were refused (2003 without success): the viewer cannot join, and says so.
 */
class DetailsFailedUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	DetailsFailedUiRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showLoader(false);
		activity.showRegistrationFailure();
	}
}
