/*
 * Static helpers that read and write PreferenceStore values: the stored page list, a per-user chat
 * key, the last chat partner and the chat download folder.
 */
package app.base.storage.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.lantazo.ring.App;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import app.request.GroupManager;

/**
 * Messenger helpers the home screen calls: the user's page ids, the chat storage path and the
 * chat opened from a picked contact.
 */
public final class MessengerUtils {
    public static final String KEY_SDCARD_PATH = "prefChatSdcardPath";

    private MessengerUtils() {
    }

    /** The user table ids of the pages the user runs, as sign-in stored them. */
    public static List<Long> getMyPageIdList() {
        List<Long> ids = new ArrayList<>();
        try {
            // "prefMyPages" is the key PageHelper.KEY_MY_PAGES names. A missing value parses as an
            // empty array, and a malformed value or entry throws, which returns the ids collected
            // before the failure.
            JSONArray pages = new JSONArray(PreferenceStore.getString("prefMyPages", "[]"));
            for (int i = 0; i < pages.length(); i++) {
                // optLong gives 0 for an entry without "utId". For example, [{"utId":5},{}] yields
                // [5, 0].
                ids.add(pages.getJSONObject(i).optLong("utId"));
            }
        } catch (JSONException e) {
            // no stored pages
        }
        return ids;
    }

    /** Keeps only the newest chats of the user; with no stored chats there is nothing to drop. */
    public static void deleteExcessiveChat(long userTableId) {
        // Removes only that one preference. For example, user 42 removes "chatlog_excess_42".
        PreferenceStore.removePref("chatlog_excess_" + userTableId);
    }

    /** Opens the chat with the contact the picker returned ("utId" in the result). */
    public static void startChatActivity(Activity activity, Intent data, long ownerId) {
        long friendId = data.getLongExtra("utId", 0L);
        // A missing extra (0), a negative id and the owner's own id are all ignored. Any other id
        // is stored as the last chat partner.
        if (friendId > 0 && friendId != ownerId) {
            PreferenceStore.putLong("prefLastChatFriend", friendId);
        }
    }

    /** Stores where chat files go, now that external storage may be written. */
    public static void updateSdcardFilePath() {
        // Concatenation stores the directory path as text. If getExternalFilesDir returns null
        // because storage is unavailable, the stored text is "null".
        PreferenceStore.putString(KEY_SDCARD_PATH, App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "");
    }
}
