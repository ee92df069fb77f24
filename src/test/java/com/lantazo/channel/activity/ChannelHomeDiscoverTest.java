/*
 * Walks the channel discover screen and the category home it opens. Answers are registered on
 * backend by request code before each screen starts, and the requests it made are read back with
 * sent. openDiscover waits until the most-viewed, country, recent and nearest sections are all
 * filled, so every test starts from a loaded screen. Started intents are taken from the shadow
 * application or activity and used to build the next activity, which is how one test crosses from
 * discover to home and on to discover again.
 */
package com.lantazo.channel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;
import com.lantazo.testing.ScreenTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The channel home and the channel discover screen, through the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelHomeDiscoverTest extends ScreenTestSupport {

    @Test
    public void aCategoryTappedInDiscoverOpensItsHomeWithItsChannelsAndItsButtonOpensDiscover() throws Exception {
        RecyclerView categories = openDiscover().findViewById(R.id.live_new_streamers_rv);
        // The position of the News category is not fixed by the test, so it is searched for.
        int news = 0;
        // The row is a page of a horizontal list: each is scrolled to in turn.
        while (!"News".equals(text(rowScrolledTo(categories, news), R.id.channel_title))) {
            news++;
        }
        // Clicks the row found above; the intent it starts is read from the application's shadow.
        row(categories, news).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChannelHomeActivity.class.getName(), intent.getComponent().getClassName());

        // The home's answer must be registered before the activity is built from the captured
        // intent.
        backend.answer(2090, new JSONObject("{\"chnlLst\":[{\"chnlId\":\"c1\",\"ttl\":\"World\",\"catLst\":[{\"catId\":2,\"catName\":\"News\"}]}]}"));
        ChannelHomeActivity activity = Robolectric.buildActivity(ChannelHomeActivity.class, intent).setup().get();
        assertEquals("News", text(activity.findViewById(android.R.id.content), R.id.live_title_text));
        JSONObject request = sent(2090);
        // The category intent makes home ask for channels grouped by category, with catId 2, the
        // id News had in the discover answer.
        assertEquals(1, request.getInt("groupBy"));
        assertEquals(2, request.getInt("catId"));
        RecyclerView lists = activity.findViewById(R.id.channel_rv);
        // The list fills asynchronously; its one group, News, comes from the one channel's catLst.
        idleUntil(() -> lists.getAdapter().getItemCount() == 1);
        assertEquals("News", text(row(lists, 0), R.id.category_name));

        activity.findViewById(R.id.discover_floating_btn).performClick();
        Intent discover = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelDiscoverActivity.class.getName(), discover.getComponent().getClassName());
        // The fallback is true, so false proves the extra was set to false.
        assertFalse(discover.getBooleanExtra("FROM_ROOM_SEARCH", true));
    }

    private static View rowScrolledTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        return row(list, position);
    }

    private ChannelDiscoverActivity openDiscover() throws Exception {
        // One answer for each section; the two-channel answer that mostViewedChannels must reach
        // is reused from ChannelListsTest.
        backend.answer(2016, new JSONObject("{\"catLst\":[{\"catId\":1,\"catName\":\"Music\",\"priority\":1},{\"catId\":2,\"catName\":\"News\",\"priority\":5}]}"));
        backend.answer(2030, new JSONObject("{\"chnlLst\":[{\"chnlId\":\"f1\",\"ttl\":\"F\"}]}"));
        backend.answer(2020, new JSONObject(ChannelListsTest.TWO_CHANNELS));
        backend.answer(2056, new JSONObject("{\"cntryLst\":[\"Nepal\"]}"));
        ChannelDiscoverActivity activity = Robolectric.setupActivity(ChannelDiscoverActivity.class);
        // The recent and nearest containers turn visible only once their answers have been
        // handled.
        idleUntil(() -> activity.mostViewedChannels.size() == 2 && ((RecyclerView) activity.findViewById(R.id.country_region_rv)).getAdapter().getItemCount() == 1
                && activity.findViewById(R.id.recent_container).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.nearest_container).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void discoverShowsTheSectionsAndCategoriesOfTheAnswer() throws Exception {
        ChannelDiscoverActivity activity = openDiscover();
        // Reads back each of the four requests that openDiscover answered.
        sent(2016);
        sent(2030);
        sent(2020);
        sent(2056);
        RecyclerView categories = activity.findViewById(R.id.live_new_streamers_rv);
        // Two categories from the catLst answer; the featured list shows the single channel of the
        // other answer.
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mostviewed_container).getVisibility());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.featured_nearest_rv)).getAdapter().getItemCount());
    }

    @Test
    public void discoverSearchesATypedName() throws Exception {
        ChannelDiscoverActivity activity = openDiscover();
        backend.answer(2032, new JSONObject(ChannelListsTest.TWO_CHANNELS));
        activity.findViewById(R.id.show_search_layout).performClick();
        SearchView search = activity.findViewById(R.id.live_search_view);
        // The query is submitted wrapped in quotes, and the sent ttl is plain "Songs", so the
        // quotes are stripped before sending.
        search.setQuery("\"Songs\"", true);
        // The search goes out only after a delay; 900 ms of idle is enough for the request to be
        // sent.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals("Songs", sent(2032).getString("ttl"));
        idleUntil(() -> activity.searchChannels.size() == 2 && activity.searchAdapter.getItemCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.search_empty_view).getVisibility());
    }

    @Test
    public void eachDiscoverListOpensItsScreen() throws Exception {
        ChannelDiscoverActivity activity = openDiscover();
        activity.findViewById(R.id.live_new_streamers_more).performClick();
        Intent categories = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelCategoryActivity.class.getName(), categories.getComponent().getClassName());
        // The category screen receives both categories, as an ArrayList, in its dtos extra.
        assertEquals(2, ((java.util.ArrayList<?>) categories.getSerializableExtra("dtos")).size());
        activity.findViewById(R.id.featured_nearest_more).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelListDiscoverActivity.class.getName(), list.getComponent().getClassName());
        // The nearest list opens with type 0; -1 would mean the extra is missing.
        assertEquals(0, list.getIntExtra("type", -1));
        activity.findViewById(R.id.country_region_more).performClick();
        assertEquals(com.lantazo.live.CountryRegionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void discoverOpenedFromASearchStartsInTheSearch() throws Exception {
        // No answers are registered here; the test only needs the search layout to come up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDiscoverActivity.class).putExtra("FROM_ROOM_SEARCH", true);
        ChannelDiscoverActivity activity = Robolectric.buildActivity(ChannelDiscoverActivity.class, intent).setup().get();
        idleUntil(() -> activity.findViewById(R.id.search_layout).getVisibility() == View.VISIBLE);
        // Back from a discover started in the search finishes the screen.
        activity.findViewById(R.id.discover_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
