/*
 * Tests ChannelParser and ChannelDisplayView directly, with no screen and no backend.
 * parseChannelList both reads and fills a set of seen ids that the caller owns. parseCategories
 * fills a caller map keyed by category id, and calling it again with the same answer must not add
 * channels twice. The display view's controls hide after a delay, a touch brings them back, and
 * cancelAutoHide stops the timer.
 */
package com.lantazo.channel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lantazo.channel.utils.api.ChannelParser;
import com.lantazo.channel.utils.model.ChannelCategory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * The rules under the channel screens: the parser's seen-ids and grouping, and the display view's
 * auto-hide.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelRulesTest {

    @Test
    public void channelsAlreadySeenAreNotListedAgain() throws Exception {
        // c1 is already seen and c2 appears twice. Only one c2 comes back, and c2 is added to the
        // set, so a later page would drop it too.
        HashSet<String> seen = new HashSet<>();
        seen.add("c1");
        JSONObject json = new JSONObject("{\"chnlLst\":[{\"chnlId\":\"c1\"},{\"chnlId\":\"c2\"},{\"chnlId\":\"c2\"}]}");
        assertEquals(1, ChannelParser.parseChannelList(json, seen).size());
        assertTrue(seen.contains("c2"));
    }

    @Test
    public void channelsAreFiledUnderTheirFirstCategoryOnce() throws Exception {
        LinkedHashMap<Integer, ChannelCategory> map = new LinkedHashMap<>();
        // a is in categories 5 and 7, b in 5, and c in none. Only 5 ends up in the map, so a
        // channel is filed under its first category and c is skipped. Parsing twice still leaves
        // two channels under 5. The name Info comes from a's entry, since b's carries none.
        JSONObject json = new JSONObject("{\"chnlLst\":[{\"chnlId\":\"a\",\"catLst\":[{\"catId\":5,\"catName\":\"Info\"},{\"catId\":7}]},"
                + "{\"chnlId\":\"b\",\"catLst\":[{\"catId\":5}]},{\"chnlId\":\"c\"}]}");
        ChannelParser.parseCategories(json, map);
        ChannelParser.parseCategories(json, map);
        assertEquals(1, map.size());
        assertEquals("Info", map.get(5).getName());
        assertEquals(2, map.get(5).getChannels().size());
    }

    @Test
    public void displayControlsHideAfterTheirDelayAndATouchBringsThemBack() {
        ChannelDisplayView view = new ChannelDisplayView(RuntimeEnvironment.getApplication());
        view.addView(new FrameLayout(view.getContext()));
        view.addView(new FrameLayout(view.getContext()));
        view.onAttach();
        view.show2();
        // Still shown at 4900 ms and hidden by 5100 ms, so the hide delay lies between those two
        // points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(view.isShown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(!view.isShown);
        // An ACTION_DOWN touch makes the controls visible again straight away.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(view.isShown);
        // After cancelAutoHide, 6000 ms pass with the controls still shown, so the pending hide
        // was removed.
        view.cancelAutoHide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertTrue(view.isShown);
    }
}
