/*
 * Looks up AudioManager on the application context, so the service it returns is not tied to the
 * screen that asked; the shared instance holds no state.
 */
package com.lantazo.voicecall.audio;

import android.content.Context;
import android.media.AudioManager;

/**
 * Hands out the system's AudioManager to the live and call screens (volume keys, microphone).
 */
public class AudioHelper {
	private static final AudioHelper instance = new AudioHelper();

	public static AudioHelper getInstance() {
		return instance;
	}

	public AudioManager getAudioManager(Context context) {
		return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
	}
}
