/*
 * Places an outgoing voice call in a fixed order: the voice SDK is started, a random packet id
 * becomes the call id, the server request goes out with that id, and the call device places the
 * call under the same id to the callee's utId. The in-call flag kept by CallUtils links the
 * listener to the guard: the first state the device reports blocks any further call.
 */
package com.lantazo.voicecall;

import android.app.Activity;

import com.lantazo.ring.AppLog;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.voicecall.sdk.VoiceSdkInitializer;
import com.lantazo.voicecall.utils.CallUtils;
import com.lantazo.voicesdk.CallDevice;

import app.request.ServerRequests;

/**
 * Starts a voice call to a user: asks the server to signal the callee (action 174) and has the
 * call device place the call under the same call id. The device's states mark the app as in a
 * call.
 */
public class CallLauncher {
    private static final String TAG = "CallLauncher";

    /** Keeps the app's call state in step with the device. */
    static class CallStateListener implements CallDevice.CallStateListener {
        @Override
        public void onCallState(String callId, long calleeId, int state) {
            AppLog.debug(TAG, "call " + callId + " to " + calleeId + " state " + state);
            // Every reported state sets the flag, whatever its value, and this flag is what stops
            // a later startCall at its guard.
            CallUtils.setInCall(true);
        }
    }

    /** A call while another one goes on is not started. */
    public static void startCall(long utId, String name, Activity activity) {
        // Shows a short toast and returns before any id is made or any request is sent.
        if (CallUtils.isInCall()) {
            AppLog.toastShort(activity, activity.getString(com.lantazo.ring.R.string.call_already_running));
            return;
        }
        AppLog.debug(TAG, "calling " + name);
        VoiceSdkInitializer.initiateVoiceSdk();
        String callId = PacketIdGenerator.getRandromPacketId();
        ServerRequests.sendFriendCallAuthSignalRequest(utId, 1, callId, 0, 0, 0, 0);
        // The listener is set before placeCall, so a state reported as soon as the call is placed
        // is already heard.
        CallDevice.getInstance().setCallStateListener(new CallStateListener());
        CallDevice.getInstance().placeCall(callId, utId);
    }
}
