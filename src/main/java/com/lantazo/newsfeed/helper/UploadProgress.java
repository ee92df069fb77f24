/*
 * Reports one moment of a post's media upload as a snapshot. No setters exist, so its values are
 * fixed when it is built and each update needs a new object.
 */
package com.lantazo.newsfeed.helper;

/**
 * Where a media upload of a new post stands (local action 5011): whether it is still going, how
 * much is sent out of how much, and, once it ended, whether it succeeded.
 */
public class UploadProgress {
    private boolean uploadOngoing;
    private int uploadedProgress;
    private int maxProgress;
    private boolean uploadSucceed;

    /**
     * Example: (true, 3, 10, false) reads as 3 of 10 sent and still going. The last flag only
     * means something once the first one is false.
     */
    public UploadProgress(boolean uploadOngoing, int uploadedProgress, int maxProgress, boolean uploadSucceed) {
        this.uploadOngoing = uploadOngoing;
        this.uploadedProgress = uploadedProgress;
        this.maxProgress = maxProgress;
        this.uploadSucceed = uploadSucceed;
    }

    public boolean isUploadOngoing() {
        return uploadOngoing;
    }

    public int getUploadedProgress() {
        return uploadedProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public boolean isUploadSucceed() {
        return uploadSucceed;
    }
}
