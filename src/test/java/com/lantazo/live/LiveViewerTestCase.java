/*
 * Serves as the base for the viewer tests. Before each test it resets the shared LiveSession and
 * the static swipe lists, then applies one stream to the session. Its helpers open the viewer,
 * optionally with canned details, and read results. Tests call open or openWith after setUpStream
 * and after setting any backend answers they need.
 */
package com.lantazo.live;

import android.widget.TextView;

import com.lantazo.live.model.LiveSession;
import com.lantazo.live.model.LiveStream;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Opens the live viewer on one stream (publisher PUBLISHER, stream STREAM, chat and gifts on) with
 * the backend stand-in answering it.
 */
public abstract class LiveViewerTestCase extends BackendTestCase {
    static final String STREAM = "123e4567-e89b-12d3-a456-426614174000";
    static final long PUBLISHER = 77L;

    @Before
    public void setUpStream() {
        // LiveSession and the LiveConstants lists are static and outlive a single test, so each is
        // reset here to keep one test's state out of the next.
        LiveSession session = LiveSession.getInstance();
        session.refreshStats();
        session.setGiftEnabled(true);
        session.setDonationEnabled(false);
        session.setChatBlocked(false);
        session.setCoinBalance(0L);
        LiveConstants.LIVE_SWIPABLE_USER_LIST.clear();
        LiveConstants.LIVE_SWIPABLE_USER_IDS.clear();
        LiveConstants.LIVE_SWIPE_POSITION = 0;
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
        // The publisher id is always put into the details so they match the session; put also
        // changes the caller's object.
        backend.answer(2003, new JSONObject().put("strmDtls", details.put("utId", PUBLISHER)));
        LiveStreamingViewerActivity a = open();
        idleUntil(() -> a.detailsLoaded);
        return a;
    }

    /**
     * Takes flat triples of id, name and price, so (3, Rose, 40, 4, Star, 10) makes two products;
     * a count that is not a multiple of three fails with an index error.
     */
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
}
