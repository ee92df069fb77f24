/*
 * Holds the one subscribe value that both request and reply compare against; callers define their
 * own value for unsubscribe.
 */
package com.lantazo.channel.utils;

/**
 * Constants of the channel requests and replies.
 */
public class ChannelConstants {

    /**
     * Values of "subVal" in the subscribe / unsubscribe channel request and its reply.
     */
    public static class SubscriptionValue {
        public static final int SUBSCRIBE = 1;
    }
}
