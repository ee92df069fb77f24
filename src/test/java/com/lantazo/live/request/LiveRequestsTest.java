/*
 * Calls the request builders in LiveMessageBuilder and LiveRequests directly and reads back,
 * through sent, the packet each one put out under its action, checking the fields carried. No
 * screen is opened. The only shared state a builder reads here is LiveSession's stream id, which
 * the vote test sets first.
 */
package com.lantazo.live.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lantazo.live.model.LiveSession;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the live screens' requests carry to the server: the publisher's init and start, the gift
 * list, and the room's signals.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRequestsTest extends BackendTestCase {

    @Test
    public void theInitNamesTheServiceUserTheRoleActsFor() throws Exception {
        LiveMessageBuilder.sendInitLiveWithRole(77L);
        assertEquals(77L, sent(2000).getLong("svcutId"));
    }

    @Test
    public void theStartCarriesTheTitlePlaceAndChat() throws Exception {
        // Of the two booleans passed, the packet's chatOn must read false.
        LiveMessageBuilder.sendStartLive("s-9", "Evening talk", 23.5, 90.25, true, false, 1);
        JSONObject packet = sent(2001);
        assertEquals("Evening talk", packet.getString("ttl"));
        assertEquals("s-9", packet.getString("streamId"));
        assertEquals(23.5, packet.getDouble("lat"), 0.001);
        assertEquals(90.25, packet.getDouble("lon"), 0.001);
        assertFalse(packet.getBoolean("chatOn"));
    }

    @Test
    public void theGiftListNamesTheDonationPageOnlyWhenThereIsOne() throws Exception {
        // With page 0, the dnPgId field is left out entirely rather than sent as zero.
        LiveMessageBuilder.requestDonationInfo(0);
        assertFalse(sent(1039).has("dnPgId"));
        // The id returned by the second request must equal its packet's pckId, so a caller can
        // match the answer to the request.
        String second = LiveMessageBuilder.requestDonationInfo(9);
        // Both packets carry 1039, so the second is taken by index from everything received once
        // two have arrived.
        idleUntil(() -> backend.received().size() == 2);
        JSONObject packet = backend.received().get(1);
        assertEquals(second, packet.getString("pckId"));
        assertEquals(9, packet.getLong("dnPgId"));
    }

    @Test
    public void aChatLineGoesToTheRoomAsNoticeSix() throws Exception {
        // The fifth argument becomes infoTyp, the text becomes info, and the name goes out as fn.
        LiveRequests.sendLiveInfo(55L, "Rumi", 2, 3, 6, "hello");
        JSONObject packet = sent(2012);
        assertEquals(55L, packet.getLong("pblshrId"));
        assertEquals(6, packet.getInt("infoTyp"));
        assertEquals("hello", packet.getString("info"));
        assertEquals("Rumi", packet.getString("fn"));
    }

    @Test
    public void aVoteNamesTheRoomAndTheStreamViewed() throws Exception {
        // sendVote is given no stream id; the packet's s-1 can only come from LiveSession, so the
        // id is set there first.
        LiveSession.getInstance().setStreamId("s-1");
        LiveRequests.sendVote(55L, "Rumi", "", 4L, 1, 2, 3);
        JSONObject packet = sent(2048);
        assertEquals(55L, packet.getLong("utId"));
        assertEquals(4L, packet.getLong("rmid"));
        assertEquals("s-1", packet.getString("streamId"));
    }

    @Test
    public void aViewerRegistersWithTheStreamServerAndItsName() throws Exception {
        // SESSION_ID comes from BackendTestCase; the publisher, stream ip and port, and name must
        // reach the packet unchanged.
        LiveRequests.registerViewer(55L, "10.0.0.5", 7000, "10.0.0.6", 7001, "Rumi", "rumi.jpg", "s-1", 1, 1, SESSION_ID);
        JSONObject packet = sent(LiveRequests.ACTION_REGISTER_VIEWER);
        assertEquals(55L, packet.getLong("pblshrId"));
        assertEquals("10.0.0.5", packet.getString("strmIp"));
        assertEquals(7000, packet.getInt("strmPrt"));
        assertEquals("Rumi", packet.getString("fn"));
        assertEquals(1, packet.getInt("cam"));
    }
}
