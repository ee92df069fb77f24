package com.lantazo.newsfeed;

/**
 * Redraws the post's image whose like the server refused, so it shows its old state again.
 */
public class ImageLikeRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final String feedId;
    private final String imageId;

    public ImageLikeRunnable(BookCommentsActivity activity, String feedId, String imageId) {
        this.activity = activity;
        this.feedId = feedId;
        this.imageId = imageId;
    }

    @Override
    public void run() {
        activity.refreshLikeHeader();
    }
}
