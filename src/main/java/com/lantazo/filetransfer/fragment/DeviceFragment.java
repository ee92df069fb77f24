/*
 * Keeps a history entry in this tab only when its received flag is false, so received entries are
 * left out.
 */
package com.lantazo.filetransfer.fragment;

import com.lantazo.filetransfer.TransferHistoryFragment;
import com.lantazo.filetransfer.datamodel.FileModel;

/**
 * The history's device tab: the files this device sent.
 */
public class DeviceFragment extends TransferHistoryFragment {

    @Override
    protected boolean accepts(FileModel entry) {
        return !entry.isReceived();
    }
}
