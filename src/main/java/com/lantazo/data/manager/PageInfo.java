/*
 * Holds the user's page. hasPage is only a null check, so setPage(null) makes it report no page
 * again.
 */
package com.lantazo.data.manager;

import com.lantazo.profile.PageProfile;

/**
 * The page the user owns, if any.
 */
public class PageInfo {

    private PageProfile page;

    public boolean hasPage() {
        return page != null;
    }

    public PageProfile getPage() {
        return page;
    }

    public void setPage(PageProfile page) {
        this.page = page;
    }
}
