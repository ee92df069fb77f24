/*
 * Builds a vertical list of one folder's contents. onCreateView picks the folder, has
 * FileLoadTask.listFolder list it, and gives the result to a FileAdapter that is also the tab's
 * selection. The folder depends on the hosting activity, and SelectableListFragment registers the
 * adapter with that activity once the tab is visible.
 */
package com.lantazo.filetransfer.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.CustomPhotoGalleryActivity;
import com.lantazo.filetransfer.FileLoadTask;
import com.lantazo.filetransfer.FileTransferHistoryActivity;
import com.lantazo.filetransfer.FileTransferUtils;
import com.lantazo.filetransfer.adapter.FileAdapter;
import com.lantazo.ring.R;
import com.lantazo.utils.SelectionHelper;

import java.io.File;

/**
 * The files and folders of one folder: the folder the screen was opened on, else the shared
 * storage in the picker and the received files' folder in the history.
 */
public class FileListFragment extends SelectableListFragment {
    private FileAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_list, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.fragment_file_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created only here, so getSelectionHelper returns null until the view
        // exists, and register does nothing before then.
        adapter = new FileAdapter(getActivity(), FileLoadTask.listFolder(folder()));
        list.setAdapter(adapter);
        return view;
    }

    /**
     * Chooses the folder in this order. In the photo gallery it takes the selection model's
     * folder, but only when the gallery was opened from sharing. In the history it takes the
     * transfer item's folder when opened from sharing, else the receive folder. For example, a
     * gallery not opened from sharing leaves the folder null and the list shows the shared storage
     * root.
     */
    private File folder() {
        File folder = null;
        if (getActivity() instanceof CustomPhotoGalleryActivity) {
            CustomPhotoGalleryActivity gallery = (CustomPhotoGalleryActivity) getActivity();
            if (gallery.isFromShare()) folder = gallery.buildSelectionModel().getFile();
        } else if (getActivity() instanceof FileTransferHistoryActivity) {
            FileTransferHistoryActivity history = (FileTransferHistoryActivity) getActivity();
            folder = history.isOpenedFromSharing() ? history.buildTransferItem().getFile() : FileTransferUtils.getReceiveFolder();
        }
        // This fallback also covers a host that is neither activity and a model whose file was
        // never set.
        return folder != null ? folder : Environment.getExternalStorageDirectory();
    }

    @Override
    protected SelectionHelper getSelectionHelper() {
        return adapter;
    }
}
