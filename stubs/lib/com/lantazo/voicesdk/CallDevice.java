// Stands in for the voice-call media engine's device (microphone, speaker, voice codec, relay).
package com.lantazo.voicesdk;

/**
 * Accepts a call request and reports the call's states to the registered listener: calling,
 * then ringing at the callee. It has no audio and no network, so no call is ever answered.
 */
public class CallDevice {

    public static final int STATE_CALLING = 1;
    public static final int STATE_RINGING = 2;

    /** Hears the states of the calls placed through the device. */
    public interface CallStateListener {
        void onCallState(String callId, long calleeId, int state);
    }

    private static final CallDevice instance = new CallDevice();
    private CallStateListener listener;

    public static CallDevice getInstance() {
        return instance;
    }

    public void setCallStateListener(CallStateListener listener) {
        this.listener = listener;
    }

    public void placeCall(String callId, long calleeId) {
        report(callId, calleeId, STATE_CALLING);
        report(callId, calleeId, STATE_RINGING);
    }

    private void report(String callId, long calleeId, int state) {
        if (listener != null) {
            listener.onCallState(callId, calleeId, state);
        }
    }
}
