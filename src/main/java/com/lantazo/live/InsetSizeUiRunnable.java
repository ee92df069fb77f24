/*
 * Stores the reported size in the static LiveConstants fields, then sizes the inset from them;
 * applyInsetSize reads only those fields, so it can reapply the last size later.
 */
package com.lantazo.live;

import com.lantazo.live.utils.LiveConstants;

/**
 * Keeps the size of the call partner's video the SDK reported and sizes the call inset to it.
 */
class InsetSizeUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final int width;
	private final int height;

	InsetSizeUiRunnable(LiveStreamingViewerActivity activity, int width, int height) {
		this.activity = activity;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		LiveConstants.callViewWidth = width;
		LiveConstants.callViewHeight = height;
		applyInsetSize(activity);
	}

	/**
	 * The inset is 108 dp high; its width keeps the reported ratio (callViewHeight / callViewWidth),
	 * as the fixed voice-call inset 64 x 108 dp does for 352 x 204. Nothing changes before a size is
	 * known.
	 */
	static void applyInsetSize(LiveStreamingViewerActivity activity) {
		// With zero or negative values no size is known yet, and the division is not reached.
		if (LiveConstants.callViewWidth > 0 && LiveConstants.callViewHeight > 0) {
			// Example: a 360 x 640 report gives round(108 * 640 / 360) = 192 dp wide and 108 dp
			// high.
			activity.setCallViewSize(Math.round(108F * LiveConstants.callViewHeight / LiveConstants.callViewWidth), 108);
		}
	}
}
