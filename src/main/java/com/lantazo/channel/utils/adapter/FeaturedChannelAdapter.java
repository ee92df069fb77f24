/*
 * Reuses ChannelListAdapter for the featured row, passing it the fixed value 2030, and decides
 * only the tile layout: the full-width list item when fullWidth is true, the grid tile otherwise.
 */
package com.lantazo.channel.utils.adapter;

import android.app.Activity;

import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.ring.R;

import java.util.ArrayList;

/**
 * The featured channels as tiles of a horizontal row; a tap opens the channel viewer.
 */
public class FeaturedChannelAdapter extends ChannelListAdapter {
    private final boolean fullWidth;

    public FeaturedChannelAdapter(Activity activity, ArrayList<ChannelInfo> channels, boolean fullWidth) {
        super(activity, channels, 2030);
        this.fullWidth = fullWidth;
    }

    @Override
    protected int rowLayout() {
        return fullWidth ? R.layout.channel_list_item : R.layout.channel_grid_item;
    }
}
