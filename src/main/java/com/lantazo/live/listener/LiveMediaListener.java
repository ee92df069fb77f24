/*
 * Declares media callbacks keyed by friend table id, publication id or channel, plus two raw
 * event-code hooks whose codes the receiver branches on.
 */
package com.lantazo.live.listener;

/**
 * Hears the live engine's media events (audio started, media ready, playback, the engine's own
 * event codes, the now-playing info and server notices), through CallManager.
 */
public interface LiveMediaListener {
    void onAudioStarted(long friendTableId);

    void onMediaReady(long friendTableId);

    void onPlaybackStarted(long publicationId, String publisherHashId, boolean isAlbum);

    /** 1010: the video is ready to show; 1011: the video stopped. */
    void sdkEventCallBack(int eventType);

    /** 11 and 420 end the stream. */
    void onMediaEvent(int event);

    /**
     * The channel's id and name arrive together with the media URL and an int drm value.
     */
    void onMediaInfoReceived(long channelId, String channelName, String mediaUrl, int drm);

    void onInformation(String info);
}
