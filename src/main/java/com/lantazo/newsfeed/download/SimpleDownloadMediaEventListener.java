/*
 * Called with the tapped media and the feed post it belongs to.
 */
package com.lantazo.newsfeed.download;

import com.lantazo.newsfeed.NewsFeed;
import com.lantazo.newsfeed.helper.MediaDTO;

/**
 * Hears the taps on the songs and videos of feed rows, so that the host screen can play them.
 */
public interface SimpleDownloadMediaEventListener {
    void onMediaClicked(NewsFeed feed, MediaDTO media);
}
