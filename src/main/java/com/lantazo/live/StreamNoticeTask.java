/*
 * Shows one short message on the publisher screen when run. The stream is left as it is, and
 * nothing is stored.
 */
package com.lantazo.live;

import com.lantazo.messenger.common.MessageUtils;
import com.lantazo.ring.R;

/** The stream reaches the media server too slowly (event 95): the publisher is told. */
public class StreamNoticeTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public StreamNoticeTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MessageUtils.show(activity, activity.getString(R.string.live_publisher_weak_stream));
	}
}
