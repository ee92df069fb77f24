/*
 * Each page request carries the celebrity id, the time mark and the shared page size.
 */
package com.lantazo.newsfeed.celebrity;

import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.ring.profile.ui.DonateNowHelper;

/**
 * A celebrity's upcoming lives (2055); the celebrity's id comes in the arguments.
 */
public class UpcomingCelebrityFragment extends CelebrityListFragment {

    @Override
    int getAction() {
        return 2055;
    }

    @Override
    void requestPage(long timeMark) {
        // Without arguments, the id sent is 0.
        long celebrityId = getArguments() == null ? 0 : getArguments().getLong(DonateNowHelper.EXTRA_ID);
        LiveMessageBuilder.requestUpcomingCelebrityLives(celebrityId, timeMark, PAGE_SIZE);
    }
}
