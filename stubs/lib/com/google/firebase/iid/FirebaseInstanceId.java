// Stands in for Firebase's com.google.firebase.iid.FirebaseInstanceId (not available here).
package com.google.firebase.iid;

import java.util.UUID;

/**
 * The app instance's push token. There is no push service here, so the token is an id drawn
 * once per process.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
