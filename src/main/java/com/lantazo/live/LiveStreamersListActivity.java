/*
 * Lists the live streamers of one room vertically, with pull to refresh and a periodic refresh
 * task. The room id comes from the launching Intent into the static LiveConstants.roomId, which
 * the room request reads. requestInitialData sends the first page through a Paginator and marks
 * the next reply as the first page. onResponse clears the old list on that reply, appends parsed
 * streams to the shared streamers list and streamerIds set, and posts ListUpdateTask once the
 * pager is complete. isLoading blocks a new load until finishLoading runs, and hasMore decides
 * whether the bottom text shows.
 */
package com.lantazo.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.live.adapter.StreamAdapter;
import com.lantazo.live.model.CountryParser;
import com.lantazo.live.model.LiveStream;
import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.network.ServerResponse;
import com.lantazo.paging.Paginator;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.ResponseKeys;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

public class LiveStreamersListActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static String logTag = LiveStreamersListActivity.class.getSimpleName();
    private RecyclerView streamersRecyclerView;
    private StreamAdapter streamersAdapter;
    private ArrayList<LiveStream> streamers;
    private SwipeRefreshLayout swipeRefresh;
    private HashSet<String> streamerIds;
    private TextView titleText;
    private FloatingActionButton discoverButton;
    // streams in room, broadcast removed
    private int[] requestTypes = new int[]{2049, 6016};
    private Handler handler = new Handler();
    ProgressBar loadingBar;
    /**
     * isLoading is set by requestInitialData and cleared by finishLoading.
     */
    boolean isLoading = false, hasMore = false;
    NestedScrollView scrollView;
    private String roomTitle;
    private TextView headerTitle;
    private TextView noDataView;
    TextView noDataBottomText;
    /**
     * Set when a request is sent. The next 2049 reply clears the list, resets
     * LiveConstants.nextIndex and then clears this flag.
     */
    private boolean isFirstPage = false;
    /**
     * Set to 0 at the start of each initial load.
     */
    int requestCount = 0;
    /**
     * Collects the pages of one load; finishLoading resets it.
     */
    Paginator pager = new Paginator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_room_activity);
        MessageDispatcher.getInstance().addListener(requestTypes, this);
        streamers = new ArrayList<>();
        streamerIds = new HashSet<>();
        // Extras come first because initViews shows roomTitle and the request reads
        // LiveConstants.roomId. Views come before requestInitialData, which uses swipeRefresh.
        readIntentExtras();
        initViews();
        requestInitialData();
        // Shows the empty view until the adapter has items.
        updateNoDataView();
    }

    final void requestInitialData() {
        // Does nothing while a load is running.
        if (!isLoading) {
            AppLog.debug(logTag, "Initial Requesting...");
            requestStreamers();
            swipeRefresh.setRefreshing(true);
            scheduleRefresh();
            isLoading = true;
            // hasMore starts true on every load. rc 18 or a failed reply sets it false, which
            // shows the bottom text in finishLoading.
            hasMore = true;
            requestCount = 0;
        }
    }

    private void requestStreamers() {
        isFirstPage = true;
        // Always asks for the first page: start index 0 and ROOM_PAGE_SIZE items for
        // LiveConstants.roomId.
        pager.send(LiveMessageBuilder.buildRoomRequest(LiveConstants.roomId, 0, LiveConstants.ROOM_PAGE_SIZE));
    }

    final void scheduleRefresh() {
        if (handler != null) {
            // Posts a new ListRefreshTask 10000 ms out on each call. onDestroy clears all of them
            // with removeCallbacksAndMessages.
            handler.postDelayed(new ListRefreshTask(this), 10000L);
        }
    }

    private void readIntentExtras() {
        // Without the extra, room 1 is used.
        LiveConstants.roomId = getIntent().getLongExtra(LiveConstants.EXTRA_ROOM_ID, 1);
        roomTitle = getIntent().getStringExtra(LiveConstants.EXTRA_ROOM_TITLE);
    }

    private void initViews() {
        headerTitle = (TextView) findViewById(R.id.headerTitle);
        headerTitle.setText(getResources().getString(R.string.broadcasters_list));
        discoverButton = (FloatingActionButton) findViewById(R.id.discover_floating_btn);
        discoverButton.setOnClickListener(this);

        loadingBar = (ProgressBar) findViewById(R.id.live_data_loading);
        noDataView = (TextView) findViewById(R.id.noDataViewLSF);
        noDataBottomText = (TextView) findViewById(R.id.no_data_bottom_text);
        scrollView = (NestedScrollView) findViewById(R.id.fragment_scrollview);
        findViewById(R.id.discover_back).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.live_title_text);
        titleText.setText(roomTitle);
        streamersRecyclerView = (RecyclerView) findViewById(R.id.most_viewed_rv);
        streamersAdapter = new StreamAdapter(this, streamers, 2049, false);
        streamersRecyclerView.setNestedScrollingEnabled(false);
        streamersRecyclerView.setHasFixedSize(true);
        scrollView.setSmoothScrollingEnabled(true);
        streamersRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        streamersRecyclerView.setAdapter(streamersAdapter);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        swipeRefresh.setOnRefreshListener(new ListRefreshListener(this));
        // The list sits inside the NestedScrollView with nested scrolling off, so scrolling is
        // watched on the outer view.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ListScrollListener(this));
    }

    public void updateNoDataView() {
        // Emptiness is judged from the adapter's item count, so this view follows what the adapter
        // shows. A null adapter counts as empty.
        if (streamersAdapter != null && streamersAdapter.getItemCount() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    final void finishLoading() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        // Bottom text needs items and hasMore false, that is, rc 18 or a failed reply during
        // this load.
        if (streamers.size() > 0 && !hasMore) {
            noDataBottomText.setVisibility(View.VISIBLE);
        } else {
            noDataBottomText.setVisibility(View.GONE);
        }
        loadingBar.setVisibility(View.GONE);
        // Clearing isLoading lets requestInitialData start again, and the pager reset prepares the
        // next load.
        isLoading = false;
        pager.reset();
        updateNoDataView();
    }

    /**
     * The adapter is refreshed first, so updateNoDataView in finishLoading reads the new count.
     */
    final void refreshAdapterAndFinish() {
        if (streamersAdapter != null) {
            streamersAdapter.refreshList();
        }
        finishLoading();
    }

    @Override
    public void onResponse(ServerResponse response) {
        // Only the view work is posted with runOnUiThread. The list edits here run on whichever
        // thread delivered the reply.
        try {
            JSONObject json = response.getJsonObject();
            int action = response.getAction();
            AppLog.debug(logTag, " action == " + action + json.toString());
            switch (action) {
                case 2049: {
                    // Runs on the first reply after requestStreamers, failed or not, so stale
                    // items are cleared even when this load fails.
                    if (isFirstPage) {
                        streamers.clear();
                        streamerIds.clear();
                        LiveConstants.nextIndex = 0;
                        isFirstPage = false;
                    }
                    if (json.optBoolean(ResponseKeys.SUCCESS)) {
                        ArrayList<LiveStream> list = CountryParser.parseStreams(json, streamerIds);
                        if (list != null && list.size() > 0) {
                            streamers.addAll(list);
                        }
                        // A reply without page info counts as one page, "1/1".
                        String pageInfo = json.optString(ResponseKeys.PAGE_INFO, "1/1");
                        pager.onPageReceived(response.getPacketId(), pageInfo);
                        // Only the reply that completes the pager sets nextIndex and triggers the
                        // UI update.
                        if (pager.isComplete()) {
                            AppLog.debug(logTag, " ACTION_GET_LIVE_STREAMS_IN_ROOM " + streamers.size());
                            // Without a next index in the reply, nextIndex keeps the 0 set on the
                            // first page.
                            if (json.has(LiveConstants.NEXT_INDEX)) {
                                LiveConstants.nextIndex = json.optInt(LiveConstants.NEXT_INDEX);
                            }
                            runOnUiThread(new ListUpdateTask(this));
                        }
                        // Checked on every successful reply, complete or not. rc 18 means no more
                        // results and sets hasMore false.
                        if (json.has(LiveConstants.RESPONSE_CODE)) {
                            switch (json.optInt(LiveConstants.RESPONSE_CODE)) {
                                case 18: {
                                    hasMore = false;
                                    break;
                                }
                            }
                        }
                    } else {
                        // A failed reply also ends paging and posts ListErrorTask.
                        hasMore = false;
                        runOnUiThread(new ListErrorTask(this));
                    }
                }
            }
        } catch (Exception e) {
            // An exception takes the same path as a failed reply.
            AppLog.error(logTag, "Error on Receive - " + e.getMessage());
            hasMore = false;
            runOnUiThread(new ListErrorTask(this));
        }
    }

    @Override
    public void onLocalDataReceived(int action, Object data) {
        JSONObject json = (JSONObject) data;
        AppLog.debug(logTag, "onLocalDataReceived action == " + action + json.toString());
        switch (action) {
            // broadcast removed
            case 6016: {
                try {
                    // A missing utId reads as 0. The set holds ids as strings, so utId is
                    // converted before the lookup, and only the first list item with that user id
                    // is removed.
                    long utId = json.optLong("utId");
                    String userId = String.valueOf(utId);
                    if (streamerIds.contains(userId)) {
                        streamerIds.remove(userId);
                        for (int i = 0; i < streamers.size(); i++) {
                            if (utId == streamers.get(i).getUserId()) {
                                streamers.remove(i);
                                break;
                            }
                        }
                    }
                    // Posted even when no item matched.
                    runOnUiThread(new ListRemoveTask(this));
                } catch (Exception e) {
                    AppLog.error(logTag, " error on onLocalDataReceived " + e.getMessage());
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_floating_btn: {
                // Opens LiveDiscoverActivity with a FROM_ROOM_SEARCH extra, reusing that activity
                // if it is already on top.
                Intent intent = new Intent(this, LiveDiscoverActivity.class);
                intent.putExtra("FROM_ROOM_SEARCH", "FROM_ROOM_SEARCH");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            }

            case R.id.discover_back: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        swipeRefresh.removeCallbacks(null);
        // Removes every pending ListRefreshTask post. Both reply actions are then unregistered.
        handler.removeCallbacksAndMessages(null);
        MessageDispatcher.getInstance().removeListener(requestTypes, this);
    }
}
