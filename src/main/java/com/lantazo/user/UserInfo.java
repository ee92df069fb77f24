package com.lantazo.user;

/**
 * A user of the app: name, ring id and profile picture.
 */
public class UserInfo {
    private String fullName = "";
    private String ringId = "";
    private String profileImageUrl = "";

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

    /** Takes over the name, ring id and profile picture of the given user. */
    public void setUser(UserInfo user) {
        fullName = user.getFullName();
        ringId = user.getRingId();
        profileImageUrl = user.getProfileImageUrl();
    }

    /** The name of the phone this user is signed in on, as other devices see it. */
    public String getDeviceName() {
        return android.os.Build.MODEL;
    }
}
