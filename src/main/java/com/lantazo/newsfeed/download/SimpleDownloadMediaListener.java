/*
 * Calls come in order: onMediaClicked, then processOnActivityResult, then processOnReceive. A
 * picker result that arrives with nothing pending is ignored.
 */
package com.lantazo.newsfeed.download;

import android.content.Context;
import android.content.Intent;

import com.lantazo.newsfeed.helper.MediaDTO;
import com.lantazo.newsfeed.NewsFeed;
import com.lantazo.ring.R;
import com.lantazo.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds the feed's songs and videos to the user's albums: a tapped media waits here while the user
 * picks an album (requests 1126 and 1127), and the server's answer (258) to the add request, by
 * its packet id, ends the wait.
 */
public class SimpleDownloadMediaListener implements SimpleDownloadMediaEventListener {
    /**
     * Only one media waits at a time; a second tap before the picker's result replaces the first.
     */
    private MediaDTO pendingMedia;
    private final Map<String, MediaDTO> sentRequests = new HashMap<>();

    @Override
    public void onMediaClicked(NewsFeed feed, MediaDTO media) {
        pendingMedia = media;
    }

    /** The album picker's result: the pending media goes to the album of "albumId". */
    public void processOnActivityResult(int requestCode, Intent data) {
        if (pendingMedia != null) {
            pendingMedia.setAlbumId(data.getStringExtra("albumId"));
            sentRequests.put(data.getStringExtra("packetId") + "", pendingMedia);
            // Clearing the pending media stops a repeated result from filing it twice.
            pendingMedia = null;
        }
    }

    /** The server's answer to an add: a null content id means the media is already there. */
    public void processOnReceive(String packetId, String contentId, Context context) {
        // Removing the entry means each packet id is handled once; an unknown or repeated answer
        // finds nothing and shows no message.
        MediaDTO media = sentRequests.remove(packetId);
        if (media != null && contentId == null) {
            ActivityUtils.toast(context, context.getString(R.string.media_already_in_album));
        }
    }
}
