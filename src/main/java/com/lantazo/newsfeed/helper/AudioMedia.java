package com.lantazo.newsfeed.helper;

/**
 * A song to post (media type 1).
 */
public class AudioMedia extends MediaItem {
}
