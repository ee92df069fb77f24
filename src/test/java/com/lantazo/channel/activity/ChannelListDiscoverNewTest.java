/*
 * Drives the room channel list through its static start method and a recorded answer for action
 * 2032. The tests then check the request fields, the category rows and their order, a tap on a
 * row, reuse of the cache on a second open, and stamping after a follow answer. Every test opens
 * the screen the same way: it takes the intent that start fires from a plain host activity and
 * builds the screen from that intent. LiveChannelCache.categories is static and outlives a single
 * test, so it is cleared after each one.
 */
package com.lantazo.channel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.channel.utils.ChannelRequests;
import com.lantazo.channel.utils.model.ChannelCategory;
import com.lantazo.live.utils.LiveChannelCache;
import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The room channel list (ChannelListDiscoverActivityNew): it asks for the room's channels, lists
 * them by category, serves a later opening from its cache and follows subscription changes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelListDiscoverNewTest extends BackendTestCase {
    /**
     * Three channels in three categories. c1 is type 3 in category 5 with priority 1, c2 is type 1
     * in category 7 with priority 5, and c3 is in category 9 with type 0 and no priority. The
     * first test expects two rows with Music above Info. So the type-0 category gets no row, and
     * the higher priority value is listed first.
     */
    static final String ROOM_CHANNELS = "{\"chnlLst\":["
            + "{\"chnlId\":\"c1\",\"ttl\":\"News\",\"type\":3,\"catLst\":[{\"catId\":5,\"catName\":\"Info\",\"type\":1,\"priority\":1}]},"
            + "{\"chnlId\":\"c2\",\"ttl\":\"Songs\",\"type\":1,\"catLst\":[{\"catId\":7,\"catName\":\"Music\",\"type\":1,\"priority\":5}]},"
            + "{\"chnlId\":\"c3\",\"ttl\":\"Old\",\"type\":1,\"catLst\":[{\"catId\":9,\"catName\":\"Hidden\",\"type\":0}]}]}";

    @After
    public void clearCache() {
        // Without this, a room cached by one test would be served from the cache in the next test,
        // and its 2032 request would never be sent.
        LiveChannelCache.categories.clear();
    }

    /**
     * Uses start rather than a hand-made intent, so the screen gets exactly the extras that start
     * packs.
     */
    private ChannelListDiscoverActivityNew open(int roomId, String roomName) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelListDiscoverActivityNew.start(from, roomId, roomName);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(ChannelListDiscoverActivityNew.class, intent).setup().get();
    }

    private static String rowName(RecyclerView list, int position) {
        // Rows only get view holders after measure and layout. The 4000-pixel height leaves room
        // for every row, so a lookup by position does not return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.category_name)).getText().toString();
    }

    @Test
    public void topRoomListsTheListedCategoriesByPriorityAndOpensOne() throws Exception {
        backend.answer(2032, new JSONObject(ROOM_CHANNELS));
        ChannelListDiscoverActivityNew activity = open(4, "top");
        // The room id 4 goes out as catId, and the limit is fixed at 100.
        JSONObject sent = sent(2032);
        assertEquals(4, sent.getInt("catId"));
        assertEquals(100, sent.getInt("lmt"));
        idleUntil(() -> activity.channelList.size() == 2);
        RecyclerView list = activity.findViewById(R.id.channel_category_rv);
        assertEquals("Music", rowName(list, 0));
        assertEquals("Info", rowName(list, 1));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category_name).performClick();
        assertEquals(ChannelGridActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRoomSplitsItsCachedChannelsIntoLiveFirstThenMediaWithoutAsking() throws Exception {
        // Moving c1 from category 5 to 7 puts c1 and c2 both under category 7, which is room 7. c3
        // stays in 9, so two channels belong to the room.
        backend.answer(2032, new JSONObject(ROOM_CHANNELS.replace("\"catId\":5", "\"catId\":7")));
        ChannelListDiscoverActivityNew first = open(7, "Sports");
        idleUntil(() -> first.channelList.size() == 2);
        // Checked right after setup without idling, so the second open must have filled its list
        // from the cache at once.
        ChannelListDiscoverActivityNew second = open(7, "Sports");
        assertEquals(2, second.channelList.size());
        // c1 is type 3 and sits in the first group, and the type-1 Songs sits in the second: live
        // comes before media.
        assertEquals("c1", second.channelList.get(0).getChannels().get(0).getChannelId());
        assertEquals("Songs", second.channelList.get(1).getChannels().get(0).getTitle());
        // Lets pending work finish, so a second request would be counted; exactly one 2032 packet
        // shows the second open never asked.
        settle();
        assertEquals(1, backend.received().stream().filter(p -> p.optInt("actn") == 2032).count());
    }

    @Test
    public void aSubscribeAnswerStampsTheLiveChannel() throws Exception {
        backend.answer(2032, new JSONObject(ROOM_CHANNELS.replace("\"catId\":5", "\"catId\":7")));
        ChannelListDiscoverActivityNew activity = open(7, "Sports");
        idleUntil(() -> activity.channelList.size() == 2);
        // The answer names C1 in capitals while the listed id is c1, and the stamp is still
        // expected, so the match does not depend on case.
        backend.answer(2022, new JSONObject("{\"chnlId\":\"C1\",\"subVal\":1}"));
        ChannelRequests.sendChannelFollowUnFollow("c1", 1);
        ChannelCategory live = activity.featuredCategory;
        idleUntil(() -> live.getChannels().get(0).getSubscribeTime() > 0);
        // c2 in the media group was not named in the answer, so its subscribe time stays 0.
        assertTrue(activity.mediaCategory.getChannels().get(0).getSubscribeTime() == 0);
    }
}
