/*
 * Holds only the banner's request callback; the private constructor means no instance can be
 * created.
 */
package com.lantazo.newsfeed.banner;

/**
 * The banner at the top of the home feed; its host sends the requests it asks for.
 */
public final class FeedBanner {

    /** Asked to send a request of the given type (6: the banner settings). */
    public interface RequestListener {
        void onRequest(int actionType);
    }

    private FeedBanner() {
    }
}
