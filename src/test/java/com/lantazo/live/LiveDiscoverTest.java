/*
 * Robolectric tests of LiveDiscoverActivity and the screens its links open, run against answers
 * queued per action number with backend.answer and requests read back with sent. Before each test
 * the static LiveConstants room map and last-update time are reset. openDiscover then queues
 * answers for actions 2005, 2008, 2056 and 2007 and waits until every section is filled. The tests
 * check the request fields (limit, paging start, country), the targets of the "more" links, and
 * that a request the server never answers stops blocking once main-looper time has moved past the
 * wait.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.widget.NestedScrollView;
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

import java.time.Duration;

/**
 * The discover screen and the stream grids it opens, driven through the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDiscoverTest extends BackendTestCase {

    @Before
    public void clearSharedState() {
        // These LiveConstants fields are static and outlive a single test, so every test starts
        // from an empty map and time 0.
        LiveConstants.roomMap.clear();
        LiveConstants.lastUpdateTime = 0;
    }

    private LiveDiscoverActivity openDiscover() throws Exception {
        // Action 2008 yields two most-viewed streamers, 2056 yields two countries (Chile second)
        // and 2007 yields one room. The 2005 answer is what makes the recent container visible.
        backend.answer(2005, new JSONObject("{\"streamList\":[{\"utId\":1,\"fn\":\"Ana\",\"tm\":5}]}"));
        backend.answer(2008, new JSONObject("{\"streamList\":[{\"utId\":2,\"fn\":\"Bo\"},{\"utId\":3,\"fn\":\"Cy\"}]}"));
        backend.answer(2056, new JSONObject("{\"cntryLst\":[\"Nepal\",\"Chile\"]}"));
        backend.answer(2007, new JSONObject("{\"rmLst\":[{\"catId\":3,\"catName\":\"Music\",\"lvCnt\":4}]}"));
        LiveDiscoverActivity activity = Robolectric.setupActivity(LiveDiscoverActivity.class);
        // The screen is ready only when all four sections are filled, since their answers can
        // arrive in any order.
        idleUntil(() -> activity.mostViewedStreamers.size() == 2 && activity.countryNames.size() == 2
                && activity.roomList.size() == 1 && activity.recent_container.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void discoverShowsTheSectionsOfTheAnswer() throws Exception {
        LiveDiscoverActivity activity = openDiscover();
        // The 2008 request asks for LiveConstants.maxItems; the three sent calls that follow only
        // check that those actions went out.
        assertEquals(LiveConstants.maxItems, sent(2008).getInt("lmt"));
        sent(2005);
        sent(2056);
        sent(2007);
        assertEquals("Chile", activity.countryNames.get(1));
        assertEquals("Music", activity.roomList.get(0).getRoomName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.category_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mostviewed_container).getVisibility());
        // no location permission: the nearest section stays hidden
        assertEquals(View.GONE, activity.findViewById(R.id.nearest_container).getVisibility());
    }

    @Test
    public void eachSeeAllOpensItsList() throws Exception {
        LiveDiscoverActivity activity = openDiscover();
        // The new-streamer and nearest links both open the streamers grid and differ only in the
        // extra they set.
        activity.findViewById(R.id.live_new_streamers_more).performClick();
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveStreamersGridActivity.class.getName(), grid.getComponent().getClassName());
        assertTrue(grid.hasExtra(LiveConstants.EXTRA_NEW));
        activity.findViewById(R.id.featured_nearest_more).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasExtra(LiveConstants.EXTRA_NEARBY));
        activity.findViewById(R.id.country_region_more).performClick();
        assertEquals(CountryRegionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.category_more).performClick();
        assertEquals(LiveRoomListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scrollingToTheEndAsksForTheNextPageFromWhereTheListEnds() throws Exception {
        LiveDiscoverActivity activity = openDiscover();
        // The first page starts at 0. After two streamers are loaded the next page starts at st 2,
        // the count loaded so far, with isTop false.
        assertEquals(0, sent(2008).getInt("st"));
        NestedScrollView scroll = activity.findViewById(R.id.discover_scrollview);
        // The scroll view must be measured and laid out first. Scrolling to 100000 then clamps to
        // the bottom, which triggers the next-page request.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 480, 300);
        backend.answer(2008, new JSONObject("{\"streamList\":[{\"utId\":4,\"fn\":\"Di\"}]}"));
        scroll.scrollTo(0, 100000);
        idleUntil(() -> activity.mostViewedStreamers.size() == 3);
        // Takes the second 2008 packet in sending order, which is the page request the scroll
        // caused.
        JSONObject nextPage = backend.received().stream().filter(p -> p.optInt("actn") == 2008).skip(1).findFirst().get();
        assertEquals(2, nextPage.getInt("st"));
        assertFalse(nextPage.getBoolean("isTop"));
    }

    @Test
    public void aFirstRequestTheServerNeverAnswersGivesWayToTheNextAfterTheWait() throws Exception {
        // the answers to the first list and the first search are lost on the way
        backend.answer(2008, new JSONObject().put("actn", 0));
        backend.answer(2010, new JSONObject().put("actn", 0));
        // The first 2008 request goes out and its answer is lost, so the screen is left waiting on
        // it.
        LiveDiscoverActivity activity = Robolectric.setupActivity(LiveDiscoverActivity.class);
        sent(2008);
        // Advancing main-looper time 10 seconds passes the wait, so the pull to refresh can send a
        // new 2008 request that gets the one-streamer answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        backend.answer(2008, new JSONObject("{\"streamList\":[{\"utId\":2,\"fn\":\"Bo\"}]}"));
        // what the swipe layout does when the screen is pulled down past its refresh distance
        pullToRefresh(activity.swipeRefresh);
        idleUntil(() -> activity.mostViewedStreamers.size() == 1);

        activity.findViewById(R.id.show_search_layout).performClick();
        activity.searchView.setQuery("Bo", false);
        // Two seconds of main-looper time pass before the search request for "Bo" is checked as
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        sent(2010);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        backend.answer(2010, new JSONObject("{\"streamList\":[{\"utId\":2,\"fn\":\"Bo\"}]}"));
        // After the 10-second wait the next query, "Bob", is answered, and the search list gets
        // one streamer.
        activity.searchView.setQuery("Bob", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> activity.searchStreamers.size() == 1);
    }

    @Test
    public void aCountryOfTheStripOpensItsStreams() throws Exception {
        LiveDiscoverActivity activity = openDiscover();
        RecyclerView strip = activity.findViewById(R.id.country_region_rv);
        // Measuring and laying out the strip creates the view holders; position 1 is "Chile".
        strip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        strip.layout(0, 0, 480, 400);
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(activity.isFinishing());
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveStreamersGridActivity.class.getName(), grid.getComponent().getClassName());
        // Building the grid from the started intent sends a 2010 request whose cntr is the tapped
        // country.
        Robolectric.buildActivity(LiveStreamersGridActivity.class, grid).setup();
        assertEquals("Chile", sent(2010).getString("cntr"));
    }
}
