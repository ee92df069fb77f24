/*
 * Reads the image from the activity's current post, applies the server's mark and a one-step count
 * change, then redraws. A missing post or image drops the answer.
 */
package com.lantazo.newsfeed;

/**
 * Takes over the answer to the user's like or unlike of one of the post's images.
 */
public class LikeCountContentRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final String imageId;
    private final int liked;

    public LikeCountContentRunnable(BookCommentsActivity activity, String feedId, String imageId, int liked, int location, long likerId, long ownerId) {
        this.activity = activity;
        this.imageId = imageId;
        this.liked = liked;
    }

    @Override
    public void run() {
        NewsFeed feed = activity.feed;
        FeedImage image = feed == null ? null : feed.getImage(imageId);
        // A repeated answer changes nothing. Example: iLike 0 and nl 2 with liked 1 become iLike 1
        // and nl 3; the same answer again finds iLike already 1 and stops.
        if (image != null && image.getiLike() != liked) {
            feed.updateImageLike(imageId, Math.max(0, image.getNl() + (liked == 1 ? 1 : -1)), liked);
            activity.refreshLikeHeader();
        }
    }
}
