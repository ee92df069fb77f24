/*
 * Process-wide static holder for a single channel list.
 */
package com.lantazo.channel.activity;

import com.lantazo.channel.utils.model.ChannelInfo;

import java.util.ArrayList;

/**
 * The channel list the channel viewer was last launched with.
 */
public class ChannelViewerCache {
    private static final ArrayList<ChannelInfo> channelList = new ArrayList<>();

    public static void setChannelList(ArrayList<ChannelInfo> list) {
        // Clears the list and refills it in place, so the cache holds the caller's elements, not
        // the caller's list object.
        channelList.clear();
        channelList.addAll(list);
    }

    public static ArrayList<ChannelInfo> getChannelList() {
        // Returns the live list, so any change a caller makes alters the cache.
        return channelList;
    }
}
