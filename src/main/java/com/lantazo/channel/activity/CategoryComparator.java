/*
 * Comparator for sorting channel categories by priority, highest first.
 */
package com.lantazo.channel.activity;

import android.app.Activity;

import com.lantazo.channel.utils.model.ChannelCategory;

import java.util.Comparator;

/**
 * Orders channel categories by priority, highest first.
 */
class CategoryComparator implements Comparator<ChannelCategory> {

    CategoryComparator(Activity activity) {
    }

    @Override
    public int compare(ChannelCategory lhs, ChannelCategory rhs) {
        // The arguments are swapped to sort in descending order: priorities 5 and 2 put 5 first,
        // and equal priorities compare as 0.
        return Long.compare(rhs.priority, lhs.priority);
    }
}
