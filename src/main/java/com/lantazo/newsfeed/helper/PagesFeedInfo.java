/*
 * Holds the three story fields of a page post as settable strings, which
 * PagesFeedHelper.getPagesFeedInfo fills in.
 */
package com.lantazo.newsfeed.helper;

import java.io.Serializable;

/**
 * What a page or news portal adds to a feed post ("npFeedInfo"): the title, description and
 * link of the story it carries.
 */
public class PagesFeedInfo implements Serializable {
    /**
     * All three are null on a fresh object; only the helper's empty-string defaults keep them
     * non-null.
     */
    private String title;
    private String description;
    private String externalUrl;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getExternalUrl() { return externalUrl; }
    public void setExternalUrl(String externalUrl) { this.externalUrl = externalUrl; }
}
