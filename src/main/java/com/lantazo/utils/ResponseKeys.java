package com.lantazo.utils;

/**
 * Keys of the server's JSON replies. Where ApiKeys has a key of the same meaning, the value is
 * the same.
 */
public final class ResponseKeys {
    /** Whether the request succeeded (ApiKeys.success). */
    public static final String SUCCESS = "sucs";
    public static final String SEARCH_PARAM = "schPm";
    /** Which part of a multi-part reply this is, as "part/total" (ApiKeys.sequence). */
    public static final String PAGE_INFO = "seq";
    /** The id of a live schedule. */
    public static final String SCHEDULE_ID = "schId";
    /** The time the request was made, which also identifies it (ApiKeys.time). */
    public static final String TIMESTAMP = "tm";

    /** The images of an album page (ApiKeys.imageList). */
    public static final String IMAGE_LIST = "imageList";
    /** How many images the album holds in all. */
    public static final String TOTAL_IMAGES = "tim";
    /** A post's status id (ApiKeys.newsFeedId). */
    public static final String STATUS_ID = "nfId";
    /** The posts of a reply (ApiKeys.newsFeedList). */
    public static final String FEED_LIST = "newsFeedList";
    /** The server's message for the user (ApiKeys.message). */
    public static final String MESSAGE = "msg";
    /** Whether the user likes the content, 1 or 0 (the image parser's "il"). */
    public static final String IS_LIKED = "il";

    private ResponseKeys() {
    }
}
