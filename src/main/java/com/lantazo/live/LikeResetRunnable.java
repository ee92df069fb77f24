/*
 * Its single step zeroes tapCount on the viewer activity; whoever posts it with the delay decides
 * when the window ends.
 */
package com.lantazo.live;

/**
 * Closes the viewer's like window 5 seconds after its first tap, so the next tap sends a single
 * like again.
 */
class LikeResetRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	LikeResetRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.tapCount = 0;
	}
}
