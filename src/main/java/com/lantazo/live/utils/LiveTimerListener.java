/*
 * Callbacks a LiveTimer makes from its main-thread handler.
 */
package com.lantazo.live.utils;

/** Hears a LiveTimer: each second it ticks, and the end of the live's allowed time. */
public interface LiveTimerListener {

	void onLiveTimerChanged(LiveTimer liveTimer);

	void onLiveEnded();
}
