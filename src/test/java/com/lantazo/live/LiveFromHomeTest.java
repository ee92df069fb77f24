/*
 * Walks the live features end to end from the home screen, against answers queued on the backend.
 * signInAndGoLive signs in with a chosen page in the answer, grants the media permissions and
 * presses go-live. follow checks which screen was started next and builds it from that intent, so
 * each step goes on in the screen the app actually opened. watch queues the live tab's stream
 * list, switches home's pager to that tab, taps a row and waits for the viewer to load its
 * details. The tests cover publishing with its end summary, the page checks made before going
 * live, watching with chat, likes and gifts, a donation row, and a publisher's chat line reaching
 * a viewer.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lantazo.account.session.SessionManager;
import com.lantazo.live.activities.DonationPageStreamListActivity;
import com.lantazo.live.livechat.LiveChatMessage;
import com.lantazo.live.model.LiveSession;
import com.lantazo.ring.App;
import com.lantazo.ring.R;
import com.lantazo.ring.pageCreation.SetUpPageProfileActivity;
import com.lantazo.ring.pageCreation.WelcomeToPageCreateActivity;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.ringme.HomeTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.time.Duration;

/**
 * The live jobs as a user reaches them from home: going live from home's go-live action, and
 * watching a stream from a row of home's live tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFromHomeTest extends HomeTestSupport {

    /**
     * The user id the sign-in answer gives in the going-live tests; it becomes the publisher id of
     * the user's own live.
     */
    private static final long ME = 6001L;

    /** Each test signs in itself: the sign-in's answer names the page the user runs, if any. */
    @Override
    public void signedInUser() {
    }

    private <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails at once if a different screen was started, rather than later on a missing view.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, next);
        return controller.setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The user signs in with the stored account (the sign-in answer names the
     * page they run, if any), opens home and presses its go-live with the camera, microphone and
     * phone allowed.
     */
    private HomeActivity signInAndGoLive(JSONObject page) throws Exception {
        // putOpt skips a null page, so signInAndGoLive(null) signs in a user who runs no page.
        signIn(signInAnswer().put("pId", "p-1").put("utId", ME).put("pType", "1").putOpt("svc", page));
        assertEquals(ME, SessionManager.getInstance(App.getContext()).getUserId());
        // Granted before home opens, so the go-live path finds camera, microphone and phone state
        // already allowed.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
        HomeActivity home = open(HomeActivity.class);
        settle();
        // Clears whatever home started while opening, so the next started activity is the one
        // go-live caused.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.action_go_live).performClick();
        return home;
    }

    @Test
    public void goingLiveFromHomeStartsTheLiveAndItsEndShowsTheSummary() throws Exception {
        HomeActivity home = signInAndGoLive(new JSONObject().put("utId", 9001L).put("fn", "Ann's Kitchen").put("prIm", "pages/9001.png"));
        LiveStreamingPublisherActivity live = follow(home, LiveStreamingPublisherActivity.class);
        live.findViewById(R.id.live_intro_go_live).performClick();
        // The intro's go-live sends action 2000 first; the title is typed only once
        // sdkStartSuccess is set.
        sent(2000);
        idleUntil(() -> live.sdkStartSuccess);
        ((EditText) live.findViewById(R.id.live_start_title)).setText("Cooking tonight");
        live.findViewById(R.id.live_start_button).performClick();
        // Advances the main looper's clock by one second so that delayed steps posted by the start
        // button run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Cooking tonight", sent(2001).getString("ttl"));
        assertEquals(backend.getPort(), sent(2201).getInt("mPrt")); // the media server the init answer named
        idleUntil(() -> live.publisherRegistered);
        assertEquals("Cooking tonight", live.titleView.getText().toString());
        assertEquals(ME, LiveSession.getInstance().getPublisherId()); // the user's own live
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the countdown
        idleUntil(() -> live.countdownView.getVisibility() == View.GONE);
        assertEquals("0", text(live, R.id.live_viewer_count_text)); // no viewer yet

        // The summary answer is queued before the live ends, so the end screen finds it. 61000 -
        // 1000 ms is shown as 00:01:00.
        backend.answer(2068, new JSONObject("{\"smry\":{\"vwCnt\":30,\"flwrCnt\":4,\"coinCnt\":90,\"stTm\":1000,\"endTm\":61000}}"));
        live.findViewById(R.id.live_streaming_cross_iv).performClick();
        // Ending asks for confirmation. Pressing the dialog's positive button sends the stop
        // request 2002 and opens the end screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        sent(2002);
        LiveEndActivity end = follow(live, LiveEndActivity.class);
        // The end screen shows the page's name from the sign-in answer, because the user went live
        // as that page.
        assertEquals("Ann's Kitchen", text(end, R.id.live_end_publisher_name));
        idleUntil(() -> text(end, R.id.live_end_total_viewer).equals("30"));
        assertEquals("00:01:00", text(end, R.id.live_end_total_time));
        assertEquals("4", text(end, R.id.live_end_total_follower));
        assertEquals("90", text(end, R.id.live_end_total_coin));
    }

    @Test
    public void goingLiveAsAPageWithoutAPictureOpensItsProfileSetUp() throws Exception {
        // This page has no prIm picture, so go-live opens profile set-up for the page's utId,
        // 9002, instead of the publisher screen.
        HomeActivity home = signInAndGoLive(new JSONObject().put("utId", 9002L).put("fn", "New Page"));
        Intent setUp = shadowOf(home).getNextStartedActivity();
        assertEquals(SetUpPageProfileActivity.class.getName(), setUp.getComponent().getClassName());
        assertEquals(9002L, setUp.getLongExtra(SetUpPageProfileActivity.EXTRA_PAGE_UTID, 0));
    }

    @Test
    public void goingLiveWithoutAPageOpensPageCreation() throws Exception {
        // With no page in the sign-in answer, go-live opens page creation.
        HomeActivity home = signInAndGoLive(null);
        assertEquals(WelcomeToPageCreateActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static void pick(RecyclerView list, int position) {
        // A tall AT_MOST height lets every row fit and get a view holder before the click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens home's live tab, which lists the streams, and taps the one at the position; the viewer joins it. */
    private LiveStreamingViewerActivity watch(JSONArray streams, int position) throws Exception {
        backend.answer(2096, new JSONObject().put("streamList", streams));
        HomeActivity home = open(HomeActivity.class);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // The tab's list is looked up only once its view exists.
        idleUntil(() -> home.findViewById(R.id.live_fragment_rv) != null);
        RecyclerView rows = home.findViewById(R.id.live_fragment_rv);
        idleUntil(() -> rows.getAdapter().getItemCount() == streams.length());
        // Earlier starts from home are cleared, so follow sees the viewer started by the tap.
        shadowOf(home).clearNextStartedActivities();
        pick(rows, position);
        LiveStreamingViewerActivity a = follow(home, LiveStreamingViewerActivity.class);
        idleUntil(() -> a.detailsLoaded);
        return a;
    }

    @Test
    public void watchingAStreamFromHomesLiveTabJoinsChatsLikesAndPaysGifts() throws Exception {
        signIn(signInAnswer());
        String stream = "123e4567-e89b-12d3-a456-426614174000";
        // The details for the tapped stream name publisher 77 with chat on. The gift list has one
        // product, Rose, priced at 40.
        backend.answer(2003, new JSONObject().put("strmDtls", new JSONObject().put("utId", 77).put("chatOn", 1)));
        backend.answer(1039, new JSONObject().put("gftPrdcts", new JSONArray()
                .put(new JSONObject().put("productId", 3).put("name", "Rose").put("price", 40))));
        // With 70 coins, the first Rose is affordable and leaves 30; a second one then costs more
        // than is left.
        backend.setWalletCoins(70);
        LiveStreamingViewerActivity a = watch(new JSONArray()
                .put(new JSONObject().put("utId", 76).put("fn", "Bo").put("streamId", "123e4567-e89b-12d3-a456-426614174999"))
                .put(new JSONObject().put("utId", 77).put("fn", "Ann").put("streamId", stream).put("chatOn", 1)), 1);
        // Position 1 is Ann's stream, so the details request must carry her stream id, not Bo's.
        assertEquals(stream, sent(2003).getString("streamId"));
        assertEquals("Ann", text(a, R.id.live_publisher_name));
        assertEquals("", text(a, R.id.live_donation_page_text)); // a stream without a donation page
        // registered with the stream server the details named (the stand-in's own address)
        JSONObject registration = sent(2203);
        assertEquals(InetAddress.getLoopbackAddress().getHostAddress(), registration.getString("strmIp"));
        assertEquals(backend.getPort(), registration.getInt("strmPrt"));
        // After registering with 2203, the viewer joins publisher 77 with 2208.
        assertEquals(77L, sent(2208).getLong("pblshrId"));

        a.findViewById(R.id.live_streaming_typebox_ll).performClick();
        ((EditText) a.findViewById(R.id.live_chat_input)).setText("hello all");
        a.findViewById(R.id.live_chat_send).performClick();
        assertEquals("hello all", sent(2012).getString("info"));
        // The sent line is also added locally as the last message of the chat list.
        assertEquals("hello all", a.chatAdapter.getMessages().get(a.chatAdapter.getMessages().size() - 1).getMessage());

        a.findViewById(R.id.live_like).performClick();
        // One tap on like sends a like count of 1.
        assertEquals(1, sent(2206).getInt("lkCnt"));

        idleUntil(() -> text(a, R.id.live_my_coin_text).equals("70"));
        a.findViewById(R.id.live_streaming_gift_iv).performClick();
        RecyclerView gifts = a.findViewById(R.id.live_gift_list);
        // Waits until the gift list has laid out its single product before tapping it.
        idleUntil(() -> gifts.getChildCount() == 1);
        gifts.getChildAt(0).performClick();
        a.findViewById(R.id.gift_send).performClick();
        assertEquals(77L, sent(1040).getLong("toUtId"));
        // After the send, the coin display drops from 70 to 30, which is the Rose's price of 40.
        idleUntil(() -> text(a, R.id.live_my_coin_text).equals("30"));

        gifts.getChildAt(0).performClick();
        a.findViewById(R.id.gift_send).performClick();
        settle();
        // With 30 coins left, a second Rose priced at 40 is refused. A dialog shows, only one 1040
        // request was ever sent, the coins stay at 30 and the viewer keeps running.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(1, backend.received().stream().filter(p -> p.optInt("actn") == 1040).count());
        assertEquals("30", text(a, R.id.live_my_coin_text));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aDonationRowOpenedFromTheViewerOpensThatStream() throws Exception {
        signIn(signInAnswer());
        LiveStreamingViewerActivity a = watch(new JSONArray().put(new JSONObject().put("utId", 77).put("fn", "Ann")
                .put("streamId", "123e4567-e89b-12d3-a456-426614174077")), 0);
        // The donation list answer for 2075 is queued before the tap on the donation name, since
        // that screen requests the list.
        backend.answer(2075, new JSONObject().put("streamList", new JSONArray().put(new JSONObject().put("utId", 78)
                .put("fn", "Cy").put("streamId", "123e4567-e89b-12d3-a456-426614174078"))));
        a.findViewById(R.id.donation_page_name_holder).performClick();
        DonationPageStreamListActivity donations = follow(a, DonationPageStreamListActivity.class);
        RecyclerView rows = donations.findViewById(R.id.donation_stream_rv);
        idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        pick(rows, 0);
        LiveStreamingViewerActivity b = follow(donations, LiveStreamingViewerActivity.class);
        idleUntil(() -> b.detailsLoaded);
        // The shared LiveSession now holds the stream chosen in the donation list, which replaced
        // the first viewer's stream.
        assertEquals("123e4567-e89b-12d3-a456-426614174078", LiveSession.getInstance().getStreamId());
        assertEquals("Cy", text(b, R.id.live_publisher_name));
    }

    @Test
    public void aChatLineFromThePublishersScreenShowsOnAViewerWithThePublishersName() throws Exception {
        HomeActivity home = signInAndGoLive(new JSONObject().put("utId", 9001L).put("fn", "Ann's Kitchen").put("prIm", "pages/9001.png"));
        LiveStreamingPublisherActivity live = follow(home, LiveStreamingPublisherActivity.class);
        live.findViewById(R.id.live_intro_go_live).performClick();
        idleUntil(() -> live.sdkStartSuccess);
        live.findViewById(R.id.live_start_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> live.publisherRegistered);
        live.findViewById(R.id.live_streaming_typebox_ll).performClick();
        ((EditText) live.findViewById(R.id.live_chat_input)).setText("Thanks for watching");
        live.findViewById(R.id.live_chat_send).performClick();
        // The packet the publisher sent is kept so it can be pushed to the viewer below.
        JSONObject line = sent(2012);

        signIn(signInAnswer()); // a viewer (the user 5001) opens the live from home
        // The viewer's details name ME as publisher, the same user id that went live, so the
        // pushed line comes from the stream's publisher.
        backend.answer(2003, new JSONObject().put("strmDtls", new JSONObject().put("utId", ME).put("chatOn", 1)));
        LiveStreamingViewerActivity a = watch(new JSONArray().put(new JSONObject().put("utId", ME).put("fn", "Ann's Kitchen")
                .put("streamId", LiveSession.getInstance().getStreamId()).put("chatOn", 1)), 0);
        backend.push(line); // the room passes the line on to its viewers
        idleUntil(() -> a.chatAdapter.getMessages().stream().anyMatch(m -> "Thanks for watching".equals(m.getMessage())));
        LiveChatMessage shown = a.chatAdapter.getMessages().stream().filter(m -> "Thanks for watching".equals(m.getMessage())).findFirst().get();
        // The viewer shows the sender's name from the line and flags the line as the publisher's.
        assertEquals("Ann's Kitchen", shown.getSenderName());
        assertTrue(shown.isFromPublisher());
    }
}
