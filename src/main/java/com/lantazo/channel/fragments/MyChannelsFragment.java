/*
 * Supplies action 2021 and the own-channel list request to ChannelTabFragment.
 */
package com.lantazo.channel.fragments;

import com.lantazo.channel.utils.ChannelRequests;

/**
 * My channel's second tab: the user's own channels (action 2021).
 */
public class MyChannelsFragment extends ChannelTabFragment {
    @Override
    int action() {
        return 2021;
    }

    @Override
    String request() {
        // null is passed as it stands, and LIMIT caps the page.
        return ChannelRequests.getOwnChannelListForCassandra(null, LIMIT);
    }
}
