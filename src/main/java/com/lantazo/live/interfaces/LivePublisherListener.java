/*
 * Callbacks a publishing live reports through. Viewer events carry ids and profile fields as plain
 * values, and data arrives as a raw JSONObject.
 */
package com.lantazo.live.interfaces;

import org.json.JSONObject;

/**
 * The events of a live being published: its media, its viewers and its stream's state.
 */
public interface LivePublisherListener {

    void onMuteChanged(boolean isMuted);

    void onVideoChanged(boolean isVideoModeOn);

    void onDataReceived(JSONObject jsonObject);

    void onStreamEnded();

    void onPublishStarted();

    /**
     * liveViewerCount is the count delivered with this join.
     */
    void onViewerJoined(long userIdentity, String fullName, String profileImage, int gender, int liveViewerCount);

    void onUserRemoved(long userIdentity);

    void onStatusChanged(int status);

    void onStreamStopped();

    void onStreamResumed();
}
