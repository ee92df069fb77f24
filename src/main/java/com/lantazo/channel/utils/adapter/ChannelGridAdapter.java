/*
 * Reuses ChannelListAdapter's binding and tap handling and changes only the row layout; the
 * subscriber count is filled only if the grid layout has that view.
 */
package com.lantazo.channel.utils.adapter;

import android.app.Activity;

import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.ring.R;

import java.util.ArrayList;

/**
 * The channels as grid tiles; a tap opens the channel viewer.
 */
public class ChannelGridAdapter extends ChannelListAdapter {

    public ChannelGridAdapter(Activity activity, ArrayList<ChannelInfo> channels, int action) {
        super(activity, channels, action);
    }

    @Override
    protected int rowLayout() {
        return R.layout.channel_grid_item;
    }
}
