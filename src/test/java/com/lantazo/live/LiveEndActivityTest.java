/*
 * Starts the end screen with an intent that carries a name, counts, a duration in milliseconds and
 * the ids used for the share link, then checks what the screen shows and sends. With a stream id,
 * the screen asks action 2068 for a summary and shows that summary instead, unless the answer
 * reports failure. The share tests read the link from the intent each button starts; the link is
 * built from the webUrl preference and the intent's ids.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lantazo.live.utils.LiveConstants;
import com.lantazo.newsfeed.MyBookActivity;
import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;
import com.lantazo.utils.JsonKeys;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The end screen: the figures it is given, the server's summary that replaces them, and its
 * share and close buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveEndActivityTest extends BackendTestCase {

    private static final String STREAM = "123e4567-e89b-12d3-a456-426614174000";

    /**
     * The duration is in milliseconds: 3725000 ms is one hour, two minutes and five seconds, shown
     * as 01:02:05.
     */
    private Intent endIntent(String streamId, long duration) {
        return new Intent().putExtra(LiveConstants.KEY_STREAM_ID, streamId)
                .putExtra("duration", duration)
                .putExtra(LiveConstants.KEY_NAME, "Ann")
                .putExtra(LiveConstants.KEY_VIEW_COUNT, 12L)
                .putExtra(LiveConstants.KEY_FOLLOWER_COUNT, 3L)
                .putExtra(LiveConstants.KEY_COIN_COUNT, 40L)
                .putExtra(LiveConstants.KEY_CATEGORY_ID, 77L)
                .putExtra("utId", 5L)
                .putExtra(JsonKeys.KEY_ROOM_ID, "r1")
                .putExtra("pType", 2);
    }

    private static String text(LiveEndActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsGivenSummary() {
        LiveEndActivity a = Robolectric.buildActivity(LiveEndActivity.class, endIntent("", 3725000)).setup().get();
        assertEquals("Ann", text(a, R.id.live_end_publisher_name));
        assertEquals("01:02:05", text(a, R.id.live_end_total_time));
        assertEquals("12", text(a, R.id.live_end_total_viewer));
        assertEquals("3", text(a, R.id.live_end_total_follower));
        assertEquals("40", text(a, R.id.live_end_total_coin));
    }

    @Test
    public void asksForAndShowsServersSummary() throws Exception {
        backend.answer(2068, new JSONObject("{\"smry\":{\"vwCnt\":30,\"flwrCnt\":4,\"coinCnt\":90,\"stTm\":1000,\"endTm\":61000}}"));
        LiveEndActivity a = Robolectric.buildActivity(LiveEndActivity.class, endIntent(STREAM, 3725000)).setup().get();
        assertEquals(STREAM, sent(2068).getString("streamId"));
        idleUntil(() -> text(a, R.id.live_end_total_viewer).equals("30"));
        // The server's time is endTm minus stTm: 61000 - 1000 = 60000 ms, shown as 00:01:00. It
        // replaces the 01:02:05 from the intent.
        assertEquals("00:01:00", text(a, R.id.live_end_total_time));
        assertEquals("4", text(a, R.id.live_end_total_follower));
        assertEquals("90", text(a, R.id.live_end_total_coin));
    }

    @Test
    public void shareButtonOpensPostWithLiveLink() {
        PreferenceStore.putString("webUrl", "https://w.example/");
        LiveEndActivity a = Robolectric.buildActivity(LiveEndActivity.class, endIntent("", 0)).setup().get();
        a.findViewById(R.id.shareRingid).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(MyBookActivity.class.getName(), started.getComponent().getClassName());
        // The link is webUrl plus liveShare, followed by utId, rmId, pType, streamId and catId
        // from the intent. With no stream id, the streamId value is empty.
        assertEquals("https://w.example/liveShare?utId=5&rmId=r1&pType=2&streamId=&catId=77", started.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void facebookAndTwitterButtonsShareTheLink() {
        PreferenceStore.putString("webUrl", "https://w.example/");
        LiveEndActivity a = Robolectric.buildActivity(LiveEndActivity.class, endIntent("", 0).putExtra(JsonKeys.KEY_ROOM_ID, "r 1")).setup().get();
        // A room id with a space checks that values are URL-encoded in the link: "r 1" becomes
        // r%201.
        String link = "https://w.example/liveShare?utId=5&rmId=r%201&pType=2&streamId=&catId=77";
        a.findViewById(R.id.shareFacebook).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The Facebook button starts a chooser whose wrapped intent carries the link as text. The
        // Twitter button then starts an intent whose URI holds the link as its url parameter.
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        a.findViewById(R.id.shareTwitter).performClick();
        Intent tweet = shadowOf(a).getNextStartedActivity();
        assertEquals(link, tweet.getData().getQueryParameter("url"));
    }

    @Test
    public void closeButtonFinishes() {
        LiveEndActivity a = Robolectric.buildActivity(LiveEndActivity.class, endIntent("", 0)).setup().get();
        a.findViewById(R.id.live_send_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void negativeDurationShowsZero() {
        LiveEndActivity a = Robolectric.buildActivity(LiveEndActivity.class, endIntent("", -5)).setup().get();
        // A duration below zero is shown as zero rather than as negative time.
        assertEquals("00:00:00", text(a, R.id.live_end_total_time));
    }

    @Test
    public void failedSummaryKeepsGivenFigures() throws Exception {
        // sucs false marks the answer as failed, so its vwCnt of 30 must not replace the 12 from
        // the intent.
        backend.answer(2068, new JSONObject("{\"sucs\":false,\"smry\":{\"vwCnt\":30}}"));
        LiveEndActivity a = Robolectric.buildActivity(LiveEndActivity.class, endIntent(STREAM, 0)).setup().get();
        sent(2068);
        settle();
        // The check comes after settle, so the 12 shows that the figure stayed rather than that it
        // had not yet changed.
        assertEquals("12", text(a, R.id.live_end_total_viewer));
    }
}
