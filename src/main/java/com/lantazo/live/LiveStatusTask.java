/*
 * Checks a status notice against the session's publisher id; only code 0 for this publisher calls
 * stopLive, and any other code or publisher is ignored.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSession;

/**
 * The server changed the state of this publisher's live; status 0 means it closed it, which ends
 * the live here.
 */
public class LiveStatusTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;
	private final long publisherUtId;
	private final long roomId;
	private final int statusCode;

	public LiveStatusTask(LiveStreamingPublisherActivity activity, long publisherUtId, long roomId, int statusCode) {
		this.activity = activity;
		this.publisherUtId = publisherUtId;
		this.roomId = roomId;
		this.statusCode = statusCode;
	}

	@Override
	public void run() {
		if (publisherUtId == LiveSession.getInstance().getPublisherId() && statusCode == 0) {
			// stopLive returns at once after liveEnded is set, so a repeated close notice ends
			// nothing twice.
			activity.stopLive();
		}
	}
}
