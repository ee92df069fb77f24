/*
 * Opens ChannelViewerActivity with a ChannelInfo extra through Robolectric, while BackendTestCase
 * supplies canned answers by request code. The tests check what the activity sends, the play state
 * held by CallManager, and the LiveSession flag. The choreographer is paused for every test and
 * released afterwards, and the live flag is reset, because LiveSession is a singleton shared
 * across tests. Whether the bars are shown is read from a private field by reflection.
 */
package com.lantazo.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.lantazo.channel.utils.ChannelDisplayView;
import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.live.model.LiveSession;
import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;
import com.lantazo.voicecall.CallManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import live.media.LiveMediaEngine;

/**
 * The single-channel viewer (ChannelViewerActivity): it joins the channel's stream, shows the
 * channel's details and now-playing item from the answers, hides its bars after their delay, and
 * leaves the channel on back; it refuses to open over another live session.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelViewerActivityTest extends BackendTestCase {

    /** The loader bounces endlessly: frames run only when the test moves the clock. */
    @Before
    public void realAnimationTimes() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    @After
    public void freeSession() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        // A flag left set here would make the next test's open() finish at once.
        LiveSession.getInstance().setInLive(false);
    }

    private static boolean barsShown(ChannelDisplayView display) throws Exception {
        // isShown is a private field of ChannelDisplayView, read by reflection; renaming it breaks
        // this lookup with NoSuchFieldException.
        Field shown = ChannelDisplayView.class.getDeclaredField("isShown");
        shown.setAccessible(true);
        return shown.getBoolean(display);
    }

    private ActivityController<ChannelViewerActivity> open() {
        ChannelInfo channel = new ChannelInfo();
        channel.setChannelId("c9");
        channel.setTitle("Old title");
        channel.setPublisherId(44);
        channel.setType(1);
        // The channel travels under the "channel_dto" extra, and its title "Old title" is later
        // replaced from the answer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelViewerActivity.class).putExtra("channel_dto", channel);
        // setup runs create, start and resume, then visible makes the activity's views visible.
        return Robolectric.buildActivity(ChannelViewerActivity.class, intent).setup().visible();
    }

    @Test
    public void viewerPlaysTheChannelAndShowsItsDetailsAndNowPlaying() throws Exception {
        // Answers are registered before open, since the activity sends both requests while it
        // starts.
        backend.answer(2023, new JSONObject("{\"cdto\":{\"chnlId\":\"c9\",\"ttl\":\"World News\",\"pubId\":44}}"));
        backend.answer(2034, new JSONObject("{\"cmdto\":{\"ttl\":\"Morning Show\",\"thmbUrl\":\"http://127.0.0.1/show.png\"}}"));
        ChannelViewerActivity activity = open().get();
        assertEquals("c9", sent(2023).getString("chnlId"));
        assertEquals("c9", sent(2034).getString("chnlId"));
        // Playback has started by the time open returns, before any idle.
        assertEquals(LiveMediaEngine.STATE_PLAYING, CallManager.getInstance().getPlayState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewFrameLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.blur_image).getVisibility());
        // The answers update channelDto and mediaTitle asynchronously, so the test idles until the
        // title reads "World News" and mediaTitle is set.
        idleUntil(() -> "World News".equals(activity.channelDto.getTitle()) && activity.mediaTitle != null);
        // mediaTitle ends up holding the answer's thumbnail URL, not its show title.
        assertEquals("http://127.0.0.1/show.png", activity.mediaTitle);

        ChannelDisplayView display = activity.findViewById(R.id.channelDisplayView);
        assertTrue(barsShown(display));
        // After 4000 ms the bars are still up; after 6000 ms in all they are hidden, so the hide
        // delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(barsShown(display));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(barsShown(display));
    }

    @Test
    public void backLeavesTheChannel() {
        ActivityController<ChannelViewerActivity> controller = open();
        ChannelViewerActivity activity = controller.get();
        assertTrue(LiveSession.getInstance().isInLive());
        // onKeyDown is called directly instead of dispatching the key event.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(LiveMediaEngine.STATE_STOPPED, CallManager.getInstance().getPlayState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.blur_image).getVisibility());
        // Leaving stops playback at once, but the LiveSession flag is cleared only once the
        // lifecycle reaches destroy.
        controller.pause().stop().destroy();
        assertFalse(LiveSession.getInstance().isInLive());
    }

    @Test
    public void backWithoutAChannelClosesTheViewer() {
        // No channel_dto extra at all; back must still finish the viewer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelViewerActivity.class);
        ChannelViewerActivity activity = Robolectric.buildActivity(ChannelViewerActivity.class, intent).setup().get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void itDoesNotOpenOverAnotherLiveSession() {
        // A session already live makes the activity finish during open and show a toast.
        LiveSession.getInstance().setInLive(true);
        ChannelViewerActivity activity = open().get();
        assertTrue(activity.isFinishing());
        assertEquals("You are already live", ShadowToast.getTextOfLatestToast());
    }
}
