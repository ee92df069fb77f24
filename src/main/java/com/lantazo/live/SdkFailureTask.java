/*
 * Shows one short message on the publisher screen when run. Controls and stream state are not
 * touched here.
 */
package com.lantazo.live;

import com.lantazo.messenger.common.MessageUtils;
import com.lantazo.ring.R;

/** The media server refused the publisher (event 78): the publisher is told. */
public class SdkFailureTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public SdkFailureTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MessageUtils.show(activity, activity.getString(R.string.live_publisher_sdk_failed));
	}
}
