/*
 * Carries the details of one song or video the user is about to post. They are filled in through
 * setters and read back through getters when the post is built. VideoMedia extends it for videos.
 */
package com.lantazo.newsfeed.helper;

import java.util.ArrayList;

/**
 * A song or video to post: where it streams from, its thumbnail, length and labels, the album it
 * goes into, and the tags the user gave it.
 */
public class MediaItem implements java.io.Serializable {
    /**
     * For a video picked in VideoUploadActivity this holds a local file path, not a web address.
     */
    private String url;
    private String thumbImageUrl;
    private int thumbImageHeight;
    private int thumbImageWidth;
    /**
     * VideoUploadActivity sets this in milliseconds read from the file, or 0 when that cannot be
     * read.
     */
    private long duration;
    private String title;
    private String artist;
    private String albumId;
    private String albumName;
    private ArrayList<String> mediaTags;

    public String getUrl() {
        return url;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public int getThumbImageHeight() {
        return thumbImageHeight;
    }

    public int getThumbImageWidth() {
        return thumbImageWidth;
    }

    /** The play time. */
    public long getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * Returns the list itself, so changes made through it alter this item. No method here gives
     * the field a value, so it is null unless it was filled by other means.
     */
    public ArrayList<String> getMediaTags() {
        return mediaTags;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
}
