/*
 * Building an instance is all it takes: the constructor starts the voice SDK, the same step
 * CallLauncher takes before each call.
 */
package com.lantazo.voicecall.init;

import android.content.Context;

import com.lantazo.voicecall.sdk.VoiceSdkInitializer;

/**
 * Readies voice calls for a signed-in user: made once per session, it starts the voice SDK.
 */
public class VoiceCallInitializer {

    public VoiceCallInitializer(Context context) {
        VoiceSdkInitializer.initiateVoiceSdk();
    }
}
