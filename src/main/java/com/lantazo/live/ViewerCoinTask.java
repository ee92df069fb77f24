/*
 * Run with a balance, a publisher id and a status, it copies the balance into the publisher
 * activity's viewerBalance field. That overwrites any earlier value, which other code there reads.
 */
package com.lantazo.live;

/** A calling viewer's coin balance, kept to tell a call refused for a short balance. */
public class ViewerCoinTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;
	private final long balance;
	private final long publisherId;
	private final int status;

	public ViewerCoinTask(LiveStreamingPublisherActivity activity, long balance, long publisherId, int status) {
		this.activity = activity;
		this.balance = balance;
		this.publisherId = publisherId;
		this.status = status;
	}

	@Override
	public void run() {
		activity.viewerBalance = balance;
	}
}
