/*
 * Answers media store queries in tests from two static row lists that the tests fill. install
 * empties both lists and registers this provider under the media store's authority. addImage and
 * addSong append rows keyed by media column names. query picks a list by the URI path and copies
 * out only the projected columns, in projection order. Because the lists are static, they keep
 * their rows until install clears them.
 */
package com.lantazo.filetransfer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The media store of the tests: rows the test adds, per collection (images, video, audio),
 * answered for the columns asked; an audio query by ALBUM_ID keeps that album's rows.
 */
public class TestMediaStore extends ContentProvider {
    static final List<Map<String, Object>> images = new ArrayList<>();
    static final List<Map<String, Object>> audio = new ArrayList<>();

    static void install() {
        images.clear();
        audio.clear();
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    static void addImage(String path, long size) {
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.MediaColumns.DATA, path);
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, new java.io.File(path).getName());
        row.put(MediaStore.MediaColumns.SIZE, size);
        images.add(row);
    }

    /**
     * ALBUM_ID is stored as a string so that query can compare it with the string selection
     * argument. Every song gets the same artist and a duration of 1000.
     */
    static void addSong(String path, String title, long albumId, String album) {
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.Audio.Media.DATA, path);
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.ARTIST, "Artist");
        row.put(MediaStore.Audio.Media.ALBUM_ID, String.valueOf(albumId));
        row.put(MediaStore.Audio.Media.ALBUM, album);
        row.put(MediaStore.Audio.Media.DURATION, 1000L);
        audio.add(row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // A path containing "audio" selects the songs and one containing "images" selects the
        // pictures. Any other path, such as a video one, gets an empty list and so an empty
        // cursor.
        List<Map<String, Object>> rows = uri.getPath().contains("audio") ? audio
                : uri.getPath().contains("images") ? images : new ArrayList<Map<String, Object>>();
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            // When selection arguments are given, only rows whose ALBUM_ID equals the first
            // argument are kept; args {"7"} keeps songs added with albumId 7. Image rows have no
            // ALBUM_ID, so a query with arguments returns none of them. The selection text itself
            // is ignored.
            if (args != null && !args[0].equals(row.get(MediaStore.Audio.Media.ALBUM_ID))) continue;
            Object[] values = new Object[projection.length];
            // A column the row lacks comes out as null in the cursor.
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
