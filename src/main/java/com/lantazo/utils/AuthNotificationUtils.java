/*
 * Cancels the sign-in reminder through the system NotificationManager, finding it by a fixed id.
 */
package com.lantazo.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.lantazo.ring.App;

/**
 * The notification that asks the user to sign in again; it goes once the user is in.
 */
public final class AuthNotificationUtils {
    /**
     * Must match the id used when the notification is posted, because cancel finds it by this id.
     */
    public static final int AUTH_NOTIFICATION_ID = 7001;

    private AuthNotificationUtils() {
    }

    public static void removeAuthenticationNotification() {
        NotificationManager manager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(AUTH_NOTIFICATION_ID);
    }
}
