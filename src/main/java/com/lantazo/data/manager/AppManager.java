/*
 * A process-wide holder created on the first getInstance call, under the class lock. It owns one
 * final PageInfo for its whole life, so every caller reads and writes the same page state.
 */
package com.lantazo.data.manager;

import android.content.Context;

/**
 * The app's data kept while it runs: the user's own page.
 */
public class AppManager {

    private static AppManager instance;
    private final PageInfo pageInfo = new PageInfo();

    private AppManager() {
    }

    public static synchronized AppManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
