/*
 * Shows a list of the device's videos plus a record button, and finishes with a result as soon as
 * a video is chosen either way. Both paths end in pick, which wraps the path and its length in a
 * VideoMedia and returns it to the caller under "vdo_list".
 */
package com.lantazo.newsfeed.videoupload;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lantazo.filetransfer.FileTransferUtils;
import com.lantazo.filetransfer.MediaStoreReader;
import com.lantazo.filetransfer.datamodel.FileModel;
import com.lantazo.newsfeed.helper.VideoMedia;
import com.lantazo.ring.R;
import com.lantazo.utils.ActivityUtils;

import java.util.ArrayList;

/**
 * Picks a video to upload: one of the device's videos, or one recorded now with the camera. The
 * video is returned as a one-item list of VideoMedia under "vdo_list" (request REQUEST_VIDEO).
 */
public class VideoUploadActivity extends Activity {
    /**
     * The caller matches this code in its onActivityResult to find the picked video.
     */
    public static final int REQUEST_VIDEO = 1120;
    /**
     * Used only between this screen and the camera app, so it does not need to differ from the
     * caller's codes.
     */
    static final int REQUEST_RECORD = 1;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, VideoUploadActivity.class), REQUEST_VIDEO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_comments_input_picker);
        ((TextView) findViewById(R.id.picker_title)).setText(R.string.book_comments_input_video_title);

        Button record = (Button) findViewById(R.id.picker_action_btn);
        record.setText(R.string.book_comments_input_record_video);
        record.setVisibility(View.VISIBLE);
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No output file is given, so the camera app returns the recorded video's uri in
                // the result's data.
                startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD);
            }
        });

        // The titles are built in the same order as the videos, so a list position picks the
        // matching FileModel.
        final ArrayList<FileModel> videos = MediaStoreReader.readFiles(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, FileTransferUtils.TYPE_VIDEO);
        ArrayList<String> titles = new ArrayList<>();
        for (FileModel video : videos) {
            titles.add(video.getTitle());
        }
        // The empty note shows only when the device has no videos; the record button stays usable
        // either way.
        findViewById(R.id.picker_empty).setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
        ListView list = (ListView) findViewById(R.id.picker_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(videos.get(position).getPath());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recording, or one that returns no uri, leaves the picker open for another
        // choice.
        if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            pick(ActivityUtils.getPath(this, uri));
        }
    }

    /** Returns the video at path, with its length when it can be read. */
    void pick(String path) {
        VideoMedia video = new VideoMedia();
        video.setUrl(path);
        video.setDuration(durationOf(path));
        // A one-item list, because the caller reads "vdo_list" as a list of videos.
        ArrayList<VideoMedia> picked = new ArrayList<>();
        picked.add(video);
        Intent result = new Intent();
        // The ArrayList goes in as a Serializable extra, which works because MediaItem, and with
        // it VideoMedia, is Serializable.
        result.putExtra("vdo_list", picked);
        // setResult must come before finish for the caller to receive the result.
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Returns the length in milliseconds as the metadata gives it; for example, "65000" becomes
     * 65000. A missing value, a path that cannot be opened, or text that is not a number each give
     * 0.
     */
    private static long durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // Release has its own try, so an error there cannot replace the length that is already
            // being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
