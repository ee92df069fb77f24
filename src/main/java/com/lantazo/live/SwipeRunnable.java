/*
 * Reads the pager's current page from the activity and stores it in
 * LiveConstants.LIVE_SWIPE_POSITION. It then passes that page's stream to processUnregisterOnSwipe
 * and afterwards calls prepareForSwipe, in that order.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSession;
import com.lantazo.live.model.LiveStream;
import com.lantazo.live.utils.LiveConstants;

/**
 * The swipe work for the stream the pager rests on: when it is not the stream being viewed, the
 * viewer leaves that one and registers for the new one. Nothing happens on the same stream.
 */
class SwipeRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;

	SwipeRunnable(LiveStreamingViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int position = activity.verticalViewPager.getCurrentItem();
		// An empty list, or a page index outside it, ends the run with nothing changed.
		if (position < 0 || position >= activity.streamerList.size()) {
			return;
		}
		LiveStream stream = activity.streamerList.get(position);
		if (stream.getUserId() == LiveSession.getInstance().getPublisherId()) {
			return;
		}
		LiveConstants.LIVE_SWIPE_POSITION = position;
		activity.processUnregisterOnSwipe(stream);
		activity.prepareForSwipe();
	}
}
