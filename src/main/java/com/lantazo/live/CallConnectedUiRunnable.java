/*
 * Carries one call-state update from a call event into a task on the viewer screen, and that task
 * passes every field to updateLiveCallUi.
 */
package com.lantazo.live;

/**
 * Shows the state of a live call between the publisher and another viewer.
 */
class CallConnectedUiRunnable implements Runnable {
	private final LiveStreamingViewerActivity activity;
	private final int callState;
	private final long calleeId;
	private final long publisherId;
	private final String calleeName;
	private final String calleeImageUrl;
	private final int mediaType;
	private final long callTime;

	CallConnectedUiRunnable(LiveStreamingViewerActivity activity, int callState, long calleeId, long publisherId, String calleeName, String calleeImageUrl, int mediaType, long callTime) {
		this.activity = activity;
		this.callState = callState;
		this.calleeId = calleeId;
		this.publisherId = publisherId;
		this.calleeName = calleeName;
		this.calleeImageUrl = calleeImageUrl;
		this.mediaType = mediaType;
		this.callTime = callTime;
	}

	@Override
	public void run() {
		// The argument order differs from the constructor's, with the publisher id before the
		// callee id and the state after both, so the two signatures must be kept in step.
		activity.updateLiveCallUi(publisherId, calleeId, callState, calleeName, calleeImageUrl, mediaType, callTime);
	}
}
