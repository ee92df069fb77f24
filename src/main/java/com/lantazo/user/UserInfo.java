/*
 * Holds a user's profile fields with getters and setters, with the string fields starting as empty
 * strings instead of null. setUser overwrites this object with every stored field of another one,
 * so a single instance can be refreshed in place.
 */
package com.lantazo.user;

/**
 * A user of the app: name, ring id and profile picture.
 */
public class UserInfo {
    /**
     * Because of the empty defaults, these getters return null only if a setter was given null.
     */
    private String fullName = "";
    private String ringId = "";
    private String profileImageUrl = "";
    private String coverImagePath = "";
    private int userType;
    private int countryId;
    /**
     * Zero until set; ActionLogger.parseUserInfo leaves it at zero when the answer lacks the key.
     */
    private long utId;
    private int presence;
    private String profileImageId = "";

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getRingId() {
        return ringId;
    }

    public void setRingId(String ringId) {
        this.ringId = ringId;
    }

    /** The path of the profile picture on the image server, or "" when the user has none. */
    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    /** The path of the cover picture on the image server, or "" when the user has none. */
    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    /** Takes over everything known of the given user. */
    public void setUser(UserInfo user) {
        // Copies all nine stored fields, so a new field has to be added here too or refreshes will
        // drop it.
        fullName = user.getFullName();
        ringId = user.getRingId();
        profileImageUrl = user.getProfileImageUrl();
        coverImagePath = user.getCoverImagePath();
        // Numbers are copied by value and strings by reference; strings cannot change, so the two
        // objects stay independent.
        utId = user.getUtId();
        userType = user.getUserType();
        countryId = user.getCountryId();
        presence = user.getPresence();
        profileImageId = user.getProfileImageId();
    }

    /** The name of the phone this user is signed in on, as other devices see it. */
    public String getDeviceName() {
        // Reads the model of the device this code runs on. The value is not stored, so it is the
        // same for every UserInfo and setUser has nothing to copy.
        return android.os.Build.MODEL;
    }

    /** The user table id, by which the server knows the user. */
    public long getUtId() {
        return utId;
    }

    public void setUtId(long utId) {
        this.utId = utId;
    }

    /** The kind of account; type 3 is not offered for calls. */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /** The id of the user's country, 0 when unknown. */
    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    /** Whether the user is online, as the server last told (0: offline). */
    public int getPresence() {
        return presence;
    }

    public void setPresence(int presence) {
        this.presence = presence;
    }

    /** The id of the user's profile picture. */
    public String getProfileImageId() {
        return profileImageId;
    }

    public void setProfileImageId(String profileImageId) {
        this.profileImageId = profileImageId;
    }
}
