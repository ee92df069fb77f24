/*
 * Checks the vote's publisher id against the session and the voter's id against the activity's
 * user profile, then reuses FollowInfoUiRunnable.flash on the star view.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSession;

/**
 * A viewer voted for the publisher of this live: the star layer flashes for another viewer's vote.
 * Votes in another live are left out.
 */
class VoteCountUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final long publisherId;
	private final int totalVoteCount;
	private final String viewerFullName;
	private final long viewerId;
	private final String viewerProfileImageURL;

	VoteCountUiRunnable(LiveStreamingViewerActivity activity, long publisherId, int totalVoteCount, String viewerFullName, long viewerId, String viewerProfileImageURL) {
		this.activity = activity;
		this.publisherId = publisherId;
		this.totalVoteCount = totalVoteCount;
		this.viewerFullName = viewerFullName;
		this.viewerId = viewerId;
		this.viewerProfileImageURL = viewerProfileImageURL;
	}

	@Override
	public void run() {
		// Both tests must hold, so a vote cast by this viewer, or one cast in another live, leaves
		// the star view as it is.
		if (publisherId == LiveSession.getInstance().getPublisherId() && viewerId != activity.userProfile.getUtId()) {
			FollowInfoUiRunnable.flash(activity.starAnimationView);
		}
	}
}
