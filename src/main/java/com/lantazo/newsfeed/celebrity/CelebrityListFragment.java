/*
 * Subclasses give the request action and the way to send a page request. This class keeps the
 * listed lives and listens to the message dispatcher for that action while its view exists. It
 * appends each answered page to the list on the UI thread. The loading flag keeps at most one
 * request out at a time, and hasMore stops paging after an empty or failed page.
 */
package com.lantazo.newsfeed.celebrity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.live.adapter.StreamAdapter;
import com.lantazo.live.model.CountryParser;
import com.lantazo.live.model.LiveStream;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.R;
import com.lantazo.utils.AppConstants;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A list of celebrities' lives from one request action: asks for the first page when shown and
 * the next one, after the time mark of the last live listed, when scrolled to the end. A tap on a
 * row opens the viewer on it.
 */
public abstract class CelebrityListFragment extends Fragment implements ResponseListener {

    /**
     * Both subclasses send this page size with each request.
     */
    static final int PAGE_SIZE = 20;

    private final ArrayList<LiveStream> streams = new ArrayList<>();
    /**
     * This set is kept across pages and passed to every parse of an answer.
     */
    private final HashSet<String> streamerIds = new HashSet<>();
    private StreamAdapter adapter;
    private boolean loading;
    private boolean hasMore = true;

    /** The action of this list's request and answers. */
    abstract int getAction();

    /** Asks for the lives after the time mark (0: from the start). */
    abstract void requestPage(long timeMark);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.celebrity_list_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.celebrity_list_rv);
        adapter = new StreamAdapter(getActivity(), streams, getAction(), false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // This is false once the list cannot scroll further down, so reaching the bottom
                // asks for the next page.
                if (!rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        // The fragment is registered before the first request goes out, so that the request's
        // answer reaches it.
        MessageDispatcher.getInstance().addListener(new int[]{getAction()}, this);
        loading = true;
        requestPage(0);
        return view;
    }

    private void loadMore() {
        // No request is sent while one is out, after the last page, or before the first page has
        // any lives, since the time mark comes from the last live listed.
        if (!loading && hasMore && !streams.isEmpty()) {
            loading = true;
            requestPage(streams.get(streams.size() - 1).getUpdateTime());
        }
    }

    @Override
    public void onResponse(ServerResponse response) {
        JSONObject json = response.getJsonObject();
        ArrayList<LiveStream> page = json.optBoolean(AppConstants.SUCCESS)
                ? CountryParser.parseStreams(json, streamerIds) : new ArrayList<>();
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showPage(page));
        }
    }

    private void showPage(ArrayList<LiveStream> page) {
        loading = false;
        // An empty page ends paging, so later scrolls to the bottom send nothing.
        hasMore = !page.isEmpty();
        streams.addAll(page);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageDispatcher.getInstance().removeListener(new int[]{getAction()}, this);
    }
}
