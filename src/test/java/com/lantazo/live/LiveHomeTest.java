package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The live home: its tabs of live lists and the floating button, through the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHomeTest extends BackendTestCase {

    @Test
    public void homeOpensWithItsTabsAndTheButtonOpensDiscover() throws Exception {
        backend.answer(2008, new JSONObject("{\"streamList\":[{\"utId\":2,\"fn\":\"Bo\"}]}"));
        backend.answer(2005, new JSONObject("{\"streamList\":[{\"utId\":4,\"fn\":\"Di\"},{\"utId\":5,\"fn\":\"Ed\"}]}"));
        Intent intent = new Intent().putExtra(LiveHomeActivity.categoryNameExtra, "Live");
        LiveHomeActivity activity = Robolectric.buildActivity(LiveHomeActivity.class, intent).setup().get();
        assertEquals("Live", ((TextView) activity.findViewById(R.id.live_title_text)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.live_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(LiveConstants.maxItems, sent(2008).getInt("lmt"));
        RecyclerView rv = activity.findViewById(R.id.live_fragment_rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        tabs.getTabAt(1).select();
        sent(2005);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.discover_floating_btn).performClick();
        assertEquals(LiveDiscoverActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
