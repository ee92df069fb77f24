/*
 * Lets a fragment ask its screen for the media manager, which may be null.
 */
package com.lantazo.newsfeed.media;

/**
 * A screen that can hand its fragments the media manager playing their feed media; it may have
 * none and then gives null.
 */
public interface MediaManagerProvider {

    MediaManager getMediaManager();
}
