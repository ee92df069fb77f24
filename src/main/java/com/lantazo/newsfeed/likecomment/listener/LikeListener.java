/*
 * Callbacks for a like being added to or removed from a post.
 */
package com.lantazo.newsfeed.likecomment.listener;

/**
 * Hears that a post was liked or unliked, with the like's position and who liked it.
 */
public interface LikeListener {

    void onFeedLiked(String nfId, String nkUrl, int xAt, int yAt, long likerId, long authorId);

    /**
     * Takes the same arguments as onFeedLiked, with the remover's id where the liker's id was.
     */
    void onFeedUnliked(String nfId, String nkUrl, int xAt, int yAt, long unlikerId, long authorId);
}
