/*
 * Copies a page post's title, description and link from JSON into a new PagesFeedInfo.
 */
package com.lantazo.newsfeed.helper;

import org.json.JSONObject;

/**
 * Reads the page part ("npFeedInfo") of a page's feed post.
 */
public class PagesFeedHelper {

    public static PagesFeedInfo getPagesFeedInfo(JSONObject json) {
        PagesFeedInfo info = new PagesFeedInfo();
        // Each missing key becomes an empty string, so the getters of the result never return
        // null.
        info.setTitle(json.optString("ttl", ""));
        info.setDescription(json.optString("dsc", ""));
        info.setExternalUrl(json.optString("exUrl", ""));
        return info;
    }
}
