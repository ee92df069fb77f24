/*
 * Tests the publisher's live screen from the start press to the end. goLive clicks go-live, waits
 * for the 2000 init answer and SDK start, enters a title, presses start, runs the looper one
 * second, and waits for publisherRegistered. pressStart stops right after the start press, for
 * tests that script a refused start. advance runs the main looper's clock, so the countdown, the
 * duration limit and the keep-alive happen at chosen milliseconds. push sends room notices stamped
 * with this session's publisher id, so the screen treats them as its own room's.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.live.livechat.LiveChatAdapter;
import com.lantazo.live.livechat.LiveChatMessage;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The rules of the publisher's live (going live from home is LiveFromHomeTest): what the room's
 * notices show, the end's summary, the countdown, the start's refusals and the keep-alive.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamingPublisherActivityTest extends BackendTestCase {

    /**
     * Signed-in user id, put in preferences under prefUtId before each test.
     */
    private static final long ME = 7;

    @Before
    public void signIn() {
        PreferenceStore.putLong("prefUtId", ME);
        // The full name comes back as KEY_NAME in the end summary.
        PreferenceStore.putString("prefFullName", "Ann");
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the screen and goes live with this title, up to the media server taking the stream. */
    private LiveStreamingPublisherActivity goLive(String title) throws Exception {
        LiveStreamingPublisherActivity a = Robolectric.buildActivity(LiveStreamingPublisherActivity.class).setup().get();
        a.findViewById(R.id.live_intro_go_live).performClick();
        sent(2000);
        idleUntil(() -> a.sdkStartSuccess);
        ((EditText) a.findViewById(R.id.live_start_title)).setText(title);
        a.findViewById(R.id.live_start_button).performClick();
        // One second into the countdown; timerCountsDown finds "2" showing at this point.
        advance(1000);
        idleUntil(() -> a.publisherRegistered);
        return a;
    }

    private void push(int action, String fields) throws Exception {
        JSONObject message = new JSONObject(fields).put("actn", action)
                .put("pblshrId", LiveSession.getInstance().getPublisherId());
        backend.push(message);
    }

    private static String lastRow(LiveStreamingPublisherActivity a) {
        java.util.List<LiveChatMessage> rows = a.chatAdapter.getMessages();
        // An empty chat gives "" so the idleUntil checks can keep polling before the first row
        // arrives.
        return rows.isEmpty() ? "" : LiveChatAdapter.rowText(rows.get(rows.size() - 1));
    }

    @Test
    public void theRoomsNoticesShowAndTheEndCarriesTheirCounts() throws Exception {
        LiveStreamingPublisherActivity a = goLive("Morning show");

        push(2203, "{\"utId\":41,\"fn\":\"Bob\"}");
        idleUntil(() -> lastRow(a).equals("Bob joined"));
        // The join both adds a "Bob joined" row and sets the current viewer count to 1.
        assertEquals("1", a.viewerCountText.getText().toString());

        // infoTyp 6 is the chat type, the same one the base screen uses when it sends a line.
        push(2012, "{\"utId\":42,\"fn\":\"Cy\",\"infoTyp\":6,\"info\":\"hello\"}");
        idleUntil(() -> lastRow(a).contains("hello"));

        push(2207, "{\"utId\":43,\"fn\":\"Dee\",\"gftId\":5,\"gftNm\":\"Rose\",\"gftPrc\":10}");
        idleUntil(() -> lastRow(a).contains("Rose"));

        a.findViewById(R.id.live_streaming_cross_iv).performClick();
        // The close button asks for confirmation first; only the positive button sends 2002 and
        // opens the summary.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject end = sent(2002);
        assertEquals(LiveSession.getInstance().getStreamId(), end.getString("streamId"));
        Intent summary = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveEndActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("Ann", summary.getStringExtra(LiveConstants.KEY_NAME));
        // The summary's view count is 1, from the single join pushed above.
        assertEquals(1L, summary.getLongExtra(LiveConstants.KEY_VIEW_COUNT, -1));
        assertTrue(a.isFinishing());
    }

    /** Opens the screen and presses start with this title once the init answer is in. */
    private LiveStreamingPublisherActivity pressStart(String title) throws Exception {
        LiveStreamingPublisherActivity a = Robolectric.buildActivity(LiveStreamingPublisherActivity.class).setup().get();
        // heard after the screen's own listener: once it is, the screen has taken the init answer
        AtomicBoolean initAnswered = new AtomicBoolean();
        // Listens for 2000 so the test waits until the screen has handled the init answer, even
        // when that answer refuses.
        MessageDispatcher.getInstance().addListener(new int[] { 2000 }, response -> initAnswered.set(true));
        a.findViewById(R.id.live_intro_go_live).performClick();
        sent(2000);
        idleUntil(initAnswered::get);
        ((EditText) a.findViewById(R.id.live_start_title)).setText(title);
        a.findViewById(R.id.live_start_button).performClick();
        return a;
    }

    @Test
    public void timerCountsDownShowsTheControlsAndEndsTheLiveAtItsLimit() throws Exception {
        // durLmt 5 limits the live itself; the test's timings show it counted after the countdown.
        backend.answer(2000, new JSONObject("{\"durLmt\":5}"));
        LiveStreamingPublisherActivity a = goLive("Short one");
        assertEquals("2", a.countdownView.getText().toString());
        assertEquals(View.GONE, a.bottomBar.getVisibility());
        // At 3000 ms from the start press the countdown is gone and the bottom controls show.
        advance(2000);
        assertEquals(View.GONE, a.countdownView.getVisibility());
        assertEquals(View.VISIBLE, a.bottomBar.getVisibility());
        // At 7000 ms nothing has ended; one more second, at 8000 ms, the limit is reached: 3 s of
        // countdown plus 5 s of live.
        advance(4000);
        assertEquals(0, count(2002));
        advance(1000);
        sent(2002);
        assertEquals(LiveEndActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void viewerCountsFollowOnlyThisPublishersRoomAndKeepTheHighestAsTotal() throws Exception {
        LiveStreamingPublisherActivity a = goLive("Counts");
        long me = LiveSession.getInstance().getPublisherId();
        a.onViewerCountUpdate(me, 5, 0, "", "", 0, 0, 0, 0, null, 0);
        // 5 then 3: the screen shows the latest count while the session keeps 5, the highest seen,
        // as the total.
        a.onViewerCountUpdate(me, 3, 0, "", "", 0, 0, 0, 0, null, 0);
        assertEquals("3", a.viewerCountText.getText().toString());
        assertEquals(5L, LiveSession.getInstance().getTotalViewers());
        int rows = a.chatAdapter.getMessages().size();
        // Updates and joins for publisher me + 1 belong to another room and change neither the
        // count nor the chat.
        a.onViewerCountUpdate(me + 1, 9, 0, "", "", 0, 0, 0, 0, null, 0);
        a.onViewerJoined(me + 1, 41, "Bob", "", 0, 0, 0, 0);
        assertEquals("3", a.viewerCountText.getText().toString());
        assertEquals(rows, a.chatAdapter.getMessages().size());
    }

    @Test
    public void startBeforeTheInitAnswerAsksForItAgain() throws Exception {
        // A failed init answer leaves the screen without what it needs to start.
        backend.answer(2000, new JSONObject("{\"sucs\":false}"));
        LiveStreamingPublisherActivity a = pressStart("Too soon");
        // The start press sends 2000 again instead of 2001 and shows the initiate-live message.
        idleUntil(() -> count(2000) == 2);
        assertEquals(a.getString(R.string.initiate_live_msg), ShadowToast.getTextOfLatestToast());
        advance(1000);
        settle();
        // Even after the countdown time has passed, no start request goes out.
        assertEquals(0, count(2001));
    }

    @Test
    public void startAnsweredWithRc85IsSentAgainOnce() throws Exception {
        // rc 85 makes the screen send init and start once more; a second identical answer does not
        // repeat it again.
        backend.answer(2001, new JSONObject("{\"sucs\":false,\"rc\":85}"));
        LiveStreamingPublisherActivity a = pressStart("Again");
        advance(1000);
        idleUntil(() -> count(2001) == 2 && count(2000) == 2);
        settle();
        assertEquals(2, count(2001));
        // The waiting view stays up after the retry.
        assertEquals(View.VISIBLE, a.waitingView.getVisibility());
    }

    @Test
    public void startRefusedWithRc84ShowsTheServersMessageAndStopsTheCountdown() throws Exception {
        // rc 84 is a refusal: the server's msg is shown in an alert as it is.
        backend.answer(2001, new JSONObject("{\"sucs\":false,\"rc\":84,\"msg\":\"Lives are closed today\"}"));
        LiveStreamingPublisherActivity a = pressStart("Refused");
        advance(1000);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Lives are closed today",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refusal also stops the countdown, and liveStarted stays false.
        assertEquals(View.GONE, a.countdownView.getVisibility());
        assertTrue(!a.liveStarted);
    }

    @Test
    public void keepAliveIsSentEvery30Seconds() throws Exception {
        goLive("Long one");
        // Each 30 s adds one 1999 packet with sts 1 and the current streamId; 60 s gives two.
        advance(30000);
        JSONObject alive = sent(1999);
        assertEquals(1, alive.getInt("sts"));
        assertEquals(LiveSession.getInstance().getStreamId(), alive.getString("streamId"));
        advance(30000);
        idleUntil(() -> count(1999) == 2);
    }

    @Test
    public void profileType10SkipsTheStartStepAndStartsASecondIntoTheCountdown() throws Exception {
        // Profile type 10 skips the title step: there is no title field, and the countdown starts
        // as soon as the SDK starts.
        PreferenceStore.putInt("prefProfileType", 10);
        LiveStreamingPublisherActivity a = Robolectric.buildActivity(LiveStreamingPublisherActivity.class).setup().get();
        a.findViewById(R.id.live_intro_go_live).performClick();
        sent(2000);
        idleUntil(() -> a.sdkStartSuccess);
        assertEquals(null, a.findViewById(R.id.live_start_title));
        assertEquals(View.VISIBLE, a.countdownView.getVisibility());
        advance(1000);
        // liveStarted turns true one second into the countdown, and a second later the 2001 start
        // request goes out.
        assertTrue(a.liveStarted);
        advance(1000);
        sent(2001);
    }
}
