/*
 * Runs the viewer against canned backend answers and pushed messages to check the rules behind
 * what it shows and sends. The rules cover count formatting, which coins make the balance, which
 * gifts are offered and in what order, when chat is accepted, how taps become likes, the gain bar,
 * swiping between streams, and dropping another stream's details. Each test sets its answers
 * before the request they answer goes out, then waits with idleUntil or settle.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.livechat.LiveChatMessage;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.model.LiveStream;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;
import com.lantazo.wallet.api.WalletApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

/**
 * The rules under the viewer's jobs: the counts it shows, the gifts and coins, the chat, the likes
 * and the stream details it takes.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewerRulesTest extends LiveViewerTestCase {

    /**
     * Returns an empty string when no message has arrived yet, so idleUntil conditions can call
     * equals before the first line lands instead of failing on get(-1).
     */
    private static String lastChatLine(LiveStreamingViewerActivity a) {
        List<LiveChatMessage> messages = a.chatAdapter.getMessages();
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).getMessage();
    }

    /**
     * Reads the message view of the most recently shown AlertDialog, so it assumes the step under
     * test has just shown one.
     */
    private static String dialogText() {
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
    }

    // viewer counts

    @Test
    public void theViewerCountOfTheDetailsShowsInThousands() throws Exception {
        // The 1200 in the details is shown as 1200 / 1000 = 1.2 with a K suffix.
        LiveStreamingViewerActivity a = openWith(new JSONObject().put("vwc", 1200));
        idleUntil(() -> text(a, R.id.live_viewer_count_text).equals("1.2K"));
    }

    // gifts and coins

    @Test
    public void aDonationLiveSpendsAllCoinsAndOtherLivesTheBoughtOnes() throws Exception {
        // The wallet answer splits 50 total coins into 30 bought and 20 gifted; with donations
        // off, as setUpStream leaves them, the coin text shows only the 30.
        backend.answer(1026, new JSONObject().put("info", new JSONObject().put("myCoin", 30).put("giftCoin", 20).put("totalCoin", 50)));
        LiveStreamingViewerActivity a = openWith(new JSONObject());
        idleUntil(() -> text(a, R.id.live_my_coin_text).equals("30"));
        // Turning donations on and fetching the wallet again makes the same answer show the total,
        // 30 + 20 = 50.
        LiveSession.getInstance().setDonationEnabled(true);
        WalletApi.getWalletInfo();
        idleUntil(() -> text(a, R.id.live_my_coin_text).equals("50"));
    }

    @Test
    public void giftsAreOfferedCheapestFirst() throws Exception {
        // The products arrive as Rose at 40, then Star at 10, so Star at position 0 with price 10
        // shows the list is sorted by price rather than kept in server order.
        backend.answer(1039, gifts(3, "Rose", 40, 4, "Star", 10));
        LiveStreamingViewerActivity a = openWith(new JSONObject());
        a.findViewById(R.id.live_streaming_gift_iv).performClick();
        RecyclerView list = a.findViewById(R.id.live_gift_list);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Star", ((TextView) list.getChildAt(0).findViewById(R.id.live_gift_name)).getText().toString());
        assertEquals("10", ((TextView) list.getChildAt(0).findViewById(R.id.live_gift_price)).getText().toString());
    }

    @Test
    public void giftsAtOrBelowTheRoomsMinimumAreNotOffered() throws Exception {
        // The room minimum is 40: Rose, priced exactly 40, is dropped and Star at 60 is kept,
        // which is why the adapter ends with one item.
        backend.answer(2003, new JSONObject().put("strmDtls", new JSONObject().put("utId", PUBLISHER))
                .put("vwrStng", new JSONObject().put("bv", 1).put("minGift", 40)));
        backend.answer(1039, gifts(3, "Rose", 40, 4, "Star", 60));
        LiveStreamingViewerActivity a = open();
        idleUntil(() -> a.detailsLoaded);
        // a viewer coming back to the live asks for the gifts again when it opens the panel
        a.isOldSession = true;
        a.findViewById(R.id.live_streaming_gift_iv).performClick();
        // Two 1039 requests, one at open and one on this click, show that the panel fetched again
        // because isOldSession was set.
        idleUntil(() -> count(1039) == 2 && a.giftAdapter != null && a.giftAdapter.getItemCount() == 1);
        assertFalse(a.giftProducts.containsKey(3));
        assertTrue(a.giftProducts.containsKey(4));
    }

    @Test
    public void sendingWithoutAPickedGiftAsksForOne() throws Exception {
        backend.answer(1039, gifts(3, "Rose", 40));
        LiveStreamingViewerActivity a = openWith(new JSONObject());
        // No gift has been picked, so send must stop at the selection dialog, and no action 1040
        // request may go out.
        a.findViewById(R.id.gift_send).performClick();
        settle();
        assertEquals(a.getString(R.string.gift_selection_message), dialogText());
        assertEquals(0, count(1040));
    }

    @Test
    public void aLiveWithoutGiftsTakesNone() throws Exception {
        // This overrides the setting that setUpStream turned on, and it takes effect for the
        // viewer opened next.
        LiveSession.getInstance().setGiftEnabled(false);
        LiveStreamingViewerActivity a = openWith(new JSONObject());
        a.findViewById(R.id.live_streaming_gift_iv).performClick();
        assertEquals(a.getString(R.string.gift_send_message), dialogText());
        assertFalse(a.isGiftPanelOpen);
    }

    // chat

    @Test
    public void anotherViewersChatLineIsShownAndThePublishersIsMarked() throws Exception {
        LiveStreamingViewerActivity a = openWith(new JSONObject());
        // Sender id 9 differs from pblshrId, so the line is shown but not marked; the second push
        // uses the publisher's own id as sender and is marked.
        backend.push(new JSONObject().put("actn", 2012).put("sucs", true).put("pblshrId", PUBLISHER).put("utId", 9L)
                .put("fn", "Rumi").put("infoTyp", 6).put("info", "hello"));
        idleUntil(() -> lastChatLine(a).equals("hello"));
        assertFalse(a.chatAdapter.getMessages().get(a.chatAdapter.getMessages().size() - 1).isFromPublisher());
        backend.push(new JSONObject().put("actn", 2012).put("sucs", true).put("pblshrId", PUBLISHER).put("utId", PUBLISHER)
                .put("fn", "Ann").put("infoTyp", 6).put("info", "welcome"));
        idleUntil(() -> lastChatLine(a).equals("welcome"));
        assertTrue(a.chatAdapter.getMessages().get(a.chatAdapter.getMessages().size() - 1).isFromPublisher());
    }

    @Test
    public void chatOfAnotherLiveIsNotShown() throws Exception {
        LiveStreamingViewerActivity a = openWith(new JSONObject());
        // The first call names 555 rather than PUBLISHER, so its line is dropped, while the second
        // is shown; both are direct calls, so the check needs no waiting.
        a.onLiveInfo(9L, 555L, "Rumi", 0, 0, 6, "elsewhere");
        a.onGeneralInformation(9L, PUBLISHER, "{\"infoTyp\":6,\"fn\":\"Rumi\",\"info\":\"here\"}");
        assertEquals("here", lastChatLine(a));
        for (LiveChatMessage message : a.chatAdapter.getMessages()) {
            assertFalse("elsewhere".equals(message.getMessage()));
        }
    }

    @Test
    public void aViewerBlockedFromChatGetsTheNoticeInsteadOfTheInput() throws Exception {
        // Chat is on for the live but vwrStng.bv is 0, and with that a tap on the type box gives
        // the blocked notice and keeps the chat input hidden.
        backend.answer(2003, new JSONObject().put("strmDtls", new JSONObject().put("utId", PUBLISHER).put("chatOn", 1))
                .put("vwrStng", new JSONObject().put("bv", 0)));
        LiveStreamingViewerActivity a = open();
        idleUntil(() -> a.detailsLoaded);
        a.findViewById(R.id.live_streaming_typebox_ll).performClick();
        assertEquals(a.getString(R.string.live_chat_access_block_msg), dialogText());
        assertEquals(View.GONE, a.findViewById(R.id.live_chat_bottom_view).getVisibility());
    }

    @Test
    public void chatSwitchedOffGivesItsNotice() throws Exception {
        LiveStreamingViewerActivity a = openWith(new JSONObject().put("chatOn", 0));
        a.findViewById(R.id.live_streaming_typebox_ll).performClick();
        assertEquals(a.getString(R.string.live_chat_access), dialogText());
    }

    // likes

    @Test
    public void tapsSendOneLikeEveryFiveSecondsAndEachHundredthIsAnnounced() throws Exception {
        LiveStreamingViewerActivity a = openWith(new JSONObject());
        View like = a.findViewById(R.id.live_like);
        // Two quick taps produce a single 2206 request, since the second falls inside the
        // five-second window; it is still counted toward the total.
        like.performClick();
        like.performClick();
        sent(2206);
        settle();
        assertEquals(1, count(2206));
        // Advancing the main looper clock by five seconds opens the window again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // 98 more taps bring the total to 2 + 98 = 100, which triggers the announcement; they add
        // just one 2206 because all fall in the new window.
        for (int i = 0; i < 98; i++) {
            like.performClick();
        }
        // The announcement goes out as action 2012 with infoTyp 4 and the tap total as text.
        JSONObject announced = sent(2012);
        assertEquals(4, announced.getInt("infoTyp"));
        assertEquals("100", announced.getString("info"));
        assertEquals(2, count(2206));
    }

    // sound

    @Test
    public void volumeUpAtTheTopOpensTheGainBar() throws Exception {
        LiveStreamingViewerActivity a = openWith(new JSONObject());
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        // The music stream is put at its maximum so a volume-up key has no room left and the
        // activity handles the key itself.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(a.gainDialog.isShowing());
        SeekBar bar = (SeekBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.live_viewer_gain_bar);
        bar.setProgress(11);
        assertEquals(11, LiveSession.getInstance().getAudioGain());
    }

    // swiping

    /** The swipable list: this stream (PUBLISHER's) and the next one, user 88's. */
    private static void listThisStreamAndTheNext() {
        LiveStream next = new LiveStream();
        next.setUserId(88L);
        next.setStreamId("223e4567-e89b-12d3-a456-426614174000");
        LiveStream first = new LiveStream();
        first.setUserId(PUBLISHER);
        first.setStreamId(STREAM);
        LiveConstants.LIVE_SWIPABLE_USER_LIST.add(first);
        LiveConstants.LIVE_SWIPABLE_USER_LIST.add(next);
    }

    @Test
    public void swipingToTheNextStreamLeavesThisOneAndJoinsThatOne() throws Exception {
        listThisStreamAndTheNext();
        LiveStreamingViewerActivity a = openWith(new JSONObject());
        // The swipe needs the pager's adapter in place, so the test waits for it before answering
        // or swiping.
        idleUntil(() -> a.verticalViewPager.getAdapter() != null);
        // that stream's details name its publisher and its own stream server
        backend.answer(2003, new JSONObject().put("strmDtls", new JSONObject().put("utId", 88L).put("strmIp", "127.0.0.2")));
        // Index 1 is user 88's stream; the switch only happens after SWIPE_SETTLE_MS of looper
        // time, which the next line advances.
        a.verticalViewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StreamPageChangeListener.SWIPE_SETTLE_MS));
        assertEquals(PUBLISHER, sent(2204).getLong("pblshrId"));
        idleUntil(() -> backend.received().stream().anyMatch(p -> p.optInt("actn") == 2203 && p.optLong("pblshrId") == 88L));
        // The registration for publisher 88 carries the server address from that stream's details,
        // not the one the session started with.
        assertEquals("127.0.0.2", backend.received().stream().filter(p -> p.optInt("actn") == 2203 && p.optLong("pblshrId") == 88L)
                .findFirst().get().getString("strmIp"));
    }

    @Test
    public void swipingInAReopenedViewerJoinsTheNextStream() throws Exception {
        listThisStreamAndTheNext();
        backend.answer(2003, new JSONObject().put("strmDtls", new JSONObject().put("utId", PUBLISHER)));
        // The old-session extra makes this a reopened viewer, and this path must still join the
        // next stream on a swipe.
        Intent reopen = new Intent(RuntimeEnvironment.getApplication(), LiveStreamingViewerActivity.class)
                .putExtra(LiveConstants.EXTRA_IS_ACTIVITY_OLD_SESSION, true);
        LiveStreamingViewerActivity a = Robolectric.buildActivity(LiveStreamingViewerActivity.class, reopen).setup().get();
        idleUntil(() -> a.detailsLoaded && a.verticalViewPager.getAdapter() != null);
        // This answer is set after the first details have loaded, so it serves the join made after
        // the swipe.
        backend.answer(2003, new JSONObject().put("strmDtls", new JSONObject().put("utId", 88L)));
        a.verticalViewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StreamPageChangeListener.SWIPE_SETTLE_MS));
        idleUntil(() -> backend.received().stream().anyMatch(p -> p.optInt("actn") == 2203 && p.optLong("pblshrId") == 88L));
    }

    // stream details

    @Test
    public void detailsOfAnotherStreamAreDropped() throws Exception {
        backend.answer(2003, new JSONObject().put("strmDtls", new JSONObject().put("utId", 99L).put("streamId", "other")));
        LiveStreamingViewerActivity a = open();
        // Waiting for the request and settling makes sure the mismatched reply has arrived and
        // been handled before checking that it changed nothing.
        sent(2003);
        settle();
        assertFalse(a.detailsLoaded);
        assertEquals(PUBLISHER, LiveSession.getInstance().getPublisherId());
    }

    @Test
    public void aStreamAlreadyOverShowsTheEndState() throws Exception {
        // An end time after the start time (5000 against 1000) means the live is over when the
        // details arrive, giving the same end state as a pushed end.
        LiveStreamingViewerActivity a = openWith(new JSONObject().put("endTm", 5000L).put("stTm", 1000L));
        idleUntil(() -> a.isStreamEnded);
        assertEquals(a.getString(R.string.live_viewer_stream_ended), text(a, R.id.live_camera_off_text));
    }
}
