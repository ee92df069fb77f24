// Stands in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService (not available here).
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service Firebase starts when the app's push token changes. Here a start with the
 * instance-id event action is such a change: it calls onTokenRefresh() and the service stops.
 */
public class FirebaseInstanceIdService extends Service {
    /** The action Firebase's token-change start carries. */
    public static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    /** Called when the push token was refreshed. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
