/*
 * Shows one short message on the publisher screen when run. Nothing is stored, and the live itself
 * is left unchanged.
 */
package com.lantazo.live;

import com.lantazo.messenger.common.MessageUtils;
import com.lantazo.ring.R;

/** The live is being recorded (event 106): the publisher is told. */
public class RecordingNoticeTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public RecordingNoticeTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MessageUtils.show(activity, activity.getString(R.string.live_publisher_recording));
	}
}
