/*
 * Reads the device's albums from MediaStoreReader as an ordered id-to-name map and lists the
 * names. A tap starts MyAudioListActivity for a result, with the album's id and the same work id.
 * A song that comes back is passed on unchanged and this screen finishes. Going back finishes
 * without a song.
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
import com.lantazo.ring.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The albums of the songs on the device. A tap opens the album's songs (MyAudioListActivity), and
 * the song picked there is this screen's result. Opened for a comment (work id
 * COMMENT_WORK_ID), going back asks the comments screen to show its audio options again.
 */
public class MyAudioAlbumActivity extends Activity {
    public static final int COMMENT_WORK_ID = 3;
    static final int REQUEST_SONG = 1;

    private int workId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_comments_input_picker);
        // 0 when the extra is absent, so only callers passing COMMENT_WORK_ID get the back result.
        workId = getIntent().getIntExtra("extWorkId", 0);
        ((TextView) findViewById(R.id.picker_title)).setText(R.string.book_comments_input_audio_albums_title);

        LinkedHashMap<Long, String> albums = MediaStoreReader.readAlbums(this);
        // Ids and names both come from the same LinkedHashMap in its order, so list position n is
        // album albumIds.get(n).
        final ArrayList<Long> albumIds = new ArrayList<>(albums.keySet());
        ArrayList<String> names = new ArrayList<>();
        for (Map.Entry<Long, String> album : albums.entrySet()) {
            names.add(album.getValue());
        }
        // The empty view shows only when the device has no albums.
        findViewById(R.id.picker_empty).setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        ListView list = (ListView) findViewById(R.id.picker_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyAudioAlbumActivity.this, MyAudioListActivity.class);
                intent.putExtra(MyAudioListActivity.EXTRA_ALBUM_ID, albumIds.get(position));
                intent.putExtra("extWorkId", workId);
                startActivityForResult(intent, REQUEST_SONG);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps this screen open so another album can be picked.
        if (requestCode == REQUEST_SONG && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // With the comment work id, back returns RESULT_OK carrying only EXTRA_OPEN_PANEL and no
        // audio list, so the caller must check for the list before reading it. Other work ids
        // leave Android's default result, RESULT_CANCELED.
        if (workId == COMMENT_WORK_ID) {
            Intent result = new Intent();
            result.putExtra(MyAudioListActivity.EXTRA_OPEN_PANEL, true);
            // Set before super.onBackPressed, which finishes the activity and delivers the result.
            setResult(RESULT_OK, result);
        }
        super.onBackPressed();
    }
}
