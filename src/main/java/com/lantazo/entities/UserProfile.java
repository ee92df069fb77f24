/*
 * Holds the signed-in user's profile as mutable fields filled from the sign-in answer. String
 * fields start as "", so their getters return null only after a setter was given null. Numeric
 * fields start at 0 and hasMobile starts false. Many fields have setters only, so this class
 * stores them but does not hand them back.
 */
package com.lantazo.entities;

/**
 * The signed-in user's profile as the sign-in answer gives it.
 */
public class UserProfile {
    /**
     * A numeric table id, kept apart from the string ids profileId and ringId.
     */
    private long userTableId;
    private String profileId = "";
    private String ringId = "";
    private String fullName = "";
    private String profileImage = "";
    private String profileImageId = "";
    private String coverImageId = "";
    private String profileType = "";
    private String gender = "";
    private String aboutMe = "";
    private String countryCode = "";
    private String homeCity = "";
    private String currentCity = "";
    /**
     * A long stored as given; the class does no conversion.
     */
    private long marriageDay;
    private String email = "";
    private String birthDate = "";
    /**
     * birthDate and birthday are separate strings, and setting one leaves the other unchanged.
     */
    private String birthday = "";
    private String dialingCode = "";
    private String mobileNumber = "";
    /**
     * Kept apart from mobileNumber and dialingCode; no setter copies values between them.
     */
    private String mobilePhone = "";
    /**
     * Set on its own and never derived from mobileNumber, so this flag has to be kept in step by
     * whoever fills the profile.
     */
    private boolean hasMobile;
    /**
     * A long, so a balance beyond int range is held exactly as given.
     */
    private long coinBalance;
    /**
     * Plain ints; the class applies no range check to them or to chatAccess.
     */
    private int callAccess;
    private int chatAccess;

    public long getUserTableId() {
        return userTableId;
    }

    public void setUserTableId(long userTableId) {
        this.userTableId = userTableId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getRingId() {
        return ringId;
    }

    public void setRingId(String ringId) {
        this.ringId = ringId;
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

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setProfileImageId(String profileImageId) {
        this.profileImageId = profileImageId;
    }

    public void setCoverImageId(String coverImageId) {
        this.coverImageId = coverImageId;
    }

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public void setMarriageDay(long marriageDay) {
        this.marriageDay = marriageDay;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /** The dialing code of the user's mobile number, "" until one is set. */
    public String getDialingCode() {
        return dialingCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setDialingCode(String dialingCode) {
        this.dialingCode = dialingCode;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setHasMobile(boolean hasMobile) {
        this.hasMobile = hasMobile;
    }

    public void setCoinBalance(long coinBalance) {
        this.coinBalance = coinBalance;
    }

    public void setCallAccess(int callAccess) {
        this.callAccess = callAccess;
    }

    public void setChatAccess(int chatAccess) {
        this.chatAccess = chatAccess;
    }
}
