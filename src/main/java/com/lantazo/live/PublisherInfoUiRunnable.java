/*
 * Run on the viewer with the publisher's full state from a reply. It checks the publisher id
 * against LiveSession, writes the counts and the camera state into that shared session, and asks
 * the activity to redraw its counters. Bringing the video back also depends on the activity's
 * publisherLeft and isStreamEnded flags, which the resumed and ended runnables set.
 */
package com.lantazo.live;

import android.view.View;

import com.lantazo.live.model.LiveSession;

/**
 * The publisher's state in this live (counts, stars, level, camera): it replaces what is shown. A
 * camera that is on again brings the video back, unless the publisher is away or the live is over.
 * Information about another live is left out.
 */
class PublisherInfoUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final int totalViewer;
	private final int totalLike;
	private final int starCount;
	private final int level;
	private final String information;
	private final int cameraState;
	private final long liveTime;
	private final int donationCoin;
	private final long publisherId;
	private final int totalCoin;
	private final int totalVote;

	PublisherInfoUiRunnable(LiveStreamingViewerActivity activity, int totalViewer, int totalLike, int starCount, int level, String information, int cameraState, long liveTime, int donationCoin, long publisherId, int totalCoin, int totalVote) {
		this.activity = activity;
		this.totalViewer = totalViewer;
		this.totalLike = totalLike;
		this.starCount = starCount;
		this.level = level;
		this.information = information;
		this.cameraState = cameraState;
		this.liveTime = liveTime;
		this.donationCoin = donationCoin;
		this.publisherId = publisherId;
		this.totalCoin = totalCoin;
		this.totalVote = totalVote;
	}

	@Override
	public void run() {
		// A reply for a publisher other than the session's changes nothing, so a late answer from
		// a previous live cannot overwrite the current counts.
		if (publisherId != LiveSession.getInstance().getPublisherId()) {
			return;
		}
		LiveSession session = LiveSession.getInstance();
		// Read before setCameraState below overwrites it. Stored 1 with incoming 0 gives true;
		// stored 0 with incoming 0 gives false. Only a change away from state 1 restores the
		// video.
		boolean cameraBack = session.getCameraState() == 1 && cameraState != 1;
		session.setTotalViewers(totalViewer);
		session.setLikeCount(totalLike);
		session.setStarLevel(starCount);
		session.setUserLevel(level);
		session.setTotalCoins(totalCoin);
		session.setCameraState(cameraState);
		// Skipped after the publisher left or the stream ended, so a camera change then cannot
		// hide the end or away notice.
		if (cameraBack && !activity.publisherLeft && !activity.isStreamEnded) {
			activity.cameraOffText.setVisibility(View.GONE);
			activity.cameraOffAnimation.stop();
			activity.cameraOffAnimation.setVisibility(View.GONE);
			activity.videoContainer.setVisibility(View.VISIBLE);
			activity.publisherBackgroundImage.setVisibility(View.INVISIBLE);
		}
		// Runs on every matching reply, whether or not the video was restored.
		activity.updateCounters();
	}
}
