/*
 * Binds AdsViewAdapter lists of one row and reads that row's views. A row's state depends on the
 * ad's video file under AdConstants.AD_VIDEO_LOCATION and on values in PreferenceStore. A complete
 * file gives a Watch button that passes the item to the click callback, a recent watch time shows
 * Watched, and a file shorter than its recorded length is deleted, after which the row shows the
 * preparing text and ignores clicks.
 */
package com.lantazo.adSdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantazo.adSdk.other.AdConstants;
import com.lantazo.ring.R;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.wallet.model.AdItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsViewAdapterTest {
    private Activity activity;
    private final List<AdItem> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Saves the ad's video with the given length and records the length it should have. */
    private static File video(long adId, int length, long recordedLength) throws Exception {
        File dir = new File(AdConstants.AD_VIDEO_LOCATION);
        dir.mkdirs();
        // The file is named <adId>.mp4, and the same name after "dl_ad_length" keys the length the
        // adapter compares against.
        File file = new File(dir, adId + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Zero bytes of the requested length; only the file's size matters.
            out.write(new byte[length]);
        }
        PreferenceStore.putLong("dl_ad_length" + adId + ".mp4", recordedLength);
        return file;
    }

    private AdsViewAdapter.AdsViewHolder bind(AdItem item) {
        // The item sits in a mutable copy of a one-item list; clicked::add is the click callback,
        // so every passed click shows up in clicked.
        AdsViewAdapter adapter = new AdsViewAdapter(activity, new ArrayList<>(Arrays.asList(item)), clicked::add);
        // View type 0, with a throwaway FrameLayout as parent.
        AdsViewAdapter.AdsViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    private static String text(AdsViewAdapter.AdsViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsAReadyAdRowAndPassesItsClick() throws Exception {
        // Written length equals recorded length, so the video counts as complete.
        video(7L, 64, 64L);
        AdItem item = new AdItem(7L, "Summer sale", "00:30", 5, "http://127.0.0.1:9/thumb.png");

        AdsViewAdapter.AdsViewHolder holder = bind(item);

        assertEquals("Summer sale", text(holder, R.id.tv_ad_name));
        assertEquals("Duration: 00:30", text(holder, R.id.tv_duration));
        assertEquals("Earn 5 coins", text(holder, R.id.tv_coin_earn));
        assertEquals("Watch", text(holder, R.id.btn_watch));
        ((Button) holder.itemView.findViewById(R.id.btn_watch)).performClick();
        assertEquals(Arrays.asList(item), clicked);
    }

    @Test
    public void anAdWatchedWithinADayShowsWatched() throws Exception {
        video(8L, 64, 64L);
        // Watched sixty seconds before now, well inside a day.
        PreferenceStore.putLong("watched_ad8", System.currentTimeMillis() - 60_000L);

        assertEquals("Watched", text(bind(new AdItem(8L, "Ad", "00:10", 1, "")), R.id.btn_watch));
    }

    @Test
    public void anIncompleteVideoIsDeletedAndTheRowWaitsForTheDownload() throws Exception {
        // 32 bytes written against 64 recorded: the file is incomplete.
        File partial = video(9L, 32, 64L);

        AdsViewAdapter.AdsViewHolder holder = bind(new AdItem(9L, "Ad", "00:10", 1, ""));

        assertEquals(activity.getString(R.string.preparing_ad), text(holder, R.id.btn_watch));
        assertFalse(partial.exists());
        // The click goes to the row itself, not the button, and still reaches no callback.
        holder.itemView.performClick();
        assertEquals(0, clicked.size());
    }
}
