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
    /** The id of a channel. */
    public static final String CHANNEL_ID = "chnlId";
    /** The channels that have stopped, to be left out of the channel viewer's list. */
    public static final String QUIT_CHANNEL_LIST = "qtChnlLst";

    private ResponseKeys() {
    }
}
