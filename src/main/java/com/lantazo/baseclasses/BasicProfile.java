/*
 * Serializable value holder built from server JSON by a static factory, plus a static test that
 * classifies a profile type by its number. Profile extends it with the full details.
 */
package com.lantazo.baseclasses;

import java.io.Serializable;

/**
 * The short form of a profile that feeds, notifications and lists carry: whose it is and what
 * kind of profile (user, page...) it is.
 */
public class BasicProfile implements Serializable {

    /** The highest profile type of the ordinary pages (news portals, media, celebrity pages...). */
    private static final int LAST_PAGE_TYPE = 40;
    /** The profile type of a group wall. */
    private static final int GROUP_WALL_TYPE = 99;

    /**
     * Zero when the JSON has no utId, because optLong defaults to 0.
     */
    private long userTableId;
    private int profileType;
    private String fullName;
    private String profileImage;
    /**
     * Not read from JSON; it is set only through setUserIdentity.
     */
    private String userIdentity;
    private String notificationOwnerGender;

    /** A profile as the server sends it: "utId", "pType", "fn" and "prIm". */
    public static BasicProfile getBasicProfileFromJson(org.json.JSONObject json) {
        BasicProfile profile = new BasicProfile();
        // optLong, optInt and optString never throw on a missing or mistyped key: the numbers
        // default to 0 and the name and image to an empty string.
        profile.userTableId = json.optLong("utId");
        profile.profileType = json.optInt("pType");
        profile.fullName = json.optString("fn", "");
        profile.profileImage = json.optString("prIm", "");
        return profile;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    /**
     * Whether a profile type is a service page: the page types above the ordinary ones, up to
     * the group wall type.
     */
    public static boolean isServiceTypePage(int profileType) {
        // Both bounds are exclusive: 41 and 98 count as service pages, while 40 and 99 do not.
        return profileType > LAST_PAGE_TYPE && profileType < GROUP_WALL_TYPE;
    }

    public long getUserTableId() {
        return userTableId;
    }

    public void setUserTableId(long userTableId) {
        this.userTableId = userTableId;
    }

    public int getProfileType() {
        return profileType;
    }

    public void setProfileType(int profileType) {
        this.profileType = profileType;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public void setNotificationOwnerGender(String notificationOwnerGender) {
        this.notificationOwnerGender = notificationOwnerGender;
    }
}
