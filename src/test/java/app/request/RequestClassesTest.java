/*
 * Each test makes one call through a different request class, then reads the packet the backend
 * received under the expected action code and checks the fields that call should set; all rely on
 * BackendTestCase for the backend, sent() and SESSION_ID.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lantazo.channel.utils.ChannelRequests;
import com.lantazo.ring.jobs.JobRequests;
import com.lantazo.ringMarketPlace.MarketPlacePackets;
import com.lantazo.testing.BackendTestCase;
import com.lantazo.wallet.request.WalletServerRequests;
import com.lantazo.wallet.sales.request.SalesRequests;
import com.lantazo.walletgold.request.WalletRequestSender;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import live.stream.request.LiveStreamRequests;

/**
 * One request of each request class reaches the backend with its action code and fields.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestClassesTest extends BackendTestCase {

    @Test
    public void jobRequestsSendTheProfessionList() throws Exception {
        JobRequests.fetchProfessionListRequest(3, 0L);
        JSONObject packet = sent(4502);
        assertEquals(3, packet.getInt("st"));
        // With 0 as the second argument, the packet must have no rId field at all.
        assertFalse(packet.has("rId"));
        assertEquals(SESSION_ID, packet.getString("sId"));
    }

    @Test
    public void walletServerRequestsSendTheWalletInfo() throws Exception {
        WalletServerRequests.sendWalletInfoRequest();
        // Only the session id is checked, as the call takes no arguments.
        assertEquals(SESSION_ID, sent(1026).getString("sId"));
    }

    @Test
    public void walletRequestSenderSendsTheInvestmentBonusList() throws Exception {
        // The returned packet id must equal the pckId in the packet, which is what a reply's
        // client packet id is matched against.
        String packetId = WalletRequestSender.getInvestmentBonusList(2, 9L);
        JSONObject packet = sent(615);
        assertEquals(packetId, packet.getString("pckId"));
        assertEquals(9L, packet.getLong("invstmntId"));
    }

    @Test
    public void salesRequestsSendTheCancel() throws Exception {
        SalesRequests.sendCancelBuyingRequest(12L);
        // The id is checked as a long, so a string-typed id would fail here.
        assertEquals(12L, sent(1212).getLong("id"));
    }

    @Test
    public void liveStreamRequestsSendTheCountryList() throws Exception {
        // A limit of -1 must leave lmt out of the packet.
        LiveStreamRequests.sendCountryRequest(-1);
        assertFalse(sent(2056).has("lmt"));
    }

    @Test
    public void channelRequestsSendTheChannelDetails() throws Exception {
        ChannelRequests.getChannelDetails("ch-1");
        assertEquals("ch-1", sent(2023).getString("chnlId"));
    }

    @Test
    public void marketPlacePacketsSendTheOrderInfo() throws Exception {
        // The order id is sent as a string and the user id as a long; the asserts check both
        // types.
        MarketPlacePackets.forOrderInfo(5L, "77");
        JSONObject packet = sent(4131);
        assertEquals("77", packet.getString("ordrId"));
        assertEquals(5L, packet.getLong("utId"));
    }
}
