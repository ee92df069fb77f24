// Stands in for the other phone of a file transfer: its receiver, which stores the files sent to it.
package com.lantazo.filetransfer.peer;

import com.lantazo.filetransfer.TransferManager;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens on a free loopback port. Each connection carries one file as TransferManager writes it
 * (sender name, file name, type, size, then the bytes); the file is stored in the folder, its name
 * kept, and one byte 1 is answered. Like a phone waiting on Receive it can make itself known to a
 * discovery address, for at most a minute.
 */
public class PeerDeviceStandIn {
    private final ServerSocket server;
    private final File folder;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private DatagramSocket announcer;

    public PeerDeviceStandIn(File folder) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        receive(server.accept());
                    } catch (IOException ignored) {
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private void receive(Socket socket) throws IOException {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            in.readUTF();
            String name = in.readUTF();
            in.readInt();
            long left = in.readLong();
            OutputStream out = new FileOutputStream(new File(folder, name));
            try {
                byte[] buffer = new byte[8192];
                while (left > 0) {
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                    if (n < 0) throw new IOException("stream ended early");
                    out.write(buffer, 0, n);
                    left -= n;
                }
            } finally {
                out.close();
            }
            received.add(name);
            socket.getOutputStream().write(1);
        } finally {
            socket.close();
        }
    }

    /** Makes this phone known under the name to the address until closed, for at most a minute. */
    public void announceAs(String name, InetSocketAddress to) throws IOException {
        announcer = TransferManager.announce(name, getPort(), to, System.currentTimeMillis() + 60000);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The names of the files received, in order. */
    public List<String> getReceivedNames() {
        return received;
    }

    public void close() throws IOException {
        if (announcer != null) {
            announcer.close();
        }
        server.close();
    }
}
