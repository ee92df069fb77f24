/*
 * Lists the device's photos with a title and thumbnail, collects taps into picked and, once enough
 * are picked, hands them back through setResult and closes.
 */
package com.lantazo.ring.profile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantazo.filetransfer.MediaStoreReader;
import com.lantazo.filetransfer.datamodel.FileModel;
import com.lantazo.newsfeed.UploadMediaDto;
import com.lantazo.ring.R;

import java.util.ArrayList;

/**
 * Picks photos of the device for a feed upload or a comment: the device's photos, newest first;
 * a tap picks one, and once "maxImages" are picked the screen returns them as "imgPaths" (a list
 * of UploadMediaDto), with "whichSource" 2 (photos picked from the gallery).
 */
public class CustomImageGalleryActivityForFeed extends Activity {
    /** whichSource of a result: photos picked from the gallery. */
    public static final int SOURCE_GALLERY = 2;

    /**
     * Grows across taps for the whole life of the screen; tapping the same photo twice adds it
     * twice.
     */
    private final ArrayList<UploadMediaDto> picked = new ArrayList<>();
    private int maxImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_comments_input_picker);
        // With the default of 1, the first tap returns at once.
        maxImages = getIntent().getIntExtra("maxImages", 1);
        ((TextView) findViewById(R.id.picker_title)).setText(R.string.book_comments_input_gallery_title);

        final ArrayList<FileModel> photos = MediaStoreReader.readFiles(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        // When there are no photos, only the empty view shows.
        findViewById(R.id.picker_empty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        ListView list = (ListView) findViewById(R.id.picker_list);
        list.setAdapter(new ArrayAdapter<FileModel>(this, R.layout.book_comments_input_picker_row, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the list offers one and inflates a new row only when
                // it does not.
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.book_comments_input_picker_row, parent, false);
                FileModel photo = getItem(position);
                ((TextView) row.findViewById(R.id.picker_row_text)).setText(photo.getTitle());
                // Glide loads the path as a file URI into the row's image, replacing any load
                // still pending on a reused view.
                Glide.with(CustomImageGalleryActivityForFeed.this).load("file://" + photo.getPath())
                        .into((ImageView) row.findViewById(R.id.picker_row_image));
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // photos is final, so the listener reads the same list the adapter shows, indexed
                // by position.
                pick(photos.get(position).getPath());
            }
        });
    }

    /** Adds the photo at path; the screen returns when maxImages are picked. */
    void pick(String path) {
        picked.add(new UploadMediaDto(path));
        // A maxImages of 0 or less also returns on the first tap, since any size reaches it.
        if (picked.size() >= maxImages) {
            Intent result = new Intent();
            result.putExtra("whichSource", SOURCE_GALLERY);
            result.putExtra("imgPaths", picked);
            setResult(RESULT_OK, result);
            // Leaving by Back sets no result, so the caller gets RESULT_CANCELED and no paths.
            finish();
        }
    }
}
