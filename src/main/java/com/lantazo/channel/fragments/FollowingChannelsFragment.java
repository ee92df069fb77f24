/*
 * Supplies action 2019 and its request to ChannelTabFragment.
 */
package com.lantazo.channel.fragments;

import com.lantazo.channel.utils.ChannelRequests;

/**
 * My channel's first tab: the channels the user follows (action 2019).
 */
public class FollowingChannelsFragment extends ChannelTabFragment {
    @Override
    int action() {
        return 2019;
    }

    @Override
    String request() {
        // null and -1 are passed as they stand, with LIMIT as the page size.
        return ChannelRequests.getFollowingChannelListForCassandra(null, -1, LIMIT);
    }
}
