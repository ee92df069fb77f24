/*
 * Logs the join and asks the CallManager singleton to play the channel for the publisher id;
 * leaving stops playback by the publisher id alone.
 */
package com.lantazo.live.utils;

import com.lantazo.ring.AppLog;
import com.lantazo.voicecall.CallManager;

/**
 * Joins and leaves a channel's stream as a viewer, through CallManager and its media engine.
 */
public class LiveViewerUtils {
    private static final String TAG = "LiveViewerUtils";

    /**
     * Joins the stream of the channel served from serverAddress:serverPort for this viewer;
     * mediaType is 1 for audio, 2 for video.
     */
    public static void joinChannel(long publisherId, String serverAddress, int serverPort, long userId, String userName,
                                   String channelId, int mediaType, int viewerType, String sessionId) {
        AppLog.debug(TAG, "joinChannel " + channelId + " at " + serverAddress + ":" + serverPort + " media " + mediaType);
        CallManager.getInstance().playChannel(publisherId, channelId);
    }

    public static void leaveChannel(long publisherId) {
        // Stopping is keyed by publisher id only, so it must be the id the join used.
        CallManager.getInstance().stopChannel(publisherId);
    }
}
