/*
 * Holds one album's identity, content type, cover image with its size, and item counters. The only
 * logic is getCvImgWithoutPrefix, which strips the image server's base URL from the stored cover
 * path. Because of that, the same value works whether the cover was stored as a full URL or as a
 * bare path.
 */
package com.lantazo.ringme;

import com.lantazo.utils.SessionUtils;

/**
 * An album of images, songs or videos: its id and name, whose it is, what it holds, its cover
 * image and the serial number of its last item.
 */
public class AlbumDTO {
    private String albId;
    private String albn;
    private long albumOwnerId;
    /** The media type the album holds, as "mdaT" carries it. */
    private int albumContentType;
    /** The cover image's path on the image server. */
    private String cvImg;
    private int imgHight;
    private int imgWidth;
    private int lastSerialNumber;
    private long updateTime;
    private int totalImageCount;
    /** The album's kind, as "albT" carries it. */
    private int albumType;

    public String getAlbId() {
        return albId;
    }

    public String getAlbn() {
        return albn;
    }

    public long getAlbumOwnerId() {
        return albumOwnerId;
    }

    public int getAlbumContentType() {
        return albumContentType;
    }

    /** The cover image's path without the image server's base URL. */
    public String getCvImgWithoutPrefix() {
        // The base is read from SessionUtils on every call rather than cached, so the result
        // follows whatever base the session holds at that moment.
        String base = SessionUtils.getImageServerBaseUrl();
        // Only a leading match is stripped, and only when both values are present and the base is
        // non-empty. For example, base "B/" and cvImg "B/a/1.jpg" give "a/1.jpg", while a cover
        // that does not start with the base, or a null cover, comes back unchanged.
        if (cvImg != null && base != null && !base.isEmpty() && cvImg.startsWith(base)) {
            return cvImg.substring(base.length());
        }
        return cvImg;
    }

    public int getImgHight() {
        return imgHight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    /** The serial number of the album's last item; new items are numbered on from it. */
    public int getLastSerialNumber() {
        return lastSerialNumber;
    }

    public String getCvImg() {
        return cvImg;
    }

    public void setAlbId(String albId) {
        this.albId = albId;
    }

    public void setAlbn(String albn) {
        this.albn = albn;
    }

    public void setCvImg(String cvImg) {
        this.cvImg = cvImg;
    }

    public void setImgHight(int imgHight) {
        this.imgHight = imgHight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getTotalImageCount() {
        return totalImageCount;
    }

    public void setTotalImageCount(int totalImageCount) {
        this.totalImageCount = totalImageCount;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }
}
