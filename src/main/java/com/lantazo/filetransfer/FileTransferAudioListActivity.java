/*
 * Shows the songs of one album in a three-column grid and returns the user's picks to the caller.
 * The album name, art path and id arrive as intent extras, and songs load on a SongListLoader
 * thread behind a cancelable progress dialog. The select button stays inactive until onSelect
 * reports a selection. Pressing it joins the shared FileSelectionManager entries into one string,
 * returned with file type 4.
 */
package com.lantazo.filetransfer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantazo.filetransfer.adapter.AlbumAdapter;
import com.lantazo.filetransfer.listener.OnSelectAllListener;
import com.lantazo.filetransfer.utils.FileSelectionManager;
import com.lantazo.newsfeed.helper.MediaItem;
import com.lantazo.ring.R;
import com.lantazo.ringme.BaseActivity;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentSkipListMap;

public class FileTransferAudioListActivity extends BaseActivity implements View.OnClickListener, OnSelectAllListener {
    RecyclerView songsRecyclerView;
    private LinearLayout selectLayout;
    private Button selectButton;
    AlbumAdapter songAdapter;
    private StaggeredGridLayoutManager layoutManager;
    private Toolbar toolbar;
    private TextView titleText;
    private ImageView titleImage;
    private LinearLayout backLayout;
    private TextView doneText;

    public static String SONG_LIST_KEY = "song_list";
    ProgressDialog loadingDialog;
    /**
     * Created only once and kept across loadSongs calls, unlike songs.
     */
    private ConcurrentSkipListMap<Long, MediaItem> songsById;
    ArrayList<MediaItem> songs;
    private ArrayList<String> selectedSongPaths;

    private int spanCount = 3;
    private String albumName = "";
    String albumArtPath = "";
    long albumId;
    private String logTag = "FileTransferAudioListActivity";

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.file_transfer_song_layout);

        selectedSongPaths = new ArrayList<>();

        albumName = getIntent().getStringExtra("ALBUM_NAME");
        albumArtPath = getIntent().getStringExtra("ALBUM_ART_PATH");
        // Becomes -1 when the caller passed no album id.
        albumId = getIntent().getLongExtra("ALBUM_ID", -1);

        // Runs after the extras are read because it shows albumName as the title.
        setupActionBar();

        loadSongs();

        if (songsRecyclerView == null) {
            songsRecyclerView = (RecyclerView) findViewById(R.id.songs_recycler_view);
            songsRecyclerView.setHasFixedSize(true);
        }

        // Vertical staggered grid with spanCount (3) columns.
        layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        songsRecyclerView.setLayoutManager(layoutManager);
    }

    private void loadSongs() {
        // Shown before the loader thread starts so it covers the whole load; the two true flags
        // make it indeterminate and cancelable by the user.
        loadingDialog = ProgressDialog.show(this, "", getString(R.string.loading_text), true, true);
        if (songsById == null) {
            songsById = new ConcurrentSkipListMap<>();
        }

        if (songs == null) {
            songs = new ArrayList<>();
        }

        // Always replaces the list, so each load starts from an empty songs list whatever the null
        // check above did.
        songs = new ArrayList<>();

        Thread galleryThread = new Thread(new SongListLoader(this));
        galleryThread.start();
    }

    private void setupActionBar() {
        toolbar = setupToolbar(this, R.layout.custom_back_song_album);
        titleText = (TextView) toolbar.findViewById(R.id.actionbar_title);
        titleImage = (ImageView) toolbar.findViewById(R.id.actionbar_title_img);
        titleImage.setVisibility(View.VISIBLE);
        titleText.setText(albumName);

        doneText = (TextView) toolbar.findViewById(R.id.btn_done);
        doneText.setVisibility(View.GONE);

        backLayout = (LinearLayout) toolbar.findViewById(R.id.actionbar_back_selection_LL);
        backLayout.setOnClickListener(this);

        selectLayout = (LinearLayout) findViewById(R.id.song_select_layout);
        selectLayout.setVisibility(View.VISIBLE);

        selectButton = (Button) findViewById(R.id.btnSelect);
        selectButton.setOnClickListener(this);
        // Starts with the deselected look and not clickable; onSelect enables it.
        selectButton.setBackgroundResource(R.drawable.photo_transfer_deselect_btn_bg);
        selectButton.setClickable(false);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back_selection_LL:
                finish();
                break;

            case R.id.btnSelect:

                // Nothing happens until songAdapter has been set.
                if (songAdapter != null) {
                    selectedSongPaths.clear();

                    if (FileSelectionManager.getInstance().getSelectedFiles().size() > 0) {

                        String imagePaths = "";

                        // Joins the selected entries, keyed 0..size-1, into one "|"-separated string
                        for (int loop = 0; loop < FileSelectionManager.getInstance().getSelectedFiles().size(); loop++) {
                            // Every entry, the last one included, is followed by "|"; for example,
                            // two entries x and y give "x|y|".
                            imagePaths = imagePaths + FileSelectionManager.getInstance().getSelectedFiles().get(loop) + "|";
                        }

                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("data", imagePaths);
                        // The result carries the joined string under "data" and file type 4 for
                        // the caller to read.
                        returnIntent.putExtra("file_type", 4);
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    } else {
                        // With no selection the screen stays open and only a warning is shown.
                        Toast.makeText(this, getString(R.string.image_selecting_warning), Toast.LENGTH_SHORT).show();

                    }
                }

                break;
        }
    }

    @Override
    public void onSelect(boolean selectAll) {

        // Mirrors the selection state: true switches to the selected background and makes the
        // button pressable, and false reverts both.
        if (selectAll) {
            selectButton.setBackgroundResource(R.drawable.photo_transfer_select_btn_bg);
            selectButton.setClickable(true);
        } else {
            selectButton.setBackgroundResource(R.drawable.photo_transfer_deselect_btn_bg);
            selectButton.setClickable(false);
        }

    }
}
