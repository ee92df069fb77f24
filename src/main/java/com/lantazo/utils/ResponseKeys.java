/*
 * Only string constants naming JSON keys: session and profile fields, paging, ids, and circle,
 * feed and comment fields. Changing a value changes which field every lookup by that constant
 * reads. SUCCESS matches JsonKeys.KEY_SUCCESS and ServerConstants.SUCCESS. However, MESSAGE
 * ("msg") and COIN_BALANCE ("cnBl") differ from ServerConstants.MESSAGE ("mg") and
 * ServerConstants.COIN_BALANCE ("coinBlnc"), so the two classes are not interchangeable. As an
 * example of the units, a COIN_BALANCE of 2500 is 2.5 coins.
 */
package com.lantazo.utils;

/**
 * Keys of the server's JSON replies. Where ApiKeys has a key of the same meaning, the value is
 * the same.
 */
public final class ResponseKeys {
    /** Whether the request succeeded (ApiKeys.success). */
    public static final String SUCCESS = "sucs";
    /**
     * Shares the "sch" prefix with SCHEDULE_ID ("schId") but is a separate key; org.json lookups
     * match only the exact, case-sensitive string.
     */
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

    /** The server's message to show (ApiKeys.message). */
    public static final String MESSAGE = "msg";
    /** The stored (encrypted) password a sign-up answer returns. */
    public static final String ENCRYPTED_PASSWORD = "encPw";
    /** The session id a sign-in gives (ApiKeys.sessionId). */
    public static final String SESSION_ID = "sId";
    /** The user's full name (ApiKeys.fullName). */
    public static final String FULL_NAME = "fn";
    /** The path of the user's profile picture (ApiKeys.profileImage). */
    public static final String PROFILE_IMAGE = "prIm";
    /**
     * Unlike most keys here, the value is the spelled-out word, exactly as lower case.
     */
    public static final String GENDER = "gender";
    /** The user's profile id. */
    public static final String PROFILE_ID = "pId";
    /** The user's profile type, a number. */
    public static final String PROFILE_TYPE = "pType";
    public static final String EMAIL = "el";
    /** (ApiKeys.birthday) */
    public static final String BIRTHDAY = "bDay";
    /** The user's ring id, the id the user signs in with (ApiKeys.uniqueId). */
    public static final String RING_ID = "uId";
    public static final String CURRENT_CITY = "cct";
    /**
     * A different key from MOBILE_NUMBER ("mbl") and DIALING_CODE ("mblDc"), so a value sent under
     * one of them is not found under the others.
     */
    public static final String MOBILE_PHONE = "mblPh";
    /** The user's coin balance, in thousandths of a coin. */
    public static final String COIN_BALANCE = "cnBl";
    /**
     * A different key from the "anocallacs", "anochatacs" and "friendcallacs" keys that
     * PrivacyParser.saveMySettings reads; CHAT_ACCESS below is likewise separate.
     */
    public static final String CALL_ACCESS = "cla";
    public static final String CHAT_ACCESS = "chta";
    /** The offline message server's address and port (ApiKeys.ownIp, ApiKeys.outputPort). */
    public static final String OFFLINE_IP = "oIP";
    /**
     * A separate key from the "comPort" preference that SessionUtils reads with default 30000.
     */
    public static final String OFFLINE_PORT = "oPrt";
    /** When the user was last online (ApiKeys.lot). */
    public static final String LAST_ONLINE_TIME = "lot";
    /** The dialing code of a mobile number (ApiKeys.mobileDc). */
    public static final String DIALING_CODE = "mblDc";
    /** A mobile number without its dialing code (ApiKeys.mobile). */
    public static final String MOBILE_NUMBER = "mbl";
    /** The images of an album page (ApiKeys.imageList). */
    public static final String IMAGE_LIST = "imageList";
    /** How many images the album holds in all. */
    public static final String TOTAL_IMAGES = "tim";
    /** A post's status id (ApiKeys.newsFeedId). */
    public static final String STATUS_ID = "nfId";
    /** The posts of a reply (ApiKeys.newsFeedList). */
    public static final String FEED_LIST = "newsFeedList";
    /** Whether the user likes the content, 1 or 0 (the image parser's "il"). */
    public static final String IS_LIKED = "il";

    /**
     * The private constructor keeps the class from being instantiated, since it holds only static
     * fields.
     */
    private ResponseKeys() {
    }

    /** The action code of a request or reply (ApiKeys.action). */
    public static final String ACTION = "actn";
    /** The packet id of a request (ApiKeys.packageId). */
    public static final String PACKET_ID = "pckId";
    /** When an item was last changed. */
    public static final String UPDATE_TIME = "ut";
    /** Where a paged list starts. */
    public static final String START = "st";
    /** The id of a circle (ApiKeys.groupIdentifier). */
    public static final String GROUP_ID = "grpId";
    /** The name of a circle (ApiKeys.groupName). */
    public static final String GROUP_NAME = "gNm";
    /** The profile id of the user a circle belongs to. */
    public static final String USER_PROFILE_ID = "uPId";
    /** How many members a circle has. */
    public static final String MEMBER_COUNT = "mbrCnt";
    /** The id of a comment (ApiKeys.commentId). */
    public static final String CMNT_ID = "cmnId";
    /** The user table id of the user an item belongs to. */
    public static final String USER_TABLE_ID = "utId";
    /** The user table id of the page or service a comment was written as. */
    public static final String SOURCE_UTID = "srcUtId";
    /** The comments of a reply (ApiKeys.comments). */
    public static final String COMMENT_LIST = "comments";
    /** How many likes an item has (ApiKeys.notificationLevel). */
    public static final String LIKE_COUNT = "nl";
    /** How many comments an item has (ApiKeys.noCount). */
    public static final String COMMENT_COUNT = "nc";
    /** What a comment has attached, as the server describes it. */
    public static final String ATTACHMENT = "atch";
}
