/*
 * Opens the viewer through the LiveViewerTestCase setup and checks two exchanges with the backend:
 * the requests it sends when opening (actions 2003 and 2203), and its switch to the ended state
 * when the server pushes action 2002 for the same publisher.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lantazo.ring.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The viewer of a live stream: its registration with the publisher, and the publisher ending the
 * live (watching from home's live tab is LiveFromHomeTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamingViewerTest extends LiveViewerTestCase {

    @Test
    public void joiningAStreamSendsTheJoinAndTheRegistration() throws Exception {
        openWith(new JSONObject());
        assertEquals(STREAM, sent(2003).getString("streamId"));
        // The registration must carry both the publisher and the stream id that setUpStream
        // applied to the session, not only the stream id that the 2003 request carries.
        JSONObject register = sent(2203);
        assertEquals(PUBLISHER, register.getLong("pblshrId"));
        assertEquals(STREAM, register.getString("streamId"));
    }

    @Test
    public void thePublisherEndingTheLiveShowsTheEndState() throws Exception {
        LiveStreamingViewerActivity a = openWith(new JSONObject());
        backend.push(new JSONObject().put("actn", 2002).put("sucs", true).put("pblshrId", PUBLISHER));
        idleUntil(() -> a.isStreamEnded);
        assertEquals(a.getString(R.string.live_viewer_stream_ended), text(a, R.id.live_camera_off_text));
        assertEquals(View.GONE, a.findViewById(R.id.live_footer_layout).getVisibility());
    }
}
