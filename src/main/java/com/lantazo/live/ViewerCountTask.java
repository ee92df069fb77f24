/*
 * Runs on the publisher screen. It checks the update's publisher id against the session, then
 * writes the count into the session and into the count text.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSession;

/** The number of viewers of this live now; the highest number is kept as its total. */
public class ViewerCountTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;
	private final int viewerCount;
	private final long publisherId;
	private final long viewerId;
	private final int isFollowing;
	private final String viewerName;
	private final String smallProfileImage;
	private final int userRole;
	private final int isBlocked;
	private final int canBlock;
	private final int viewStatus;

	public ViewerCountTask(LiveStreamingPublisherActivity activity, int viewerCount, long publisherId, long viewerId, int isFollowing, String viewerName, String smallProfileImage, int userRole, int isBlocked, int canBlock, int viewStatus) {
		this.activity = activity;
		this.viewerCount = viewerCount;
		this.publisherId = publisherId;
		this.viewerId = viewerId;
		this.isFollowing = isFollowing;
		this.viewerName = viewerName;
		this.smallProfileImage = smallProfileImage;
		this.userRole = userRole;
		this.isBlocked = isBlocked;
		this.canBlock = canBlock;
		this.viewStatus = viewStatus;
	}

	@Override
	public void run() {
		// An update for a publisher other than the session's leaves both the session and the
		// screen untouched.
		if (publisherId != LiveSession.getInstance().getPublisherId()) {
			return;
		}
		LiveSession.getInstance().setViewerCount(viewerCount);
		// The total only ever rises. With a total of 12, a count of 9 leaves it at 12, while a
		// count of 15 makes it 15.
		if (viewerCount > LiveSession.getInstance().getTotalViewers()) {
			LiveSession.getInstance().setTotalViewers(viewerCount);
		}
		// The text shows the current count, not the total, as a plain number with no formatting.
		activity.viewerCountText.setText(String.valueOf(viewerCount));
	}
}
