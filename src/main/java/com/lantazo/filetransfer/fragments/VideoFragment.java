/*
 * Reuses PhotoFragment's grid and selection unchanged. It points them at the media store's video
 * collection and tags the files as videos.
 */
package com.lantazo.filetransfer.fragments;

import android.net.Uri;
import android.provider.MediaStore;

import com.lantazo.filetransfer.FileTransferUtils;

/**
 * The picker's videos: the videos of the media store in a grid.
 */
public class VideoFragment extends PhotoFragment {

    @Override
    protected Uri collection() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected int fileType() {
        return FileTransferUtils.TYPE_VIDEO;
    }
}
