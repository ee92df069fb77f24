/*
 * Hosts a BookFragment in a bare activity for tests and records what media gets played. onCreate
 * builds a single frame with a fixed id and adds the fragment synchronously. The media listener it
 * hands out appends each played item's stream URL to the played list, which tests read afterwards.
 */
package com.lantazo.newsfeed;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.newsfeed.download.SimpleDownloadMediaEventListener;
import com.lantazo.newsfeed.media.MediaDownloadHost;
import com.lantazo.ring.R;

/** Hosts the home feed in the tests, as the home screen will: a media host with one frame. */
public class BookHostActivity extends AppCompatActivity implements MediaDownloadHost {
    /**
     * Fixed id given to the frame in onCreate; the fragment transaction finds its container by
     * this id.
     */
    static final int CONTAINER = 0x7f0fffff;
    /**
     * Filled in play order by the listener from getSimpleDownloadMediaEventListener; each call to
     * that method returns a new lambda, but all of them share this one list.
     */
    final java.util.List<String> played = new java.util.ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the views created in onCreate inflate against
        // it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(CONTAINER);
        setContentView(frame);
        // commitNow runs the transaction at once, so the fragment's views exist when onCreate
        // returns instead of after a later main-looper pass.
        getSupportFragmentManager().beginTransaction().add(CONTAINER, new BookFragment()).commitNow();
    }

    @Override
    public SimpleDownloadMediaEventListener getSimpleDownloadMediaEventListener() {
        // Only the stream URL is kept; the feed argument is ignored.
        return (feed, media) -> played.add(media.getStreamUrl());
    }
}
