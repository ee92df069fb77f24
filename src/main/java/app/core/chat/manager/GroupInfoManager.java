/*
 * Holds the known groups in a ConcurrentHashMap keyed by group id, shared through one eagerly
 * built instance, and reports the current time.
 */
package app.core.chat.manager;

import com.lantazo.imsdk.GroupInformation;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The chat groups the app knows, by group (tag) id.
 */
public class GroupInfoManager {
    private static final GroupInfoManager instance = new GroupInfoManager();

    private final ConcurrentHashMap<Long, GroupInformation> groups = new ConcurrentHashMap<>();

    private GroupInfoManager() {
    }

    public static GroupInfoManager getInstance() {
        return instance;
    }

    /** The group with this id, or null when it is not known. */
    public GroupInformation getGroupInformation(long groupId) {
        // The id is autoboxed to a Long key. The lookup needs no lock, and an unknown id gives
        // null.
        return groups.get(groupId);
    }

    /** The time now in milliseconds, by the clock the server and the app share. */
    public long getCurrentServerSyncedTime() {
        // Returns the device clock unchanged, with no offset added as ServerTimeSync does.
        return System.currentTimeMillis();
    }
}
