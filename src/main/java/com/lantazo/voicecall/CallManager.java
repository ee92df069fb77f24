/*
 * One eagerly built instance links the live screens to a LiveMediaEngine, which it builds with
 * itself as the engine's state listener. Screens hand in their listeners and video view through
 * the setters. playChannel remembers the publisher and starts the engine; stopChannel stops the
 * engine only for that same publisher. The engine's state changes come back through
 * onStateChanged, which reports playing and stopped to the media listener under the remembered
 * publisher id.
 */
package com.lantazo.voicecall;

import com.lantazo.channel.LiveViewListener;
import com.lantazo.live.listener.LiveEventListener;
import com.lantazo.live.listener.LiveMediaListener;
import com.lantazo.live.player.video.LiveChatView;

import live.media.LiveMediaEngine;

/**
 * The app's side of the call and live media engine: it holds the screen listening to live and
 * media events and the view the video goes into, plays a joined channel's stream through the
 * media engine and tells the media listener when the stream plays.
 */
public class CallManager implements LiveMediaEngine.StateListener {
    private static final CallManager instance = new CallManager();

    private LiveEventListener liveEventListener;
    private LiveMediaListener liveMediaListener;
    private LiveViewListener viewListener;
    private LiveChatView videoView;
    private final LiveMediaEngine engine = new LiveMediaEngine(this);
    /**
     * This is the publisher of the last playChannel call. It is 0 until one is made, so
     * stopChannel(0) stops the engine even before any play.
     */
    private long publisherId;

    public static CallManager getInstance() {
        return instance;
    }

    public void setLiveEventListener(LiveEventListener listener) {
        liveEventListener = listener;
    }

    public void setLiveMediaListener(LiveMediaListener listener) {
        liveMediaListener = listener;
    }

    public void setViewListener(LiveViewListener listener) {
        viewListener = listener;
    }

    public void setVideoView(LiveChatView view) {
        videoView = view;
    }

    public LiveChatView getVideoView() {
        return videoView;
    }

    /** Starts playing the channel's stream for the viewer. */
    public void playChannel(long publisherId, String channelId) {
        this.publisherId = publisherId;
        engine.startPlay(channelId);
    }

    /** Stops the stream of the channel of this publisher, if it is the one playing. */
    public void stopChannel(long publisherId) {
        if (this.publisherId == publisherId) {
            engine.stop();
        }
    }

    public int getPlayState() {
        return engine.getState();
    }

    @Override
    public void onStateChanged(int state) {
        // The listener is read once into a local, so that clearing it between the null check and
        // the calls can never lead to calling a null listener.
        LiveMediaListener listener = liveMediaListener;
        if (listener == null) {
            return;
        }
        // States other than playing and stopped are ignored. Playing reports media ready and then
        // audio started, both under the id given to the last playChannel.
        if (state == LiveMediaEngine.STATE_PLAYING) {
            listener.onMediaReady(publisherId);
            listener.onAudioStarted(publisherId);
        } else if (state == LiveMediaEngine.STATE_STOPPED) {
            listener.sdkEventCallBack(1011);
        }
    }
}
