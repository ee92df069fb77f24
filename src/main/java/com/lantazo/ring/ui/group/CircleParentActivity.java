package com.lantazo.ring.ui.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.newsfeed.NewsFeed;
import com.lantazo.newsfeed.download.SimpleDownloadMediaEventListener;
import com.lantazo.newsfeed.helper.MediaDTO;
import com.lantazo.ring.R;

/**
 * The circles (groups) screen: it shows the feed of the user's circles (CircleFeedFragment) and
 * plays the songs and videos tapped in it.
 */
public class CircleParentActivity extends AppCompatActivity {

    /** Opens a tapped song or video in a player. */
    public final SimpleDownloadMediaEventListener circleFeedHandler = new SimpleDownloadMediaEventListener() {
        @Override
        public void onMediaClicked(NewsFeed feed, MediaDTO media) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(media.getStreamUrl()));
            try {
                startActivity(intent);
            } catch (Exception e) {
                // no player installed
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_parent_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.circle_parent_container, new CircleFeedFragment()).commit();
        }
    }
}
