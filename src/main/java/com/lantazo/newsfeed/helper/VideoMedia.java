/*
 * Adds a video's picture height and width to the fields of a media item to post.
 */
package com.lantazo.newsfeed.helper;

/**
 * A video to post (media type 2), with the size of its picture.
 */
public class VideoMedia extends MediaItem {
    private int videoHeight;
    private int videoWidth;

    public int getVideoHieght() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }
}
