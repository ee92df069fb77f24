package com.lantazo.live;

import com.lantazo.live.model.LiveStream;

import java.util.Comparator;

/**
 * Orders the featured grid's streams by weight, heaviest first.
 */
class StreamerWeightComparator implements Comparator<LiveStream> {
    private final LiveStreamersGridActivity activity;

    StreamerWeightComparator(LiveStreamersGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(LiveStream a, LiveStream b) {
        return Double.compare(b.getWeight(), a.getWeight());
    }
}
