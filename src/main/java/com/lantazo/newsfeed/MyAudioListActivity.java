/*
 * Loads one album's songs from MediaStoreReader and lists their titles; titles and songs share
 * list positions. A tap copies the tapped MediaItem's fields into a new AudioMedia and finishes
 * with it as a one-item list. MyAudioAlbumActivity passes that result on unchanged.
 */
package com.lantazo.newsfeed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantazo.filetransfer.MediaStoreReader;
import com.lantazo.newsfeed.helper.AudioMedia;
import com.lantazo.newsfeed.helper.MediaItem;
import com.lantazo.ring.R;

import java.util.ArrayList;

/**
 * The songs of one album on the device (EXTRA_ALBUM_ID). A tap returns the song as a one-item
 * list of AudioMedia under EXTRA_AUDIO_LIST.
 */
public class MyAudioListActivity extends Activity {
    public static final String EXTRA_ALBUM_ID = "extAlbumId";
    public static final String EXTRA_AUDIO_LIST = "audio_list";
    /** Set in a result instead of a song: the caller shows its audio options again. */
    public static final String EXTRA_OPEN_PANEL = "extOpenPanel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_comments_input_picker);
        ((TextView) findViewById(R.id.picker_title)).setText(R.string.book_comments_input_audio_list_title);

        // -1 is passed when the caller gave no album id.
        final ArrayList<MediaItem> songs = MediaStoreReader.readSongs(this, getIntent().getLongExtra(EXTRA_ALBUM_ID, -1));
        ArrayList<String> titles = new ArrayList<>();
        for (MediaItem song : songs) {
            titles.add(song.getTitle());
        }
        // The empty view shows only when the album has no songs.
        findViewById(R.id.picker_empty).setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
        ListView list = (ListView) findViewById(R.id.picker_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(songs.get(position));
            }
        });
    }

    /**
     * Copies the URL, title, artist, album id and name, and duration. Every other AudioMedia field
     * keeps its default.
     */
    void pick(MediaItem song) {
        AudioMedia audio = new AudioMedia();
        audio.setUrl(song.getUrl());
        audio.setTitle(song.getTitle());
        audio.setArtist(song.getArtist());
        audio.setAlbumId(song.getAlbumId());
        audio.setAlbumName(song.getAlbumName());
        audio.setDuration(song.getDuration());
        ArrayList<AudioMedia> picked = new ArrayList<>();
        picked.add(audio);
        Intent result = new Intent();
        // An ArrayList extra must be serializable with its items to cross into the caller's
        // result.
        result.putExtra(EXTRA_AUDIO_LIST, picked);
        setResult(RESULT_OK, result);
        finish();
    }
}
