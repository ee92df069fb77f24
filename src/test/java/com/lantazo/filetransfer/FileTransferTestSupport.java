package com.lantazo.filetransfer;

import android.os.Environment;

import com.lantazo.filetransfer.datamodel.FileModel;
import com.lantazo.filetransfer.history.HistoryLoader;
import com.lantazo.filetransfer.utils.FileSelectionManager;
import com.lantazo.ring.App;
import com.lantazo.testing.ScreenTestSupport;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the file transfer tests share: an empty selection and peer list, files made in the
 * device's storage, history entries.
 */
public abstract class FileTransferTestSupport extends ScreenTestSupport {

    @Before
    public void clearShared() {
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
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    static FileModel entry(String title, long size, int type, boolean received, long time) {
        FileModel entry = new FileModel();
        entry.setTitle(title);
        entry.setPath("/x/" + title);
        entry.setFileSize(size);
        entry.setFileType(type);
        entry.setReceived(received);
        entry.setTime(time);
        entry.setPeerName("Peer");
        return entry;
    }
}
