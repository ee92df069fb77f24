/*
 * Launches the channel viewer through its static launch from a plain host activity, then builds
 * the viewer with no intent. Whatever launch passes must therefore reach the viewer other than
 * through the intent, and the tests read the LiveConstants lists and LiveSession flags directly.
 * The tests check the 2023 and 2034 requests for the current channel, the next-page request with
 * its limit, that channels already shown or quit are kept out of the pager, the top bar hiding
 * after its delay, back handling, and launch refusals. freeSession resets the singleton flags
 * after every test.
 */
package com.lantazo.channel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;
import com.lantazo.voicecall.utils.CallUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The channel viewer (ChannelViewerActivityNew): launched from a list, it plays the channel on
 * screen, shows its details and now-playing item from the answers, hides its bars after their
 * delay and pages its list; launch refuses while something else is engaged.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelViewerNewTest extends BackendTestCase {

    @After
    public void freeSession() {
        // These flags belong to singletons and outlive a test; if one were left set, the next
        // launch would be refused.
        LiveSession.getInstance().setChannelRunning(false);
        LiveSession.getInstance().setLiveEngaged(false);
        CallUtils.setInCall(false);
    }

    private ActivityController<ChannelViewerActivityNew> launchAndOpen(int action) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Two channels starting at index 0. The action given here is the one the viewer uses for
        // its next-page request, as the limit test reads it from 2030.
        ChannelViewerActivityNew.launch(list, ChannelListsTest.channels("c1", "c2"), 0, action);
        assertEquals(ChannelViewerActivityNew.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // visible attaches the views, so the bar animation and its delayed hide actually run.
        return Robolectric.buildActivity(ChannelViewerActivityNew.class).setup().visible();
    }

    @Test
    public void viewerPlaysTheChannelAndShowsItsDetailsAndNowPlaying() throws Exception {
        backend.answer(2023, new JSONObject("{\"cdto\":{\"chnlId\":\"c1\",\"ttl\":\"World News\",\"desc\":\"All day\"}}"));
        backend.answer(2034, new JSONObject("{\"cmdto\":{\"ttl\":\"Morning Show\"}}"));
        ChannelViewerActivityNew activity = launchAndOpen(2030).get();
        assertTrue(LiveSession.getInstance().isChannelRunning());
        assertEquals("c1", sent(2023).getString("chnlId"));
        assertEquals("c1", sent(2034).getString("chnlId"));
        TextView title = activity.findViewById(R.id.channel_viewer_title);
        TextView nowPlaying = activity.findViewById(R.id.channel_now_playing);
        idleUntil(() -> "World News".equals(title.getText().toString()) && nowPlaying.getText().length() > 0);
        // The label is built from the 2034 answer's cmdto title with a "Now playing: " prefix.
        assertEquals("Now playing: Morning Show", nowPlaying.getText().toString());
        assertEquals("Playing", ((TextView) activity.findViewById(R.id.channel_viewer_state)).getText().toString());

        View topBar = activity.findViewById(R.id.channel_top_info_layout);
        // The bar is still at 0 after 4000 ms and has moved up by 6000 ms, so its hide delay falls
        // between 4 and 6 seconds.
        assertEquals(0f, topBar.getTranslationY(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(0f, topBar.getTranslationY(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(topBar.getTranslationY() < 0);
    }

    @Test
    public void aShortListAsksForTheNextPageOfItsRequest() throws Exception {
        launchAndOpen(2030);
        // With only two channels, the viewer asks for more using CHANNEL_REQUEST_LIMIT.
        assertEquals(LiveConstants.CHANNEL_REQUEST_LIMIT, sent(2030).getInt("lmt"));
    }

    @Test
    public void aReplyAddsNoChannelAlreadyShownOrQuit() throws Exception {
        // c3 comes only in qtChnlLst. It is recorded in CHANNEL_ID_LIST, but neither the swipable
        // list nor the pager grows past 2.
        backend.answer(2030, new JSONObject("{\"qtChnlLst\":[{\"chnlId\":\"c3\"}]}"));
        ChannelViewerActivityNew activity = launchAndOpen(2030).get();
        idleUntil(() -> LiveConstants.CHANNEL_ID_LIST.contains("c3"));
        assertEquals(2, LiveConstants.CHANNEL_SWIPABLE_USER_LIST.size());
        assertEquals(2, activity.adapter.getCount());
    }

    @Test
    public void aNextPageReplyAddsItsNewChannelsToThePager() throws Exception {
        // c2 is already shown and is skipped; only c3 is new, so the pager goes from 2 to 3.
        backend.answer(2030, new JSONObject("{\"chnlLst\":[{\"chnlId\":\"c2\"},{\"chnlId\":\"c3\"}]}"));
        ChannelViewerActivityNew activity = launchAndOpen(2030).get();
        idleUntil(() -> activity.adapter.getCount() == 3);
        assertEquals("c3", activity.channelList.get(2).getChannelId());
    }

    @Test
    public void backClosesTheViewerAndFreesTheChannelFlag() {
        ActivityController<ChannelViewerActivityNew> controller = launchAndOpen(2030);
        ChannelViewerActivityNew activity = controller.get();
        // Back is sent through onKeyDown. It finishes the activity and shows Stopped at once, but
        // the running flag is only checked after the full pause, stop and destroy.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals("Stopped", ((TextView) activity.findViewById(R.id.channel_viewer_state)).getText().toString());
        controller.pause().stop().destroy();
        assertFalse(LiveSession.getInstance().isChannelRunning());
    }

    @Test
    public void launchStartsNothingWhileACallOrAnotherViewerRuns() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // During a call, launch shows a toast and starts nothing.
        CallUtils.setInCall(true);
        ChannelViewerActivityNew.launch(list, ChannelListsTest.channels("c1"), 0, 2030);
        assertEquals("You can't go live during a call", ShadowToast.getTextOfLatestToast());
        CallUtils.setInCall(false);
        // A running channel gives the second refusal; neither attempt leaves a started intent on
        // the host.
        LiveSession.getInstance().setChannelRunning(true);
        ChannelViewerActivityNew.launch(list, ChannelListsTest.channels("c1"), 0, 2030);
        assertEquals("You can't go live while your channel is running", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
