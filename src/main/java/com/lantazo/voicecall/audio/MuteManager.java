/*
 * One shared instance keeps the publisher's mute flag and applies it to the device microphone and
 * the mute button together.
 */
package com.lantazo.voicecall.audio;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.lantazo.ring.R;

/**
 * Whether the publisher's microphone is muted in a live. Muting turns the device microphone off
 * and shows the muted icon on the mute button; unmuting does the reverse.
 */
public class MuteManager {
	private static final MuteManager instance = new MuteManager();
	private boolean muted;

	public static MuteManager getInstance() {
		return instance;
	}

	public synchronized boolean isMuted() {
		return muted;
	}

	public synchronized void setMuted(Context context, View muteButton, boolean muted) {
		// The flag is stored first, so isMuted follows the request even when no AudioManager or no
		// button is there; either one missing is simply skipped. Example: true mutes the
		// microphone and shows live_new_mute_icon.
		this.muted = muted;
		AudioManager audioManager = AudioHelper.getInstance().getAudioManager(context);
		if (audioManager != null) {
			audioManager.setMicrophoneMute(muted);
		}
		if (muteButton != null) {
			muteButton.setBackgroundResource(muted ? R.drawable.live_new_mute_icon : R.drawable.live_new_mic_icon);
		}
	}
}
