/*
 * Holds a page's user table id and name as fixed values set once in the constructor; the name may
 * be empty until the page is set up.
 */
package com.lantazo.profile;

/**
 * A page the user owns: its user table id and its name (empty until the page is set up).
 */
public class PageProfile {

    private final long utId;
    private final String pageName;

    public PageProfile(long utId, String pageName) {
        this.utId = utId;
        this.pageName = pageName;
    }

    public long getUtId() {
        return utId;
    }

    public String getPageName() {
        return pageName;
    }
}
