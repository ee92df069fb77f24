/*
 * Keeps, in memory only, a synchronized set of the user table ids passed to markAsRead, shared
 * through one eagerly built instance. A repeated id is kept once.
 */
package app.base.storage.database;

import java.util.HashSet;
import java.util.Set;

/**
 * The chat store's read marks: the identities whose chats have all been marked read.
 */
public class ChatDatabase {
    private static final ChatDatabase instance = new ChatDatabase();
    private final Set<Long> readOwners = new HashSet<>();

    public static ChatDatabase getChatSmsDatabaseInstance() {
        return instance;
    }

    public synchronized void markAsRead(long userTableId) {
        readOwners.add(userTableId);
    }
}
