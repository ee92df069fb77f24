/*
 * Shows a three-column grid of media-store files through a FileAdapter that is also the tab's
 * selection. The collection URI and the file type come from two overridable methods, so
 * VideoFragment reuses the whole view by changing only those two. The files are read once each
 * time the view is created.
 */
package com.lantazo.filetransfer.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.FileTransferUtils;
import com.lantazo.filetransfer.MediaStoreReader;
import com.lantazo.filetransfer.adapter.FileAdapter;
import com.lantazo.filetransfer.fragment.SelectableListFragment;
import com.lantazo.ring.R;
import com.lantazo.utils.SelectionHelper;

/**
 * The picker's photos: the images of the media store in a grid, each chosen with a tap.
 */
public class PhotoFragment extends SelectableListFragment {
    private FileAdapter adapter;

    /**
     * A subclass overriding this should also override fileType, because both are passed together
     * to MediaStoreReader.readFiles.
     */
    protected Uri collection() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    protected int fileType() {
        return FileTransferUtils.TYPE_PHOTO;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_list, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.fragment_file_list);
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new FileAdapter(getActivity(), MediaStoreReader.readFiles(getContext(), collection(), fileType()));
        list.setAdapter(adapter);
        return view;
    }

    @Override
    protected SelectionHelper getSelectionHelper() {
        // Null until onCreateView has run, so register in SelectableListFragment does nothing
        // before then.
        return adapter;
    }
}
