/*
 * A started, unbound service that posts one ongoing notification, titled from the static
 * channelInfo, each time it is started, and cancels it when destroyed. The title is read from a
 * static field at start time, so channelInfo must be set before starting; a later change shows
 * only on the next start. The id is fixed, so repeated starts replace the same notification.
 */
package com.lantazo.channel.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.ring.R;

/**
 * Shows the playing channel in a notification while the channel viewer is in the background; the
 * viewer sets channelInfo before starting it and stops it when it comes back.
 */
public class ChannelNotification extends Service {
    public static ChannelInfo channelInfo;
    static final int NOTIFICATION_ID = 3210;
    private static final String CHANNEL_ID = "channel_playback";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8.0 and later need a notification channel; creating one with an existing id
        // again does not duplicate it, so this runs on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.channel_list), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.drawable.media_music_default_icon)
                .setContentTitle(channelInfo != null ? channelInfo.getTitle() : "")
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
        // The system does not restart the service if it is killed, so the notification is never
        // rebuilt without channelInfo.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
