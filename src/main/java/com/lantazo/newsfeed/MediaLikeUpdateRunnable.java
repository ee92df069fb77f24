package com.lantazo.newsfeed;

/**
 * Redraws the post after another user liked or unliked one of its songs or videos (1384,
 * action type 3).
 */
public class MediaLikeUpdateRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final String feedId;
    private final String contentId;
    private final int liked;
    private final int location;
    private final long likerId;
    private final long ownerId;

    public MediaLikeUpdateRunnable(BookCommentsActivity activity, String feedId, String contentId, int liked, int location, long likerId, long ownerId) {
        this.activity = activity;
        this.feedId = feedId;
        this.contentId = contentId;
        this.liked = liked;
        this.location = location;
        this.likerId = likerId;
        this.ownerId = ownerId;
    }

    @Override
    public void run() {
        activity.refreshLikeHeader();
    }
}
