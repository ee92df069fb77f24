/*
 * Answers page questions from the in-memory savedPages map first, then by parsing the stored JSON
 * list again on every call. A page found only in the stored list becomes a new Profile with just
 * its id and type set, while saved profiles are returned as saved. getDefaultPage chooses an id
 * from the stored list and resolves it through getPageProfile, so a saved profile for that id
 * takes precedence.
 */
package app.request;

import com.lantazo.baseclasses.Profile;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The pages the signed-in user runs, kept in the preferences as a JSON array of
 * {"utId": page id, "pType": profile type}.
 */
public class PageHelper {
    public static final String KEY_MY_PAGES = "prefMyPages";
    /** Page profiles saved in this session, by page id; they stand before the stored list. */
    private final Map<Long, Profile> savedPages = new HashMap<>();

    /** Whether the page with this id is one of the user's own. */
    public boolean isMyPage(long pageId) {
        return getPageProfile(pageId) != null;
    }

    /** The user's own page with this id, or null when the user runs no such page. */
    public Profile getPageProfile(long pageId) {
        synchronized (savedPages) {
            // containsKey and get run under one lock, so a concurrent save cannot come between
            // them.
            if (savedPages.containsKey(pageId)) {
                return savedPages.get(pageId);
            }
        }
        try {
            JSONArray pages = new JSONArray(PreferenceStore.getString(KEY_MY_PAGES, "[]"));
            for (int i = 0; i < pages.length(); i++) {
                JSONObject page = pages.getJSONObject(i);
                // An entry without "utId" throws here, ending the scan with null even if a later
                // entry would match.
                if (page.getLong("utId") == pageId) {
                    Profile profile = new Profile();
                    profile.setUserTableId(pageId);
                    // optInt gives 0 when "pType" is missing.
                    profile.setProfileType(page.optInt("pType"));
                    return profile;
                }
            }
        } catch (JSONException e) {
            // a stored value that is not a page list holds no pages
        }
        return null;
    }

    public void savePageProfile(Profile profile) {
        synchronized (savedPages) {
            // Keyed by the profile's own table id, so a later save for the same id replaces the
            // earlier one.
            savedPages.put(profile.getUserTableId(), profile);
        }
    }

    /** Whether the user runs any page. */
    public boolean isAnyPageExist() {
        return getDefaultPage() != null;
    }

    /** The user's default page: the one stored with "dflt" true, else the first stored page. */
    public Profile getDefaultPage() {
        try {
            JSONArray pages = new JSONArray(PreferenceStore.getString(KEY_MY_PAGES, "[]"));
            for (int i = 0; i < pages.length(); i++) {
                // For example, [{"utId":3},{"utId":8,"dflt":true}] gives page 8. Without a dflt
                // entry it gives page 3, and "[]" gives null.
                if (pages.getJSONObject(i).optBoolean("dflt")) {
                    return getPageProfile(pages.getJSONObject(i).getLong("utId"));
                }
            }
            return pages.length() > 0 ? getPageProfile(pages.getJSONObject(0).getLong("utId")) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isMyDefaultPage(long pageId) {
        Profile page = getDefaultPage();
        // false when the user runs no page.
        return page != null && page.getUserTableId() == pageId;
    }
}
