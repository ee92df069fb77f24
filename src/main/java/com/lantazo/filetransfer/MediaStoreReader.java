/*
 * Static queries through the platform ContentResolver. Each returns an empty list when the query
 * yields no cursor, and each closes its cursor when done. readAlbums builds on readSongs with the
 * all-songs id -1, so album order follows song titles.
 */
package com.lantazo.filetransfer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lantazo.filetransfer.datamodel.FileModel;
import com.lantazo.newsfeed.helper.MediaItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reads the device's media store: images or videos as files, songs (of one album, or all for
 * album -1) and the albums the songs are in.
 */
public class MediaStoreReader {

    /** The media of the collection (MediaStore.Images or Video), newest first. */
    public static ArrayList<FileModel> readFiles(Context context, Uri collection, int type) {
        ArrayList<FileModel> files = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
        // Columns are read by position, so indices 0, 1 and 2 must stay in the projection's order:
        // path, display name, size.
        Cursor c = context.getContentResolver().query(collection, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (c == null) return files;
        try {
            while (c.moveToNext()) {
                FileModel model = new FileModel();
                model.setPath(c.getString(0));
                model.setTitle(c.getString(1));
                model.setFileSize(c.getLong(2));
                model.setFileType(type);
                files.add(model);
            }
        } finally {
            c.close();
        }
        return files;
    }

    /** The songs of the album, by title. */
    public static ArrayList<MediaItem> readSongs(Context context, long albumId) {
        ArrayList<MediaItem> songs = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION};
        // An id of -1 drops the filter so every song is listed; any other id is bound as a query
        // argument, sorted by title ascending.
        String selection = albumId == -1 ? null : MediaStore.Audio.Media.ALBUM_ID + " = ?";
        String[] args = albumId == -1 ? null : new String[]{String.valueOf(albumId)};
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, args, MediaStore.Audio.Media.TITLE);
        if (c == null) return songs;
        try {
            while (c.moveToNext()) {
                MediaItem item = new MediaItem();
                item.setUrl(c.getString(0));
                item.setTitle(c.getString(1));
                item.setArtist(c.getString(2));
                // The album id is kept as a string, and readAlbums parses it back to a long.
                item.setAlbumId(c.getString(3));
                item.setAlbumName(c.getString(4));
                item.setDuration(c.getLong(5));
                songs.add(item);
            }
        } finally {
            c.close();
        }
        return songs;
    }

    /** Album id to album name, for the albums that hold songs. */
    public static LinkedHashMap<Long, String> readAlbums(Context context) {
        LinkedHashMap<Long, String> albums = new LinkedHashMap<>();
        // The map keeps first-seen order and one entry per id. Songs A (album 7), B (album 3) and
        // C (album 7), in title order, give keys 7 then 3, with C's album name written over A's
        // for album 7.
        for (MediaItem song : readSongs(context, -1)) {
            albums.put(Long.parseLong(song.getAlbumId()), song.getAlbumName());
        }
        return albums;
    }
}
