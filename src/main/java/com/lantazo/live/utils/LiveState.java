/*
 * Holds one static pivot id, null until some code assigns it.
 */
package com.lantazo.live.utils;

import java.util.UUID;

/**
 * Paging state shared by the channel lists: the pivot the next page of the channel list starts
 * from.
 */
public class LiveState {
    public static UUID channelPivotId;
}
