/*
 * Builds the transfer list from its arguments: the "isreceive" flag picks the mode, and each
 * "filearray" entry is expanded into the shared static FileTransferActivity.fileItems list, where
 * a folder contributes its files. In receive mode it hides the peer list and starts
 * TransferManager receiving into the receive folder, appending each arrived item and asking the
 * activity to redraw. In send mode it lists the manager's peers and adds each peer discovery
 * reports, and a tap sends the whole shared list to that peer. refresh() only works after
 * onCreateView has built the file adapter.
 */
package com.lantazo.filetransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lantazo.filetransfer.utils.FilePathSeriealize;
import com.lantazo.ring.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The transfer screen's list. Sending: the files handed over (a folder stands for the files in
 * it) and the peers found on the local network; tapping a peer sends the files to it. Receiving:
 * listens for peers, makes this phone known to them and lists the files that arrive.
 */
public class ReceiverListFragment extends Fragment {
    /**
     * Built over FileTransferActivity.fileItems itself, so additions to that list show once the
     * adapter is notified.
     */
    private ArrayAdapter<TransferItem> fileAdapter;
    private TextView statusView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receiver_list, container, false);
        // Kept in a field because the click listener rewrites it later with the chosen peer's
        // name.
        statusView = (TextView) view.findViewById(R.id.receiver_status);
        ListView fileList = (ListView) view.findViewById(R.id.transfer_file_list);
        ListView peerList = (ListView) view.findViewById(R.id.receiver_peer_list);
        final FileTransferActivity activity = (FileTransferActivity) getActivity();

        // Without arguments the screen falls back to send mode with no files.
        boolean isReceive = getArguments() != null && getArguments().getBoolean("isreceive", false);
        // Null when there are no arguments or no "filearray" entry, and then no files are added.
        ArrayList<FilePathSeriealize> files = getArguments() == null ? null : getArguments().<FilePathSeriealize>getParcelableArrayList("filearray");
        if (files != null) {
            for (FilePathSeriealize file : files) {
                // Items go into the shared list before the adapter exists, so the first layout
                // already shows them.
                addItems(new File(file.getFilePath()), file.getFileType());
            }
        }
        // The adapter, the receive callback and send() all use this same static list, so items
        // from an earlier opening stay in it.
        fileAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, FileTransferActivity.fileItems);
        fileList.setAdapter(fileAdapter);

        if (isReceive) {
            // Receiving has no peer to pick, so only the file list stays visible.
            peerList.setVisibility(View.GONE);
            try {
                // The callback only appends to the shared list and leaves the redraw to the
                // activity's refreshOnUiThread.
                int port = TransferManager.getInstance().startReceiving(activity, FileTransferUtils.getReceiveFolder(), TransferManager.RECEIVE_PORT, new TransferManager.ItemCallback() {
                    @Override
                    public void onItem(TransferItem item) {
                        FileTransferActivity.fileItems.add(item);
                        activity.refreshOnUiThread();
                    }
                });
                // Shows the port number startReceiving returned.
                statusView.setText(getString(R.string.transfer_waiting_for_files, port));
            } catch (IOException e) {
                // If receiving cannot start, nothing is listening and the list keeps only the
                // files given in the arguments.
                statusView.setText(getString(R.string.transfer_failed));
            }
        } else {
            // The adapter starts from the peers the manager already knows, so they are listed
            // before discovery reports anything.
            final ArrayAdapter<TransferManager.Peer> peerAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, TransferManager.getInstance().getPeers());
            peerList.setAdapter(peerAdapter);
            statusView.setText(getString(R.string.transfer_choose_receiver));
            try {
                // Each found peer is added on the UI thread because adding to the adapter notifies
                // the ListView.
                TransferManager.getInstance().startDiscovery(new TransferManager.PeerCallback() {
                    @Override
                    public void onPeer(final TransferManager.Peer peer) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                peerAdapter.add(peer);
                            }
                        });
                    }
                });
            } catch (IOException e) {
                // A discovery failure leaves the click listener in place, so peers already listed
                // can still be tapped.
                statusView.setText(getString(R.string.transfer_discovery_failed));
            }
            peerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    TransferManager.Peer peer = peerAdapter.getItem(position);
                    statusView.setText(getString(R.string.transfer_sending_to, peer.name));
                    // The whole shared list goes to the tapped peer, and the Runnable only redraws
                    // so the items' new states appear.
                    TransferManager.getInstance().send(activity, peer, FileTransferActivity.fileItems, new Runnable() {
                        @Override
                        public void run() {
                            activity.refreshOnUiThread();
                        }
                    });
                }
            });
        }
        return view;
    }

    /**
     * Recurses through folders, typing each child by FileTransferUtils.typeOf on its name, so the
     * type passed in is used only when the path is a plain file. For example, a folder holding
     * a.jpg and sub/b.mp3 adds two items, each typed from its own file name. When listFiles
     * returns null the folder adds nothing.
     */
    void addItems(File file, int type) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addItems(child, FileTransferUtils.typeOf(child.getName()));
                }
            }
        } else {
            FileTransferActivity.fileItems.add(new TransferItem(file.getPath(), file.getName(), type));
        }
    }

    /** Shows the items' current states. */
    public void refresh() {
        // The adapter is null until onCreateView has run, and then this call does nothing.
        if (fileAdapter != null) {
            fileAdapter.notifyDataSetChanged();
        }
    }
}
