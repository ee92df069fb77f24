/*
 * Implemented by whatever must react once the call is over; the callback carries no data.
 */
package com.lantazo.voicecall.listeners;

/**
 * Hears the end of the app's voice call.
 */
public interface VoiceCallListener {

    void onCallEnded();
}
