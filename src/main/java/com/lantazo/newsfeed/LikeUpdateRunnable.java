/*
 * Acts only when the comments screen shows a post whose statusId equals feedId. It then hands the
 * event to onFeedLiked or onFeedUnliked with the liker's id, copies the post's resulting like
 * count into likeCount and redraws. Events for other posts are dropped.
 */
package com.lantazo.newsfeed;

/**
 * Takes over another user's like (1) or unlike (0) of the post (1384, action type 1).
 */
public class LikeUpdateRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final String feedId;
    private final int liked;
    private final long likerId;

    public LikeUpdateRunnable(BookCommentsActivity activity, String feedId, int location, int liked, String likerName, long likerId) {
        this.activity = activity;
        this.feedId = feedId;
        this.liked = liked;
        this.likerId = likerId;
    }

    @Override
    public void run() {
        if (activity.feed != null && feedId.equals(activity.statusId)) {
            // Any value other than 1 is treated as an unlike.
            if (liked == 1) {
                activity.onFeedLiked(feedId, null, 0, 0, likerId, 0);
            } else {
                activity.onFeedUnliked(feedId, null, 0, 0, likerId, 0);
            }
            activity.likeCount = activity.feed.getNl();
            activity.refreshLikeHeader();
        }
    }
}
