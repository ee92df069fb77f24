/*
 * A self-rescheduling heartbeat: each run sends the IM status for the session's stream id, then
 * asks the activity to book the next run. Once the activity is finishing, neither happens, so the
 * chain stops.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSession;

import live.stream.request.LiveStreamRequests;

/**
 * Every 30 s while the publisher screen lives: tells the server the live is still on (its IM
 * status 1999, status 1) and books the next run.
 */
public class KeepAliveTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;

	public KeepAliveTask(LiveStreamingPublisherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		LiveStreamRequests.updateLiveStreamingIMStatus(1, LiveSession.getInstance().getStreamId());
		activity.scheduleKeepAlive();
	}
}
