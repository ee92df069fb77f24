/*
 * Posted as a Runnable, it shows one short message on the publisher screen when run. It keeps
 * nothing but the activity it was given.
 */
package com.lantazo.live;

import com.lantazo.messenger.common.MessageUtils;
import com.lantazo.ring.R;

/** The media server lost the stream (event 117): the publisher is told. */
public class MediaNoticeTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public MediaNoticeTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MessageUtils.show(activity, activity.getString(R.string.live_publisher_media_notice));
	}
}
