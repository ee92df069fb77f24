/*
 * Tracks one phone-contact sync with two flags and a count, all behind the instance's monitor. The
 * flag syncing marks a sync in progress, and shouldSyncPhoneContacts marks a sync as due.
 * syncContact runs syncPhoneContacts on the calling thread only when no sync is running and one is
 * due. syncPhoneContacts counts the rows the contacts provider returns, stores the count and the
 * current time, and clears syncing through finishSync.
 */
package app.base.data.manager;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.lantazo.ring.AppLog;
import com.lantazo.utils.ImageLoaderUtils;
import com.lantazo.utils.PreferenceStore;

/**
 * The phone contact sync: whether one is running, whether one is due, and the sync itself, which
 * reads the phone's numbers and records when it ran.
 */
public class ContactSyncManager {
    /**
     * Built eagerly when the class loads, so getInstance needs no lock.
     */
    private static final ContactSyncManager instance = new ContactSyncManager();
    private boolean syncing;
    /**
     * Starts true, so the first syncContact call after the process starts syncs without needing
     * force.
     */
    private boolean shouldSyncPhoneContacts = true;
    private int lastSyncedNumberCount;

    public static ContactSyncManager getInstance() {
        return instance;
    }

    /** Whether no sync is running now. */
    public synchronized boolean canSync() {
        return !syncing;
    }

    public synchronized void startSync() {
        syncing = true;
    }

    public synchronized void finishSync() {
        syncing = false;
    }

    public synchronized boolean isShouldSyncPhoneContacts() {
        return shouldSyncPhoneContacts;
    }

    public synchronized void resetShouldSyncPhoneContacts() {
        shouldSyncPhoneContacts = false;
    }

    public synchronized void setShouldSyncPhoneContacts() {
        shouldSyncPhoneContacts = true;
    }

    /** The count of phone numbers the last sync read. */
    public synchronized int getLastSyncedNumberCount() {
        return lastSyncedNumberCount;
    }

    /** Reads the phone's numbers, records the sync time and ends the sync. */
    public void syncPhoneContacts(ContentResolver resolver) {
        // Stays 0 when the query returns a null cursor, because the loop condition checks for null
        // before moving.
        int count = 0;
        // Try-with-resources closes the cursor even when iteration throws, and it skips the close
        // when query returned null.
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                count++;
            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException when contacts permission is refused, is
            // only logged. The count read before the failure is still stored below.
            AppLog.printStackTrace("ContactSyncManager", e);
        }
        // Only the store is done under the monitor that getLastSyncedNumberCount holds, so callers
        // of the getter never wait for the provider query.
        synchronized (this) {
            lastSyncedNumberCount = count;
        }
        // The sync time is written even when the query failed and the count is 0.
        PreferenceStore.putLong(ImageLoaderUtils.KEY_PHONE_CONTACT_SYNC_TIME, System.currentTimeMillis());
        finishSync();
    }

    /** Starts a contact sync unless one is running; forced, it syncs even without changes. */
    public void syncContact(boolean force) {
        if (force) {
            setShouldSyncPhoneContacts();
        }
        // Both conditions must hold. With force, the second always holds, so only a sync already
        // running stops the call.
        if (canSync() && isShouldSyncPhoneContacts()) {
            // The query runs on the caller's thread and blocks it until every row has been
            // counted.
            syncPhoneContacts(com.lantazo.ring.App.getContext().getContentResolver());
        }
    }
}
