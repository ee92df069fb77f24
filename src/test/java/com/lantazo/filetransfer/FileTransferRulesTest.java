/*
 * Tests the rules under file transfer mostly without screens: the FileSelectionManager singleton,
 * HistoryLoader ordering and listener actions, and TransferManager discovery, receiving and
 * sending over local sockets. The home screen's empty panel and the transfer screen's back key are
 * also covered. TransferManager and FileSelectionManager are singletons shared between tests, so
 * the discovery test resets the manager first. Receivers bind port 0, and the port startReceiving
 * returns is the one peers must use. Files come from makeFile and history rows from entry in
 * FileTransferTestSupport.
 */
package com.lantazo.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.lantazo.filetransfer.datamodel.FileModel;
import com.lantazo.filetransfer.datamodel.SelectedFileModel;
import com.lantazo.filetransfer.history.HistoryLoader;
import com.lantazo.filetransfer.utils.FileSelectionManager;
import com.lantazo.ring.App;
import com.lantazo.ring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules under the file transfer screens: the selection's keys, the history's order and
 * change notices, finding a waiting phone and receiving, a peer that cannot be reached, and the home screen's empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class FileTransferRulesTest extends FileTransferTestSupport {

    /**
     * Only the path is set, and the selection's uniqueness and unselect both work by path.
     */
    private static SelectedFileModel selected(String path) {
        SelectedFileModel model = new SelectedFileModel();
        model.setFilePath(path);
        return model;
    }

    @Test
    public void selectionKeepsKeysDenseAndPathsUnique() {
        FileSelectionManager manager = FileSelectionManager.getInstance();
        manager.select(selected("/a"));
        manager.select(selected("/b"));
        // Selecting "/a" a second time adds nothing, so the list holds /a, /b and /c.
        manager.select(selected("/a"));
        manager.select(selected("/c"));
        // Removing "/a" shifts /b and /c down to indexes 0 and 1, with no gap left behind.
        manager.unselect("/a");
        assertEquals(2, manager.getSelectedFiles().size());
        assertEquals("/b", manager.getSelectedFiles().get(0).getFilePath());
        assertEquals("/c", manager.getSelectedFiles().get(1).getFilePath());
    }

    @Test
    public void historyIsNewestFirstAndTellsItsListener() {
        final List<Integer> actions = new ArrayList<>();
        HistoryLoader history = new HistoryLoader(App.getContext());
        // The listener keeps only the action code, so actions records the sequence of notices.
        history.setListener((action, file) -> actions.add(action));
        history.addItem(entry("old", 1, FileTransferUtils.TYPE_FILE, false, 1));
        // The last argument, 5 against 1, puts "new" ahead of "old" even though it was added
        // later.
        history.addItem(entry("new", 1, FileTransferUtils.TYPE_FILE, true, 5));
        assertEquals("new", history.getAllFiles().get(0).getTitle());
        history.deleteItems(Arrays.asList(history.getAllFiles().get(1)));
        assertEquals(1, history.getAllFiles().size());
        history.clearData();
        assertTrue(history.getAllFiles().isEmpty());
        // Each add reports 0, the single delete reports 1 and clearData reports 2.
        assertEquals(Arrays.asList(0, 0, 1, 2), actions);
    }

    @Test
    public void aWaitingPhoneIsFoundOnceAndStoresAndRecordsWhatItReceives() throws Exception {
        File source = makeFile("out/note.txt", 500);
        File inbox = new File(App.getContext().getCacheDir(), "inbox");
        final List<TransferItem> arrived = new ArrayList<>();
        final List<TransferManager.Peer> found = new java.util.concurrent.CopyOnWriteArrayList<>();
        TransferManager.getInstance().reset();
        // Port 0 lets the system choose a free port; the returned value is the bound port, which
        // the peer found later must match.
        int port = TransferManager.getInstance().startReceiving(App.getContext(), inbox, 0, arrived::add);
        TransferManager.getInstance().startDiscovery(found::add);
        idleUntil(() -> !found.isEmpty());
        // The extra 1.5 s lets repeated announcements arrive, so a peer counted twice would show
        // as a second entry.
        Thread.sleep(1500);
        assertEquals(1, found.size());
        assertEquals(port, found.get(0).port);
        TransferItem item = new TransferItem(source.getPath(), "note.txt", FileTransferUtils.TYPE_FILE);
        // The completion callback is empty; the test waits on the item's status instead.
        TransferManager.getInstance().send(App.getContext(), found.get(0), Arrays.asList(item), () -> { });
        // Sender status and receiver callback are set on different threads, so both are awaited
        // before the file is checked.
        idleUntil(() -> TransferItem.SENT.equals(item.getStatus()) && !arrived.isEmpty());

        assertEquals(500, new File(inbox, "note.txt").length());
        int receivedEntries = 0;
        // A new HistoryLoader reads what was stored, which shows the receive was persisted; only
        // received entries are counted.
        for (FileModel entry : new HistoryLoader(App.getContext()).getAllFiles()) {
            if (entry.isReceived()) receivedEntries++;
        }
        assertEquals(1, receivedEntries);
    }

    @Test
    public void aPeerThatSendsNothingDoesNotStopTheNextFile() throws Exception {
        File source = makeFile("out/after.txt", 100);
        File inbox = new File(App.getContext().getCacheDir(), "inbox");
        final List<TransferItem> arrived = new java.util.concurrent.CopyOnWriteArrayList<>();
        int port = TransferManager.getInstance().startReceiving(App.getContext(), inbox, 0, arrived::add);
        // This connection to the receiver never sends anything while the real file goes through a
        // second connection.
        java.net.Socket silent = new java.net.Socket("127.0.0.1", port);
        try {
            TransferItem item = new TransferItem(source.getPath(), "after.txt", FileTransferUtils.TYPE_FILE);
            TransferManager.getInstance().send(App.getContext(), new TransferManager.Peer("Me", "127.0.0.1", port), Arrays.asList(item), () -> { });
            idleUntil(() -> TransferItem.SENT.equals(item.getStatus()) && !arrived.isEmpty());
        } finally {
            // Closing in finally frees the silent socket even if the wait throws.
            silent.close();
        }
        assertEquals(100, new File(inbox, "after.txt").length());
    }

    @Test
    public void unreachablePeerMarksTheFileFailedAndRecordsNothing() throws Exception {
        File source = makeFile("out/lost.txt", 10);
        // Binding port 0 and then closing it gives a local port that nothing is listening on, so
        // the send's connect is refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        TransferItem item = new TransferItem(source.getPath(), "lost.txt", FileTransferUtils.TYPE_FILE);
        TransferManager.getInstance().send(App.getContext(), new TransferManager.Peer("Gone", "127.0.0.1", port), Arrays.asList(item), () -> { });
        idleUntil(() -> TransferItem.FAILED.equals(item.getStatus()));
        // A failed send leaves no history entry behind.
        assertTrue(new HistoryLoader(App.getContext()).getAllFiles().isEmpty());
    }

    @Test
    public void homeShowsTheNoDataPanelOnlyWithoutHistory() throws Exception {
        final FileTransferAppParentActivity empty = Robolectric.setupActivity(FileTransferAppParentActivity.class);
        // The panel's visibility is read only after fileAdapter is set, because the history loads
        // after setup.
        idleUntil(() -> empty.fileAdapter != null);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data_layer).getVisibility());

        // A stored entry is added first, and a fresh activity is then opened so it reads history
        // that is not empty.
        new HistoryLoader(App.getContext()).addItem(entry("a.txt", 1, FileTransferUtils.TYPE_FILE, false, 1));
        final FileTransferAppParentActivity filled = Robolectric.setupActivity(FileTransferAppParentActivity.class);
        idleUntil(() -> filled.fileAdapter != null && filled.fileAdapter.getItemCount() == 1);
        assertEquals(View.GONE, filled.findViewById(R.id.no_data_layer).getVisibility());
    }

    @Test
    public void transferBackFinishesOnlyWithoutSelectionListener() {
        FileTransferActivity transfer = Robolectric.setupActivity(FileTransferActivity.class);
        final int[] reported = {-1};
        transfer.setSelectionListener(new com.lantazo.filetransfer.listener.MenuListener() {
            public void showFullImage(int position, ArrayList<FileModel> items) { }
            public void onSelectionCountChanged(int selectedCount, int totalCount, boolean inSelectionMode) {
                reported[0] = selectedCount;
            }
        });
        // While a listener is set, back reports a selection count of 0 to it and the activity does
        // not finish.
        transfer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, reported[0]);
        assertFalse(transfer.isFinishing());
        transfer.setSelectionListener(null);
        // With the listener cleared, the same key finishes the activity.
        transfer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(transfer.isFinishing());
    }
}
