/*
 * Two statics: the pivot starts as null and the list type starts at -1, before any reply is
 * stored.
 */
package com.lantazo.live.utils;

import java.util.UUID;

/**
 * Where the next page of the discover screen's most-viewed channel list starts: the pivot id and
 * list type of the last reply.
 */
public class PagingState {
    public static UUID pivotId;
    public static int previousListType = -1;
}
