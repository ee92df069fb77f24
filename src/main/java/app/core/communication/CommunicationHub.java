/*
 * Sends each packet's JSON body as one line over a single TCP connection, which is owned by one
 * sender thread. send captures the current server settings and queues the write. connect reuses
 * the open socket when the settings still match; otherwise it opens a new socket and starts a
 * reader thread for it. The reader parses each line and posts it to the main thread, where replies
 * from a server the settings no longer name are dropped before dispatch.
 */
package app.core.communication;

import android.os.Handler;
import android.os.Looper;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.packet.OutgoingPacket;
import core.net.model.ActionMessage;
import core.network.dispatch.ActionDispatcher;

/**
 * The connection to the backend. Each packet's JSON body goes as one line over a TCP socket to the
 * communication server of the session settings (SessionUtils.getAuthServerIp() and getComPort());
 * a reader thread turns each reply line into an ActionMessage and a ServerResponse and hands them
 * to ActionDispatcher and MessageDispatcher on the main thread. A server that can't be reached is
 * logged and the packet dropped; the next packet tries again. A reply that comes over a connection
 * to a server the session settings no longer name is dropped: it answers a request of the old
 * server's session.
 */
public class CommunicationHub {
    private static final String TAG = "CommunicationHub";
    /**
     * A server that does not answer holds the sender thread for up to 3 seconds, which delays
     * every packet queued behind it.
     */
    private static final int CONNECT_TIMEOUT_MS = 3000;
    /** The presence packet's action code. */
    public static final int ACTION_AWAY = 79;
    /**
     * Created lazily under the class lock in getCommunicationProvider.
     */
    private static CommunicationHub provider;

    /**
     * A single thread, so every use of socket and writer (connect, write, close) runs on it
     * without locks, and packets go out in the order they were sent.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private Socket socket;
    private Writer writer;

    public static synchronized CommunicationHub getCommunicationProvider() {
        if (provider == null) {
            provider = new CommunicationHub();
        }
        return provider;
    }

    public void sendPacketWithProperCheck(OutgoingPacket packet) {
        // The four send variants behave alike: each passes the packet straight to send.
        send(packet);
    }

    public void sendPacketWithoutResender(OutgoingPacket packet) {
        send(packet);
    }

    public void sendSessionLessPacketWithProperCheck(OutgoingPacket packet) {
        send(packet);
    }

    public void sendSessionLessPacketWithResender(OutgoingPacket packet) {
        send(packet);
    }

    /**
     * Tells the server that the user is away: a presence packet with the session id.
     */
    public void sendAwayPacket() {
        try {
            // The same id goes into the JSON body and into the OutgoingPacket.
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, ACTION_AWAY);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            send(new OutgoingPacket(packetId, ACTION_AWAY, 4, json));
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
    }

    private void send(final OutgoingPacket packet) {
        // Host and port are read when send is called, not when the task runs, so a packet goes to
        // the server named at call time.
        final String host = SessionUtils.getAuthServerIp();
        final int port = SessionUtils.getComPort();
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reuses the open connection, or replaces it when the settings point
                    // elsewhere.
                    connect(host, port);
                    // JSONObject.toString escapes newlines inside strings, so each body stays on
                    // one line and matches the reader's readLine framing.
                    writer.write(packet.getJsonObject().toString() + "\n");
                    writer.flush();
                } catch (IOException e) {
                    AppLog.error(TAG, "packet " + packet.getAction() + " not sent to " + host + ":" + port + ": " + e);
                    // A failed connect or write drops the connection, so the next packet opens a
                    // fresh one. The failed packet is not queued again.
                    close();
                }
            }
        });
    }

    private void connect(String host, int port) throws IOException {
        // Reused only while it is open and both the port and the remote address text match the
        // requested values.
        if (socket != null && !socket.isClosed() && socket.getPort() == port
                && host.equals(socket.getInetAddress().getHostAddress())) {
            return;
        }
        // Closing the old socket makes its reader's blocked readLine throw, which ends that reader
        // thread.
        close();
        final Socket newSocket = new Socket();
        newSocket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
        // Assigned only after connect succeeds. After a failure, socket stays null from the
        // earlier close.
        socket = newSocket;
        writer = new OutputStreamWriter(newSocket.getOutputStream(), StandardCharsets.UTF_8);
        // Each connection gets its own reader, bound to that socket and to the host and port it
        // was opened for.
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(newSocket, host, port);
            }
        }, TAG + " reader");
        // A daemon thread, so a blocked reader does not keep the virtual machine alive.
        reader.setDaemon(true);
        reader.start();
    }

    private void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        writer = null;
    }

    private void read(final Socket from, String host, int port) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(from.getInputStream(), StandardCharsets.UTF_8));
            String line;
            // Each line is one reply. readLine returns null when the server closes the stream.
            while ((line = in.readLine()) != null) {
                receive(line, host, port);
            }
        } catch (IOException e) {
            AppLog.debug(TAG, "connection closed: " + e);
        }
        // Cleanup is queued to the sender thread because that thread owns socket. The socket ==
        // from check stops a stale reader from closing a newer connection that connect has already
        // put in its place.
        sender.execute(new Runnable() {
            @Override
            public void run() {
                if (socket == from) {
                    close();
                }
            }
        });
    }

    private void receive(String line, final String host, final int port) {
        try {
            final JSONObject json = new JSONObject(line);
            // optInt gives 0 and optString gives "" when the key is missing, so a reply without
            // them is still dispatched.
            final int action = json.optInt(ApiKeys.action);
            final String packetId = json.optString(ApiKeys.packageId);
            // Replies are posted to the main looper in the order they were read, so handlers see
            // them in order.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Checked at dispatch time on the main thread. For example, a reply read over
                    // a port 5000 connection after the settings switched to port 5001 is dropped.
                    if (port != SessionUtils.getComPort() || !host.equals(SessionUtils.getAuthServerIp())) {
                        AppLog.debug(TAG, "reply " + action + " from " + host + ":" + port + ", which the session has left, dropped");
                        return;
                    }
                    // ActionDispatcher runs before MessageDispatcher, and both receive the same
                    // JSONObject instance.
                    ActionDispatcher.getInstance().dispatch(new ActionMessage(action, packetId, json));
                    MessageDispatcher.getInstance().dispatch(new ServerResponse(action, packetId, json));
                }
            });
        } catch (JSONException e) {
            // A line that is not JSON is skipped, and the connection stays open for the next line.
            AppLog.error(TAG, "unreadable reply: " + line);
        }
    }
}
