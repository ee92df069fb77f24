/*
 * Stores transfer-history entries in a SQLite table opened through the nested helper, and maps its
 * rows to FileModel objects. Each write (add one, delete a list, delete all) runs first and then
 * calls the registered listener with the matching action code, passing the entry only for an add.
 * getAllFiles builds a fresh list on every call.
 */
package com.lantazo.filetransfer.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lantazo.filetransfer.datamodel.FileModel;
import com.lantazo.filetransfer.listener.FileHistoryListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The transfer history: every file sent to or received from a peer, kept in a SQLite table,
 * newest first. The registered listener hears each change (0 add, 1 delete, 2 delete all).
 */
public class HistoryLoader {
    public static final int ADD_FILE = 0;
    public static final int DELETE_FILE = 1;
    public static final int DELETE_ALL_FILES = 2;

    /**
     * Static, so setListener on any instance replaces the listener for every instance. Writes made
     * through any instance reach whichever listener was set last.
     */
    private static FileHistoryListener listener;
    private final HistoryDb db;

    public HistoryLoader(Context context) {
        // Holding the application context rather than the caller's keeps the helper from holding
        // on to an activity.
        db = new HistoryDb(context.getApplicationContext());
    }

    public void setListener(FileHistoryListener historyListener) {
        listener = historyListener;
    }

    public List<FileModel> getAllFiles() {
        List<FileModel> list = new ArrayList<>();
        // Reads all columns, sorted by time descending. When two entries have the same time, the
        // one inserted later has the higher autoincrement id and comes first.
        Cursor c = db.getReadableDatabase().query("history", null, null, null, null, null, "time DESC, _id DESC");
        try {
            while (c.moveToNext()) {
                FileModel m = new FileModel();
                // Columns are looked up by name, so getColumnIndexOrThrow throws if the table
                // lacks one of them.
                m.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
                m.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                m.setPath(c.getString(c.getColumnIndexOrThrow("path")));
                m.setFileSize(c.getLong(c.getColumnIndexOrThrow("size")));
                m.setFileType(c.getInt(c.getColumnIndexOrThrow("type")));
                // Any stored value other than 1 reads as sent.
                m.setReceived(c.getInt(c.getColumnIndexOrThrow("received")) == 1);
                m.setTime(c.getLong(c.getColumnIndexOrThrow("time")));
                m.setPeerName(c.getString(c.getColumnIndexOrThrow("peer")));
                list.add(m);
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            c.close();
        }
        return list;
    }

    public void addItem(FileModel file) {
        ContentValues v = new ContentValues();
        v.put("title", file.getTitle());
        v.put("path", file.getPath());
        v.put("size", file.getFileSize());
        v.put("type", file.getFileType());
        v.put("received", file.isReceived() ? 1 : 0);
        v.put("time", file.getTime());
        v.put("peer", file.getPeerName());
        // The new row id is written back into the passed entry before the listener hears of it, so
        // the listener gets an entry that can later be deleted by its id.
        file.setId(db.getWritableDatabase().insert("history", null, v));
        notifyListener(ADD_FILE, file);
    }

    /**
     * Deletes one row per entry by its id, each in its own statement. It then notifies once with
     * DELETE_FILE and no entry, even when the list is empty or no row matched.
     */
    public void deleteItems(List<FileModel> files) {
        for (FileModel file : files) {
            db.getWritableDatabase().delete("history", "_id = ?", new String[]{String.valueOf(file.getId())});
        }
        notifyListener(DELETE_FILE, null);
    }

    public void clearData() {
        // A null where clause deletes every row.
        db.getWritableDatabase().delete("history", null, null);
        notifyListener(DELETE_ALL_FILES, null);
    }

    private static void notifyListener(int action, FileModel file) {
        // The listener is read into a local once, so the null check and the call use the same
        // listener even if another thread replaces it in between.
        FileHistoryListener l = listener;
        if (l != null) {
            l.onFileReceivedCompleted(action, file);
        }
    }

    /**
     * Opens a version 1 database named file_transfer_history.db. SQLiteOpenHelper runs onCreate
     * only when that database does not exist yet.
     */
    private static class HistoryDb extends SQLiteOpenHelper {
        HistoryDb(Context context) {
            super(context, "file_transfer_history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // the send and receive threads may both open a new database at once
            db.execSQL("CREATE TABLE IF NOT EXISTS history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, path TEXT, "
                    + "size INTEGER, type INTEGER, received INTEGER, time INTEGER, peer TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
