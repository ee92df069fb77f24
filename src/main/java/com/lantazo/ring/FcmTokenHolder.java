/*
 * Reads the current FCM token from FirebaseInstanceId on each call; nothing is cached here.
 */
package com.lantazo.ring;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * The device's push (FCM) token, which sign-in and sign-up send so that the server can reach the
 * device.
 */
public class FcmTokenHolder {

    /** The current token, or null while none has been issued yet. */
    public static String getFCMToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }
}
