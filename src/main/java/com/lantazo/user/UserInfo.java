package com.lantazo.user;

/**
 * A user of the app: name, ring id and profile picture.
 */
public class UserInfo {
    private String fullName = "";
    private String ringId = "";
    private String profileImageUrl = "";
    private int userType;
    private int countryId;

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

    /** The kind of profile (1 an ordinary user, others pages and special accounts). */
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
}
