/*
 * Plain holder of a link's preview, filled by setters and read by getters. No field is checked or
 * derived, so each string may be null and linkType 0 until set. Being Serializable, it can go into
 * an Intent extra or a Bundle.
 */
package com.lantazo.newsfeed;

/**
 * What a post shows for a link: the URL, the page's title, description, site and image, and the
 * link's type.
 */
public class LinkPreview implements java.io.Serializable {
    private String mainUrl;
    private String title;
    private String description;
    private String siteUrl;
    private String imageUrl;
    private int linkType;

    public String getMainUrl() {
        return mainUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setMainUrl(String mainUrl) { this.mainUrl = mainUrl; }
    public void setTitle(String title) { this.title = title; }
    public void setDescription(String description) { this.description = description; }
    public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setLinkType(int linkType) { this.linkType = linkType; }
}
