/*
 * The post type is fixed when the object is built and is only read afterwards.
 */
package com.lantazo.newsfeed.helper;

/**
 * What the post writing screen is opened for: the kind of post (25 is a post on the user's own
 * wall).
 */
public class FeedPostOptions {
    private final int postType;

    public FeedPostOptions(int postType) {
        this.postType = postType;
    }

    public int getPostType() {
        return postType;
    }
}
