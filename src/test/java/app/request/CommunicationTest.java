/*
 * Robolectric tests that run ServerRequests and ActionDispatcher against BackendTestCase's
 * backend. sent(n) reads the packet with action n that the backend received, and backend.answer
 * sets the reply to an action. They check what a request puts in its packet and that a reply
 * reaches only listeners of its action. Two tests repoint the "comPort" preference to show that a
 * closed port is only logged and that a dropped connection is replaced by a new one.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantazo.ring.App;
import com.lantazo.testing.BackendTestCase;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import core.net.model.ActionMessage;
import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;

@RunWith(RobolectricTestRunner.class)
public class CommunicationTest extends BackendTestCase {

    /**
     * Keeps every delivered message in order and ignores local data, so a test can count
     * deliveries per listener.
     */
    static class Recorder implements ActionReceiveListener {
        final List<ActionMessage> messages = new ArrayList<>();

        @Override
        public void onReceivedMessage(ActionMessage message) {
            messages.add(message);
        }

        @Override
        public void onLocalDataReceived(int action, Object data) {
        }
    }

    @Test
    public void acceptFriendSendsItsPacket() throws Exception {
        // The packet must carry the id passed in as utId and the test session as sId.
        ServerRequests.acceptFriend("test", 42L);
        JSONObject packet = sent(129);
        assertEquals(42L, packet.getLong("utId"));
        assertEquals(SESSION_ID, packet.getString("sId"));
    }

    @Test
    public void aRecoveryCodeIsVerifiedForTheNumberKindItWasAskedFor() throws Exception {
        // The packet with action 218 must carry isAdtnl false for these arguments.
        ServerRequests.sendVerifyRecoverdPasscodeRequest("test", App.getContext(), "1711000000", "2110000001", "1234", 2, 1, false, "+880");
        assertFalse(sent(218).getBoolean("isAdtnl"));
    }

    @Test
    public void replyReachesOnlyTheListenersOfItsAction() throws Exception {
        Recorder friend = new Recorder();
        Recorder other = new Recorder();
        Recorder removed = new Recorder();
        // friend and other are registered for different actions, so a reply to 129 must reach
        // friend only.
        ActionDispatcher.getInstance().addActionReceiveListener(new int[]{129}, friend);
        ActionDispatcher.getInstance().addActionReceiveListener(new int[]{130}, other);
        // removed is registered and removed again before any reply, which checks that removal
        // takes effect.
        ActionDispatcher.getInstance().addActionReceiveListener(new int[]{129}, removed);
        ActionDispatcher.getInstance().removeActionReceiveListener(new int[]{129}, removed);
        // The reply is set before the request goes out, so the backend can answer the acceptFriend
        // packet.
        backend.answer(129, new JSONObject().put("mg", "accepted"));
        try {
            ServerRequests.acceptFriend("test", 7L);
            // The packet id is kept to prove that the delivered message is the reply to this very
            // request.
            String packetId = sent(129).getString("pckId");
            idleUntil(() -> !friend.messages.isEmpty());
            // Settling after the first delivery lets a second delivery of the same reply arrive
            // before the count is checked.
            settle();
            assertEquals(1, friend.messages.size());
            assertEquals(packetId, friend.messages.get(0).getClientPacketID());
            assertEquals("accepted", friend.messages.get(0).getJsonObject().getString("mg"));
            assertTrue(other.messages.isEmpty());
            assertTrue(removed.messages.isEmpty());
        } finally {
            // ActionDispatcher is a singleton, so listeners left registered would also receive
            // replies in later tests.
            ActionDispatcher.getInstance().removeActionReceiveListener(new int[]{129}, friend);
            ActionDispatcher.getInstance().removeActionReceiveListener(new int[]{130}, other);
        }
    }

    @Test
    public void unreachableServerIsLoggedAndTheAppGoesOn() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port, and closing the probe leaves nothing listening there.
        try (ServerSocket probe = new ServerSocket(0)) {
            closedPort = probe.getLocalPort();
        }
        PreferenceStore.putInt("comPort", closedPort);
        ServerRequests.acceptFriend("test", 1L);
        // The failure is only logged, so the test waits for the log line instead of expecting an
        // exception.
        idleUntil(() -> ShadowLog.getLogsForTag("CommunicationHub").stream()
                .anyMatch(log -> log.msg.contains("packet 129 not sent")));
        // After the port is restored, the next request must still arrive, which shows the failed
        // send stopped nothing.
        PreferenceStore.putInt("comPort", backend.getPort());
        ServerRequests.acceptFriend("test", 2L);
        assertEquals(2L, sent(129).getLong("utId"));
    }

    @Test
    public void aPacketAfterTheServerClosedAnIdleConnectionOpensANewOne() throws Exception {
        // A bare server socket replaces the backend so the test controls when the connection
        // closes, and the five-second timeout makes accept fail rather than hang.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(5000);
            PreferenceStore.putInt("comPort", server.getLocalPort());
            ServerRequests.acceptFriend("test", 1L);
            // One line is read from the first connection and then the connection is closed.
            try (Socket idle = server.accept()) {
                new BufferedReader(new InputStreamReader(idle.getInputStream(), StandardCharsets.UTF_8)).readLine();
            }
            // the app's reader sees the end of the stream
            Thread.sleep(1000);
            ServerRequests.acceptFriend("test", 2L);
            // The second packet must arrive on a newly accepted connection, or accept runs into
            // its timeout.
            try (Socket next = server.accept()) {
                String line = new BufferedReader(new InputStreamReader(next.getInputStream(), StandardCharsets.UTF_8)).readLine();
                // Each packet is read as one JSON line.
                assertEquals(2L, new JSONObject(line).getLong("utId"));
            }
        }
    }
}
