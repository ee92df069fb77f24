/*
 * Each page request carries the shared page size and the time mark; the other numbers are always
 * 0.
 */
package com.lantazo.newsfeed.celebrity;

import live.stream.request.LiveStreamRequests;

/**
 * The celebrities' lives that have been held (2061), newest first.
 */
public class PastCelebrityFragment extends CelebrityListFragment {

    @Override
    int getAction() {
        return 2061;
    }

    @Override
    void requestPage(long timeMark) {
        LiveStreamRequests.sendOngoingLiveCelebrityListRequest(0, PAGE_SIZE, timeMark, 0, 0);
    }
}
