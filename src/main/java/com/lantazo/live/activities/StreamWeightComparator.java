/*
 * Compares the second stream's weight to the first's with Double.compare, which puts larger
 * weights first: a stream of weight 3.5 sorts before one of 2.0.
 */
package com.lantazo.live.activities;

import com.lantazo.live.model.LiveStream;

import java.util.Comparator;

/**
 * Orders the viewer's streams by weight, heaviest first.
 */
class StreamWeightComparator implements Comparator<LiveStream> {
    private final LiveViewerActivity activity;

    StreamWeightComparator(LiveViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(LiveStream a, LiveStream b) {
        return Double.compare(b.getWeight(), a.getWeight());
    }
}
