/*
 * Holds what is known about a picked comment attachment while the comment is still being written.
 * Setters fill it one field at a time, and the id is made once when the object is created.
 */
package com.lantazo.newsfeed.likecomment.dto;

import android.graphics.Bitmap;

import java.util.UUID;

/**
 * The picture, song or video picked to go with the comment being written, before it is sent:
 * where the file is, its kind (1 image, 5 audio, 6 video), length and thumbnail. Its unique id
 * also names the comment's placeholder in the list while it uploads.
 */
public class PendingMediaDto {
    /**
     * Each object gets a new random UUID that never changes, so two picks of the same file still
     * get different ids.
     */
    private final String uniqueId = UUID.randomUUID().toString();
    private String directory;
    private int mediaType;
    private long duration;
    private String pathUrl;
    private String thumbUrl;
    private Bitmap thumbnail;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public int getMediaType() {
        return mediaType;
    }

    /**
     * Uses 1, 5 and 6, not MediaDTO's 1 audio and 2 video, so a type cannot be passed between the
     * two classes unchanged.
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
