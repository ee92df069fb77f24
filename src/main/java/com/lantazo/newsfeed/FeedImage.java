/*
 * Holds one image's data as the server sends it, filled field by field by setters and read by the
 * feed and comment screens. updateFrom refreshes the parts of an image already on screen that can
 * change. getImageUrlWithoutPrefix strips the image server base URL, taken from SessionUtils at
 * call time, off the stored path.
 */
package com.lantazo.newsfeed;

import com.lantazo.utils.SessionUtils;

/**
 * An image of a feed post, album or profile: its id, where it is on the image server, its size
 * and caption.
 */
public class FeedImage implements java.io.Serializable {
    private String imageId;
    /** The image's path on the image server, as the server gives it. */
    private String iurl;
    private String cptn;
    private int iw;
    private int ih;
    /** 1 a feed or album image, 2 a profile image, 3 a cover image. */
    private int imageType;
    private String albId;
    private String albn;
    private long tm;
    private long ownerUtID;
    /**
     * The like count: the like runnables move it by one at a time and keep it at 0 or more.
     */
    private int nl;
    /**
     * The user's own mark, which the like runnables compare against an answer's liked value of 1
     * or 0.
     */
    private int iLike;
    private int nc;
    private int iComment;
    private int serialNum;

    public String getImageId() {
        return imageId;
    }

    /**
     * The image's path without the image server's base URL, the form the server takes back.
     */
    public String getImageUrlWithoutPrefix() {
        String base = SessionUtils.getImageServerBaseUrl();
        // A null path, or a null or empty base, leaves the path as stored, and so does a path not
        // starting with the base. Example: with a base of 20 characters and a path of that base
        // plus "a/b.jpg", the substring from index 20 gives "a/b.jpg".
        if (iurl != null && base != null && !base.isEmpty() && iurl.startsWith(base)) {
            return iurl.substring(base.length());
        }
        return iurl;
    }

    public String getCaption() {
        return cptn;
    }

    public int getImageWidth() {
        return iw;
    }

    public int getImageHeight() {
        return ih;
    }

    public int getImageType() {
        return imageType;
    }

    public String getIurl() {
        return iurl;
    }

    public String getAlbId() {
        return albId;
    }

    public int getSerialNum() {
        return serialNum;
    }

    public long getOwnerUtID() { return ownerUtID; }
    public int getNl() { return nl; }
    public int getiLike() { return iLike; }
    public int getNc() { return nc; }
    public int getiComment() { return iComment; }
    public void setImageId(String imageId) { this.imageId = imageId; }
    public void setIurl(String iurl) { this.iurl = iurl; }
    public void setCptn(String cptn) { this.cptn = cptn; }
    public void setIw(int iw) { this.iw = iw; }
    public void setIh(int ih) { this.ih = ih; }
    public void setImageType(int imageType) { this.imageType = imageType; }
    public void setAlbId(String albId) { this.albId = albId; }
    public void setAlbn(String albn) { this.albn = albn; }
    public void setTm(long tm) { this.tm = tm; }
    public void setOwnerUtID(long ownerUtID) { this.ownerUtID = ownerUtID; }
    public void setNl(int nl) { this.nl = nl; }
    public void setiLike(int iLike) { this.iLike = iLike; }
    public void setNc(int nc) { this.nc = nc; }
    public void setiComment(int iComment) { this.iComment = iComment; }
    public void setSerialNum(int serialNum) { this.serialNum = serialNum; }

    /** Takes over what can change on an image already shown: caption, counters and the user's marks. */
    public void updateFrom(FeedImage other) {
        cptn = other.cptn;
        nl = other.nl;
        iLike = other.iLike;
        nc = other.nc;
        iComment = other.iComment;
    }
}
