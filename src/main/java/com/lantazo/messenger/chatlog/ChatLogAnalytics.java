/*
 * Counts channel plays and adds up watched milliseconds in static counters, logging each change;
 * the totals exist only in memory and start again from 0 with the process.
 */
package com.lantazo.messenger.chatlog;

import com.lantazo.ring.AppLog;

/**
 * Usage records of the chat log and channel playback: when a channel started playing and how
 * long it was watched.
 */
public class ChatLogAnalytics {
    private static final String TAG = "ChatLogAnalytics";
    private static long channelPlays;
    private static long channelWatchTime;

    public static void logChannelPlayStarted() {
        channelPlays++;
        AppLog.debug(TAG, "channel play started, plays " + channelPlays);
    }

    public static void logChannelWatchTime(long millis) {
        channelWatchTime += millis;
        AppLog.debug(TAG, "channel watched " + millis + " ms, total " + channelWatchTime);
    }
}
