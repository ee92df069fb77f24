/*
 * Holds a single process-wide instance of shared live state. initAudio records the audio setup and
 * marks playback on, and stopAudio marks it off. The screen that takes call events is held only
 * through weak references. unregister clears the current screen but keeps the last one, so resume
 * can bring it back. The viewer's identity and player size stay until the next save.
 */
package com.lantazo.live.audio;

import android.app.Activity;

import com.lantazo.user.UserInfo;

import java.lang.ref.WeakReference;

/**
 * The audio output of live and channel playback: the stream, sample rate, channel layout and
 * encoding it was set up with, and whether it is playing. The media engine does the playing.
 * It also keeps which live screen takes the phone's call events now (the publisher while it is
 * not streaming, or the viewer), the live's status, and the viewer's player size kept for
 * reopening it.
 */
public class LiveBroadcastRegistry {
    /** Extras of a viewer reopened while its call request was pending: the flag, whom it asked, the media type. */
    public static final String KEY_PENDING_CALL = "pending_call";
    public static final String KEY_PENDING_CALL_USER_ID = "pending_call_user_id";
    public static final String KEY_PENDING_CALL_TYPE = "pending_call_type";

    /**
     * Created together with the class, so getInstance never returns null and every caller shares
     * one state.
     */
    private static final LiveBroadcastRegistry instance = new LiveBroadcastRegistry();
    private int streamType, sampleRate, channelConfig, encoding;
    private boolean playing;
    /**
     * Weak references keep a finished activity from being held in memory; get may return null once
     * it has been collected.
     */
    private WeakReference<Activity> screen = new WeakReference<>(null);
    /**
     * Survives unregister, so that resume can restore the screen registered last.
     */
    private WeakReference<Activity> lastScreen = new WeakReference<>(null);
    private boolean publisher;
    private int status;
    private UserInfo viewer;
    private int videoWidth, videoHeight;

    public static LiveBroadcastRegistry getInstance() {
        return instance;
    }

    /**
     * Overwrites all four values from any earlier call and always sets playing to true.
     */
    public void initAudio(int streamType, int sampleRate, int channelConfig, int encoding) {
        this.streamType = streamType;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.encoding = encoding;
        playing = true;
    }

    /** from says who stopped it; only logged by callers. */
    public void stopAudio(int from) {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The live screen that takes the call events from now on; publisher tells which side it is. */
    public void register(Activity activity, boolean publisher) {
        screen = new WeakReference<>(activity);
        // Both fields point to the same reference object. unregister replaces screen with a new
        // empty reference, so lastScreen is left as it was.
        lastScreen = screen;
        this.publisher = publisher;
    }

    /** No screen takes the call events (the publisher while it streams). */
    public void unregister() {
        screen = new WeakReference<>(null);
    }

    /** The screen registered last takes the call events again, as when a viewer comes back. */
    public void resume() {
        // Before any register, or once the last screen has been collected, getRegisteredScreen
        // returns null after this call.
        screen = lastScreen;
    }

    /** The live's status: 1 once the publisher's stream is registered with the media server. */
    public void setStatus(int status) {
        this.status = status;
    }

    /** The screen that takes the call events, or null. */
    public Activity getRegisteredScreen() {
        return screen.get();
    }

    /** Keeps the viewer and its player's size, so that a viewer reopened on its session looks as it was left. */
    public void saveViewerState(UserInfo viewer, int videoWidth, int videoHeight) {
        // Nothing here clears these values; they stay until the next call.
        this.viewer = viewer;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }
}
