/*
 * Tests the live home screen through scripted backend answers and the packets it sends. The first
 * test answers actions 2008 and 2005, opens the screen on a category, checks its tabs, and
 * switches tabs to see the same list refill. The second test shows the same 2096 list two ways:
 * inside the app's home screen, and in a live home started for that one action. Each answer is
 * registered before its screen opens, so the first request already finds it.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;
import com.lantazo.live.utils.LiveDefaults;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.ringme.HomeTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The live home: its tabs of live lists, the one list it is opened on, and the floating button,
 * through the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHomeTest extends HomeTestSupport {

    @Test
    public void homeOpensWithItsTabsAndTheButtonOpensDiscover() throws Exception {
        // Gives 2008 one stream and 2005 two, so the row count on screen shows which of the two
        // answers the shared list is displaying.
        backend.answer(2008, new JSONObject("{\"streamList\":[{\"utId\":2,\"fn\":\"Bo\"}]}"));
        backend.answer(2005, new JSONObject("{\"streamList\":[{\"utId\":4,\"fn\":\"Di\"},{\"utId\":5,\"fn\":\"Ed\"}]}"));
        // The category name travels as an extra and comes back as the screen's title text.
        Intent intent = new Intent().putExtra(LiveHomeActivity.categoryNameExtra, "Live");
        LiveHomeActivity activity = Robolectric.buildActivity(LiveHomeActivity.class, intent).setup().get();
        assertEquals("Live", ((TextView) activity.findViewById(R.id.live_title_text)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.live_tabs);
        assertEquals(3, tabs.getTabCount());
        // The first tab's request asks for LiveConstants.maxItems rows, not a literal number.
        assertEquals(LiveConstants.maxItems, sent(2008).getInt("lmt"));
        RecyclerView rv = activity.findViewById(R.id.live_fragment_rv);
        // One row means the 2008 answer has reached the adapter of the list on the first tab.
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        // Selecting the second tab is what sends 2005, so the sent(2005) check below needs this
        // step first.
        tabs.getTabAt(1).select();
        sent(2005);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);

        // The discover button needs nothing loaded; the test only checks the class of the next
        // started activity.
        activity.findViewById(R.id.discover_floating_btn).performClick();
        assertEquals(LiveDiscoverActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homesLiveTabAndTheLiveHomeOpenedOnAListShowThatList() throws Exception {
        backend.answer(2096, new JSONObject("{\"streamList\":[{\"utId\":2,\"fn\":\"Bo\"},{\"utId\":3,\"fn\":\"Cy\"}]}"));
        HomeActivity home = open(HomeActivity.class);
        // The home tab's request starts at offset 0 and asks for 20 rows.
        JSONObject request = sent(2096);
        assertEquals(0, request.getInt("st"));
        assertEquals(20, request.getInt("lmt"));
        RecyclerView rv = home.findViewById(R.id.live_fragment_rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("Cy", text(row(rv, 1), R.id.live_stream_name));

        // This call only builds and starts an intent from the home activity, so the next line
        // takes that intent back and builds the live home from it by hand.
        LiveHomeActivity.startActivityWithDynamicLiveList(home, "Live", LiveDefaults.getDefaultLiveProperties(), 2096);
        LiveHomeActivity live = Robolectric.buildActivity(LiveHomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Opened on a single list action, the live home hides its tab strip.
        assertEquals(View.GONE, live.findViewById(R.id.live_tabs).getVisibility());
        RecyclerView list = live.findViewById(R.id.live_fragment_rv);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Two 2096 packets in all: one from the home tab and one from the live home, which reloads
        // rather than reusing the home's rows.
        assertEquals(2, backend.received().stream().filter(p -> p.optInt("actn") == 2096).count());
    }
}
