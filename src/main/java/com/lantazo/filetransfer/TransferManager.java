/*
 * A process-wide singleton holding three sockets, each opened at most once until reset(): the
 * receiver ServerSocket, its announcer, and the discovery socket. Each socket has its own thread
 * that loops until the socket is closed, so reset() is how those threads end. The peers list is
 * filled only by discovery, through addPeer. The pending list records items queued by send(), so
 * clearPending() can stop those not yet started. All callbacks run on these worker threads, not
 * the UI thread, and both the sending and receiving sides write history through HistoryLoader.
 */
package com.lantazo.filetransfer;

import android.content.Context;

import com.lantazo.account.session.SessionManager;
import com.lantazo.filetransfer.datamodel.FileModel;
import com.lantazo.filetransfer.history.HistoryLoader;
import com.lantazo.ring.AppLog;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Moves files between this phone and a peer over TCP, one connection per file: the sender writes
 * its device name, the file name, type and size (DataOutputStream), then the bytes, and the
 * receiver answers one byte 1 once the file is stored. Each file that arrives or leaves is
 * recorded in the transfer history. A phone waiting for files makes itself known on the local
 * network: every second it sends one datagram {"nm": device name, "port": receive port} to the
 * discovery address (settings ftDiscoveryHost, default the broadcast address, and ftDiscoveryPort);
 * a sending phone listens there and takes each phone it hears from as a peer.
 */
public class TransferManager {
    /** The port a receiving phone listens on. */
    public static final int RECEIVE_PORT = 8989;
    /**
     * The limited broadcast address, which reaches hosts on the local link; announce() enables
     * broadcast on its socket so it may send there.
     */
    public static final String DEFAULT_DISCOVERY_HOST = "255.255.255.255";
    public static final int DEFAULT_DISCOVERY_PORT = 8990;
    private static final String TAG = "TransferManager";
    private static TransferManager instance;

    /**
     * Copy-on-write lists let worker threads add or remove items while other threads iterate or
     * copy.
     */
    private final List<Peer> peers = new CopyOnWriteArrayList<>();
    private final List<TransferItem> pending = new CopyOnWriteArrayList<>();
    /**
     * Non-null while receiving; startReceiving and reset use it to tell whether a receiver runs.
     */
    private ServerSocket receiver;
    private DatagramSocket announcer;
    private DatagramSocket discovery;

    /** A phone that files can be sent to. */
    public static class Peer {
        public final String name;
        public final String host;
        public final int port;

        public Peer(String name, String host, int port) {
            this.name = name;
            this.host = host;
            this.port = port;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized TransferManager getInstance() {
        if (instance == null) {
            instance = new TransferManager();
        }
        return instance;
    }

    /** Adds the peer unless one at the same address and port is known; true when added. */
    public synchronized boolean addPeer(Peer peer) {
        // Synchronized so the check and the add that follows cannot interleave with another
        // thread's. Two announcements from the same address and port yield one peer, even when
        // their names differ.
        for (Peer known : peers) {
            if (known.host.equals(peer.host) && known.port == peer.port) {
                return false;
            }
        }
        return peers.add(peer);
    }

    public List<Peer> getPeers() {
        // A snapshot; later additions do not appear in it.
        return new ArrayList<>(peers);
    }

    /**
     * Sends the items to the peer one after another on a worker thread, marking each sent or
     * failed, and calls onProgress after each.
     */
    public void send(final Context context, final Peer peer, List<TransferItem> items, final Runnable onProgress) {
        // The batch is a private copy, so later changes to the caller's list do not affect this
        // send.
        final List<TransferItem> batch = new ArrayList<>(items);
        pending.addAll(batch);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HistoryLoader history = new HistoryLoader(context);
                String deviceName = SessionManager.getInstance(context).getUserInfo().getDeviceName();
                while (!batch.isEmpty()) {
                    TransferItem item = batch.remove(0);
                    // Items dropped by clearPending() are skipped here; they keep their Waiting
                    // status and trigger no onProgress.
                    if (!pending.remove(item)) {
                        continue;
                    }
                    File file = new File(item.getPath());
                    try {
                        // Files go one at a time, each on its own connection; a failure marks that
                        // item failed and the loop moves on to the next.
                        sendFile(peer, deviceName, file, item.getFileType());
                        item.setStatus(TransferItem.SENT);
                        // Only a sent file is recorded, as not received, under the peer's name.
                        history.addItem(historyEntry(file, item.getFileType(), false, peer.name));
                    } catch (IOException e) {
                        AppLog.debug(TAG, "send failed " + e);
                        item.setStatus(TransferItem.FAILED);
                    }
                    onProgress.run();
                }
            }
        }).start();
    }

    private void sendFile(Peer peer, String deviceName, File file, int type) throws IOException {
        Socket socket = new Socket();
        try {
            // The connect attempt times out after 5000 ms.
            socket.connect(new InetSocketAddress(peer.host, peer.port), 5000);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            // writeUTF prefixes each string with its two-byte length, so a name over 65535 encoded
            // bytes throws before the file's bytes go out.
            out.writeUTF(deviceName);
            out.writeUTF(file.getName());
            out.writeInt(type);
            // The length is taken before copying, and copy then sends exactly that many bytes.
            out.writeLong(file.length());
            InputStream in = new FileInputStream(file);
            try {
                copy(in, out, file.length());
            } finally {
                in.close();
            }
            out.flush();
            // A single byte 1 confirms storage; -1 from a closed connection, or any other byte,
            // counts as failure.
            if (socket.getInputStream().read() != 1) {
                throw new IOException("not acknowledged");
            }
        } finally {
            socket.close();
        }
    }

    /**
     * Listens on the port for files from peers, stores them in the folder and records them as
     * received; onReceived is called with each stored item.
     */
    public synchronized int startReceiving(final Context context, final File folder, int port, final ItemCallback onReceived) throws IOException {
        // A second call while receiving returns the bound port and ignores its own folder and
        // callback.
        if (receiver != null) {
            return receiver.getLocalPort();
        }
        // The returned value is the port actually bound, which differs from the argument only when
        // the argument is 0 and the system picks one.
        final ServerSocket server = new ServerSocket(port);
        receiver = server;
        // Announcing lasts until reset() closes the socket, since a deadline of Long.MAX_VALUE is
        // never reached.
        announcer = announce(SessionManager.getInstance(context).getUserInfo().getDeviceName(), server.getLocalPort(), discoveryAddress(), Long.MAX_VALUE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HistoryLoader history = new HistoryLoader(context);
                // Handles one connection at a time on this thread. An IOException from a single
                // transfer is logged and the loop keeps accepting, while closing the server makes
                // accept() throw and ends the loop.
                while (!server.isClosed()) {
                    try {
                        Socket socket = server.accept();
                        try {
                            // Reads block for at most 5000 ms, so a stalled sender fails that
                            // transfer instead of holding the thread.
                            socket.setSoTimeout(5000);
                            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                            String sender = in.readUTF();
                            // getName() strips any directory part the sender included, so
                            // "a/b.jpg" is stored as "b.jpg" in the folder.
                            String name = new File(in.readUTF()).getName();
                            int type = in.readInt();
                            long size = in.readLong();
                            // The folder is created on demand, and FileOutputStream overwrites an
                            // existing file of the same name.
                            folder.mkdirs();
                            File file = new File(folder, name);
                            OutputStream out = new FileOutputStream(file);
                            try {
                                // Copies exactly the announced size; a shorter stream throws, and
                                // no acknowledgement is sent.
                                copy(in, out, size);
                            } finally {
                                out.close();
                            }
                            // The acknowledgement is sent only after the file is fully written and
                            // closed.
                            socket.getOutputStream().write(1);
                            history.addItem(historyEntry(file, type, true, sender));
                            TransferItem item = new TransferItem(file.getPath(), name, type);
                            item.setStatus(TransferItem.RECEIVED);
                            onReceived.onItem(item);
                        } finally {
                            socket.close();
                        }
                    } catch (IOException e) {
                        AppLog.debug(TAG, "receive stopped " + e);
                    }
                }
            }
        }).start();
        return server.getLocalPort();
    }

    /** Where phones waiting for files make themselves known. */
    public static InetSocketAddress discoveryAddress() {
        // The settings are read on each call, so changed values apply to the next start.
        return new InetSocketAddress(PreferenceStore.getString("ftDiscoveryHost", DEFAULT_DISCOVERY_HOST), PreferenceStore.getInt("ftDiscoveryPort", DEFAULT_DISCOVERY_PORT));
    }

    /**
     * Tells the address every second that a phone of this name waits for files on the port, until
     * the socket returned is closed or the time (System.currentTimeMillis) is reached.
     */
    public static DatagramSocket announce(final String name, final int port, final InetSocketAddress to, final long until) throws IOException {
        final DatagramSocket socket = new DatagramSocket();
        socket.setBroadcast(true);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The payload is built once and resent unchanged, using the same keys that
                    // startDiscovery reads.
                    byte[] data = new JSONObject().put(ApiKeys.name, name).put("port", port).toString().getBytes("UTF-8");
                    // Stops when the socket is closed or the deadline passes; a send on a closed
                    // socket throws, which also ends the loop.
                    while (!socket.isClosed() && System.currentTimeMillis() < until) {
                        socket.send(new DatagramPacket(data, data.length, to));
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    AppLog.debug(TAG, "announcing stopped " + e);
                }
                // Closing here covers the deadline case, so the returned socket is closed once
                // announcing ends.
                socket.close();
            }
        });
        // A daemon thread, so it never keeps the process alive.
        thread.setDaemon(true);
        thread.start();
        return socket;
    }

    /**
     * Listens on the discovery port for phones waiting for files; each one not yet known becomes a
     * peer (the address it was heard from, the port it names) and is handed to onFound.
     */
    public synchronized void startDiscovery(final PeerCallback onFound) throws IOException {
        if (discovery != null) {
            return;
        }
        // Binds to the configured discovery port on all local addresses; the host setting is used
        // only for announcing.
        final DatagramSocket socket = new DatagramSocket(discoveryAddress().getPort());
        discovery = socket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The buffer is reused for every packet, so each packet is parsed before the next
                // receive. A datagram over 1024 bytes is cut short and fails to parse.
                byte[] buffer = new byte[1024];
                while (!socket.isClosed()) {
                    try {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        socket.receive(packet);
                        JSONObject json = new JSONObject(new String(packet.getData(), 0, packet.getLength(), "UTF-8"));
                        // The host comes from the packet's source address, not from the payload,
                        // so a peer is reached at the address it announced from.
                        Peer peer = new Peer(json.getString(ApiKeys.name), packet.getAddress().getHostAddress(), json.getInt("port"));
                        if (addPeer(peer)) {
                            onFound.onPeer(peer);
                        }
                    } catch (Exception e) {
                        // Bad payloads are logged and skipped; the loop ends only once reset()
                        // closes the socket and receive() throws.
                        AppLog.debug(TAG, "discovery: " + e);
                    }
                }
            }
        }).start();
    }

    /** Hears a peer found. */
    public interface PeerCallback {
        void onPeer(Peer peer);
    }

    /** Hears an item of a transfer. */
    public interface ItemCallback {
        void onItem(TransferItem item);
    }

    /** Drops the files not yet sent. */
    public void clearPending() {
        // Items already being sent finish; only those the worker has not yet reached are skipped.
        pending.clear();
    }

    /** Stops receiving, announcing and listening for peers, and forgets the peers found. */
    public synchronized void reset() {
        // Pending items are left alone here; clearPending() drops them.
        peers.clear();
        // Closing each socket ends its thread's loop, and nulling the field lets the matching
        // start method open a new one.
        if (announcer != null) {
            announcer.close();
            announcer = null;
        }
        if (discovery != null) {
            discovery.close();
            discovery = null;
        }
        if (receiver != null) {
            try {
                receiver.close();
            } catch (IOException ignored) {
            }
            receiver = null;
        }
    }

    private static FileModel historyEntry(File file, int type, boolean received, String peer) {
        FileModel entry = new FileModel();
        entry.setTitle(file.getName());
        entry.setPath(file.getPath());
        // The size is read from disk after the transfer, so it is the stored length.
        entry.setFileSize(file.length());
        entry.setFileType(type);
        entry.setReceived(received);
        entry.setTime(System.currentTimeMillis());
        entry.setPeerName(peer);
        return entry;
    }

    /**
     * Moves exactly size bytes in chunks of at most 8192. For size 20000 the reads are 8192, 8192,
     * then 3616; a read may return less, and left keeps count.
     */
    private static void copy(InputStream in, OutputStream out, long size) throws IOException {
        byte[] buffer = new byte[8192];
        long left = size;
        while (left > 0) {
            // The cast is safe because the minimum is at most 8192.
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (n < 0) throw new IOException("stream ended early");
            out.write(buffer, 0, n);
            left -= n;
        }
    }
}
