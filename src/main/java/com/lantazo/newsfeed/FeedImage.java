package com.lantazo.newsfeed;

import com.lantazo.utils.SessionUtils;

/**
 * An image of a feed post, album or profile: its id, where it is on the image server, its size
 * and caption.
 */
public class FeedImage {
    private String imageId;
    /** The image's path on the image server, as the server gives it. */
    private String iurl;
    private String cptn;
    private int iw;
    private int ih;
    /** 1 a feed or album image, 2 a profile image, 3 a cover image. */
    private int imageType;
    /** The id of the album the image belongs to. */
    private String albId;

    public String getImageId() {
        return imageId;
    }

    /**
     * The image's path without the image server's base URL, the form the server takes back.
     */
    public String getImageUrlWithoutPrefix() {
        String base = SessionUtils.getImageServerBaseUrl();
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

    public void setIurl(String iurl) {
        this.iurl = iurl;
    }

    public void setIw(int iw) {
        this.iw = iw;
    }

    public void setIh(int ih) {
        this.ih = ih;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getAlbId() {
        return albId;
    }

    public void setAlbId(String albId) {
        this.albId = albId;
    }
}
