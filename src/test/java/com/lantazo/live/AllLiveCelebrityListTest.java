/*
 * Drives the celebrity live list screen through the backend's packets. One test starts the screen
 * in upcoming mode for a celebrity id and taps the second row. The other starts it without the
 * extra and scrolls to the end of twenty rows, which triggers a second page request. Helpers start
 * the screen the way another screen would, lay a RecyclerView out at a fixed width so that its
 * rows exist, and filter the packets the backend received by action number.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The celebrities' live lists: the upcoming list of one celebrity and the past list, each from
 * its answer, paged on scroll, a tap opening the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class AllLiveCelebrityListTest extends BackendTestCase {

    private static AllLiveCelebrityListActivity open(boolean upcoming, long celebrityId) {
        Activity from = Robolectric.setupActivity(Activity.class);
        // The intent is captured from what start launched rather than built by hand, so the screen
        // gets exactly the extras that start sets.
        AllLiveCelebrityListActivity.start(from, upcoming, celebrityId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(AllLiveCelebrityListActivity.class, intent).setup().get();
    }

    private static void layout(RecyclerView rv, int height) {
        // Without measure and layout, the list has no view holders under Robolectric, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, height);
    }

    private List<JSONObject> received(int action) {
        List<JSONObject> packets = new ArrayList<>();
        for (JSONObject packet : backend.received()) {
            // optInt yields 0 for a packet without actn, so such packets never match a real
            // action.
            if (packet.optInt("actn") == action) {
                packets.add(packet);
            }
        }
        return packets;
    }

    @Test
    public void upcomingListsTheCelebritysStreamsAndATapOpensTheViewer() throws Exception {
        backend.answer(2055, new JSONObject("{\"streamList\":[{\"utId\":1,\"fn\":\"Ana\",\"streamId\":\"s-1\"},{\"utId\":2,\"fn\":\"Bo\",\"streamId\":\"s-2\"}]}"));
        AllLiveCelebrityListActivity activity = open(true, 77);

        assertEquals(77, sent(2055).getLong("utId"));
        RecyclerView rv = activity.findViewById(R.id.celebrity_list_rv);
        // The answer arrives asynchronously, so the test waits for both items before laying the
        // list out.
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        layout(rv, 2000);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveStreamingViewerActivity.class.getName(), started.getComponent().getClassName());
        // The tap leaves the tapped position, the list and the request action in shared
        // LiveConstants fields, which these assertions read back.
        assertEquals(1, LiveConstants.LIVE_SWIPE_POSITION);
        assertEquals("Bo", LiveConstants.LIVE_SWIPABLE_USER_LIST.get(1).getName());
        assertEquals(2055, LiveConstants.LIVE_SWIPE_SOURCE_ACTION);
    }

    @Test
    public void withoutTheUpcomingExtraThePastListIsShownAndPagesOnScroll() throws Exception {
        StringBuilder list = new StringBuilder();
        // Builds twenty entries with utId 1 to 20 and tm 101 to 120. The last tm, 120, is what the
        // next page request should carry.
        for (int i = 1; i <= 20; i++) {
            list.append(i > 1 ? "," : "").append("{\"utId\":").append(i).append(",\"fn\":\"U").append(i).append("\",\"tm\":").append(100 + i).append('}');
        }
        backend.answer(2061, new JSONObject("{\"streamList\":[" + list + "]}"));
        Activity from = Robolectric.setupActivity(Activity.class);
        Intent intent = new Intent(from, AllLiveCelebrityListActivity.class);
        // An empty extras bundle leaves the upcoming flag absent, which here selects the past list
        // requested with action 2061.
        AllLiveCelebrityListActivity activity = Robolectric.buildActivity(AllLiveCelebrityListActivity.class, intent.putExtras(new Bundle())).setup().get();

        assertEquals(0, sent(2061).getLong("tm"));
        RecyclerView rv = activity.findViewById(R.id.celebrity_list_rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 20);
        // At 300 pixels only a few of the twenty rows fit. Scrolling to position 19 and laying out
        // again reaches the end and fires the paging.
        layout(rv, 300);
        rv.scrollToPosition(19);
        layout(rv, 300);
        // the next page starts after the last live's time mark
        idleUntil(() -> received(2061).size() == 2);
        assertEquals(120, received(2061).get(1).getLong("tm"));
        // In past mode no upcoming-list request goes out.
        assertEquals(0, received(2055).size());
    }
}
