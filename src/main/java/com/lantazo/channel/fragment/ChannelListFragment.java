/*
 * Sends one grouped-channels request when its view is made and listens for 2090 replies through
 * MessageDispatcher until the view is destroyed. Replies are matched by packet id and merged into
 * an insertion-ordered map by ChannelParser on the calling thread. They are then copied into the
 * adapter's list on the main thread. The adapter holds the categories list by reference, so only
 * that list is changed and refreshItems redraws it.
 */
package com.lantazo.channel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.channel.activity.ChannelHomeActivity;
import com.lantazo.channel.utils.ChannelRequests;
import com.lantazo.channel.utils.adapter.ChannelCategoryAdapter;
import com.lantazo.channel.utils.api.ChannelParser;
import com.lantazo.channel.utils.model.ChannelCategory;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.R;
import com.lantazo.utils.ResponseKeys;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The channel home's lists: asks for the channels of the home's category grouped by category
 * (action 2090) and shows one section per group.
 */
public class ChannelListFragment extends Fragment implements ResponseListener {
    private static final int GROUP_BY_CATEGORY = 1;
    private final int[] actions = {2090};
    /**
     * Filled by ChannelParser and kept across replies; being a linked map, it keeps the order in
     * which entries were first added, and that order becomes the section order.
     */
    private final LinkedHashMap<Integer, ChannelCategory> groups = new LinkedHashMap<>();
    private final ArrayList<ChannelCategory> categories = new ArrayList<>();
    private ChannelCategoryAdapter adapter;
    private String packetId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channel_recycler_fragment, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.channel_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new ChannelCategoryAdapter(getActivity(), categories, 3);
        recyclerView.setAdapter(adapter);
        // Registered before the request is sent, so a fast reply cannot arrive before the listener
        // exists.
        MessageDispatcher.getInstance().addListener(actions, this);
        // Without the extra, -1 is sent as the category id.
        int categoryId = getActivity().getIntent().getIntExtra(ChannelHomeActivity.EXTRA_CATEGORY_ID, -1);
        packetId = ChannelRequests.getGroupedChannels(GROUP_BY_CATEGORY, categoryId, -1);
        return view;
    }

    @Override
    public void onDestroyView() {
        MessageDispatcher.getInstance().removeListener(actions, this);
        super.onDestroyView();
    }

    @Override
    public void onResponse(ServerResponse response) {
        // Unsuccessful replies are ignored, and so are replies to any other packet, including an
        // earlier request from this same fragment, because packetId is overwritten on each
        // onCreateView.
        if (!response.getPacketId().equals(packetId) || !response.getJsonObject().optBoolean(ResponseKeys.SUCCESS)) {
            return;
        }
        ChannelParser.parseCategories(response.getJsonObject(), groups);
        // Checked after parsing, so groups is still updated while the fragment is detached; only
        // the redraw is skipped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                categories.clear();
                categories.addAll(groups.values());
                adapter.refreshItems();
            }
        });
    }
}
