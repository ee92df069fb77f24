package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lantazo.live.livechat.LiveChatAdapter;
import com.lantazo.live.livechat.LiveChatMessage;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The publisher's live: the start through the intro and start steps, what the room's notices
 * show, and the end with its summary.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamingPublisherActivityTest extends BackendTestCase {

    private static final long ME = 7;

    @Before
    public void signIn() {
        PreferenceStore.putLong("prefUtId", ME);
        PreferenceStore.putString("prefFullName", "Ann");
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the screen and goes live with this title, up to the media server taking the stream. */
    private LiveStreamingPublisherActivity goLive(String title) throws Exception {
        LiveStreamingPublisherActivity a = Robolectric.buildActivity(LiveStreamingPublisherActivity.class).setup().get();
        a.findViewById(R.id.live_intro_go_live).performClick();
        sent(2000);
        idleUntil(() -> a.sdkStartSuccess);
        ((EditText) a.findViewById(R.id.live_start_title)).setText(title);
        a.findViewById(R.id.live_start_button).performClick();
        advance(1000);
        idleUntil(() -> a.publisherRegistered);
        return a;
    }

    private void push(int action, String fields) throws Exception {
        JSONObject message = new JSONObject(fields).put("actn", action)
                .put("pblshrId", LiveSession.getInstance().getPublisherId());
        backend.push(message);
    }

    private static String lastRow(LiveStreamingPublisherActivity a) {
        java.util.List<LiveChatMessage> rows = a.chatAdapter.getMessages();
        return rows.isEmpty() ? "" : LiveChatAdapter.rowText(rows.get(rows.size() - 1));
    }

    @Test
    public void publishingStartsShowsTheRoomAndEnds() throws Exception {
        LiveStreamingPublisherActivity a = goLive("Morning show");
        assertEquals("Morning show", sent(2001).getString("ttl"));
        assertEquals("Morning show", a.titleView.getText().toString());

        push(2203, "{\"utId\":41,\"fn\":\"Bob\"}");
        idleUntil(() -> lastRow(a).equals("Bob joined"));
        assertEquals("1", a.viewerCountText.getText().toString());

        push(2012, "{\"utId\":42,\"fn\":\"Cy\",\"infoTyp\":6,\"info\":\"hello\"}");
        idleUntil(() -> lastRow(a).contains("hello"));

        push(2207, "{\"utId\":43,\"fn\":\"Dee\",\"gftId\":5,\"gftNm\":\"Rose\",\"gftPrc\":10}");
        idleUntil(() -> lastRow(a).contains("Rose"));

        a.stopLive();
        JSONObject end = sent(2002);
        assertEquals(LiveSession.getInstance().getStreamId(), end.getString("streamId"));
        Intent summary = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveEndActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("Ann", summary.getStringExtra(LiveConstants.KEY_NAME));
        assertEquals(1L, summary.getLongExtra(LiveConstants.KEY_VIEW_COUNT, -1));
        assertTrue(a.isFinishing());
    }
}
