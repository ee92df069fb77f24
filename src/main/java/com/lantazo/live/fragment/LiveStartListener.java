/*
 * Implemented by the host activity; LiveStartFragment casts getActivity() to it, so every activity
 * hosting that fragment needs both calls.
 */
package com.lantazo.live.fragment;

/**
 * The publisher screen as the start fragments see it: the intro's go-live button asks it to show
 * the start step, and the start fragment's button asks it to start the live.
 */
public interface LiveStartListener {

	void showLiveStarting();

	void startLive();
}
