/*
 * Puts the file transfer tests on a known footing around each test. Before a test, discovery is
 * pointed at loopback on a port that was free a moment earlier, the shared file selection and its
 * listener are emptied, transfers are reset and the history listener is cleared. After a test,
 * transfers are reset again. The helpers make real zero-filled files under external storage and
 * build history entries with a fixed path folder and peer name.
 */
package com.lantazo.filetransfer;

import android.os.Environment;

import com.lantazo.filetransfer.datamodel.FileModel;
import com.lantazo.filetransfer.history.HistoryLoader;
import com.lantazo.filetransfer.utils.FileSelectionManager;
import com.lantazo.ring.App;
import com.lantazo.ringme.HomeTestSupport;
import com.lantazo.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the file transfer tests share: an empty selection and peer list, phones made known on
 * loopback at a free port, files made in the device's storage, history entries.
 */
public abstract class FileTransferTestSupport extends HomeTestSupport {

    @Before
    public void clearShared() throws IOException {
        // Binding port 0 lets the system choose an unused port on loopback. The socket is closed
        // right after its number is stored, so the port is released again before the test runs.
        java.net.DatagramSocket free = new java.net.DatagramSocket(0, java.net.InetAddress.getLoopbackAddress());
        PreferenceStore.putString("ftDiscoveryHost", "127.0.0.1");
        PreferenceStore.putInt("ftDiscoveryPort", free.getLocalPort());
        free.close();
        FileSelectionManager.getInstance().getSelectedFiles().clear();
        FileSelectionManager.getInstance().setListener(null);
        TransferManager.getInstance().reset();
        new HistoryLoader(App.getContext()).setListener(null);
    }

    @After
    public void stopTransfers() {
        TransferManager.getInstance().reset();
    }

    /** A file of the given size under the shared storage. */
    static File makeFile(String relativePath, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        // mkdirs makes any missing folders of the relative path. Its result is not checked, so if
        // the folder cannot be made, the stream below is where the failure shows.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // The content is all zero bytes and only the length matters; a size of 1024 gives a
        // 1024-byte file.
        out.write(new byte[size]);
        out.close();
        return file;
    }

    static FileModel entry(String title, long size, int type, boolean received, long time) {
        FileModel entry = new FileModel();
        entry.setTitle(title);
        // The path is the title under a fixed folder, so two entries with the same title share a
        // path.
        entry.setPath("/x/" + title);
        entry.setFileSize(size);
        entry.setFileType(type);
        entry.setReceived(received);
        entry.setTime(time);
        entry.setPeerName("Peer");
        return entry;
    }
}
