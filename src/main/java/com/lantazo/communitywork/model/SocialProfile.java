/*
 * Holds an official name, an nid value and a set of social-media profile, page, channel and
 * follower fields, filled from a JSON object by parseSocialProfile through the setters and read
 * back through plain getters. Beyond that copy the object has no logic; each text field is stored
 * exactly as received.
 */
package com.lantazo.communitywork.model;

import com.lantazo.utils.ApiKeys;

import org.json.JSONObject;

public class SocialProfile {

    /**
     * Numeric id read from the ApiKeys.idValue key; it is 0 when the key is missing.
     */
    private int id;
    /**
     * The text fields start as empty strings, so the getters return "" rather than null unless a
     * setter is given null.
     */
    private String nid = "";
    private String officialName = "";
    private String fbProfile = "";
    /**
     * Follower and subscriber counts are kept as strings, not numbers, so callers must parse them
     * before any arithmetic or comparison.
     */
    private String fbFollowers = "";
    private String fbPage = "";
    private String fbPageFollowers = "";
    private String youtubeChannel = "";
    private String youtubeChannelSubscribers = "";
    private String googlePlayStore = "";
    private String imo = "";
    private String instagram = "";


    public SocialProfile() {
    }

    /**
     * Each setter call reads the JSON key of the same name, and optString gives an empty string
     * for a missing key, so absent fields end up "" instead of failing the parse. Any exception is
     * caught, and the partly filled object is still returned, never null.
     */
    public static SocialProfile parseSocialProfile(JSONObject obj) {
        SocialProfile obj_p = new SocialProfile();
        try {
            obj_p.setOfficialName(obj.optString("officialName"));
            obj_p.setNid(obj.optString("nid"));

            obj_p.setFbProfile(obj.optString("fbProfile"));
            obj_p.setFbFollowers(obj.optString("fbFollowers"));
            obj_p.setFbPage(obj.optString("fbPage"));
            obj_p.setFbPageFollowers(obj.optString("fbPageFollowers"));
            obj_p.setYoutubeChannel(obj.optString("youtubeChannel"));
            obj_p.setYoutubeChannelSubscribers(obj.optString("youtubeChannelSubscribers"));
            obj_p.setGooglePlayStore(obj.optString("googlePlayStore"));
            obj_p.setInstagram(obj.optString("instagram"));
            obj_p.setImo(obj.optString("imo"));

            // The id uses the shared ApiKeys constant for its key, while the text fields use
            // literal key names.
            obj_p.setId(obj.optInt(ApiKeys.idValue));
            obj_p.setUserId(obj.optLong("utId"));


        } catch (Exception e) {
        }
        return obj_p;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getOfficialName() {
        return officialName;
    }

    public void setOfficialName(String officialName) {
        this.officialName = officialName;
    }

    public String getFbProfile() {
        return fbProfile;
    }

    public void setFbProfile(String fbProfile) {
        this.fbProfile = fbProfile;
    }

    public String getFbFollowers() {
        return fbFollowers;
    }

    public void setFbFollowers(String fbFollowers) {
        this.fbFollowers = fbFollowers;
    }

    public String getFbPage() {
        return fbPage;
    }

    public void setFbPage(String fbPage) {
        this.fbPage = fbPage;
    }

    public String getFbPageFollowers() {
        return fbPageFollowers;
    }

    public void setFbPageFollowers(String fbPageFollowers) {
        this.fbPageFollowers = fbPageFollowers;
    }

    public String getYoutubeChannel() {
        return youtubeChannel;
    }

    public void setYoutubeChannel(String youtubeChannel) {
        this.youtubeChannel = youtubeChannel;
    }

    public String getYoutubeChannelSubscribers() {
        return youtubeChannelSubscribers;
    }

    public void setYoutubeChannelSubscribers(String youtubeChannelSubscribers) {
        this.youtubeChannelSubscribers = youtubeChannelSubscribers;
    }

    public String getGooglePlayStore() {
        return googlePlayStore;
    }

    public void setGooglePlayStore(String googlePlayStore) {
        this.googlePlayStore = googlePlayStore;
    }

    public String getImo() {
        return imo;
    }

    public void setImo(String imo) {
        this.imo = imo;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public void setUserId(Long userId) {
    }
}
