/*
 * Shows a two-column grid of live streamers in one of four modes: search, nearby, featured or new.
 * The mode is chosen from the launching Intent's extras, and the first match wins.
 * requestInitialData sends the first page through a Paginator and schedules a refresh task ten
 * seconds later. onResponse moves to the main thread and collects every page into the shared
 * streamers list and streamerIds set. Once the pager reports complete, it sorts the list for the
 * new and featured modes and posts GridUpdateTask. isLoading stops a second load from starting
 * until finishLoading clears it, and resetList makes the first reply of a load replace the old
 * items.
 */
package com.lantazo.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.live.adapter.StreamerGridAdapter;
import com.lantazo.live.model.CountryParser;
import com.lantazo.live.model.LiveStream;
import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.network.ServerResponse;
import com.lantazo.paging.Paginator;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.CustomGridLayoutManager;
import com.lantazo.utils.ResponseKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public class LiveStreamersGridActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    private RecyclerView streamersRecyclerView;
    StreamerGridAdapter streamersAdapter;
    ArrayList<LiveStream> streamers;
    TextView noDataView;
    TextView noDataBottomText;
    ProgressBar loadingBar;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * String forms of user ids. The broadcast-removed handler converts utId to a string and tests
     * membership here before scanning the list.
     */
    private HashSet<String> streamerIds;
    private int listType;
    private TextView titleText;
    String logTag = LiveStreamersGridActivity.class.getSimpleName();
    /**
     * Mode flags read from the Intent. If more than one is set, the earlier one in the order
     * search, nearby, featured, new wins, both in initViews and in requestPage.
     */
    private boolean hasSearchExtra = false, hasLocationExtra = false, hasFeaturedExtra = false, hasNewExtra = false;
    private float latitude, longitude;
    // search, nearby, featured, broadcast removed, new
    private int[] requestTypes = new int[]{2010, 2009, 2051, 6016, 2005};
    /**
     * isLoading guards requestInitialData. hasError starts true on each load and a failed reply
     * sets it false. finishLoading shows the bottom text only when it is false and items exist.
     */
    boolean isLoading = false, hasError = false;
    Handler handler = new Handler();
    NestedScrollView scrollView;
    private TextView headerTitle;
    /**
     * When true, the next page reply clears streamers, streamerIds and
     * LiveConstants.lastUpdateTime before adding. Old items therefore stay on screen until new
     * data arrives.
     */
    private boolean resetList = false;
    int pageNumber = 0;
    private Paginator pager = new Paginator();
    /**
     * One shared instance, posted again by every scheduleRefresh call.
     */
    Runnable refreshRunnable = new GridRefreshTask(this);
    Runnable loadMoreRunnable = new GridLoadMoreTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_list_activity);
        MessageDispatcher.getInstance().addListener(requestTypes, this);
        streamers = new ArrayList<>();
        streamerIds = new HashSet<>();
        // Clears the shared static keyword, so a non-search mode does not keep one from before.
        // initViews sets it again in search mode.
        LiveConstants.searchKeyword = "";
        // Order matters here. The flags must be read before initViews picks the title and
        // listType, and swipeRefresh must exist before requestInitialData uses it.
        readIntentExtras();
        initViews();
        refreshView();
        requestInitialData();
    }

    /**
     * Opens the grid in search mode. The keyword travels as the EXTRA_SEARCH extra, and its
     * presence is what sets hasSearchExtra.
     */
    public static void start(Context context, String searchKeyword) {
        Intent intent = new Intent(context, LiveStreamersGridActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(LiveConstants.EXTRA_SEARCH, searchKeyword);
        context.startActivity(intent);
    }

    private void readIntentExtras() {
        hasSearchExtra = getIntent().hasExtra(LiveConstants.EXTRA_SEARCH);
        hasLocationExtra = getIntent().hasExtra(LiveConstants.EXTRA_NEARBY);
        hasFeaturedExtra = getIntent().hasExtra(LiveConstants.EXTRA_FEATURED);
        hasNewExtra = getIntent().hasExtra(LiveConstants.EXTRA_NEW);
    }

    final void requestInitialData() {
        // Does nothing while a load is running, so repeated calls during a load send no request.
        if (!isLoading) {
            AppLog.debug(logTag, "Initial Requesting...");
            isLoading = true;
            hasError = true;
            resetList = true;
            pageNumber = 0;
            swipeRefresh.setRefreshing(true);
            scheduleRefresh();
            // First page: timestamp 0, last request time 0, page index 0, and GRID_PAGE_SIZE
            // items.
            requestPage(0, 0, 0, LiveConstants.GRID_PAGE_SIZE);
        }
    }

    /**
     * Builds the request for the current mode. Search, nearby and featured use pageIndex and
     * pageSize; new uses lastReqTime, timestamp and pageSize. With no mode flag set, msg stays the
     * empty string, and that is what pager.send receives.
     */
    final void requestPage(long timestamp, int lastReqTime, int pageIndex, int pageSize) {
        String msg = "";
        if (hasSearchExtra) {
            msg = LiveMessageBuilder.requestSearchStreamers(LiveConstants.searchKeyword, null, pageIndex, pageSize);
        } else if (hasLocationExtra) {
            msg = LiveMessageBuilder.requestNearestStreams(latitude, longitude, pageSize, pageIndex);
        } else if (hasFeaturedExtra) {
            msg = LiveMessageBuilder.buildFeaturedRequest(pageIndex, pageSize);
        } else if (hasNewExtra) {
            msg = LiveMessageBuilder.buildNewRequest(lastReqTime, timestamp, pageSize);
        }
        pager.send(msg);
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.live_title_text);
        findViewById(R.id.discover_back).setOnClickListener(this);

        scrollView = (NestedScrollView) findViewById(R.id.list_scrollview);
        scrollView.setSmoothScrollingEnabled(true);

        headerTitle = (TextView) findViewById(R.id.headerTitle);
        noDataView = (TextView) findViewById(R.id.noDataView);
        noDataBottomText = (TextView) findViewById(R.id.no_data_bottom_text);
        loadingBar = (ProgressBar) findViewById(R.id.live_data_loading);

        // listType takes the action code that this mode's replies carry, and it is handed to the
        // adapter below.
        if (hasSearchExtra) {
            listType = 2010;
            LiveConstants.searchKeyword = getIntent().getStringExtra(LiveConstants.EXTRA_SEARCH);
            titleText.setText(LiveConstants.searchKeyword);
        } else if (hasLocationExtra) {
            listType = 2009;
            titleText.setText(getString(R.string.nearby_live));
            // Missing coordinates fall back to the fields' current values, which are 0 on a first
            // create.
            latitude = getIntent().getFloatExtra(LiveConstants.EXTRA_LATITUDE, latitude);
            longitude = getIntent().getFloatExtra(LiveConstants.EXTRA_LONGITUDE, longitude);
        } else if (hasFeaturedExtra) {
            listType = 2051;
            titleText.setText(getString(R.string.featured_live));
        } else if (hasNewExtra) {
            listType = 2005;
            titleText.setText(getString(R.string.new_live));
        }
        headerTitle.setText(getResources().getString(R.string.broadcasters_list));

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        swipeRefresh.setOnRefreshListener(new StreamersRefreshListener(this));

        streamersRecyclerView = (RecyclerView) findViewById(R.id.live_streamers_rv);
        streamersRecyclerView.setNestedScrollingEnabled(false);
        streamersRecyclerView.setHasFixedSize(true);
        streamersRecyclerView.setLayoutManager(new CustomGridLayoutManager(this, 2));
        streamersAdapter = new StreamerGridAdapter(this, streamers, 1, listType);
        streamersRecyclerView.setAdapter(streamersAdapter);
        // The RecyclerView sits inside the NestedScrollView with nested scrolling turned off, so
        // scrolling is watched on the outer view.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new StreamersScrollListener(this));
    }

    final void scheduleRefresh() {
        if (handler != null) {
            // Posts the shared refreshRunnable 10000 ms later. Each call adds another post, and
            // onDestroy removes all of them.
            handler.postDelayed(refreshRunnable, 10000L);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_back: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onResponse(ServerResponse response) {
        // A reply from another thread is posted again to the main thread and this call returns, so
        // every list and flag change below happens on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            final ServerResponse reply = response;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LiveStreamersGridActivity.this.onResponse(reply);
                }
            });
            return;
        }
        try {
            JSONObject json = response.getJsonObject();
            final int action = response.getAction();
            AppLog.debug(logTag, " action == " + action + json.toString());
            switch (action) {
                case 2005:
                case 2009:
                case 2010:
                case 2051:
                    // Runs on the first reply of a load, whether that reply succeeded or not.
                    if (resetList) {
                        LiveConstants.lastUpdateTime = 0;
                        streamers.clear();
                        streamerIds.clear();
                        resetList = false;
                    }
                    if (json.optBoolean(ResponseKeys.SUCCESS)) {
                        // parseStreams receives the reply along with the current id set.
                        ArrayList<LiveStream> list = CountryParser.parseStreams(json, streamerIds);
                        if (list != null && list.size() > 0) {
                            streamers.addAll(list);
                        }
                        // A reply without page info counts as "1/1", a single page.
                        String pageInfo = json.optString(ResponseKeys.PAGE_INFO, "1/1");
                        pager.onPageReceived(response.getPacketId(), pageInfo);
                        // Sorting and the UI update wait until the pager has every page of this
                        // load; earlier pages only add items.
                        if (pager.isComplete()) {
                            AppLog.debug(logTag, "liveStreamersList " + streamers.size() + " liveUpdateTime: " + LiveConstants.lastUpdateTime);
                            // The new mode sorts by LiveStream's natural order. Featured sorts
                            // with StreamerWeightComparator. Search and nearby keep arrival order.
                            if (action == 2005) {
                                Collections.sort(streamers);
                                // After sorting, the last element's update time, if any, is
                                // stored in lastUpdateTime.
                                if (!streamers.isEmpty()) {
                                    LiveConstants.lastUpdateTime = streamers.get(streamers.size() - 1).getUpdateTime();
                                }
                            } else if (action == 2051) {
                                sortStreamers(streamers);
                            }
                            // This already runs on the main thread, so runOnUiThread runs
                            // GridUpdateTask at once.
                            runOnUiThread(new GridUpdateTask(this));
                        }
                    } else {
                        hasError = false;
                        // A failed reply ends the load through GridErrorTask instead of
                        // GridUpdateTask.
                        runOnUiThread(new GridErrorTask(this));
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception while handling the reply is logged and the reply is dropped.
            AppLog.debug(logTag, " onReceivedMessage " + e.getMessage());
        }
    }

    /**
     * Orders by StreamerWeightComparator. A null or empty list is skipped, and exceptions from the
     * comparator are logged.
     */
    private void sortStreamers(ArrayList<LiveStream> streamers) {
        try {
            if (streamers != null && streamers.size() > 0) {
                Collections.sort(streamers, new StreamerWeightComparator(this));
            }
        } catch (Exception e) {
            AppLog.error(logTag, "sortStreamerByWgt  " + e.toString());
        }
    }

    /**
     * Ends a load. It stops the spinner, applies the hasError rule to the bottom text, hides the
     * progress bar, clears isLoading so requestInitialData can run again, and resets the pager for
     * the next load.
     */
    final void finishLoading() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (streamers.size() > 0 && !hasError) {
            noDataBottomText.setVisibility(View.VISIBLE);
        } else {
            noDataBottomText.setVisibility(View.GONE);
        }
        loadingBar.setVisibility(View.GONE);

        isLoading = false;
        pager.reset();
        refreshView();
    }

    /**
     * Refreshes the adapter before finishLoading, so the grid matches streamers when the other
     * views are updated.
     */
    final void refreshAndFinish() {
        if (streamersAdapter != null) {
            streamersAdapter.refreshList();
        }
        finishLoading();
    }

    private void refreshView() {
        // Called from the main thread, this runs GridViewRefresh immediately; from another thread
        // it is queued.
        runOnUiThread(new GridViewRefresh(this));
    }

    @Override
    public void onLocalDataReceived(int action, Object data) {
        // Expects data to be a JSONObject for every action.
        JSONObject json = (JSONObject) data;
        AppLog.debug(logTag, "action " + action + " jsonObject " + json.toString());
        switch (action) {
            // broadcast removed
            case 6016: {
                try {
                    // A missing utId reads as 0. Only the first list item with that user id is
                    // removed.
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
                    runOnUiThread(new GridRemoveTask(this));
                } catch (Exception e) {
                    AppLog.error(logTag, "onLocalDataReceived " + e.getMessage());
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        swipeRefresh.removeCallbacks(null);
        // Clears every pending post on this handler, including refreshRunnable, before the
        // listener is removed.
        handler.removeCallbacksAndMessages(null);
        MessageDispatcher.getInstance().removeListener(requestTypes, this);
        super.onDestroy();
    }
}
