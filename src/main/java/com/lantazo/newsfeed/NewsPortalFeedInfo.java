/*
 * Builds a NewsPortalFeedInfo from a JSON object, filling the inherited title, description and
 * external URL and its own breaking-news flag.
 */
package com.lantazo.newsfeed;

import com.lantazo.newsfeed.helper.PagesFeedInfo;

import org.json.JSONObject;

/**
 * The news story part ("npFeedInfo") of a news portal's feed post; it also says whether the
 * story is a breaking news item.
 */
public class NewsPortalFeedInfo extends PagesFeedInfo {
    private boolean breakingNews;

    /**
     * Missing keys never throw: the text fields default to an empty string and the flag to false.
     */
    public static NewsPortalFeedInfo getNewsPortalFeedInfo(JSONObject json) {
        NewsPortalFeedInfo info = new NewsPortalFeedInfo();
        info.setTitle(json.optString("ttl", ""));
        info.setDescription(json.optString("dsc", ""));
        info.setExternalUrl(json.optString("exUrl", ""));
        info.breakingNews = json.optBoolean("isBrkngNws", false);
        return info;
    }

    public boolean isBreakingNews() { return breakingNews; }
}
