/*
 * Holds a full profile as plain fields with getters and setters, and adds the values a screen
 * derives from them. These are a placeholder colour that stays the same for one profile, a ring id
 * split into groups of three, and the picture's full address. The two static helpers take raw
 * values, so they work for any profile known only by its ids; getProfileColor and getFormatedUId
 * apply them to this profile's own fields. Every getter returns its field as stored, except
 * getImagePath, which puts the image server base URL from SessionUtils in front.
 */
package com.lantazo.baseclasses;

import android.graphics.Color;
import android.text.TextUtils;

import com.lantazo.utils.SessionUtils;

/**
 * A full profile of a user or page, as a profile screen shows it: names, contact details, images,
 * the access settings the owner chose, follower counts and the about fields.
 */
public class Profile extends BasicProfile {
    /** Placeholder colours for profiles without a picture; one is picked per profile. */
    private static final int[] PROFILE_COLORS = {
            Color.parseColor("#F44336"), Color.parseColor("#3F51B5"), Color.parseColor("#009688"),
            Color.parseColor("#FF9800"), Color.parseColor("#9C27B0"), Color.parseColor("#607D8B")
    };

    /**
     * The placeholder colour of a profile: picked by its user table id, or by its ring id when the
     * table id is not known (0), so one profile always gets the same colour.
     */
    public static int getProperProfileColor(long userTableId, String userIdentity) {
        // A table id of 0 means the id is unknown, so the ring id is used instead. Spaces are
        // stripped first, so "123 456" and "123456" hash alike and get one colour; a null ring id
        // gives key 0, which is the first colour.
        long key = userTableId != 0 ? userTableId : (userIdentity == null ? 0 : userIdentity.replaceAll(" ", "").hashCode());
        // Math.abs keeps a negative hash code from giving a negative index; table id 25 gives 25 %
        // 6 = 1, the second colour.
        return PROFILE_COLORS[(int) (Math.abs(key) % PROFILE_COLORS.length)];
    }

    /** A ring id written in groups of three digits from the right, e.g. "123 456 789". */
    public static String getNonProfileFormatedUid(String userIdentity) {
        // Null gives an empty string instead of throwing.
        if (userIdentity == null) {
            return "";
        }
        // Spaces are removed first, so input that is already grouped gets regrouped rather than
        // spaced twice.
        String digits = userIdentity.replaceAll(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before a digit when the digits left, counting that one, are a multiple
            // of three: "1234567" gets spaces before index 1 and index 4, giving "1 234 567". The
            // i > 0 test stops a leading space on "123456", which becomes "123 456".
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }

    /**
     * Profile overrides BasicProfile's accessors, so on a Profile both getUserIdentity and
     * setUserIdentity use this field, and BasicProfile's own field is left untouched.
     */
    private String userIdentity;
    private String firstName;
    private String gender;
    private String country;
    private String mobilePhone;
    /**
     * Kept apart from mobilePhone; nothing in this class joins the two.
     */
    private String mobileDialingCode;
    private String email;
    private int presence;
    private String whatisInYourMind;
    private int friendShipStatus;
    /**
     * Set separately from imagePath; getImagePath looks only at the path, never at this flag.
     */
    private boolean hasImage;
    /**
     * Stored without the base URL; getImagePath adds it when read.
     */
    private String imagePath;
    private boolean hasCoverImage;
    /**
     * Unlike imagePath, this is returned as stored, with no base URL added.
     */
    private String coverImagePath;
    private String birthday;
    private String ringEmail;
    private long updateTime;
    private long contactUpdateTime;
    private int commonFriend;
    private String profileImageId;
    private String royalMemberImage;
    private int chatAccess;
    private int callAccess;
    private int feedAccess;
    private boolean followerFlag;
    private long followerCount;
    private long followingCount;
    private String coverImageId;
    private int startX;
    private int startY;
    private int verificationStatus;
    private long birthDayMiliSeconds;
    private long marriageDay;
    private String homeCity;
    private String currentCity;
    private String aboutMe;
    private long collectorCount;
    private long contributorCount;
    private boolean volunteer;
    private String fundDetailUrl;

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPresence(int presence) {
        this.presence = presence;
    }

    public void setWhatisInYourMind(String whatisInYourMind) {
        this.whatisInYourMind = whatisInYourMind;
    }

    public int getFriendShipStatus() {
        return friendShipStatus;
    }

    public void setFriendShipStatus(int friendShipStatus) {
        this.friendShipStatus = friendShipStatus;
    }

    public boolean hasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    /** The user's ring id, formatted for showing. */
    public String getFormatedUId() {
        // Applies the static grouping to this profile's own ring id.
        return getNonProfileFormatedUid(userIdentity);
    }

    /** The picture's full address on the image server; empty when there is no picture. */
    public String getImagePath() {
        // TextUtils.isEmpty covers both null and "". Otherwise the base URL and the path are
        // joined exactly as they are, with no separator added.
        return TextUtils.isEmpty(imagePath) ? "" : SessionUtils.getImageServerBaseUrl() + imagePath;
    }

    public String getImagePathWithOutPrefix() {
        // The stored value without the base URL; it may be null.
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean hasCoverImage() {
        return hasCoverImage;
    }

    public void setHasCoverImage(boolean hasCoverImage) {
        this.hasCoverImage = hasCoverImage;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setRingEmail(String ringEmail) {
        this.ringEmail = ringEmail;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setContactUpdateTime(long contactUpdateTime) {
        this.contactUpdateTime = contactUpdateTime;
    }

    public void setCommonFriend(int commonFriend) {
        this.commonFriend = commonFriend;
    }

    public String getProfileImageId() {
        return profileImageId;
    }

    public void setProfileImageId(String profileImageId) {
        this.profileImageId = profileImageId;
    }

    public void setRoyalMemberImage(String royalMemberImage) {
        this.royalMemberImage = royalMemberImage;
    }

    public int getChatAccess() {
        return chatAccess;
    }

    public void setChatAccess(int chatAccess) {
        this.chatAccess = chatAccess;
    }

    public void setCallAccess(int callAccess) {
        this.callAccess = callAccess;
    }

    public void setFeedAccess(int feedAccess) {
        this.feedAccess = feedAccess;
    }

    public void setFollowerFlag(boolean followerFlag) {
        this.followerFlag = followerFlag;
    }

    public long getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(long followerCount) {
        this.followerCount = followerCount;
    }

    public void setFollowingCount(long followingCount) {
        this.followingCount = followingCount;
    }

    public void setCoverImageId(String coverImageId) {
        this.coverImageId = coverImageId;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public void setVerificationStatus(int verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public long getBirthDayMiliSeconds() {
        return birthDayMiliSeconds;
    }

    public void setBirthDayMiliSeconds(long birthDayMiliSeconds) {
        this.birthDayMiliSeconds = birthDayMiliSeconds;
    }

    public long getMarriageDay() {
        return marriageDay;
    }

    public void setMarriageDay(long marriageDay) {
        this.marriageDay = marriageDay;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public long getCollectorCount() {
        return collectorCount;
    }

    public void setCollectorCount(long collectorCount) {
        this.collectorCount = collectorCount;
    }

    public void setContributorCount(long contributorCount) {
        this.contributorCount = contributorCount;
    }

    public void setVolunteer(boolean volunteer) {
        this.volunteer = volunteer;
    }

    public String getFundDetailUrl() {
        return fundDetailUrl;
    }

    public void setFundDetailUrl(String fundDetailUrl) {
        this.fundDetailUrl = fundDetailUrl;
    }

    public String getMobileDialingCode() {
        return mobileDialingCode;
    }

    public void setMobileDialingCode(String mobileDialingCode) {
        this.mobileDialingCode = mobileDialingCode;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /** This profile's placeholder colour (getProperProfileColor). */
    public int getProfileColor() {
        // getUserIdentity resolves to Profile's override, so the colour uses this class's ring id.
        return getProperProfileColor(getUserTableId(), getUserIdentity());
    }

    /** The picture's full address, or "" when the profile has none. */
    public String getProfileImageWithProperCheck() {
        // Gives the same result as getImagePath.
        return getImagePath();
    }
}
