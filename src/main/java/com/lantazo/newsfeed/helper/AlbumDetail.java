/*
 * Holds an album's identity, its owner and its kind of content, with its images and its media
 * items in separate lists. Both lists start empty rather than null.
 */
package com.lantazo.newsfeed.helper;

import com.lantazo.newsfeed.FeedImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The album a feed post's images, songs or videos belong to, with those items.
 */
public class AlbumDetail implements Serializable {
    private String albumName;
    private String albumId;
    private int albumType;
    private long albumOwnerUtid;
    /** 1 audio, 2 video, 3 images. */
    private int mediaType;
    private int imageType;
    private ArrayList<FeedImage> imageList = new ArrayList<>();
    private ArrayList<MediaDTO> mediaDTOs = new ArrayList<>();

    public String getAlbumName() { return albumName; }
    public void setAlbumName(String albumName) { this.albumName = albumName; }
    public String getAlbumId() { return albumId; }
    public void setAlbumId(String albumId) { this.albumId = albumId; }
    public void setAlbumType(int albumType) { this.albumType = albumType; }
    public long getAlbumOwnerUtid() { return albumOwnerUtid; }
    public void setAlbumOwnerUtid(long albumOwnerUtid) { this.albumOwnerUtid = albumOwnerUtid; }
    public int getMediaType() { return mediaType; }
    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    public int getImageType() { return imageType; }
    public void setImageType(int imageType) { this.imageType = imageType; }
    public ArrayList<FeedImage> getImageList() { return imageList; }
    public ArrayList<MediaDTO> getMediaDTOs() { return mediaDTOs; }
    /**
     * Keeps the given list itself, not a copy; passing null replaces the empty default.
     */
    public void setMediaDTOs(ArrayList<MediaDTO> mediaDTOs) { this.mediaDTOs = mediaDTOs; }

    /** Keeps the images in their serial number order. */
    public void setImageListWithSerialSort(ArrayList<FeedImage> images) {
        // Sorts the caller's list in place, so the list passed in is reordered too, and then keeps
        // that same list rather than a copy.
        Collections.sort(images, new Comparator<FeedImage>() {
            @Override
            public int compare(FeedImage first, FeedImage second) {
                // Serial numbers go in ascending order: 3, 1, 2 end up as 1, 2, 3. Equal serials
                // keep their order, since Collections.sort is stable.
                return Integer.compare(first.getSerialNum(), second.getSerialNum());
            }
        });
        this.imageList = images;
    }
}
