/*
 * Holds one song or video of a feed post as a serializable bean whose kind is fixed when built and
 * whose other details are filled in one by one through setters. Items sort by their media id
 * compared as text, so a sorted collection of them comes out in id order rather than in the order
 * they were added.
 */
package com.lantazo.newsfeed.helper;

import java.io.Serializable;

/**
 * A song or video in a feed post: where it streams from, its thumbnail, labels and counters.
 * Items order by content id.
 */
public class MediaDTO implements Serializable, Comparable<MediaDTO> {
    /** 1 audio, 2 video. */
    private final int mediaType;
    private String streamUrl;
    private String statusId;
    private String thumbImageUrl;
    private int thumbImageWidth;
    private int thumbImageHeight;
    /**
     * The four counters start at 0 and change only through their setters; nothing here keeps them
     * in step with each other.
     */
    private int totalComments;
    private int totalLikes;
    private int totalViews;
    private int totalShares;
    private int mediaPrivacy;
    private String mediaId;
    private long duration;
    private String artist;
    private String title;
    private String albumId;
    private String albumName;
    private int isIShare;
    private int isIComment;
    private int isILike;
    private long utid;
    private String fullName;
    private boolean downloadComplete;

    /**
     * The kind cannot change later, as no setter exists for it; the value is not checked, so any
     * number is accepted.
     */
    public MediaDTO(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() { return mediaType; }
    public String getStreamUrl() { return streamUrl; }
    public void setStreamUrl(String streamUrl) { this.streamUrl = streamUrl; }
    public void setStatusId(String statusId) { this.statusId = statusId; }
    public String getThumbImageUrl() { return thumbImageUrl; }
    public void setThumbImageUrl(String thumbImageUrl) { this.thumbImageUrl = thumbImageUrl; }
    public void setThumbImageWidth(int thumbImageWidth) { this.thumbImageWidth = thumbImageWidth; }
    public void setThumbImageHeight(int thumbImageHeight) { this.thumbImageHeight = thumbImageHeight; }
    public void setTotalComments(int totalComments) { this.totalComments = totalComments; }
    public void setTotalLikes(int totalLikes) { this.totalLikes = totalLikes; }
    public void setTotalViews(int totalViews) { this.totalViews = totalViews; }
    public void setTotalShares(int totalShares) { this.totalShares = totalShares; }
    public void setMediaPrivacy(int mediaPrivacy) { this.mediaPrivacy = mediaPrivacy; }
    public int getMediaPrivacy() { return mediaPrivacy; }
    public String getMediaId() { return mediaId; }
    public void setMediaId(String mediaId) { this.mediaId = mediaId; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public void setArtist(String artist) { this.artist = artist; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAlbumId() { return albumId; }
    public void setAlbumId(String albumId) { this.albumId = albumId; }
    public String getAlbumName() { return albumName; }
    public void setAlbumName(String albumName) { this.albumName = albumName; }
    public void setIsIShare(int isIShare) { this.isIShare = isIShare; }
    public void setIsIComment(int isIComment) { this.isIComment = isIComment; }
    public void setIsILike(int isILike) { this.isILike = isILike; }
    public long getUtid() { return utid; }
    public void setUtid(long utid) { this.utid = utid; }
    public void setFullName(String fullName) { this.fullName = fullName; }

    /** Whether this song or video has been saved to the device. */
    public boolean isDownloadComplete() { return downloadComplete; }

    @Override
    public int compareTo(MediaDTO other) {
        // Ids compare as text, not as numbers: "10" sorts before "9" because '1' comes before '9'.
        // String.valueOf turns a null id on either side into the text "null", so the comparison
        // does not throw and that item sorts where the word would. Only the id is compared while
        // equals stays identity, so two items with the same id give 0 here yet are not equal, and
        // a TreeSet or TreeMap keeps just one of them.
        return String.valueOf(mediaId).compareTo(String.valueOf(other.mediaId));
    }
}
