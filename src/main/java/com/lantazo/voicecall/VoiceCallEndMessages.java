/*
 * Logs the reason under the caller's tag and shows it as a short toast on the application context,
 * so no screen needs to be open. The private constructor keeps the class from being instantiated.
 */
package com.lantazo.voicecall;

import android.widget.Toast;

import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;

/**
 * Shows why a call ended, as the call engine tells it.
 */
public final class VoiceCallEndMessages {

    private VoiceCallEndMessages() {
    }

    public static void showCallEndMsg(String tag, String message) {
        AppLog.debug(tag, "call ended: " + message);
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
