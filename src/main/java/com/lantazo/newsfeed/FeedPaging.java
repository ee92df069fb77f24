/*
 * Keeps one process-wide count, set and read under the class lock so that a write from one thread
 * is seen by a read on another. It is 0 until the first update.
 */
package com.lantazo.newsfeed;

/**
 * How many new posts the server holds beyond the feed shown, as its feed-count answer tells; the
 * feed shows it as "more posts" until it loads them.
 */
public final class FeedPaging {
    private static int moreFeedGap;

    private FeedPaging() {
    }

    public static synchronized void updateMoreFeedGap(int gap) {
        moreFeedGap = gap;
    }

    public static synchronized int getMoreFeedGap() {
        return moreFeedGap;
    }
}
