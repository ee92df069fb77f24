/*
 * Tests the shared base of the live screens through FrameScreen, a subclass that adds nothing but
 * a record of the calls its dialogs place. Each test signs in as user 5, named Rumi, with
 * publisher 55. It then checks chat sending, ending a live as the publisher, leaving one as a
 * viewer, the profile card, and the viewers dialog. Several checks call an action twice, or settle
 * the queue and then count packets, to prove that only one request is sent.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.account.session.SessionManager;
import com.lantazo.live.dialog.ProfilePicDialog;
import com.lantazo.live.dialog.TopViewersDialog;
import com.lantazo.live.livechat.LiveChatAdapter;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.request.LiveRequests;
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

/** The rules of the live screens' shared frame: chat, ending and leaving a live, the user card. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamingBaseRulesTest extends BackendTestCase {

    /** The frame alone, as a screen that only writes down the live calls its dialogs place. */
    public static class FrameScreen extends LiveStreamingBaseActivity {
        /**
         * Holds the id, name and call type of the last startLiveCall, joined by spaces, for the
         * card test to compare.
         */
        String call;

        @Override
        public void onClick(View v) {
        }

        @Override
        public void startLiveCall(long userId, String userName, String imageUrl, int callType) {
            // The card's video button gives call type 2, which shows up in the recorded text "55
            // Tara 2".
            call = userId + " " + userName + " " + callType;
        }
    }

    @Before
    public void signIn() {
        PreferenceStore.putLong("prefUtId", 5L);
        PreferenceStore.putString(SessionManager.KEY_FULL_NAME, "Rumi");
        // Chat packets and leave notices are addressed to this publisher id.
        LiveSession.getInstance().setPublisherId(55L);
    }

    private FrameScreen open() {
        return Robolectric.buildActivity(FrameScreen.class).setup().get();
    }

    @Test
    public void aTypedLineIsSentToTheRoomAndShownAndAnEmptyOneIsNot() throws Exception {
        FrameScreen screen = open();
        screen.showChatInput();
        EditText input = screen.findViewById(R.id.live_chat_input);
        // A line of only spaces is ignored: no packet is sent and no row is added, so the counts
        // below stay at one.
        input.setText("   ");
        screen.findViewById(R.id.live_chat_send).performClick();
        input.setText("hello all");
        screen.findViewById(R.id.live_chat_send).performClick();

        JSONObject packet = sent(2012);
        // A chat line goes out with infoTyp 6, the sender's stored full name and the room's
        // publisher id.
        assertEquals(6, packet.getInt("infoTyp"));
        assertEquals("hello all", packet.getString("info"));
        assertEquals("Rumi", packet.getString("fn"));
        assertEquals(55L, packet.getLong("pblshrId"));
        settle();
        // Settles first, so a late second send would show up in this count.
        assertEquals(1, backend.received().stream().filter(p -> p.optInt("actn") == 2012).count());
        RecyclerView chat = screen.findViewById(R.id.live_chat_list);
        assertEquals(1, chat.getAdapter().getItemCount());
        // Rows show as "name: text", and the input is cleared once the line is sent.
        assertEquals("Rumi: hello all", LiveChatAdapter.rowText(screen.chatMessages.get(0)));
        assertEquals("", input.getText().toString());

        // Hiding the chat input swaps the bottom bar back to the type box.
        screen.hideChatInput();
        assertEquals(View.GONE, screen.findViewById(R.id.live_chat_bottom_view).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.live_streaming_typebox_ll).getVisibility());
    }

    @Test
    public void aLiveThatNeverStartedClosesWithoutEndRequestOrSummary() throws Exception {
        FrameScreen screen = open();
        // liveStarted is never set, so stopping only closes the screen: no summary and no 2002 end
        // request.
        screen.stopLive();
        settle();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(backend.received().stream().anyMatch(p -> p.optInt("actn") == 2002));
    }

    @Test
    public void aStartedLiveSendsTheEndRequestOnceAndOpensTheSummary() throws Exception {
        LiveSession.getInstance().setStreamId("3f2b7c1e-0000-4000-8000-000000000001");
        LiveSession.getInstance().setTotalViewers(12L);
        // Starting the live 60 seconds ago makes the summary's duration at least 60000 ms.
        LiveSession.getInstance().setLiveStartTime(System.currentTimeMillis() - 60000L);
        FrameScreen screen = open();
        // Set by hand, since this screen never goes through a real start.
        screen.liveStarted = true;
        screen.stopLive();
        // The second stop must be a no-op; the checks below find one end request and one summary.
        screen.stopLive();

        assertEquals("3f2b7c1e-0000-4000-8000-000000000001", sent(2002).getString("streamId"));
        Intent summary = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveEndActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(12L, summary.getLongExtra(LiveConstants.KEY_VIEW_COUNT, 0L));
        // The duration is read under the literal key "duration", not a LiveConstants key.
        assertTrue(summary.getLongExtra("duration", 0L) >= 60000L);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
        settle();
        assertEquals(1, backend.received().stream().filter(p -> p.optInt("actn") == 2002).count());
    }

    @Test
    public void aViewerLeavingTellsTheRoomOnce() throws Exception {
        FrameScreen screen = open();
        screen.closeLive();
        // Leaving twice still sends one 2204 to publisher 55.
        screen.closeLive();
        assertEquals(55L, sent(2204).getLong("pblshrId"));
        settle();
        assertEquals(1, backend.received().stream().filter(p -> p.optInt("actn") == 2204).count());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anotherUsersCardShowsTheLiveTimeAndPlacesTheChosenCall() {
        FrameScreen screen = open();
        ProfilePicDialog card = new ProfilePicDialog();
        Bundle args = new Bundle();
        args.putLong("utId", 55L);
        args.putString("userName", "Tara");
        args.putString("pro_img", "");
        // 3723000 ms is 3723 s, that is 1 h 2 min 3 s, shown as "1:02:03".
        args.putLong("publisherLiveActiveTime", 3723000L);
        card.setArguments(args);
        card.show(screen.getFragmentManager(), null);
        // The dialog fragment builds its view on the main looper, so the looper is run before
        // getView is read.
        shadowOf(Looper.getMainLooper()).idle();

        View view = card.getView();
        assertEquals("Tara", ((TextView) view.findViewById(R.id.profile_pic_name)).getText().toString());
        assertEquals("1:02:03", ((TextView) view.findViewById(R.id.profile_pic_active_time)).getText().toString());
        view.findViewById(R.id.profile_pic_video_call).performClick();
        assertEquals("55 Tara 2", screen.call);
    }

    @Test
    public void theOwnCardOffersNoCall() {
        FrameScreen screen = open();
        ProfilePicDialog card = new ProfilePicDialog();
        Bundle args = new Bundle();
        // utId 5 is the signed-in user, so the card hides the call buttons and the live time.
        args.putLong("utId", 5L);
        args.putString("userName", "Rumi");
        card.setArguments(args);
        card.show(screen.getFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, card.getView().findViewById(R.id.profile_pic_audio_call).getVisibility());
        assertEquals(View.GONE, card.getView().findViewById(R.id.profile_pic_active_time).getVisibility());
    }

    @Test
    public void theViewersDialogListsWhoJoinedAndTheContributorsByCoinsGiven() throws Exception {
        FrameScreen screen = open();
        // Joins room 55 first; pushed notices are then read by this screen.
        LiveRequests.requestRoomState(55L, 0);
        sent(LiveRequests.ACTION_ROOM_STATE);
        backend.push(new JSONObject().put("actn", 2203).put("sucs", true).put("utId", 8L).put("fn", "Tara"));
        backend.push(new JSONObject().put("actn", 2207).put("sucs", true).put("utId", 9L).put("fn", "Nila").put("gftPrc", 10));
        // Tara gives 30 and Nila 10, so Tara leads the contributors although Nila gave first.
        backend.push(new JSONObject().put("actn", 2207).put("sucs", true).put("utId", 8L).put("fn", "Tara").put("gftPrc", 30));
        backend.push(new JSONObject().put("actn", 2203).put("sucs", true).put("utId", 10L).put("fn", "Omar"));
        // Omar joins and then leaves, so he is not among the viewers at the end.
        backend.push(new JSONObject().put("actn", 2204).put("sucs", true).put("utId", 10L));
        // Lists are read through getViewers(index); the dialog below shows list 0 as the
        // contributors, ordered by coins given.
        idleUntil(() -> screen.getViewers(1).size() == 2 && screen.getViewers(0).size() == 2);

        TopViewersDialog dialog = new TopViewersDialog();
        Bundle args = new Bundle();
        args.putString("dialog_title", "Top contributors");
        // for_top_contributor makes the dialog show the contributors list and not the joined
        // viewers.
        args.putBoolean("for_top_contributor", true);
        dialog.setArguments(args);
        dialog.show(screen.getFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = dialog.getView().findViewById(R.id.top_viewers_list);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Tara", rows.getAdapter().getItem(0));
        assertEquals("Nila", rows.getAdapter().getItem(1));
        assertEquals("Tara", screen.getViewers(0).get(0).getName());
        assertEquals("Nila", screen.getViewers(0).get(1).getName());
    }
}
