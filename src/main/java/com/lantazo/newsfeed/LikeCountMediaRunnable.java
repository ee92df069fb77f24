/*
 * Scans every media entry of the post's album detail. It sets the user's mark on each entry whose
 * id equals contentId and redraws the header for each match. The like count is not touched here,
 * and a post without album detail is ignored.
 */
package com.lantazo.newsfeed;

import com.lantazo.newsfeed.helper.MediaDTO;

/**
 * Takes over the answer to the user's like or unlike of one of the post's songs or videos.
 */
public class LikeCountMediaRunnable implements Runnable {
    private final BookCommentsActivity activity;
    private final String contentId;
    private final int liked;

    public LikeCountMediaRunnable(BookCommentsActivity activity, String feedId, String contentId, int liked, int location, long likerId, long ownerId) {
        this.activity = activity;
        this.contentId = contentId;
        this.liked = liked;
    }

    @Override
    public void run() {
        NewsFeed feed = activity.feed;
        if (feed != null && feed.getAlbumDetail() != null) {
            for (MediaDTO media : feed.getAlbumDetail().getMediaDTOs()) {
                // contentId must be non-null. Media with a null id simply never match.
                if (contentId.equals(media.getMediaId())) {
                    media.setIsILike(liked);
                    activity.refreshLikeHeader();
                }
            }
        }
    }
}
