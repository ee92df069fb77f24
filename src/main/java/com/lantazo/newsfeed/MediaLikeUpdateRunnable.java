/*
 * Only redraws the comments screen's header through refreshLikeHeader. It keeps none of the
 * event's ids or counts, so the header shows whatever state the post already holds.
 */
package com.lantazo.newsfeed;

/**
 * Redraws the post after another user liked or unliked one of its songs or videos (1384,
 * action type 3).
 */
public class MediaLikeUpdateRunnable implements Runnable {
    private final BookCommentsActivity activity;

    public MediaLikeUpdateRunnable(BookCommentsActivity activity, String feedId, String contentId, int liked, int location, long likerId, long ownerId) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLikeHeader();
    }
}
