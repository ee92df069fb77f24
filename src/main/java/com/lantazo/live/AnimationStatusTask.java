/*
 * Runs on the publisher screen to turn its vote control on or off.
 */
package com.lantazo.live;

/** The first animation status of the live: status 1 makes the vote button usable. */
public class AnimationStatusTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;
	private final int status;
	private final int animationNo;

	public AnimationStatusTask(LiveStreamingPublisherActivity activity, int status, int animationNo) {
		this.activity = activity;
		this.status = status;
		this.animationNo = animationNo;
	}

	@Override
	public void run() {
		// Any status other than 1, including 0, disables the vote control.
		activity.voteHolder.setEnabled(status == 1);
	}
}
