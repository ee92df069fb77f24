/*
 * Builds a DonationPage from the id, name and banner passed in and hands it to
 * DonationPageStreamListActivity.start, which opens that page's stream list.
 */
package com.lantazo.ring.profile.ui;

import android.app.Activity;

import com.lantazo.live.activities.DonationPageStreamListActivity;
import com.lantazo.live.model.DonationPage;

/**
 * Keys of the donation screens' launch extras, and the opening of a donation page.
 */
public class DonateNowHelper {

    /** The id of the celebrity or page a donation screen is about. */
    public static final String EXTRA_ID = "extra_id";

    /**
     * Opens the donation page pageId (its streams). bannerUrl may be empty; from says which
     * screen opens it (5: a live stream).
     */
    public static void open(Activity activity, long pageId, String bannerUrl, String pageName, int from) {
        DonationPage page = new DonationPage();
        page.setPageId(pageId);
        page.setPageName(pageName);
        // The name is used as the title as well, since the caller passes no separate title.
        page.setTitle(pageName);
        page.setBannerUrl(bannerUrl);
        DonationPageStreamListActivity.start(activity, page);
    }
}
