package com.lantazo.live.audio;

/**
 * The audio output of live and channel playback: the stream, sample rate, channel layout and
 * encoding it was set up with, and whether it is playing. The media engine does the playing.
 */
public class LiveBroadcastRegistry {
    private static final LiveBroadcastRegistry instance = new LiveBroadcastRegistry();
    private int streamType, sampleRate, channelConfig, encoding;
    private boolean playing;

    public static LiveBroadcastRegistry getInstance() {
        return instance;
    }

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
}
