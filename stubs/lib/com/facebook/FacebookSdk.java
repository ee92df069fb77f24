// Stand-in for the Facebook Android SDK's com.facebook.FacebookSdk (the SDK is not served here).
package com.facebook;

import android.content.Context;

/** The SDK's set-up and the range of request codes its dialogs use (0xface and the next 99). */
public final class FacebookSdk {
    static final int CALLBACK_OFFSET = 0xface;
    private static volatile boolean initialized;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        // Only records that set-up ran; the SDK also reads the app id and client settings.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode >= CALLBACK_OFFSET && requestCode < CALLBACK_OFFSET + 100;
    }
}
