/*
 * Joins a fixed subfolder to the storage root from StorageUtils and returns its absolute path,
 * without creating the folder.
 */
package com.lantazo.ring.ui;

import com.lantazo.filetransfer.utils.StorageUtils;

import java.io.File;

/**
 * Where the app keeps the media files it makes or picks for upload.
 */
public class MediaStorage {

    public static String getDirectory() {
        return new File(StorageUtils.getStoragePath(), "Ring/Media").getAbsolutePath();
    }
}
