/*
 * Serializable holder of a donation page's id, name, title and banner URL. Its fields stay null or
 * 0 until their setters run, and it can be put in a Bundle with putSerializable.
 */
package com.lantazo.live.model;

import java.io.Serializable;

/**
 * A donation page whose live streams are listed: the page's id, name, title and banner.
 */
public class DonationPage implements Serializable {

    private long pageId;
    private String pageName;
    private String title;
    /**
     * Held as a plain string; nothing here checks its form.
     */
    private String bannerUrl;

    public long getPageId() {
        return pageId;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }
}
