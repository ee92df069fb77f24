/*
 * Reads the signed-in user's ids from PreferenceStore on every call and keeps two things in
 * memory, both under the instance's monitor: a cached own Profile and a map of friend profiles.
 * Page questions go to the one PageHelper it owns. The owner methods return the same values as the
 * user methods. The cached profile is built by the first getUserProfile call and cleared by
 * updateUserProfile(null) or resetSettingsIfLoggedin, so the next call rebuilds it.
 */
package app.request;

import android.content.Context;

import com.lantazo.account.session.SessionManager;
import com.lantazo.baseclasses.Profile;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's own identity: the user table id, ring id and profile type that sign-in
 * stores, the pages the user runs, and whether another id is the user's own.
 */
public class GroupManager {
    public static final String KEY_USER_TABLE_ID = "prefUtId";
    public static final String KEY_USER_PROFILE_TYPE = "prefProfileType";
    /** The ids of the special contacts (official accounts), a JSON array of user table ids. */
    public static final String KEY_SPECIAL_CONTACT_IDS = "prefSpecialContactIds";
    private static GroupManager instance;
    private final PageHelper pageHelper = new PageHelper();
    /** The friends' profiles held in this session, by user identity. */
    private final Map<String, Profile> friendProfiles = new HashMap<>();
    private Profile userProfile;

    private GroupManager() {
    }

    /**
     * The context is not used, and every caller gets the same instance.
     */
    public static synchronized GroupManager getInstance(Context context) {
        if (instance == null) {
            instance = new GroupManager();
        }
        return instance;
    }

    public long getUserTableId() {
        // 0 when signed out or never stored.
        return PreferenceStore.getLong(KEY_USER_TABLE_ID, 0L);
    }

    /**
     * The signed-in user's own profile, from what sign-in stored: table id, ring id, name and
     * picture path.
     */
    public String getUserIdentity() {
        // Reads the ring id under the key SessionManager.KEY_RING_ID names, and gives "" when
        // nothing is stored.
        return PreferenceStore.getString("prefRingID", "");
    }

    public boolean isMySelf(long userTableId) {
        // While no id is stored, both sides are 0, so isMySelf(0) is true.
        return userTableId == getUserTableId();
    }

    /**
     * The account owner's user table id: the signed-in user's own id, also while the user acts
     * for one of the pages they run.
     */
    public long getOwnerUserTableId() {
        return getUserTableId();
    }

    /** The account owner's identity (ring id), also while the user acts for one of their pages. */
    public String getOwnerUserIdentity() {
        return getUserIdentity();
    }

    /** The signed-in user's profile type; 1, an ordinary user, until sign-in stores another. */
    public int getUserProfileType() {
        return PreferenceStore.getInt(KEY_USER_PROFILE_TYPE, 1);
    }

    /** The pages the signed-in user runs. */
    public PageHelper getPageHelper() {
        return pageHelper;
    }

    /** Whether the id is the user's own or one of the pages the user runs. */
    public boolean isMySelfOrPage(long userTableId) {
        // Checks the user's own id first, then asks PageHelper, which reads the saved and stored
        // page lists.
        return isMySelf(userTableId) || pageHelper.isMyPage(userTableId);
    }

    /** Whether the id is one of the special contacts (official accounts). */
    public boolean isSpecialProfile(long userTableId) {
        try {
            // For example, a stored "[7,9]" makes isSpecialProfile(9) true. A non-numeric entry
            // throws and ends the scan with false, even if a later entry would match.
            JSONArray ids = new JSONArray(PreferenceStore.getString(KEY_SPECIAL_CONTACT_IDS, "[]"));
            for (int i = 0; i < ids.length(); i++) {
                if (ids.getLong(i) == userTableId) {
                    return true;
                }
            }
        } catch (JSONException e) {
            // a stored value that is not an id list holds no ids
        }
        return false;
    }

    /** The held profile of the friend with this user identity, or null. */
    public synchronized Profile getFriendProfile(String userIdentity) {
        return friendProfiles.get(userIdentity);
    }

    public synchronized void addOrUpdateFriendProfile(Profile profile) {
        // Keyed by the profile's own identity, so a later profile with the same identity replaces
        // the earlier one.
        friendProfiles.put(profile.getUserIdentity(), profile);
    }

    /** The signed-in user's own profile; a new one with the stored ids until one is saved. */
    public synchronized Profile getUserProfile() {
        // Built once from the stored values. Preference changes made later are not seen until the
        // cache is cleared.
        if (userProfile == null) {
            userProfile = new Profile();
            userProfile.setUserTableId(getUserTableId());
            userProfile.setUserIdentity(getUserIdentity());
            userProfile.setProfileType(getUserProfileType());
            userProfile.setFullName(PreferenceStore.getString(SessionManager.KEY_FULL_NAME, ""));
            userProfile.setImagePath(PreferenceStore.getString(SessionManager.KEY_PROFILE_IMAGE, ""));
        }
        return userProfile;
    }

    public synchronized void updateUserProfile(Profile profile) {
        // Passing null makes the next getUserProfile call rebuild from preferences.
        // SessionManager.saveLogin relies on this after sign-in.
        userProfile = profile;
    }

    /** Keeps the profile of one of the user's pages, so that later look-ups return it. */
    public void savePageProfile(Profile profile) {
        pageHelper.savePageProfile(profile);
    }

    /** The account owner's own profile, also while the user acts for one of their pages. */
    public Profile getOwnerProfile() {
        return getUserProfile();
    }

    /** Whether sign-in stored a session with a user table id. */
    public static boolean isLoogedIn(Context context) {
        // Requires both the stored flag and a positive user table id.
        return PreferenceStore.getBoolean("pref_is_loggedin", false) && getInstance(context).getUserTableId() > 0;
    }

    /**
     * For a signed-in user, drops the profile held from an earlier session so that it is read
     * afresh; tells whether a user is signed in.
     */
    public static boolean resetSettingsIfLoggedin(Context context) {
        if (!isLoogedIn(context)) {
            return false;
        }
        // Cleared under the same instance monitor that getUserProfile holds, so a rebuild cannot
        // run in between.
        synchronized (getInstance(context)) {
            getInstance(context).userProfile = null;
        }
        return true;
    }
}
