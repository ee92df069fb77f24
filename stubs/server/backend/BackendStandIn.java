// Stand-in for the app's backend server, which can't be had here: a plain loopback TCP server,
// started in-process by the tests and the start. It answers each packet (one JSON line) with one
// line: the packet's action and packet id, "sucs": true, and the fields set for that action. It
// keeps the packets it received. Like the real server, the answers to the feed comment requests
// (ECHOED) name what the request named: the post, the comment and its text; a new comment gets
// an id, and an edit is answered as its update (ANSWERED_AS). Beside that, LiveAnswers fills in
// what the server works out from a live or wallet request (the ids of a started live, the stream
// joined, the wallet's coins). Asked for a new ring id (131), it hands out the next one.
package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendStandIn implements Closeable {
    private static final String ACTION = "actn";
    private static final String PACKET_ID = "pckId";
    private static final String SUCCESS = "sucs";

    /** The request fields that come back in the answer, by action. */
    private static final Map<Integer, String[]> ECHOED = new HashMap<>();

    static {
        // 114 post details, 1084 a post's comments, 181 new comment, 1189 edited comment,
        // 1183 deleted comment, 1123 comment like
        ECHOED.put(114, new String[]{"nfId"});
        ECHOED.put(1084, new String[]{"nfId", "cntntId", "actT"});
        ECHOED.put(181, new String[]{"nfId", "cntntId", "actT", "cmn", "cmnTgLst", "url", "uType", "thmbUrl", "drtn"});
        ECHOED.put(1189, new String[]{"nfId", "cntntId", "actT", "cmnId", "cmn", "cmnTgLst"});
        ECHOED.put(1183, new String[]{"nfId", "cntntId", "actT", "cmnId"});
        ECHOED.put(1123, new String[]{"nfId", "cntntId", "actT", "cmnId", "lkd"});
    }

    /** Requests the server answers under another action: an edited comment (1189) comes back as its update, 189. */
    private static final Map<Integer, Integer> ANSWERED_AS = new HashMap<>();

    static {
        ANSWERED_AS.put(1189, 189);
    }

    private int commentCount = 0;
    private long lastRingId = 2110000100L;
    private final ServerSocket server;
    private final Map<Integer, JSONObject> answers = new HashMap<>();
    private final List<JSONObject> received = new ArrayList<>();
    private final List<Writer> clients = new CopyOnWriteArrayList<>();
    private final LiveAnswers live = new LiveAnswers();

    /** Starts on a free loopback port. */
    public BackendStandIn() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        live.setAddress(server.getInetAddress().getHostAddress(), server.getLocalPort());
        Thread acceptor = new Thread(this::acceptLoop, "backend stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The fields added to every answer for this action (they may override "sucs"). */
    public synchronized void answer(int action, JSONObject fields) {
        answers.put(action, fields);
    }

    /** The coins the signed-in user's wallet holds; gifts are paid from them. */
    public void setWalletCoins(long coins) {
        live.setCoins(coins);
    }

    public long getWalletCoins() {
        return live.getCoins();
    }

    /** Loads answers from a JSON file: {"ACTION": {fields}, ...}. */
    public void seed(Path file) throws IOException, JSONException {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        for (Iterator<String> keys = seed.keys(); keys.hasNext(); ) {
            String key = keys.next();
            answer(Integer.parseInt(key), seed.getJSONObject(key));
        }
    }

    /** The packets received so far, in order. */
    public synchronized List<JSONObject> received() {
        return new ArrayList<>(received);
    }

    /** Waits up to timeoutMs for a packet with this action; returns the first one, or null. */
    public synchronized JSONObject awaitPacket(int action, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            for (JSONObject packet : received) {
                if (packet.optInt(ACTION) == action) {
                    return packet;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
    }

    /** Sends a message the server starts (an event, not an answer) to every connected client. */
    public void push(JSONObject message) {
        for (Writer client : clients) {
            write(client, message);
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void acceptLoop() {
        try {
            while (!server.isClosed()) {
                final Socket socket = server.accept();
                Thread reader = new Thread(() -> serve(socket), "backend stand-in client");
                reader.setDaemon(true);
                reader.start();
            }
        } catch (IOException closed) {
            // the stand-in was closed
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            clients.add(out);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                JSONObject packet;
                try {
                    packet = new JSONObject(line);
                } catch (JSONException e) {
                    continue;
                }
                JSONObject reply = reply(packet);
                synchronized (this) {
                    received.add(packet);
                    notifyAll();
                }
                write(out, reply);
            }
            clients.remove(out);
        } catch (IOException | JSONException e) {
            // the client went away
        }
    }

    private synchronized JSONObject reply(JSONObject packet) throws JSONException {
        int action = packet.optInt(ACTION);
        JSONObject reply = new JSONObject();
        reply.put(ACTION, ANSWERED_AS.getOrDefault(action, action));
        reply.put(PACKET_ID, packet.optString(PACKET_ID));
        reply.put(SUCCESS, true);
        String[] echoed = ECHOED.get(action);
        if (echoed != null) {
            for (String key : echoed) {
                if (packet.has(key)) {
                    reply.put(key, packet.get(key));
                }
            }
            if (action == 181) {
                reply.put("cmnId", "cmnt-" + (++commentCount));
            }
        }
        if (action == 131) {
            reply.put("uId", String.valueOf(++lastRingId));
        }
        live.fill(packet, reply, answers.get(1039));
        JSONObject fields = answers.get(action);
        if (fields != null) {
            for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = fields.get(key);
                JSONObject derived = reply.optJSONObject(key);
                if (derived != null && value instanceof JSONObject) {
                    // an object set for the action adds to (and overrides in) the one worked out
                    for (Iterator<String> inner = ((JSONObject) value).keys(); inner.hasNext(); ) {
                        String name = inner.next();
                        derived.put(name, ((JSONObject) value).get(name));
                    }
                } else {
                    reply.put(key, value);
                }
            }
        }
        if (action == 20) {
            live.setUser(reply.optLong("utId"));
        }
        return reply;
    }

    private static void write(Writer out, JSONObject message) {
        synchronized (out) {
            try {
                out.write(message.toString() + "\n");
                out.flush();
            } catch (IOException e) {
                // the client went away
            }
        }
    }
}
