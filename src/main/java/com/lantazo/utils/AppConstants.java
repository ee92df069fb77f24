/*
 * String constants only, used as JSON field names; the private constructor keeps instances from
 * being made.
 */
package com.lantazo.utils;

/**
 * Keys of the news feed replies. The values are those of the ApiKeys fields of the same meaning.
 */
public final class AppConstants {
    /** Whether the request succeeded (ApiKeys.success). */
    public static final String SUCCESS = "sucs";
    /** Which part of a multi-part reply this is, as "part/total" (ApiKeys.sequence). */
    public static final String SEQUENCE = "seq";
    /** The feeds of a news feed reply (ApiKeys.newsFeedList). */
    public static final String NEWSFEED_LIST = "newsFeedList";
    /** Which way the feed was scrolled for this page (ApiKeys.SCROLL). */
    public static final String SCROLL_TYPE = "scroll";

    private AppConstants() {
    }
}
