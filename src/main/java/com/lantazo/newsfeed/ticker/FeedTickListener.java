package com.lantazo.newsfeed.ticker;

/**
 * Something that TickScheduler calls at a fixed interval.
 */
public interface FeedTickListener {

    /** The time between two ticks, in milliseconds. */
    long getInterval();

    /** One tick; called on the scheduler's background thread. */
    void onTick();
}
