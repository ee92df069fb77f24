/*
 * Callback that receives, per user id, the video's size, frame rate, bit rate, and audio and video
 * quality values.
 */
package com.lantazo.channel;

/**
 * Hears the quality of the video a viewer is showing, through CallManager.
 */
public interface LiveViewListener {
    void onVideoQuality(long userId, int videoWidth, int videoHeight, int frameRate, int bitRate, int audioQuality, int videoQuality);
}
