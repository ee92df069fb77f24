/*
 * Subclasses supply only an action code and a request. The base class registers for that action,
 * sends the request once when the view is created, and appends the channels from each successful
 * reply. Parsing runs on the calling thread against seenIds, which lasts across replies; only the
 * append and the redraw run on the main thread. The adapter holds the same channels list, so
 * appending to it is what the view shows.
 */
package com.lantazo.channel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.channel.utils.adapter.ChannelListAdapter;
import com.lantazo.channel.utils.api.ChannelParser;
import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.R;
import com.lantazo.utils.ResponseKeys;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A tab of My channel: sends its list request when created and lists the channels of the reply.
 */
public abstract class ChannelTabFragment extends Fragment implements ResponseListener {
    /**
     * The page size that subclasses pass in their requests.
     */
    static final int LIMIT = 20;
    private final ArrayList<ChannelInfo> channels = new ArrayList<>();
    /**
     * Handed to ChannelParser with each reply so it can see the ids from earlier replies; a new
     * fragment starts with an empty set.
     */
    private final HashSet<String> seenIds = new HashSet<>();
    private ChannelListAdapter adapter;
    private int[] actions;

    /** The list's action code. */
    abstract int action();

    /** Sends the list request; returns its packet id. */
    abstract String request();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channel_recycler_fragment, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.channel_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new ChannelListAdapter(getActivity(), channels, action());
        recyclerView.setAdapter(adapter);
        // Kept in a field so that onDestroyView removes the same array it registered.
        actions = new int[]{action()};
        MessageDispatcher.getInstance().addListener(actions, this);
        // The returned packet id is not kept, so any successful reply for this action is appended,
        // no matter who sent it.
        request();
        return view;
    }

    @Override
    public void onDestroyView() {
        MessageDispatcher.getInstance().removeListener(actions, this);
        super.onDestroyView();
    }

    @Override
    public void onResponse(ServerResponse response) {
        if (!response.getJsonObject().optBoolean(ResponseKeys.SUCCESS) || getActivity() == null) {
            return;
        }
        final ArrayList<ChannelInfo> list = ChannelParser.parseChannelList(response.getJsonObject(), seenIds);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                channels.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
