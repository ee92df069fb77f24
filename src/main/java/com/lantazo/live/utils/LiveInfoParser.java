/*
 * Turns one event's JSON text into a LiveInfo, reading each field with a default so that a missing
 * field never stops the parse: 0 for numbers and the empty string for text. Only text that cannot
 * be parsed at all returns early, leaving the new LiveInfo untouched.
 */
package com.lantazo.live.utils;

import com.lantazo.live.model.LiveInfo;

import org.json.JSONObject;

/**
 * Reads the information text of a live room event (a JSON object, as LiveRequests.sendLiveInfo
 * and sendGiftInfo write it) into a LiveInfo. Its "info" text is the platform, the like count or
 * the message, by type. Text that is no JSON object gives a LiveInfo of type 0, which no handler
 * acts on.
 */
public class LiveInfoParser {
    public static final String KEY_TYPE = "infoTyp";
    /** The event's text: the platform of a share, the number of likes, a chat message. */
    public static final String KEY_INFO = "info";
    public static final String KEY_STAR = "star";
    public static final String KEY_LEVEL = "lvl";
    public static final String KEY_TARGET = "tUtId";
    public static final String KEY_BLOCK = "blkSts";
    public static final String KEY_GIFT_ID = "gftId";
    public static final String KEY_GIFT_NAME = "gftNm";
    public static final String KEY_GIFT_PRICE = "gftPrc";

    public static LiveInfo parse(String information) {
        LiveInfo info = new LiveInfo();
        JSONObject json;
        try {
            // Any exception the constructor throws on malformed text is caught here.
            json = new JSONObject(information);
        } catch (Exception e) {
            return info;
        }
        info.setInfoType(json.optInt(KEY_TYPE));
        info.setSenderName(json.optString(LiveConstants.KEY_FULL_NAME));
        info.setSenderImageUrl(json.optString(LiveConstants.KEY_PROFILE_IMAGE));
        info.setSenderStar(json.optInt(KEY_STAR));
        info.setSenderLevel(json.optInt(KEY_LEVEL));
        // One "info" field serves every event type, so the same text goes into all three setters,
        // and each handler reads the one its type needs.
        String text = json.optString(KEY_INFO);
        info.setPlatform(text);
        info.setLikeCount(text);
        info.setMessage(text);
        // A missing target reads as 0.
        info.setTargetUserId(json.optLong(KEY_TARGET));
        // A missing block state reads as 1 (unblocked): 0 is the state that blocks.
        info.setBlockState(json.optInt(KEY_BLOCK, 1));
        info.setGiftId(json.optLong(KEY_GIFT_ID));
        info.setGiftName(json.optString(KEY_GIFT_NAME));
        info.setGiftPrice(json.optInt(KEY_GIFT_PRICE));
        return info;
    }
}
