/*
 * Builds the default paging bundle of a live list request and records the display's pixel size in
 * the preferences. It also posts a notification when a followed user goes live, first creating the
 * notification channel on systems that need one.
 */
package com.lantazo.live.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationCompat;

import com.lantazo.live.services.model.LiveStreamingUserDTO;
import com.lantazo.ring.R;
import com.lantazo.utils.PreferenceStore;

/**
 * Live defaults the home screen uses: the properties of a live list request, the device size the
 * publisher sizes its video by, and the notification of a followed user going live.
 */
public final class LiveDefaults {
    public static final String CHANNEL_ID = "live";

    private LiveDefaults() {
    }

    /** A list request's properties: from the first item ("st") a page of "lmt" streams. */
    public static Bundle getDefaultLiveProperties() {
        // A new Bundle is made on every call, so a caller may change its values without affecting
        // other callers.
        Bundle properties = new Bundle();
        properties.putInt("st", 0);
        properties.putInt("lmt", 20);
        return properties;
    }

    public static void setDeviceHeightWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The sizes follow the current orientation, so a call made in landscape stores the longer
        // side as the width.
        PreferenceStore.putInt("prefDeviceHeight", metrics.heightPixels);
        PreferenceStore.putInt("prefDeviceWidth", metrics.widthPixels);
    }

    /** Shows the server's message ("mg") about the user who went live, one notification per user. */
    public static void sendLiveNotification(Context context, LiveStreamingUserDTO user, long utId, int type, String message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance, so calling
            // this before every notification is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Live", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_live_notification)
                .setContentTitle(user.getName())
                .setContentText(message)
                .setAutoCancel(true);
        // The user id is the notification id, so a second live notification for the same user
        // replaces the first. The cast keeps only the low 32 bits of the id.
        manager.notify((int) utId, builder.build());
    }
}
