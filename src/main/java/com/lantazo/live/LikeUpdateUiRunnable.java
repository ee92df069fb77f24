/*
 * Applies a like notice on the viewer screen: after the publisher check, the session's like total
 * grows by the notice's count, both like labels show the new total, and the animation plays only
 * for another sender.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSession;

/**
 * Likes reached the publisher of this live: they add to its like count, and likes of other viewers
 * play the like animation (this user's own taps played it already). Likes of other lives are left
 * out.
 */
class LikeUpdateUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final long publisherId;
	private final int likeCount;
	private final int senderStar;
	private final int senderLevel;
	private final long senderId;

	LikeUpdateUiRunnable(LiveStreamingViewerActivity activity, long publisherId, int likeCount, int senderStar, int senderLevel, long senderId) {
		this.activity = activity;
		this.publisherId = publisherId;
		this.likeCount = likeCount;
		this.senderStar = senderStar;
		this.senderLevel = senderLevel;
		this.senderId = senderId;
	}

	@Override
	public void run() {
		if (publisherId != LiveSession.getInstance().getPublisherId()) {
			return;
		}
		// Example: a stored total of 10 and a notice of 3 store 13, and both labels then read 13
		// back.
		LiveSession.getInstance().setLikeCount(LiveSession.getInstance().getTotalLikes() + likeCount);
		activity.likeCountText.setText("" + LiveSession.getInstance().getTotalLikes());
		activity.totalLikesText.setText("" + LiveSession.getInstance().getTotalLikes());
		if (senderId != activity.userProfile.getUtId()) {
			activity.showLikeAnimation();
		}
	}
}
