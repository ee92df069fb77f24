/*
 * One shared instance keeps the last view given to setLiveView, replacing any earlier one; passing
 * null clears it.
 */
package com.lantazo.voicecall;

import android.view.View;

/** Holds the live screen's chat view, where a call taken during the live is shown. */
public class CallViewRegistry {
	private static final CallViewRegistry instance = new CallViewRegistry();
	private View liveView;

	public static CallViewRegistry getInstance() {
		return instance;
	}

	public void setLiveView(View liveView) {
		this.liveView = liveView;
	}
}
