/*
 * Checks two rules of LiveViewerActivity. When the swipe list is short, it asks for more streams
 * with the same source action and room id and adds only streamers not yet listed. Chat pushes are
 * shown only when they belong to the viewer's own stream. The tests fill the static LiveConstants
 * swipe list, source action and room id before opening a viewer, and every viewer opened is
 * destroyed after the test.
 */
package com.lantazo.live.activities;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.lantazo.live.model.LiveStream;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The older viewer screen (nothing opens it; the stream rows open LiveStreamingViewerActivity):
 * the rules only it holds, paging its list and keeping its chat to its stream.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewerTest extends BackendTestCase {

    /**
     * Every viewer built in a test, so closeViewers can end all of them.
     */
    private final List<ActivityController<LiveViewerActivity>> opened = new ArrayList<>();

    private LiveViewerActivity openViewer() {
        ActivityController<LiveViewerActivity> controller = Robolectric.buildActivity(LiveViewerActivity.class).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A viewer left open would go on hearing the next test's answers. */
    @After
    public void closeViewers() {
        for (ActivityController<LiveViewerActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void clearSwipeList() {
        // The swipe list and its ids are static and other tests fill them, so both are emptied and
        // the position is set back to the first row.
        LiveConstants.LIVE_SWIPABLE_USER_LIST.clear();
        LiveConstants.LIVE_SWIPABLE_USER_IDS.clear();
        LiveConstants.LIVE_SWIPE_POSITION = 0;
    }

    private static LiveStream stream(long userId, String name, String streamId) {
        LiveStream stream = new LiveStream();
        stream.setUserId(userId);
        stream.setName(name);
        stream.setStreamId(streamId);
        return stream;
    }

    @Test
    public void aShortListAsksForMoreStreamsOfItsSourceAndAddsThem() throws Exception {
        // The answer lists streamer 1 again and adds streamer 7, so a correct merge grows the list
        // from one to two entries, not three.
        backend.answer(2049, new JSONObject("{\"seq\":\"1/1\",\"streamList\":[{\"utId\":1,\"streamId\":\"s-1\"},{\"utId\":7,\"fn\":\"Di\",\"streamId\":\"s-7\"}]}"));
        LiveConstants.LIVE_SWIPABLE_USER_LIST.add(stream(1, "Ana", "s-1"));
        // The viewer must repeat this source action in its request and send room id 3 back as
        // rmid.
        LiveConstants.LIVE_SWIPE_SOURCE_ACTION = 2049;
        LiveConstants.roomId = 3;
        LiveViewerActivity activity = openViewer();

        assertEquals(3, sent(2049).getLong("rmid"));
        // the streamer already listed is not added again
        idleUntil(() -> activity.streams.size() == 2);
        assertEquals("Di", activity.streams.get(1).getName());
        // The pager adapter must count the added stream as well as the list.
        assertEquals(2, activity.pagerAdapter.getCount());
    }

    @Test
    public void aChatMessageOfAnotherStreamIsNotShown() throws Exception {
        LiveConstants.LIVE_SWIPABLE_USER_LIST.add(stream(1, "Ana", "s-1"));
        LiveViewerActivity activity = openViewer();
        // The 2003 request is checked first, so the pushes below arrive after setup has sent it.
        sent(2003);
        // The first push belongs to stream s-9 and the second to the viewer's own s-1; only the
        // second may add a chat row.
        backend.push(new JSONObject("{\"actn\":2012,\"streamId\":\"s-9\",\"fn\":\"Cy\",\"msg\":\"hello\"}"));
        backend.push(new JSONObject("{\"actn\":2012,\"streamId\":\"s-1\",\"fn\":\"Cy\",\"msg\":\"hi\"}"));
        LinearLayout chat = activity.findViewById(R.id.live_viewer_chat);
        idleUntil(() -> chat.getChildCount() >= 1);
        // Once the first row appears, settle runs any remaining work, so a wrongly shown s-9 line
        // would also be counted.
        settle();
        assertEquals(1, chat.getChildCount());
    }
}
