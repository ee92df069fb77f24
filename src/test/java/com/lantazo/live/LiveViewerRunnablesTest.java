/*
 * Opens the viewer on a fixed stream with its details loaded, then calls its SDK callbacks
 * directly with either this live's publisher id or OTHER_LIVE's. It checks that only this live's
 * events change the session and the views. Every check follows idle() so that work the callbacks
 * post to the main looper has run first.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.lantazo.live.model.LiveSession;
import com.lantazo.live.model.LiveStream;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;
import com.lantazo.wallet.WalletHomeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The viewer's rules for what the live SDK reports (nothing in the build calls these callbacks
 * yet, so they are called as the SDK would): counts of this live only, likes and gifts of the
 * room, the end of a call request, a short balance.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewerRunnablesTest extends BackendTestCase {
    static final long PUBLISHER = 77L;
    static final long OTHER_LIVE = 99L;
    static final long VIEWER = 5L;

    LiveStreamingViewerActivity a;

    @Before
    public void openViewer() throws Exception {
        // The session is a shared singleton, so its counters are reset and this live's server and
        // stream applied before the activity is built.
        LiveSession.getInstance().refreshStats();
        LiveSession.getInstance().setStreamingServerIp("10.0.0.2");
        LiveSession.getInstance().setStreamPort(4000);
        LiveStream stream = new LiveStream();
        stream.setUserId(PUBLISHER);
        stream.setStreamId("stream-1");
        LiveStreamingViewerActivity.applyStreamToSession(stream);
        backend.answer(2003, new JSONObject().put("strmDtls", new JSONObject().put("utId", PUBLISHER)));
        a = Robolectric.buildActivity(LiveStreamingViewerActivity.class).setup().get();
        idleUntil(() -> a.detailsLoaded);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void countsFollowTheServersTotalsOfThisLiveOnly() {
        // With 1 as the second argument, the viewer is added to list 0 and the count becomes 1234;
        // the same call for OTHER_LIVE with 9999 changes neither.
        a.onViewerCountUpdate(PUBLISHER, 1, VIEWER, "Bob", "", 1234, 0, 0, 0, null, 0);
        a.onViewerCountUpdate(OTHER_LIVE, 1, 6L, "Eve", "", 9999, 0, 0, 0, null, 0);
        idle();
        assertEquals(LiveConstants.formatCount(1234), a.viewerCountText.getText().toString());
        assertEquals(1, a.getViewers(0).size());
        assertEquals("Bob", a.getViewers(0).get(0).getName());

        // The same viewer with 2 is taken off the list; this live's summary sets viewers 40, likes
        // 7 and coins 300, while OTHER_LIVE's summary is ignored.
        a.onViewerCountUpdate(PUBLISHER, 2, VIEWER, "Bob", "", 1233, 0, 0, 0, null, 0);
        a.onPublisherSummary(PUBLISHER, 40, 7, 2, 300, 0, 0);
        a.onPublisherSummary(OTHER_LIVE, 50, 8, 3, 400, 0, 0);
        idle();
        assertTrue(a.getViewers(0).isEmpty());
        assertEquals(LiveConstants.formatCount(40), a.viewerCountText.getText().toString());
        assertEquals("7", a.likeCountText.getText().toString());
        assertEquals(LiveConstants.formatCount(300), a.coinCountText.getText().toString());
    }

    @Test
    public void likesAndGiftsOfTheRoomAddToTheLiveAndOnlyOthersGiftsAreShown() {
        // The local user's id lets a gift be sent as coming from this viewer.
        long me = a.userProfile.getUtId();
        LiveSession.getInstance().setLikeCount(10);
        LiveSession.getInstance().setTotalCoins(100);
        // Likes add to the session count, 10 + 3 = 13, and a gift adds its price to the coins, 100
        // + 50 = 150; events for OTHER_LIVE add nothing.
        a.onLikeReceived(PUBLISHER, 3, 0, 0, VIEWER);
        a.onLikeReceived(OTHER_LIVE, 3, 0, 0, VIEWER);
        a.onLiveGift(VIEWER, PUBLISHER, "Bob", "", 0, 0, 1L, "Rose", 50);
        idle();
        assertEquals("13", a.likeCountText.getText().toString());
        assertEquals(150, LiveSession.getInstance().getTotalCoins());
        int rows = a.giftMessages.size();
        assertEquals(1, rows);

        // The viewer's own gift still counts, 150 + 50 = 200, but adds no gift row; the other
        // live's gift does neither.
        a.onLiveGift(me, PUBLISHER, "Me", "", 0, 0, 1L, "Rose", 50);
        a.onLiveGift(VIEWER, OTHER_LIVE, "Bob", "", 0, 0, 1L, "Rose", 50);
        idle();
        assertEquals(200, LiveSession.getInstance().getTotalCoins());
        assertEquals(rows, a.giftMessages.size());
    }

    @Test
    public void aCallThatCannotGoOnEndsTheRequestAndSaysWhy() {
        a.callRequestLayout.setVisibility(View.VISIBLE);
        // Media type 2 from the incoming call is stored on the session along with the in-call
        // flag.
        a.onIncomingLiveCall(PUBLISHER, 2, "Ann", "");
        idle();
        assertTrue(LiveSession.getInstance().isOnLiveCall());
        assertEquals(2, LiveSession.getInstance().getCallMediaType());

        // Event 87 ends that call: the flag clears, the request layout hides and the busy toast
        // shows.
        a.onSdkEvent(87);
        idle();
        assertFalse(LiveSession.getInstance().isOnLiveCall());
        assertEquals(View.GONE, a.callRequestLayout.getVisibility());
        assertEquals(a.getString(R.string.live_viewer_call_busy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShortBalanceOffersTheWalletUnlessTheLiveIsClosing() {
        // Event 120 shows a dialog whose positive button opens WalletHomeActivity.
        a.onSdkEvent(120);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(WalletHomeActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        dialog.dismiss();
        // With isFinishingLive set, the same event shows no new dialog, so the latest dialog is
        // still the dismissed first one.
        a.isFinishingLive = true;
        a.onSdkEvent(120);
        idle();
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
    }
}
