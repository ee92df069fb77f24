/*
 * Runs on the publisher screen and only changes the call status text to the ringing message.
 */
package com.lantazo.live;

import com.lantazo.ring.R;

/** The viewer being called is ringing (event 85). */
public class CallRingingTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public CallRingingTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.callStatusView.setText(R.string.live_publisher_ringing);
	}
}
