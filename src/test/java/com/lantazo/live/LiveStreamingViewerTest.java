package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.livechat.LiveChatMessage;
import com.lantazo.ring.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The viewer of a live stream: joining it, chatting, sending a gift paid from the wallet, and the
 * publisher ending the live.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamingViewerTest extends LiveViewerTestCase {

    @Test
    public void joiningAStreamSendsTheJoinAndTheRegistration() throws Exception {
        open();
        assertEquals(STREAM, sent(2003).getString("streamId"));
        JSONObject register = sent(2203);
        assertEquals(PUBLISHER, register.getLong("pblshrId"));
        assertEquals(STREAM, register.getString("streamId"));
    }

    @Test
    public void typedChatIsSentAndShown() throws Exception {
        LiveStreamingViewerActivity a = openWith(new JSONObject().put("chatOn", 1));
        a.findViewById(R.id.live_streaming_typebox_ll).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.live_chat_bottom_view).getVisibility());
        ((EditText) a.findViewById(R.id.live_chat_input)).setText("hello all");
        a.findViewById(R.id.live_chat_send).performClick();
        JSONObject chat = sent(2012);
        assertEquals(6, chat.getInt("infoTyp"));
        assertEquals("hello all", chat.getString("info"));
        LiveChatMessage shown = a.chatAdapter.getMessages().get(a.chatAdapter.getMessages().size() - 1);
        assertEquals("hello all", shown.getMessage());
    }

    /** Opens the viewer with a wallet of coins and one gift on offer, and picks that gift. */
    LiveStreamingViewerActivity openAndPickGift(long coins) throws Exception {
        backend.setWalletCoins(coins);
        backend.answer(1039, gifts(3, "Rose", 40));
        LiveStreamingViewerActivity a = openWith(new JSONObject());
        idleUntil(() -> text(a, R.id.live_my_coin_text).equals(String.valueOf(coins)));
        a.findViewById(R.id.live_streaming_gift_iv).performClick();
        RecyclerView list = a.findViewById(R.id.live_gift_list);
        idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals("Rose", text(a, R.id.txt_gift_name));
        return a;
    }

    @Test
    public void aGiftIsPaidWithTheWalletsCoins() throws Exception {
        LiveStreamingViewerActivity a = openAndPickGift(100);
        a.findViewById(R.id.gift_send).performClick();
        JSONObject gift = sent(1040);
        assertEquals(PUBLISHER, gift.getLong("toUtId"));
        assertEquals(3, gift.getJSONArray("giftSaleDetail").getJSONObject(0).getInt("productId"));
        idleUntil(() -> text(a, R.id.live_my_coin_text).equals("60"));
        assertNull(a.selectedGift);
    }

    @Test
    public void aGiftDearerThanTheBalanceIsRefused() throws Exception {
        LiveStreamingViewerActivity a = openAndPickGift(10);
        a.findViewById(R.id.gift_send).performClick();
        settle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        for (JSONObject packet : backend.received()) {
            assertFalse(packet.optInt("actn") == 1040);
        }
        assertEquals("10", text(a, R.id.live_my_coin_text));
    }

    @Test
    public void thePublisherEndingTheLiveShowsTheEndState() throws Exception {
        LiveStreamingViewerActivity a = openWith(new JSONObject());
        backend.push(new JSONObject().put("actn", 2002).put("sucs", true).put("pblshrId", PUBLISHER));
        idleUntil(() -> a.isStreamEnded);
        assertEquals(a.getString(R.string.live_viewer_stream_ended), text(a, R.id.live_camera_off_text));
        assertEquals(View.GONE, a.findViewById(R.id.live_footer_layout).getVisibility());
    }
}
