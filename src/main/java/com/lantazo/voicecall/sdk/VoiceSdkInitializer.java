/*
 * Copies the user id of the current session into the voice SDK's shared call properties, so the
 * SDK knows whose calls it handles.
 */
package com.lantazo.voicecall.sdk;

import com.lantazo.account.session.SessionManager;
import com.lantazo.ring.App;
import com.lantazo.voicesdk.CallProperty;

/**
 * Sets the voice SDK up for the logged-in user.
 */
public class VoiceSdkInitializer {

    public static void initiateVoiceSdk() {
        CallProperty.getInstance().setCurrentUserId(SessionManager.getInstance(App.getContext()).getUserId());
    }
}
