/*
 * Applies the server's answer to the post on the comments screen and mirrors the count into the
 * activity's likeCount.
 */
package com.lantazo.newsfeed;

/**
 * Takes over the answer to the user's like or unlike of the post (liked 1 or 0).
 */
public class LikeCountRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final int liked;

    public LikeCountRunnable(BookCommentsActivity activity, int liked, int location) {
        this.activity = activity;
        this.liked = liked;
    }

    @Override
    public void run() {
        NewsFeed feed = activity.feed;
        // Only a change of mark moves the count, so a repeated answer leaves it. Example: nl 5 and
        // iLike 0 with liked 1 become nl 6 and iLike 1.
        if (feed != null && feed.getiLike() != liked) {
            feed.setiLike(liked);
            feed.setNl(Math.max(0, feed.getNl() + (liked == 1 ? 1 : -1)));
            activity.likeCount = feed.getNl();
        }
        // Redraws even when nothing changed, so the header matches the post after every answer.
        activity.refreshLikeHeader();
    }
}
