/*
 * Looks up the image in the activity's current post and, when both exist, adjusts the image's like
 * count and redraws the header. A missing post or image drops the update.
 */
package com.lantazo.newsfeed;

/**
 * Takes over another user's like or unlike of one of the post's images (1384, action type 2).
 */
public class ImageLikeUpdateRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final String imageId;
    private final int liked;

    public ImageLikeUpdateRunnable(BookCommentsActivity activity, String feedId, String imageId, int liked, int location, long likerId, long ownerId) {
        this.activity = activity;
        this.imageId = imageId;
        this.liked = liked;
    }

    @Override
    public void run() {
        NewsFeed feed = activity.feed;
        FeedImage image = feed == null ? null : feed.getImage(imageId);
        if (image != null) {
            // Another user's action moves only the count, by one and never below 0, while the
            // user's own mark is kept. Example: nl 4 with a like gives 5, and nl 0 with an unlike
            // stays 0.
            feed.updateImageLike(imageId, Math.max(0, image.getNl() + (liked == 1 ? 1 : -1)), image.getiLike());
            activity.refreshLikeHeader();
        }
    }
}
