// Stands in for the Facebook SDK's FacebookSdk (com.facebook.android:facebook-core).
package com.facebook;

/** The SDK's request codes: its screens answer with codes from 64206 to 64305. */
public final class FacebookSdk {
    private static final int CALLBACK_OFFSET = 0xface;

    private FacebookSdk() {
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode >= CALLBACK_OFFSET && requestCode < CALLBACK_OFFSET + 100;
    }
}
