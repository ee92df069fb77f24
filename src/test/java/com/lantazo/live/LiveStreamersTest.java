/*
 * Tests the streamers list of one room and the streamers grid: both load a first page from the
 * backend, fetch the next page when the scroll view reports a scroll, and open the viewer on a
 * tap. Paging depends on the shared statics LiveConstants.nextIndex and lastUpdateTime, which are
 * reset before each test. A tap also records the swipe position, the swipeable user list and the
 * source action in LiveConstants, and tapOpensTheViewer checks all three.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The streamers list of a room and the streamers grid, through the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamersTest extends BackendTestCase {

    @Before
    public void clearSharedState() {
        // Paging state lives in statics, so a previous test's index would change the next request.
        LiveConstants.lastUpdateTime = 0;
        LiveConstants.nextIndex = 0;
    }

    /**
     * Counts every received packet with this actn, to confirm that a scroll triggered exactly one
     * more request.
     */
    private int sentCount(int action) throws Exception {
        int n = 0;
        for (JSONObject packet : backend.received()) {
            if (packet.getInt("actn") == action) n++;
        }
        return n;
    }

    /** What the window does after a scroll: tells the scroll listeners. */
    private static void scrolled(View scrollView) {
        // dispatchOnScrollChanged is not public, so it is called by reflection; this fires the
        // scroll listeners without a real scroll.
        ReflectionHelpers.callInstanceMethod(scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    private void tapOpensTheViewer(Activity activity, RecyclerView rv, int position, String name, int action) {
        // Lays out the list again first, because rows added by a later page are not bound to view
        // holders yet.
        list(activity, rv.getId()).findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveStreamingViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer reads its starting row, the user list and the action to page with from these
        // statics rather than from the intent.
        assertEquals(position, LiveConstants.LIVE_SWIPE_POSITION);
        assertEquals(name, LiveConstants.LIVE_SWIPABLE_USER_LIST.get(position).getName());
        assertEquals(action, LiveConstants.LIVE_SWIPE_SOURCE_ACTION);
    }

    @Test
    public void roomStreamersListTheAnswerPageOnScrollAndOpenTheViewer() throws Exception {
        // nxtIdx 2 is where the next page starts, and it is kept in LiveConstants.nextIndex.
        backend.answer(2049, new JSONObject("{\"nxtIdx\":2,\"streamList\":[{\"utId\":1,\"fn\":\"Ana\"},{\"utId\":2,\"fn\":\"Bo\"}]}"));
        Intent intent = new Intent().putExtra(LiveConstants.EXTRA_ROOM_ID, 7L).putExtra(LiveConstants.EXTRA_ROOM_TITLE, "Music");
        LiveStreamersListActivity activity = Robolectric.buildActivity(LiveStreamersListActivity.class, intent).setup().get();
        // The room id passed as an extra goes out as rmid.
        assertEquals(7, sent(2049).getLong("rmid"));
        RecyclerView rv = activity.findViewById(R.id.most_viewed_rv);
        // Waiting for isLoading to clear as well keeps the scroll below from being ignored while
        // the first load is still running.
        idleUntil(() -> rv.getAdapter().getItemCount() == 2 && !activity.isLoading);
        assertEquals(2, LiveConstants.nextIndex);

        // The second page has no nxtIdx. Cy is appended as row 2, the position the tap below uses.
        backend.answer(2049, new JSONObject("{\"streamList\":[{\"utId\":3,\"fn\":\"Cy\"}]}"));
        scrolled(activity.scrollView);
        idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(2, sentCount(2049));
        tapOpensTheViewer(activity, rv, 2, "Cy", 2049);
    }

    @Test
    public void featuredGridListsTheAnswerByWeightPagesOnScrollAndOpensTheViewer() throws Exception {
        // Bo has the higher weight (5 against 1), so Bo is listed first although the answer sends
        // Ana first.
        backend.answer(2051, new JSONObject("{\"streamList\":[{\"utId\":1,\"fn\":\"Ana\",\"wgt\":1},{\"utId\":2,\"fn\":\"Bo\",\"wgt\":5}]}"));
        Intent intent = new Intent().putExtra(LiveConstants.EXTRA_FEATURED, true);
        LiveStreamersGridActivity activity = Robolectric.buildActivity(LiveStreamersGridActivity.class, intent).setup().get();
        sent(2051);
        idleUntil(() -> activity.streamers.size() == 2 && !activity.isLoading);
        assertEquals("Bo", activity.streamers.get(0).getName());

        // Cy has weight 0 and goes to the end, giving three streamers after one more 2051 request.
        backend.answer(2051, new JSONObject("{\"streamList\":[{\"utId\":3,\"fn\":\"Cy\",\"wgt\":0}]}"));
        scrolled(activity.scrollView);
        idleUntil(() -> activity.streamers.size() == 3);
        assertEquals(2, sentCount(2051));
        RecyclerView rv = activity.findViewById(R.id.live_streamers_rv);
        // Row 0 is Bo, the heaviest, and the viewer's source action is 2051, the grid's own
        // request.
        tapOpensTheViewer(activity, rv, 0, "Bo", 2051);
    }
}
