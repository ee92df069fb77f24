/*
 * One shared instance passes the SDK's event codes to the listener that was set last; setting null
 * stops the delivery.
 */
package com.lantazo.voicecall;

import com.lantazo.live.listener.SdkEventListener;

/** The call SDK's one manager: holds the screen that hears the SDK's event codes. */
public class CallSdkManager {
	private static final CallSdkManager instance = new CallSdkManager();
	private SdkEventListener sdkEventListener;

	public static CallSdkManager getInstance() {
		return instance;
	}

	public synchronized void setSdkEventListener(SdkEventListener listener) {
		sdkEventListener = listener;
	}

	/** Gives an event code of the SDK to the listening screen, if any. */
	public synchronized void onSdkEvent(int code) {
		// Both methods lock the instance, so once a new listener is set, no code reaches the one
		// it replaced. Codes that arrive with no listener set are dropped.
		if (sdkEventListener != null) {
			sdkEventListener.onSdkEvent(code);
		}
	}
}
