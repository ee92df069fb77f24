/*
 * Holds three extra keys and two static fields shared by every caller in the process; sourceId and
 * sourceType stay 0 and 1 until assigned.
 */
package com.lantazo.live.helper;

/**
 * Where the viewer screen was opened from (a page, a feed item...): the source's id and type,
 * read from the opening intent's extras.
 */
public class LiveSourceHelper {
    public static final String EXTRA_HAS_SOURCE = "has_source";
    public static final String EXTRA_SOURCE_ID = "source_id";
    public static final String EXTRA_SOURCE_TYPE = "source_type";

    public static long sourceId = 0;
    public static int sourceType = 1;
}
