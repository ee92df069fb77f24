/*
 * Keeps the voice calls' state in statics: a flag that init sets and stop clears, the list of
 * active call ids, and the owner of the current live. A single instance holds the view for the
 * live call's video. The static methods that change state lock the class, so the flag and the
 * owner change under one lock.
 */
package com.lantazo.voicecall;

import com.lantazo.live.player.video.LiveChatView;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice calls of the signed-in user: set up once a user is known, stopped when the app is
 * torn down; and the live's calls: whose live they belong to and the view their video shows in.
 */
public class VoiceCallManager {
    private static final List<String> activeCalls = new ArrayList<>();
    private static boolean initialized = false;

    public static synchronized void init() {
        initialized = true;
    }

    public static synchronized void stop() {
        initialized = false;
    }

    /** The ids of the calls in progress. */
    public static List<String> getActiveCalls() {
        // Returns the list itself rather than a copy, so callers see the clearing done by endCall.
        return activeCalls;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /** Ends the call in progress. */
    public static synchronized void endCall() {
        // Clears every id in the list, not only one.
        activeCalls.clear();
    }

    private static final VoiceCallManager instance = new VoiceCallManager();
    private static long liveOwner;
    private LiveChatView videoView;

    public static VoiceCallManager getInstance() {
        return instance;
    }

    /** The user whose live the calls belong to: the publisher's own id while it publishes. */
    public static synchronized void setLiveOwner(long utId) {
        liveOwner = utId;
    }

    /** The view a live call's video is drawn into. */
    public void setVideoView(LiveChatView videoView) {
        this.videoView = videoView;
    }
}
