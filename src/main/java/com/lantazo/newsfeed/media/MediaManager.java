package com.lantazo.newsfeed.media;

/**
 * The player of a screen's feed media. Screens hand it out through MediaManagerProvider; no
 * member of it is called yet.
 */
public class MediaManager {
}
