/*
 * Applies a server notice to the LiveSession singleton: only a notice about this session's
 * publisher with a positive endTime replaces the stored end time, and zero or a negative value
 * keeps it.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveSession;

/** The server changed this live's end time: it is kept for the end request. */
public class LiveInfoUpdateTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;
	private final long publisherId;
	private final int userRole;
	private final long endTime;
	private final String name;
	private final String message;
	private final long id;
	private final String oldFirstName;
	private final String newFirstName;

	public LiveInfoUpdateTask(LiveStreamingPublisherActivity activity, long publisherId, int userRole, long endTime, String name, String message, long id, String oldFirstName, String newFirstName) {
		this.activity = activity;
		this.publisherId = publisherId;
		this.userRole = userRole;
		this.endTime = endTime;
		this.name = name;
		this.message = message;
		this.id = id;
		this.oldFirstName = oldFirstName;
		this.newFirstName = newFirstName;
	}

	@Override
	public void run() {
		// stopLive later sets the end time to the current clock for a started live, so this value
		// holds until then.
		if (publisherId == LiveSession.getInstance().getPublisherId() && endTime > 0) {
			LiveSession.getInstance().setEndTime(endTime);
		}
	}
}
