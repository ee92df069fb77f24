/*
 * Both values are final, so a page start cannot change once it is built.
 */
package com.lantazo.newsfeed.helper;

/**
 * Where a feed page starts: the pivot (the id of the feed item the page continues from) and that
 * item's time. A timestamp of 0 means the first page, which has no pivot.
 */
public class FeedPageParams {
    private final String pivotId;
    private final long timestamp;

    public FeedPageParams(String pivotId, long timestamp) {
        this.pivotId = pivotId;
        this.timestamp = timestamp;
    }

    /** The first page: no pivot. */
    public static FeedPageParams getMinPivot() {
        // The first page has no pivot id and a time of 0.
        return new FeedPageParams(null, 0);
    }

    public String getPivotId() {
        return pivotId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
