/*
 * Compares b before a, so weights 2.5 and 1.0 sort as 2.5 then 1.0. Double.compare puts NaN
 * weights first.
 */
package com.lantazo.live;

import android.app.Activity;

import com.lantazo.live.model.LiveStream;

import java.util.Comparator;

/**
 * Orders the featured grid's and the viewer's streams by weight, heaviest first.
 */
class StreamerWeightComparator implements Comparator<LiveStream> {
    private final Activity activity;

    StreamerWeightComparator(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(LiveStream a, LiveStream b) {
        return Double.compare(b.getWeight(), a.getWeight());
    }
}
