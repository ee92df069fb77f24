package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.livechat.LiveChatMessage;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.model.LiveStream;
import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The viewer of a live stream: joining it, chatting, sending a gift paid from the wallet, and the
 * publisher ending the live.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamingViewerTest extends BackendTestCase {
    static final String STREAM = "123e4567-e89b-12d3-a456-426614174000";
    static final long PUBLISHER = 77L;

    @Before
    public void setUpStream() {
        LiveSession session = LiveSession.getInstance();
        session.refreshStats();
        session.setStreamingServerIp("10.0.0.2");
        session.setStreamPort(4000);
        session.setGiftEnabled(true);
        session.setDonationEnabled(false);
        session.setChatBlocked(false);
        session.setCoinBalance(0L);
        LiveStream stream = new LiveStream();
        stream.setUserId(PUBLISHER);
        stream.setStreamId(STREAM);
        stream.setName("Ann");
        stream.setChatEnabled(true);
        LiveStreamingViewerActivity.applyStreamToSession(stream);
    }

    static LiveStreamingViewerActivity open() {
        return Robolectric.buildActivity(LiveStreamingViewerActivity.class).setup().get();
    }

    /** Opens the viewer once the server will answer its join with these stream details, and waits for them. */
    LiveStreamingViewerActivity openWith(JSONObject details) throws Exception {
        backend.answer(2003, new JSONObject().put("strmDtls", details));
        LiveStreamingViewerActivity a = open();
        idleUntil(() -> a.detailsLoaded);
        return a;
    }

    static JSONObject gifts(Object... idNamePrice) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < idNamePrice.length; i += 3) {
            list.put(new JSONObject().put("productId", idNamePrice[i]).put("name", idNamePrice[i + 1]).put("price", idNamePrice[i + 2]));
        }
        return new JSONObject().put("gftPrdcts", list);
    }

    static String text(LiveStreamingViewerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void joiningAStreamSendsTheJoinAndTheRegistration() throws Exception {
        open();
        assertEquals(STREAM, sent(2003).getString("streamId"));
        JSONObject register = sent(2203);
        assertEquals(PUBLISHER, register.getLong("pblshrId"));
        assertEquals(STREAM, register.getString("streamId"));
    }

    @Test
    public void typedChatIsSentAndShown() throws Exception {
        LiveStreamingViewerActivity a = openWith(new JSONObject().put("chatOn", 1));
        a.findViewById(R.id.live_streaming_typebox_ll).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.live_chat_bottom_view).getVisibility());
        ((EditText) a.findViewById(R.id.live_chat_input)).setText("hello all");
        a.findViewById(R.id.live_chat_send).performClick();
        JSONObject chat = sent(2012);
        assertEquals(6, chat.getInt("infoTyp"));
        assertEquals("hello all", chat.getString("info"));
        LiveChatMessage shown = a.chatAdapter.getMessages().get(a.chatAdapter.getMessages().size() - 1);
        assertEquals("hello all", shown.getMessage());
    }
}
