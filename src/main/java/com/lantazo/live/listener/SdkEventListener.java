/*
 * Single-method callback for SDK event codes, delivered as plain ints.
 */
package com.lantazo.live.listener;

/** Hears the event codes the call/live media SDK reports (76: the call ended). */
public interface SdkEventListener {
	void onSdkEvent(int sdkEventCode);
}
