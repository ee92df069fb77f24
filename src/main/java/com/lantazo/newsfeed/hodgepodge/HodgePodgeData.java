/*
 * Wraps a map of hodge podge items keyed by position, so the map can be handed on as one object.
 */
package com.lantazo.newsfeed.hodgepodge;

import com.lantazo.live.services.model.HodgePodgeItem;

import java.util.Map;

/**
 * The items of one hodge podge list read from a reply, keyed by their position in it (a sorted
 * map, so its values come in the server's order).
 */
public class HodgePodgeData {
    /**
     * The map is kept as passed in, not copied, so changes made to it elsewhere show through the
     * getter.
     */
    private final Map<Integer, HodgePodgeItem> hodgePodgeItemMap;

    public HodgePodgeData(Map<Integer, HodgePodgeItem> hodgePodgeItemMap) {
        this.hodgePodgeItemMap = hodgePodgeItemMap;
    }

    public Map<Integer, HodgePodgeItem> getHodgePodgeItemMap() {
        return hodgePodgeItemMap;
    }
}
