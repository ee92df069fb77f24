/*
 * Runs on the publisher screen for each join notice. After checking the publisher id, it adds a
 * line through the chat adapter and then raises both session counters by one.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSession;
import com.lantazo.ring.R;

/**
 * A viewer joined this publisher's live: the 'joined' line goes into the chat and the viewer
 * count and the live's total of viewers go up.
 */
public class ViewerJoinedTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;
	private final long publisherUtId;
	private final int moodInt;
	private final String viewerName;
	private final long viewerUtId;
	private final String moodMessage;

	public ViewerJoinedTask(LiveStreamingPublisherActivity activity, long publisherUtId, int moodInt, String viewerName, long viewerUtId, String moodMessage) {
		this.activity = activity;
		this.publisherUtId = publisherUtId;
		this.moodInt = moodInt;
		this.viewerName = viewerName;
		this.viewerUtId = viewerUtId;
		this.moodMessage = moodMessage;
	}

	@Override
	public void run() {
		// A notice for another publisher is dropped before any chat line is added or any count
		// changes.
		if (publisherUtId != LiveSession.getInstance().getPublisherId()) {
			return;
		}
		activity.chatAdapter.addJoinMessage(viewerName, viewerUtId, 0, 0,
				activity.getResources().getString(R.string.new_joined));
		// Both counters go up by exactly one per notice, so a repeated notice counts twice. A
		// count of 4 becomes 5, and the text then shows 5.
		LiveSession.getInstance().setViewerCount(LiveSession.getInstance().getViewerCount() + 1);
		LiveSession.getInstance().setTotalViewers(LiveSession.getInstance().getTotalViewers() + 1);
		activity.viewerCountText.setText(String.valueOf(LiveSession.getInstance().getViewerCount()));
	}
}
