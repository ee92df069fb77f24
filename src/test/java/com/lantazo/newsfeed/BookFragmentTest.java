/*
 * Robolectric tests of the home feed hosted by BookHostActivity. Before each test the static
 * cached feed is dropped and actions 15 and 46 are answered so that no dialog covers the list.
 * open queues a first page for action 88, builds the activity and keeps its controller, then waits
 * until a post text shows; close tears the activity down afterwards. The tests check action 88's
 * scl and pvtUUID fields, the last-request time that gates pull to refresh, likes through action
 * 184, a saved feed shown before the first page, and the header driven by 5011 upload events;
 * page, id and textPost come from FeedJson.
 */
package com.lantazo.newsfeed;

import static com.lantazo.newsfeed.FeedJson.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.ring.R;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookFragmentTest extends BackendTestCase {
    private org.robolectric.android.controller.ActivityController<BookHostActivity> controller;
    private BookHostActivity activity;

    @Before
    public void noCachedFeed() throws Exception {
        // cachedFeeds is static; clearing it makes each test load its own page instead of an
        // earlier test's feed.
        PacketIdGenerator.cachedFeeds = null;
        // no promo dialog over the feed
        backend.answer(15, new JSONObject().put("sucs", false));
        backend.answer(46, new JSONObject().put("lst", new org.json.JSONArray()));
    }

    /** The texts of the given view id in the rows the list shows. */
    static List<String> shown(RecyclerView list, int id) {
        // The 4000-pixel height lays out several rows at once. Rows without the given view, such
        // as headers, are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The like button of the first post row (below the home headers). */
    private static View firstLikeButton(RecyclerView list) {
        // Called only to lay out the list so that getChildAt has rows.
        shown(list, R.id.feed_like_BTN);
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(R.id.feed_like_BTN);
            if (button != null) {
                return button;
            }
        }
        // Null when no row has a like button; the caller's click would then throw.
        return null;
    }

    /** Closes the screen, so that its fragment stops listening and lets the shared cache go. */
    @org.junit.After
    public void close() {
        if (controller != null) {
            // Steps through pause, stop and destroy in lifecycle order so the fragment unregisters
            // its listeners.
            controller.pause().stop().destroy();
        }
    }

    private List<JSONObject> packets(int action) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject packet : backend.received()) {
            // A packet's action may sit under "actn" or "action". optInt falls back to "action"
            // when "actn" is absent, and to 0 when both are absent.
            if (packet.optInt("actn", packet.optInt("action")) == action) {
                list.add(packet);
            }
        }
        return list;
    }

    private RecyclerView open(JSONObject firstPage) throws Exception {
        backend.answer(88, firstPage);
        // The controller is kept so that close can destroy this activity.
        controller = Robolectric.buildActivity(BookHostActivity.class).setup();
        activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.bookHomeList);
        idleUntil(() -> !shown(list, R.id.feed_text_TV).isEmpty());
        return list;
    }

    private void pullToRefresh() throws Exception {
        pullToRefresh((SwipeRefreshLayout) activity.findViewById(R.id.bookSwipeRefreshLayout));
    }

    /** Moves the stored time of the last home feed request back past the refresh interval. */
    private void lastRequestLongAgo() {
        // 1L is one millisecond after the epoch, so any refresh interval has passed. commit writes
        // synchronously, so the next pull sees the new time.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putLong("preflasthomefeedrequesttime", 1L).commit();
    }

    @Test
    public void asksForTheFeedPageAndListsThePosts() throws Exception {
        RecyclerView list = open(page(id(9), textPost(2, "second post"), textPost(1, "first post")));
        JSONObject request = sent(88);
        // The first page request uses scl 2 and carries no pvtUUID.
        assertEquals(2, request.getInt("scl"));
        assertFalse(request.has("pvtUUID"));
        idleUntil(() -> shown(list, R.id.feed_text_TV).size() == 2);
        assertEquals(List.of("second post", "first post"), shown(list, R.id.feed_text_TV));
        assertEquals(List.of("Author 2", "Author 1"), shown(list, R.id.feed_author_TV));
    }

    @Test
    public void scrollingToTheEndAsksForTheNextPage() throws Exception {
        RecyclerView list = open(page(id(7), textPost(1, "first post")));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleUntil(() -> packets(88).size() >= 2);
        // The next-page request sends back the page's id(7) as pvtUUID, again with scl 2.
        assertEquals(id(7), packets(88).get(1).getString("pvtUUID"));
        assertEquals(2, packets(88).get(1).getInt("scl"));
    }

    @Test
    public void pullToRefreshAsksAgainForTheNewestPage() throws Exception {
        RecyclerView list = open(page(null, textPost(1, "first post")));
        settle();
        int before = packets(88).size();
        lastRequestLongAgo();
        // The refresh answer carries scroll 1; the refresh request uses scl 1 with no pvtUUID, and
        // the newer post lands above the existing one.
        backend.answer(88, page(null, textPost(2, "newer post")).put("scroll", 1));
        pullToRefresh();
        idleUntil(() -> shown(list, R.id.feed_text_TV).size() == 2);
        JSONObject refresh = packets(88).get(before);
        assertEquals(1, refresh.getInt("scl"));
        assertFalse(refresh.has("pvtUUID"));
        assertEquals(List.of("newer post", "first post"), shown(list, R.id.feed_text_TV));
    }

    @Test
    public void likingAPostSendsTheLikeAndUpdatesTheRow() throws Exception {
        RecyclerView list = open(page(null, textPost(1, "first post")));
        idleUntil(() -> shown(list, R.id.feed_text_TV).equals(java.util.Arrays.asList("first post")));
        // The queued like answer reports lkd 1 and nl 3, so the row's count turns to "3" and the
        // button becomes selected.
        backend.answer(184, new JSONObject().put("nfId", id(1)).put("lkd", 1).put("nl", 3));
        firstLikeButton(list).performClick();
        JSONObject like = sent(184);
        assertEquals(id(1), like.getString("nfId"));
        assertEquals(1, like.getInt("lkd"));
        idleUntil(() -> shown(list, R.id.feed_like_count_TV).get(0).equals("3"));
        assertTrue(firstLikeButton(list).isSelected());
    }

    @Test
    public void pullToRefreshWithinTheRefreshIntervalAsksForNoNewPage() throws Exception {
        RecyclerView list = open(page(null, textPost(1, "first post")));
        settle();
        int before = packets(88).size();
        // Without lastRequestLongAgo the pull falls inside the interval, so no new 88 request goes
        // out and the spinner ends off.
        pullToRefresh();
        settle();
        assertEquals(before, packets(88).size());
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.bookSwipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void savedPostsShowAtOnceAndTheFirstPageReplacesThem() throws Exception {
        ArrayList<NewsFeed> saved = new ArrayList<>();
        // The saved post is stored under "savedFeed". The first 88 answer fails, so the saved post
        // stays on screen until the refresh page replaces it.
        saved.add(NewsFeedParser.getFeedFromJson("test", textPost(5, "saved post")));
        com.lantazo.utils.FeedStorage.saveObject(org.robolectric.RuntimeEnvironment.getApplication(), saved, "savedFeed");
        backend.answer(88, new JSONObject().put("sucs", false));
        controller = Robolectric.buildActivity(BookHostActivity.class).setup();
        activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.bookHomeList);
        sent(88);
        settle();
        assertEquals(List.of("saved post"), shown(list, R.id.feed_text_TV));
        backend.answer(88, page(null, textPost(1, "first post")).put("scroll", 1));
        pullToRefresh();
        idleUntil(() -> shown(list, R.id.feed_text_TV).contains("first post"));
        assertEquals(List.of("first post"), shown(list, R.id.feed_text_TV));
    }

    @Test
    public void uploadProgressShowsAsAHeaderWithItsPercentage() throws Exception {
        RecyclerView list = open(page(null, textPost(1, "first post")));
        // 30 of 120 gives 30 / 120 = 25%, shown as "Media Upload Ongoing 25%". The later event
        // with 120 of 120 removes the header.
        core.network.dispatch.ActionDispatcher.getInstance().notifyDataReceiveListener(5011,
                new com.lantazo.newsfeed.helper.UploadProgress(true, 30, 120, false));
        idleUntil(() -> !shown(list, R.id.upload_media_header_view_TV).isEmpty());
        assertEquals(List.of("Media Upload Ongoing 25%"), shown(list, R.id.upload_media_header_view_TV));
        core.network.dispatch.ActionDispatcher.getInstance().notifyDataReceiveListener(5011,
                new com.lantazo.newsfeed.helper.UploadProgress(false, 120, 120, true));
        idleUntil(() -> shown(list, R.id.upload_media_header_view_TV).isEmpty());
    }
}
