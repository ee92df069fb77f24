/*
 * The viewer-side twin of PublisherSummaryTask, with the same publisher id check and the same
 * three LiveSession writes. Here the screen is redrawn through updateCounters rather than by
 * setting text views directly.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSession;

/**
 * The server's running totals of this live (viewers, likes, coins) replace those shown. Totals of
 * another live are left out.
 */
class PublisherSummaryUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final long publisherId;
	private final int totalViewer;
	private final int totalVote;
	private final int totalLike;
	private final int donationPageTotalCoin;
	private final int totalCoin;
	private final int animationStatus;

	PublisherSummaryUiRunnable(LiveStreamingViewerActivity activity, long publisherId, int totalViewer, int totalVote, int totalLike, int donationPageTotalCoin, int totalCoin, int animationStatus) {
		this.activity = activity;
		this.publisherId = publisherId;
		this.totalViewer = totalViewer;
		this.totalVote = totalVote;
		this.totalLike = totalLike;
		this.donationPageTotalCoin = donationPageTotalCoin;
		this.totalCoin = totalCoin;
		this.animationStatus = animationStatus;
	}

	@Override
	public void run() {
		// A mismatched publisher id returns before any write, so totals from a previous live never
		// reach the session.
		if (publisherId != LiveSession.getInstance().getPublisherId()) {
			return;
		}
		// Values are replaced, not added to: totals of 40 and then 35 leave 35.
		LiveSession.getInstance().setTotalViewers(totalViewer);
		LiveSession.getInstance().setLikeCount(totalLike);
		LiveSession.getInstance().setTotalCoins(totalCoin);
		activity.updateCounters();
	}
}
