/*
 * Applies a comment deletion on the comments screen and then redraws the post header so that its
 * comment count is current.
 */
package com.lantazo.newsfeed;

/**
 * Takes a deleted comment (1183 the user's own delete, 1383 another's) off the list and
 * counts it off the post (the count the server sent, when it sent one).
 */
public class UpdateCommentLikeCountRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final int commentCount;
    private final String commentId;

    public UpdateCommentLikeCountRunnable(BookCommentsActivity activity, String contentId, int commentCount, int location, int action, long authorId, String commentId, String feedId) {
        this.activity = activity;
        this.commentCount = commentCount;
        this.commentId = commentId;
    }

    @Override
    public void run() {
        activity.removeComment(commentId);
        NewsFeed feed = activity.feed;
        if (feed != null) {
            // A negative commentCount means no count was sent: nc 5 then becomes 4 and nc 0 stays
            // 0, while a sent count of 7 is written as it is.
            feed.setNc(commentCount >= 0 ? commentCount : Math.max(0, feed.getNc() - 1));
        }
        activity.refreshLikeHeader();
    }
}
