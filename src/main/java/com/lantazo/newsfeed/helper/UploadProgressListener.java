package com.lantazo.newsfeed.helper;

/**
 * Told how far an upload has got.
 */
public interface UploadProgressListener {

    /** The share of the file sent so far, in percent (0 to 100). */
    void onUploadProgress(int progress);
}
