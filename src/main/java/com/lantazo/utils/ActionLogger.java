/*
 * Reads account answers with JSONObject's opt getters, so a missing key never throws.
 */
package com.lantazo.utils;

import com.lantazo.ring.AppLog;
import com.lantazo.user.UserInfo;

import org.json.JSONObject;

/**
 * Logs the answers of the account actions and reads the user records they carry.
 */
public class ActionLogger {

    /** Logs that an answer to the action arrived, and whether it succeeded. */
    public static void logAction(String tag, int action, JSONObject data) {
        // A missing success key logs false.
        AppLog.debug(tag, "action " + action + " sucs " + data.optBoolean(ResponseKeys.SUCCESS));
    }

    /** A user record of an answer: user table id, name, ring id and profile picture. */
    public static UserInfo parseUserInfo(JSONObject json) {
        // Makes a new object on each call, and the caller decides whether to merge it into another
        // UserInfo with setUser.
        UserInfo userInfo = new UserInfo();
        // Missing keys leave 0 and empty strings; the cover path, type, country, presence and
        // picture id stay at UserInfo's defaults.
        userInfo.setUtId(json.optLong(ResponseKeys.USER_TABLE_ID));
        userInfo.setFullName(json.optString(ResponseKeys.FULL_NAME, ""));
        userInfo.setRingId(json.optString(ResponseKeys.RING_ID, ""));
        userInfo.setProfileImageUrl(json.optString(ResponseKeys.PROFILE_IMAGE, ""));
        return userInfo;
    }
}
