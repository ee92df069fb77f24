package com.lantazo.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.LiveNotificationActivity;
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
 * The viewer screen: joining the stream it opens on, its details and chat, paging its list, and
 * the stream rows that open it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewerTest extends BackendTestCase {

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

    private static String text(LiveViewerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void joiningAStreamSendsTheJoinAndShowsItsDetailsAndChat() throws Exception {
        backend.answer(2003, new JSONObject("{\"strmDtls\":{\"streamId\":\"s-2\",\"ttl\":\"Evening songs\",\"vwc\":41}}"));
        LiveConstants.LIVE_SWIPABLE_USER_LIST.add(stream(1, "Ana", "s-1"));
        LiveConstants.LIVE_SWIPABLE_USER_LIST.add(stream(2, "Bo", "s-2"));
        LiveConstants.LIVE_SWIPE_POSITION = 1;
        LiveConstants.LIVE_SWIPE_SOURCE_ACTION = 2049;
        LiveViewerActivity activity = openViewer();

        assertEquals("s-2", sent(2003).getString("streamId"));
        assertEquals("Bo", text(activity, R.id.live_viewer_name));
        idleUntil(() -> text(activity, R.id.live_viewer_title).equals("Evening songs"));
        assertEquals("41", text(activity, R.id.live_viewer_count));
        assertEquals("Live", text(activity, R.id.live_viewer_state));

        backend.push(new JSONObject("{\"actn\":2012,\"streamId\":\"s-2\",\"fn\":\"Cy\",\"msg\":\"hello\"}"));
        LinearLayout chat = activity.findViewById(R.id.live_viewer_chat);
        idleUntil(() -> chat.getChildCount() == 1);
        assertEquals("Cy: hello", ((TextView) chat.getChildAt(0)).getText().toString());
    }

    @Test
    public void aShortListAsksForMoreStreamsOfItsSourceAndAddsThem() throws Exception {
        backend.answer(2049, new JSONObject("{\"seq\":\"1/1\",\"streamList\":[{\"utId\":1,\"streamId\":\"s-1\"},{\"utId\":7,\"fn\":\"Di\",\"streamId\":\"s-7\"}]}"));
        LiveConstants.LIVE_SWIPABLE_USER_LIST.add(stream(1, "Ana", "s-1"));
        LiveConstants.LIVE_SWIPE_SOURCE_ACTION = 2049;
        LiveConstants.roomId = 3;
        LiveViewerActivity activity = openViewer();

        assertEquals(3, sent(2049).getLong("rmid"));
        // the streamer already listed is not added again
        idleUntil(() -> activity.streams.size() == 2);
        assertEquals("Di", activity.streams.get(1).getName());
        assertEquals(2, activity.pagerAdapter.getCount());
    }

    @Test
    public void aChatMessageOfAnotherStreamIsNotShown() throws Exception {
        LiveConstants.LIVE_SWIPABLE_USER_LIST.add(stream(1, "Ana", "s-1"));
        LiveViewerActivity activity = openViewer();
        sent(2003);
        backend.push(new JSONObject("{\"actn\":2012,\"streamId\":\"s-9\",\"fn\":\"Cy\",\"msg\":\"hello\"}"));
        backend.push(new JSONObject("{\"actn\":2012,\"streamId\":\"s-1\",\"fn\":\"Cy\",\"msg\":\"hi\"}"));
        LinearLayout chat = activity.findViewById(R.id.live_viewer_chat);
        idleUntil(() -> chat.getChildCount() >= 1);
        settle();
        assertEquals(1, chat.getChildCount());
    }

    @Test
    public void aStreamRowTapOpensTheViewerOnThatStream() throws Exception {
        backend.answer(2013, new JSONObject("{\"seq\":\"1/1\",\"streamList\":[{\"utId\":1,\"fn\":\"Ana\",\"tm\":5},{\"utId\":2,\"fn\":\"Bo\",\"tm\":9}]}"));
        LiveNotificationActivity list = Robolectric.setupActivity(LiveNotificationActivity.class);
        RecyclerView rv = list.findViewById(R.id.live_streamers_rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, 2000);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(LiveViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, LiveConstants.LIVE_SWIPE_POSITION);
        assertEquals(2013, LiveConstants.LIVE_SWIPE_SOURCE_ACTION);
        assertTrue(LiveConstants.LIVE_SWIPABLE_USER_LIST.size() == 2);
    }
}
