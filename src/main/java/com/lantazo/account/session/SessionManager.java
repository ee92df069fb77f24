/*
 * Combines stored preferences with in-memory maps for the signed-in user. Name, pictures, ring id
 * and country are read from PreferenceStore on every call, while the user table id and profile
 * type come through GroupManager. saveLogin writes the sign-in's profile into those preferences,
 * refills OwnPages with the service page and clears GroupManager's cached own profile. The contact
 * and friend maps are ConcurrentHashMaps returned directly, so callers fill and change them in
 * place.
 */
package com.lantazo.account.session;

import android.content.Context;

import com.lantazo.entities.UserProfile;
import com.lantazo.ring.App;
import com.lantazo.user.UserInfo;
import com.lantazo.utils.PreferenceStore;

import app.request.GroupManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user, as sign-in stored them in the app's preferences.
 */
public class SessionManager {

    /** Preference: the signed-in user's full name. */
    public static final String KEY_FULL_NAME = "prefFullName";
    /** Preference: the path of the signed-in user's profile picture on the image server. */
    public static final String KEY_PROFILE_IMAGE = "prefProfileImage";
    /** Preference: the ring id of the signed-in user (GroupManager's user identity). */
    public static final String KEY_RING_ID = "prefRingID";
    /** Preference: the id of the signed-in user's country. */
    public static final String KEY_COUNTRY_ID = "prefCountryId";
    /** Preference: the path of the signed-in user's cover picture on the image server. */
    public static final String KEY_COVER_IMAGE = "prefCoverImage";
    /** Preference: the session's key for chat content, as sign-in stored it. */
    public static final String KEY_ENCRYPTED_KEY = "prefEncryptedKey";

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static SessionManager instance;

    /** The user's contacts by identity: "21" followed by the contact's ring number. */
    private final ConcurrentHashMap<String, UserInfo> identityMap = new ConcurrentHashMap<>();
    /** The user's friends by user table id. */
    private final ConcurrentHashMap<Long, UserInfo> friendMap = new ConcurrentHashMap<>();

    /** The pages the user owns, which it may publish a live as: the service page ("svc") the last sign-in named. */
    private final OwnPages ownPages = new OwnPages();

    private SessionManager() {
    }

    /** The one session; context is not kept, so a screen may ask before it is created. */
    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            // The context is not used, and every caller gets the same instance.
            instance = new SessionManager();
        }
        return instance;
    }

    /** Whether a user is signed in, as sign-in stored it. */
    public static boolean isLoggedIn(Context context) {
        // Unlike GroupManager.isLoogedIn, this checks only the stored flag, not for a positive
        // user table id.
        return PreferenceStore.getBoolean("pref_is_loggedin", false);
    }

    /** The signed-in user's user table id, by which the server knows the user (0 when signed out). */
    public long getUserId() {
        // Read from preferences on every call through GroupManager's key.
        return GroupManager.getInstance(App.getContext()).getUserTableId();
    }

    /** The signed-in user's name, ring id and profile picture, read afresh on each call. */
    public UserInfo getUserInfo() {
        // A new object on every call, so changing it changes no stored value.
        UserInfo userInfo = new UserInfo();
        userInfo.setFullName(PreferenceStore.getString(KEY_FULL_NAME, ""));
        userInfo.setRingId(PreferenceStore.getString(KEY_RING_ID, ""));
        userInfo.setProfileImageUrl(PreferenceStore.getString(KEY_PROFILE_IMAGE, ""));
        userInfo.setCoverImagePath(PreferenceStore.getString(KEY_COVER_IMAGE, ""));
        userInfo.setUtId(getUserId());
        userInfo.setUserType(GroupManager.getInstance(App.getContext()).getUserProfileType());
        // 0 when no country is stored.
        userInfo.setCountryId(PreferenceStore.getInt(KEY_COUNTRY_ID, 0));
        return userInfo;
    }

    /**
     * Keeps the signed-in user's profile where the session's readers look: the user table id and
     * profile type for GroupManager, the name and picture for getUserInfo. The session id and the
     * signed-in flag are stored by the sign-in itself (SessionUtils reads them).
     */
    public static void saveLogin(Context context, UserProfile profile, UserInfo svcUserInfo) {
        // Written under GroupManager's key, so getUserTableId returns the new id immediately.
        PreferenceStore.putLong(GroupManager.KEY_USER_TABLE_ID, profile.getUserTableId());
        PreferenceStore.putString(KEY_FULL_NAME, profile.getFullName());
        PreferenceStore.putString(KEY_PROFILE_IMAGE, profile.getProfileImage());
        try {
            // The profile type arrives as text: "2" stores 2. A non-number or null removes the
            // key, so getUserProfileType falls back to 1.
            PreferenceStore.putInt(GroupManager.KEY_USER_PROFILE_TYPE, Integer.parseInt(profile.getProfileType()));
        } catch (NumberFormatException e) {
            PreferenceStore.removePref(GroupManager.KEY_USER_PROFILE_TYPE);
        }
        // The list is cleared and refilled in place. CopyOnWriteArrayList lets readers iterate
        // meanwhile without an exception, though a reader may briefly see it empty.
        List<UserInfo> pages = getInstance(context).ownPages.items;
        pages.clear();
        if (svcUserInfo != null) {
            pages.add(svcUserInfo);
        }
        // the held own profile was built from the previous session's values
        GroupManager.getInstance(context).updateUserProfile(null);
    }

    /** Whether this user table id is the signed-in user's. */
    public boolean isMyUtId(long utId) {
        // An id of 0 or below never matches, so while signed out (id 0) this is false for every
        // id.
        return utId > 0 && utId == getUserId();
    }

    /** The session's key for chat content ("" before sign-in stored one). */
    public String getEncryptedKey() {
        return PreferenceStore.getString(KEY_ENCRYPTED_KEY, "");
    }

    /**
     * The live map itself, not a copy: changes made by the caller change the session's contacts.
     */
    public Map<String, UserInfo> getIdentityMap() {
        return identityMap;
    }

    public Map<Long, UserInfo> getFriendMap() {
        return friendMap;
    }

    public boolean containsIdentity(String identity) {
        return identityMap.containsKey(identity);
    }

    /** The contact with this identity, or null. */
    public UserInfo getUserByIdentity(String identity) {
        return identityMap.get(identity);
    }

    /** The user table id of the contact with this identity (0 when unknown). */
    public long getUtIdByIdentity(String identity) {
        UserInfo user = identityMap.get(identity);
        // 0 for an unknown identity.
        return user == null ? 0 : user.getUtId();
    }

    /** The contact with this user table id, or null. */
    public UserInfo getUserByUtId(long utId) {
        // A linear scan of the contacts comes first, so a contact with this id is returned ahead
        // of a friendMap entry with the same id.
        for (UserInfo user : identityMap.values()) {
            if (user.getUtId() == utId) {
                return user;
            }
        }
        return friendMap.get(utId);
    }

    public OwnPages getOwnPages() {
        return ownPages;
    }

    /** Whether a live the user publishes goes on while the app is in the background (off unless turned on). */
    public static boolean isBackgroundLiveAllowed(Context context) {
        // Off until the preference is stored as true.
        return PreferenceStore.getBoolean("pref_background_live", false);
    }

    /** The pages the user owns, first the one a live is published as. */
    public static class OwnPages {
        /**
         * Copy-on-write, so the live list that getItems returns can be iterated while saveLogin
         * refills it.
         */
        private final List<UserInfo> items = new CopyOnWriteArrayList<>();

        public boolean hasItems() {
            return !items.isEmpty();
        }

        public List<UserInfo> getItems() {
            return items;
        }
    }
}
