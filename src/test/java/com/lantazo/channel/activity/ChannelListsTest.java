/*
 * Opens each channel list screen in one of two ways: with a recorded answer for the action it
 * requests, or with channels packed into its intent. The tests then check the rows, the request
 * fields and the screen a tap opens. channels builds intent payloads and tapFirst lays out a list
 * and clicks its first row; the profile and viewer tests reuse both helpers. The last test feeds a
 * subscribe response straight into onResponse rather than through a request.
 */
package com.lantazo.channel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.channel.utils.model.ChannelCategory;
import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * The channel list screens: each lists the channels of the answer (or of its intent), and a tap on
 * a channel opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelListsTest extends BackendTestCase {
    /**
     * Two channels: c1 is type 3 in Info (5) and c2 is type 1 in Music (7). Their categories carry
     * no type or priority.
     */
    static final String TWO_CHANNELS = "{\"chnlLst\":[{\"chnlId\":\"c1\",\"ttl\":\"News\",\"type\":3,\"catLst\":[{\"catId\":5,\"catName\":\"Info\"}]},"
            + "{\"chnlId\":\"c2\",\"ttl\":\"Songs\",\"type\":1,\"catLst\":[{\"catId\":7,\"catName\":\"Music\"}]}]}";

    /**
     * Each channel gets one category whose id is the length of its channel id, with a name to
     * match. For example, channels("a", "bb", "c") files a and c under category 1 and bb under
     * category 2. Tests pick ids by length to control the grouping.
     */
    static ArrayList<ChannelInfo> channels(String... ids) {
        ArrayList<ChannelInfo> list = new ArrayList<>();
        for (String id : ids) {
            ChannelInfo channel = new ChannelInfo();
            channel.setChannelId(id);
            channel.setTitle("T" + id);
            ChannelCategory category = new ChannelCategory();
            category.setId(id.length());
            category.setName("cat" + id.length());
            channel.getCategories().add(category);
            list.add(channel);
        }
        return list;
    }

    /** Taps the first row of the list and returns the screen it opened. */
    static String tapFirst(Activity activity, RecyclerView list) {
        // Without measure and layout, findViewHolderForAdapterPosition returns null and the click
        // below throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // If the tap started nothing, getNextStartedActivity gives null and this line throws, so
        // the helper also asserts that something was opened.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listDiscoverListsTheFeaturedAnswerAndOpensAChannel() throws Exception {
        backend.answer(2030, new JSONObject(TWO_CHANNELS));
        // Type 0 makes the screen send 2030, and type 2 with a country makes it send 2032, as the
        // next test shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelListDiscoverActivity.class).putExtra("type", 0);
        ChannelListDiscoverActivity activity = Robolectric.buildActivity(ChannelListDiscoverActivity.class, intent).setup().get();
        // Also waits for requesting to clear, so the request has fully finished before its packet
        // is checked.
        idleUntil(() -> activity.channelList.size() == 2 && !activity.requesting);
        assertEquals(LiveConstants.pageSize, sent(2030).getInt("lmt"));
        RecyclerView list = activity.findViewById(R.id.live_streamers_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(ChannelViewerActivityNew.class.getName(), tapFirst(activity, list));
    }

    @Test
    public void listDiscoverByCountrySearchesThatCountry() throws Exception {
        backend.answer(2032, new JSONObject(TWO_CHANNELS));
        // With type 2, the country goes out as cnty in a 2032 request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelListDiscoverActivity.class)
                .putExtra("type", 2).putExtra("country", "Chile");
        ChannelListDiscoverActivity activity = Robolectric.buildActivity(ChannelListDiscoverActivity.class, intent).setup().get();
        idleUntil(() -> activity.channelList.size() == 2);
        assertEquals("Chile", sent(2032).getString("cnty"));
    }

    @Test
    public void streamingListShowsFeaturedAndMostViewed() throws Exception {
        // Featured (2030) answers with one channel and most viewed (2050) with two, so the row
        // counts tell the two lists apart.
        backend.answer(2030, new JSONObject("{\"chnlLst\":[{\"chnlId\":\"f1\",\"ttl\":\"F\"}]}"));
        backend.answer(2050, new JSONObject(TWO_CHANNELS));
        ChannelStreamingListActivity activity = Robolectric.setupActivity(ChannelStreamingListActivity.class);
        // Waits for both the list and the adapter count, because the list can fill before the
        // adapter shows the new rows.
        idleUntil(() -> activity.mostViewedList.size() == 2 && activity.mostViewedAdapter.getItemCount() == 2);
        // The results are not used; these calls require that both requests went out.
        sent(2030);
        sent(2050);
        RecyclerView featured = activity.findViewById(R.id.featured_rv);
        idleUntil(() -> featured.getAdapter().getItemCount() == 1);
        assertEquals(ChannelViewerActivityNew.class.getName(), tapFirst(activity, activity.findViewById(R.id.most_viewed_rv)));
    }

    @Test
    public void streamingListAsksOnceForTheNextPageAtTheBottom() throws Exception {
        backend.answer(2050, new JSONObject(TWO_CHANNELS));
        ChannelStreamingListActivity activity = Robolectric.setupActivity(ChannelStreamingListActivity.class);
        // The first page has to finish before scrolling, so the scrolls below can only trigger a
        // next-page request.
        idleUntil(() -> activity.mostViewedAdapter.getItemCount() == 2 && !activity.requesting);
        assertEquals(View.GONE, activity.noDataBottomText.getVisibility());
        // dispatchOnScrollChanged is not public, hence reflection; calling it runs the scroll
        // listeners as a real scroll would.
        ReflectionHelpers.callInstanceMethod(activity.scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
        ReflectionHelpers.callInstanceMethod(activity.scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
        // Two scroll events in a row give exactly one more 2050 request: two in all, and still two
        // after settling.
        idleUntil(() -> count(2050) == 2);
        settle();
        assertEquals(2, count(2050));
    }

    @Test
    public void categoryListGroupsTheAnsweredChannelsByCategory() throws Exception {
        backend.answer(2032, new JSONObject(TWO_CHANNELS));
        ChannelCategoryListActivity activity = Robolectric.setupActivity(ChannelCategoryListActivity.class);
        idleUntil(() -> activity.categoryList.size() == 2);
        // Asks with the same fixed limit of 100 as the room list.
        assertEquals(100, sent(2032).getInt("lmt"));
        RecyclerView list = activity.findViewById(R.id.channel_category_rv);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void categoryListPullToRefreshAsksAgain() throws Exception {
        backend.answer(2032, new JSONObject(TWO_CHANNELS));
        ChannelCategoryListActivity activity = Robolectric.setupActivity(ChannelCategoryListActivity.class);
        idleUntil(() -> activity.categoryList.size() == 2);
        backend.awaitPacket(2032, 1000);
        // Runs the load again directly, and the test expects a second 2032 packet.
        activity.startInitialLoad();
        idleUntil(() -> backend.received().stream().filter(p -> p.optInt("actn") == 2032).count() == 2);
    }

    @Test
    public void categoryListFromTheIntentSplitsLiveAndMediaChannels() {
        // "a" is in category 1, and "bb" and "cc" are in 2. Setting bb to type 3 makes it the only
        // live channel.
        ArrayList<ChannelInfo> list = channels("a", "bb", "cc");
        list.get(1).setType(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelCategoryListActivity.class)
                .putExtra(ChannelCategoryListActivity.EXTRA_CHANNEL_DTO, list)
                .putExtra(ChannelCategoryListActivity.EXTRA_CATEGORY_ID, 9);
        ChannelCategoryListActivity activity = Robolectric.buildActivity(ChannelCategoryListActivity.class, intent).setup().get();
        // Two groups come out: bb alone first, then a and cc. The screen splits by channel type,
        // not by category id, and sends no request because the channels come from the intent.
        assertEquals(2, activity.categoryList.size());
        assertEquals(1, activity.categoryList.get(0).getChannels().size());
        assertEquals(2, activity.categoryList.get(1).getChannels().size());
    }

    @Test
    public void gridListsTheChannelsItWasGivenAndOpensOne() {
        // All three channels become grid cells, and a tap on a cell opens the viewer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelGridActivity.class)
                .putExtra(ChannelGridActivity.EXTRA_CHANNEL_LIST, channels("a", "b", "c"))
                .putExtra(ChannelGridActivity.EXTRA_CATEGORY_NAME, "Sports");
        ChannelGridActivity activity = Robolectric.buildActivity(ChannelGridActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.channel_rv);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(ChannelViewerActivityNew.class.getName(), tapFirst(activity, list));
    }

    @Test
    public void tvChannelsGroupsByFirstCategory() {
        // Categories 1, 2 and 1 give two rows. Row 0 is category 1, which holds a and c, so the
        // grid it opens receives two channels.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVChannelActivity.class)
                .putExtra(TVChannelActivity.channelListExtra, channels("a", "bb", "c"))
                .putExtra(TVChannelActivity.categoryNameExtra, "TV");
        TVChannelActivity activity = Robolectric.buildActivity(TVChannelActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.channel_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category_name).performClick();
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelGridActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals(2, ((ArrayList<?>) grid.getSerializableExtra(ChannelGridActivity.EXTRA_CHANNEL_LIST)).size());
    }

    @Test
    public void categoryScreenListsTheCategoriesAndOpensTheirHome() {
        ArrayList<ChannelCategory> categories = new ArrayList<>();
        for (String name : new String[]{"Music", "News"}) {
            ChannelCategory category = new ChannelCategory();
            category.setName(name);
            categories.add(category);
        }
        // The categories travel under the extra key "dtos".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelCategoryActivity.class).putExtra("dtos", categories);
        ChannelCategoryActivity activity = Robolectric.buildActivity(ChannelCategoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.channel_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Taps the second row, so the home screen must get that row's name, News.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("News", home.getStringExtra(ChannelHomeActivity.EXTRA_CATEGORY_NAME));
    }

    @Test
    public void aSubscribeAnswerMarksTheListedChannel() throws Exception {
        backend.answer(2030, new JSONObject(TWO_CHANNELS));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelListDiscoverActivity.class).putExtra("type", 0);
        ChannelListDiscoverActivity activity = Robolectric.buildActivity(ChannelListDiscoverActivity.class, intent).setup().get();
        idleUntil(() -> activity.channelList.size() == 2);
        // A successful 2022 response for C2; the capitals still match the listed c2 at index 1.
        activity.onResponse(new com.lantazo.network.ServerResponse(2022, "p", new JSONObject("{\"sucs\":true,\"chnlId\":\"C2\",\"subVal\":1}")));
        idleUntil(() -> activity.channelList.get(1).getSubscribeTime() > 0);
        // c1 is not named in the response and keeps a subscribe time of 0.
        assertEquals(0, activity.channelList.get(0).getSubscribeTime());
        assertTrue(activity.channelList.get(1).getSubscribeTime() > 0);
    }
}
