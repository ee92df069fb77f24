package com.lantazo.newsfeed;

/**
 * Takes a deleted comment (1183 the user's own delete, 1383 another's) off the list and
 * counts it off the post (the count the server sent, when it sent one).
 */
public class UpdateCommentLikeCountRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final String contentId;
    private final int commentCount;
    private final int location;
    private final int action;
    private final long authorId;
    private final String commentId;
    private final String feedId;

    public UpdateCommentLikeCountRunnable(BookCommentsActivity activity, String contentId, int commentCount, int location, int action, long authorId, String commentId, String feedId) {
        this.activity = activity;
        this.contentId = contentId;
        this.commentCount = commentCount;
        this.location = location;
        this.action = action;
        this.authorId = authorId;
        this.commentId = commentId;
        this.feedId = feedId;
    }

    @Override
    public void run() {
        activity.removeComment(commentId);
        NewsFeed feed = activity.feed;
        if (feed != null) {
            feed.setNc(commentCount >= 0 ? commentCount : Math.max(0, feed.getNc() - 1));
        }
        activity.refreshLikeHeader();
    }
}
