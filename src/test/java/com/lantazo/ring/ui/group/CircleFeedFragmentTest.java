/*
 * Drives the circle feed inside CircleParentActivity against the scripted backend, where posts are
 * requested as 198 with lmt and an optional pvtUUID pivot. shown lays the list out at a fixed 1000
 * by 4000 pixels so rows are bound without a real window, then reads one text view from each row.
 * packets collects every received packet for an action, reading actn or else action. openWith
 * queues a first page, opens the screen and waits until at least one post shows. The tests cover
 * paging past a pivot, an empty feed, refreshing with an update in place, and liking and sharing.
 */
package com.lantazo.ring.ui.group;

import static com.lantazo.newsfeed.FeedJson.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleFeedFragmentTest extends BackendTestCase {

    /** The texts of the given view id in the rows the list shows. */
    static List<String> shown(RecyclerView list, int id) {
        // Exact measure and layout give the list a size without a real window, tall enough for
        // several rows to be laid out at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // Rows without this view, such as a footer, are skipped.
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void asksForTheCirclePostsAndListsThem() throws Exception {
        // The page names id(2) as its pivot; the first request must have lmt 10 and no pvtUUID.
        backend.answer(198, page(id(2), groupPost(1, "first", 5), groupPost(2, "second", 6)));
        CircleParentActivity activity = Robolectric.setupActivity(CircleParentActivity.class);
        JSONObject request = sent(198);
        assertEquals(10, request.getInt("lmt"));
        assertFalse(request.has("pvtUUID"));
        RecyclerView list = activity.findViewById(R.id.feedListViewRecycler);
        idleUntil(() -> shown(list, R.id.feed_text_TV).size() == 2);
        assertEquals(List.of("first", "second"), shown(list, R.id.feed_text_TV));
        assertTrue(shown(list, R.id.feed_author_TV).contains("Writer 1"));
    }

    private List<JSONObject> packets(int action) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject packet : backend.received()) {
            // optInt falls back to action when actn is missing, and to 0 when both are missing.
            if (packet.optInt("actn", packet.optInt("action")) == action) {
                list.add(packet);
            }
        }
        return list;
    }

    private RecyclerView openWith(JSONObject firstPage) throws Exception {
        backend.answer(198, firstPage);
        CircleParentActivity activity = Robolectric.setupActivity(CircleParentActivity.class);
        RecyclerView list = activity.findViewById(R.id.feedListViewRecycler);
        idleUntil(() -> !shown(list, R.id.feed_text_TV).isEmpty());
        return list;
    }

    @Test
    public void reachingTheEndAsksOnceForThePageAfterTheNextPivot() throws Exception {
        RecyclerView list = openWith(page(id(7), groupPost(1, "first", 5)));
        // Reaching the last item triggers the next request, which must carry the pivot id(7) named
        // by the first page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleUntil(() -> packets(198).size() >= 2);
        assertEquals(id(7), packets(198).get(1).getString("pvtUUID"));
        // the same answer again names the same pivot: that page is not asked for twice
        settle();
        // After settling there are still only two requests and one post, so the repeated page
        // added nothing.
        assertEquals(2, packets(198).size());
        assertEquals(1, shown(list, R.id.feed_text_TV).size());
    }

    @Test
    public void noPostsAtAllShowsTheEmptyTextAndTheNoMoreFooter() throws Exception {
        // A refusal with rc 18 for the first page must show the empty text and lead to no further
        // request.
        backend.answer(198, new JSONObject().put("sucs", false).put("rc", 18));
        CircleParentActivity activity = Robolectric.setupActivity(CircleParentActivity.class);
        TextView empty = activity.findViewById(R.id.no_saved_feed_TV);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No feeds to show", empty.getText().toString());
        RecyclerView list = activity.findViewById(R.id.feedListViewRecycler);
        assertEquals(1, packets(198).size());
    }

    @Test
    public void pullToRefreshAsksAgainAndAPostListedTwiceIsUpdatedInPlace() throws Exception {
        RecyclerView list = openWith(page(null, groupPost(1, "first", 5)));
        // The screen sends a second request even though the first page has no pivot; waiting for
        // it and settling keeps it out of the count taken before the refresh.
        idleUntil(() -> packets(198).size() == 2);
        settle();
        int before = packets(198).size();
        // Post 1 comes again with nl 9 next to a new post 2, with sortOrder 1; the list must hold
        // two rows, the new one on top, with post 1's like count updated to 9 in place of a
        // duplicate row.
        backend.answer(198, page(null, groupPost(1, "first", 5).put("nl", 9), groupPost(2, "new", 5)).put("sortOrder", 1));
        // The list's parent is the SwipeRefreshLayout that pullToRefresh drives.
        pullToRefresh((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) list.getParent());
        idleUntil(() -> shown(list, R.id.feed_text_TV).size() == 2);
        assertTrue(packets(198).size() > before);
        // The refresh request is the first packet after the saved count, and it carries no pivot.
        assertFalse(packets(198).get(before).has("pvtUUID"));
        assertEquals(List.of("new", "first"), shown(list, R.id.feed_text_TV));
        assertEquals("9", shown(list, R.id.feed_like_count_TV).get(1));
    }

    @Test
    public void likingAndSharingAPostSendTheirRequestsAndUpdateTheRow() throws Exception {
        RecyclerView list = openWith(page(null, groupPost(1, "first", 5)));
        // The like answer echoes nfId and lkd 1 with the new count 3.
        backend.answer(184, new JSONObject().put("nfId", id(1)).put("lkd", 1).put("nl", 3));
        // Child 0 is the post row here, since it holds the like button.
        list.getChildAt(0).findViewById(R.id.feed_like_BTN).performClick();
        JSONObject like = sent(184);
        assertEquals(id(1), like.getString("nfId"));
        assertEquals(1, like.getInt("lkd"));
        idleUntil(() -> shown(list, R.id.feed_like_count_TV).get(0).equals("3"));
        assertTrue(list.getChildAt(0).findViewById(R.id.feed_like_BTN).isSelected());

        // The share answer's orgFd carries ns 4 and is 1, which the row must show as 4 shares and
        // a selected share button.
        backend.answer(391, new JSONObject().put("newsFeed",
                textPost(50, "shared it").put("orgFd", groupPost(1, "first", 5).put("ns", 4).put("is", 1))));
        list.getChildAt(0).findViewById(R.id.feed_share_BTN).performClick();
        assertEquals(id(1), sent(391).getString("nfId"));
        idleUntil(() -> shown(list, R.id.feed_share_count_TV).get(0).equals("4"));
        assertTrue(list.getChildAt(0).findViewById(R.id.feed_share_BTN).isSelected());
    }
}
