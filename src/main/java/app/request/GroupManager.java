package app.request;

import android.content.Context;

import com.lantazo.account.session.SessionManager;
import com.lantazo.baseclasses.Profile;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;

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

    private GroupManager() {
    }

    public static synchronized GroupManager getInstance(Context context) {
        if (instance == null) {
            instance = new GroupManager();
        }
        return instance;
    }

    public long getUserTableId() {
        return PreferenceStore.getLong(KEY_USER_TABLE_ID, 0L);
    }

    /**
     * The signed-in user's own profile, from what sign-in stored: table id, ring id, name and
     * picture path.
     */
    public Profile getUserProfile() {
        Profile profile = new Profile();
        profile.setUserTableId(getUserTableId());
        profile.setUserIdentity(getUserIdentity());
        profile.setFullName(PreferenceStore.getString(SessionManager.KEY_FULL_NAME, ""));
        profile.setImagePath(PreferenceStore.getString(SessionManager.KEY_PROFILE_IMAGE, ""));
        return profile;
    }

    public String getUserIdentity() {
        return PreferenceStore.getString("prefRingID", "");
    }

    public boolean isMySelf(long userTableId) {
        return userTableId == getUserTableId();
    }

    /**
     * The account owner's user table id: the signed-in user's own id, also while the user acts
     * for one of the pages they run.
     */
    public long getOwnerUserTableId() {
        return getUserTableId();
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
        return isMySelf(userTableId) || pageHelper.isMyPage(userTableId);
    }

    /** Whether the id is one of the special contacts (official accounts). */
    public boolean isSpecialProfile(long userTableId) {
        try {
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
}
