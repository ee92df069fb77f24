/*
 * A single process-wide map from category id to ChannelCategory; being a ConcurrentHashMap, it can
 * be read and updated from several threads without outside locking, and its entries stay until
 * removed.
 */
package com.lantazo.live.utils;

import com.lantazo.channel.utils.model.ChannelCategory;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The channel categories last fetched for the room channel list, by category id, kept between
 * openings of the list.
 */
public class LiveChannelCache {
    public static final ConcurrentHashMap<Integer, ChannelCategory> categories = new ConcurrentHashMap<>();
}
