// Stands in for the Facebook SDK's CallbackManager (com.facebook.android:facebook-login).
package com.facebook;

import android.content.Intent;

/** Hands the results of Facebook's screens back to the callbacks registered for them. */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Makes the app's callback manager. */
    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return FacebookSdk.isFacebookRequestCode(requestCode);
                }
            };
        }
    }
}
