/*
 * Runs on the publisher side with the server's totals. After a publisher id check, it writes
 * viewers, likes and coins into the shared LiveSession and puts the coin and like counts straight
 * into the activity's text views.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSession;

/** The server's running totals of this live (viewers, likes, coins), kept for the end summary. */
public class PublisherSummaryTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;
	private final long publisherId;
	private final int totalViewer;
	private final int raiseCount;
	private final int totalLike;
	private final int donationPageTotalCoin;
	private final int totalCoin;
	private final int animationStatus;

	public PublisherSummaryTask(LiveStreamingPublisherActivity activity, long publisherId, int totalViewer, int raiseCount, int totalLike, int donationPageTotalCoin, int totalCoin, int animationStatus) {
		this.activity = activity;
		this.publisherId = publisherId;
		this.totalViewer = totalViewer;
		this.raiseCount = raiseCount;
		this.totalLike = totalLike;
		this.donationPageTotalCoin = donationPageTotalCoin;
		this.totalCoin = totalCoin;
		this.animationStatus = animationStatus;
	}

	@Override
	public void run() {
		// Totals for a publisher id other than the session's are dropped whole, so neither the
		// session nor the screen changes.
		if (publisherId != LiveSession.getInstance().getPublisherId()) {
			return;
		}
		LiveSession.getInstance().setTotalViewers(totalViewer);
		LiveSession.getInstance().setLikeCount(totalLike);
		LiveSession.getInstance().setTotalCoins(totalCoin);
		// The text views get the same values just stored, so the screen and the session agree.
		activity.coinCountText.setText(String.valueOf(totalCoin));
		activity.likeCountText.setText(String.valueOf(totalLike));
	}
}
