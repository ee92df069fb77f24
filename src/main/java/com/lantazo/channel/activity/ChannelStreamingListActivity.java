/*
 * Shows two channel lists on one screen: a horizontal featured list filled by action 2030 replies,
 * and a vertical most-viewed list filled by 2050 replies that loads more pages as the scroll view
 * reaches its bottom. onCreate registers for 2030, 2050 and 2022 and sends both first requests.
 * Pull-to-refresh sends them again and sets reset flags, so each list is cleared by its own next
 * reply. Paging uses the pivot id and previous list type from the last complete 2050 reply as a
 * cursor, while requesting and hasMore gate further pages. Subscription replies update the
 * matching most-viewed rows.
 */
package com.lantazo.channel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantazo.channel.utils.adapter.ChannelListAdapter;
import com.lantazo.channel.utils.adapter.FeaturedChannelAdapter;
import com.lantazo.channel.utils.api.ChannelParser;
import com.lantazo.channel.utils.ChannelRequests;
import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.network.ServerResponse;
import com.lantazo.paging.Paginator;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.ResponseKeys;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

import org.json.JSONObject;

public class ChannelStreamingListActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, ResponseListener {
    String logTag = "ChannelStreamingListActivity";
    SwipeRefreshLayout swipeRefresh;
    Activity activity;
    ProgressBar loadingBar;
    private FeaturedChannelAdapter featuredAdapter;
    ChannelListAdapter mostViewedAdapter;
    NestedScrollView scrollView;
    TextView noDataBottomText;
    boolean requesting = false; // to identify if a request is already in process. we dont need extra request for pagination if one is in process
    boolean hasMore = false;// Is server has any more pages to fetch
    /**
     * Cursor part sent with the next most-viewed page: read from "prvLstTp" in a complete reply
     * and reset to 0 by the first reply after a refresh.
     */
    int previousListType = 0;
    int pageOffset = 0;
    /**
     * Given the page info of each 2050 reply; reset once the set is complete.
     */
    Paginator pagingState = new Paginator();
    private FrameLayout discoverButtonFrame;
    private RelativeLayout featuredLayout;
    private RelativeLayout mostViewedLayout;
    private TextView titleText;
    private TextView noDataView;
    private RecyclerView featuredRecycler;
    private RecyclerView mostViewedRecycler;
    private ArrayList<ChannelInfo> featuredList;
    ArrayList<ChannelInfo> mostViewedList;
    private HashSet<String> featuredSeenIds; // To keep track of already added items to the list, if server sends the same item
    private HashSet<String> mostViewedSeenIds; // To keep track of already added items to the list, if server sends the same item
    private Handler handler = new Handler();
    private boolean initialized = false;// to request data only once when activity becomes visible first.
    private int[] requestActionIds = new int[]{
            2030,
            2050,
            2022
    };
    /**
     * Pivot of the last complete most-viewed page; null until one arrives and again after a
     * refresh, so the next scroll request then sends null.
     */
    UUID lastChannelId = null;
    private boolean resetFeatured = false; // flag to reset list when needed
    private boolean resetMostViewed = false; // flag to reset list when needed
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_streaming_list_layout);
        activity = this;

        MessageDispatcher.getInstance().addListener(requestActionIds, this);

        featuredList = new ArrayList<>();
        mostViewedList = new ArrayList<>();
        featuredSeenIds = new HashSet<>();
        mostViewedSeenIds = new HashSet<>();
        bindViews();
        updateEmptyView();

        // initialized starts false on every new instance, so this first request is always sent;
        // later loads come from pull-to-refresh or scrolling.
        if (!initialized) {
            initialized = true;
            requestInitialData(); // Send data requests for both featured and most viewed list
        }
    }

    /**
     * Binds both lists, the refresh and back handlers, and the scroll pager; it must run before
     * requestInitialData, which calls swipeRefresh.
     */
    private void bindViews() {
        loadingBar =  findViewById(R.id.live_data_loading);
        noDataView =  findViewById(R.id.noDataViewLSF);
        noDataBottomText = findViewById(R.id.no_data_bottom_text);

        scrollView = findViewById(R.id.fragment_scrollview);
        scrollView.setSmoothScrollingEnabled(true);
        featuredLayout =  findViewById(R.id.featured_layout);
        mostViewedLayout =  findViewById(R.id.most_viewed_layout);

        discoverButtonFrame =  findViewById(R.id.discover_back);
        titleText =  findViewById(R.id.live_title_text);
        titleText.setText("ChannelRoomName");

        discoverButtonFrame.setOnClickListener(this);
        // Set Featured list
        featuredRecycler = findViewById(R.id.featured_rv);
        // Both adapters wrap the same list instances that onResponse fills, so a
        // notifyDataSetChanged call is enough to show new items.
        featuredAdapter = new FeaturedChannelAdapter(activity, featuredList, true);
        featuredRecycler.setNestedScrollingEnabled(false);
        featuredRecycler.setHasFixedSize(true);
        featuredRecycler.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        featuredRecycler.setAdapter(featuredAdapter);


        // Set Most viewed List
        mostViewedRecycler = (RecyclerView) findViewById(R.id.most_viewed_rv);
        mostViewedAdapter = new ChannelListAdapter(activity, mostViewedList, 0);
        mostViewedRecycler.setNestedScrollingEnabled(false);
        mostViewedRecycler.setHasFixedSize(true);
        mostViewedRecycler.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mostViewedRecycler.setAdapter(mostViewedAdapter);

        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestInitialData();
            }
        });


        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Same bottom test as the list screen: true when the content bottom <= view height
                // + scrollY, e.g. 1500 <= 600 + 900.
                if (scrollView.getChildAt(0).getBottom() <= (scrollView.getHeight() + scrollView.getScrollY())) {
                    //scroll view is at bottom
                    if (!requesting && hasMore) {
                        loadingBar.setVisibility(View.VISIBLE);
                        // Pages only the most-viewed list, sending lastChannelId and
                        // previousListType from the last complete reply.
                        ChannelRequests.getHomePageChannels(lastChannelId, previousListType, LiveConstants.pageSize);
                        requesting = true;
                        scheduleTimeout();
                        pageOffset += LiveConstants.pageSize;
                    }
                }
            }
        });
    }

    /**
     * Refreshes both lists from the start; skipped while any request is in flight, including a
     * scroll page.
     */
    final void requestInitialData() {
        if (!requesting) {
            AppLog.debug(logTag,"Initial Requesting...");
            sendInitialRequests();
            swipeRefresh.setRefreshing(true);
            scheduleTimeout();
            requesting = true;
            // Paging is on until a failed reply sets hasMore false.
            hasMore = true;
            pageOffset = 0;
        }
    }

    // Requests featured and most viewed channels
    private void sendInitialRequests() {
        // The flags are set before sending, so the first reply of each type clears its old list;
        // until then the old items stay visible.
        resetFeatured = true;
        resetMostViewed = true;
        ChannelRequests.getFeaturedChannelListForCassandra((UUID) null, LiveConstants.pageSize);
        // The first most-viewed request sends a null pivot and list type -1, whereas scroll pages
        // send previousListType.
        ChannelRequests.getHomePageChannels(null, -1, LiveConstants.pageSize);
    }

    /**
     * Each call posts a new runnable 10 s ahead without removing earlier ones, so every request
     * gets its own timer that fires even after a reply. Each timer clears requesting, resets
     * pageOffset and redraws the most-viewed section; onDestroy drops any still pending.
     */
    final void scheduleTimeout() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requesting = false;
                    pageOffset = 0;
                    refreshMostViewed();

                }
            }, 10 * 1000);
        }
    }

    /**
     * noDataView is hidden when either list has items and shown when both are empty or unset.
     */
    public void updateEmptyView() {
        if ((mostViewedAdapter != null && mostViewedAdapter.getItemCount() > 0) || (featuredAdapter != null && featuredAdapter.getItemCount() > 0))
            noDataView.setVisibility(View.GONE);
        else
            noDataView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDestroy() {
        swipeRefresh.removeCallbacks(null);
        handler.removeCallbacksAndMessages(null);
        MessageDispatcher.getInstance().removeListener(requestActionIds,this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_back:
                finish();
                break;
        }
    }

    /**
     * Stops the refresh spinner, shows the featured section only when it has items, then redraws
     * it.
     */
    final void refreshFeatured() {
        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
        if (featuredList.size() > 0) {featuredLayout.setVisibility(View.VISIBLE);
        } else {
            featuredLayout.setVisibility(View.GONE);
        }
        if (featuredAdapter != null) featuredAdapter.notifyDataSetChanged();
    }

    /**
     * Stops the spinner, shows the most-viewed section only when it has items, redraws it and sets
     * the bottom and empty views. It is called by the timeout and by 2022 and 2050 replies. For
     * example, 12 items with hasMore true hide the bottom text; after a failed reply sets hasMore
     * false, the text shows.
     */
    final void refreshMostViewed() {
        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);

        if (mostViewedList.size() > 0) mostViewedLayout.setVisibility(View.VISIBLE);
        else  mostViewedLayout.setVisibility(View.GONE);

        if (mostViewedAdapter != null) mostViewedAdapter.notifyDataSetChanged();
        // loadingBar is hidden either way. The bottom text shows only with items and hasMore
        // false.
        if (mostViewedList.size() > 0 && !hasMore) {
            loadingBar.setVisibility(View.GONE);
            noDataBottomText.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
            noDataBottomText.setVisibility(View.GONE);
        }
        updateEmptyView();

    }


    @Override
    public void onResponse(ServerResponse packet) {
        try {
            JSONObject jsonObject = packet.getJsonObject();
            int action = packet.getAction();
            AppLog.debug(logTag, " action == " + action + jsonObject.toString());
            switch (action) {
                case 2022:
                    try {
                        // Acts only when the reply carries the success key; in this activity only
                        // the most-viewed list is scanned.
                        if (jsonObject.has(ResponseKeys.SUCCESS) && mostViewedList != null) {
                            if (jsonObject.getBoolean(ResponseKeys.SUCCESS)) {
                                if (jsonObject.has("chnlId")) {
                                    final String channel_id = jsonObject.optString("chnlId");
                                    final int subVal = jsonObject.optInt("subVal");

                                    // Ids are matched ignoring case. subVal 2 clears the subscribe
                                    // time, 1 sets it to now, and any other value leaves it
                                    // unchanged.
                                    for (int i = 0; i < mostViewedList.size(); i++) {
                                        if (mostViewedList.get(i).getChannelId().equalsIgnoreCase(channel_id)) {
                                            if(subVal == 2){
                                                mostViewedList.get(i).setSubscribeTime(0);
                                            }else if(subVal == 1){
                                                mostViewedList.get(i).setSubscribeTime(System.currentTimeMillis());
                                            }
                                        }
                                    }
                                }
                                // Redraws after every successful reply, even one without chnlId.
                                ChannelStreamingListActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshMostViewed();
                                    }
                                });

                            } else {
                                // On failure, a toast shows the server's msg when the reply has
                                // one.
                                if (jsonObject.has("msg")) {

                                    final String message = jsonObject.getString("msg");
                                    ChannelStreamingListActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(ChannelStreamingListActivity.this, message, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception ex) {
                        AppLog.error(logTag, "ACTION_SUBSCRIBE_UNSUBSCRIBE_CHANNEL " + ex.toString());
                    }
                    break;

                case 2030:
                    // The first featured reply after a refresh clears the list and its id set.
                    if (resetFeatured) {
                        featuredList.clear();
                        featuredSeenIds.clear();
                        resetFeatured = false;
                    }
                    // Items are added only while the list holds fewer than 10. With 8 items, a
                    // reply of 5 new ones makes 13, and later replies are ignored without a
                    // redraw. The success flag is not read for this action.
                    if (featuredList.size() < 10) {
                        ArrayList<ChannelInfo> mList = ChannelParser.parseChannelList(jsonObject, featuredSeenIds);
                        if (mList != null && mList.size() > 0) {
                            featuredList.addAll(mList);
                            AppLog.debug(logTag, " ACTION_GET_FEATURED_CHANNEL_LIST " + mList.size());
                        }
                        this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshFeatured();
                            }
                        });
                    }
                    break;

                case 2050:
                    // The first most-viewed reply after a refresh clears the list, its ids and the
                    // paging cursor.
                    if (resetMostViewed) {
                        lastChannelId = null;
                        previousListType = 0;
                        mostViewedList.clear();
                        mostViewedSeenIds.clear();
                        resetMostViewed = false;
                    }
                    if (jsonObject.optBoolean(ResponseKeys.SUCCESS)) {
                        ArrayList<ChannelInfo> mList = ChannelParser.parseChannelList(jsonObject, mostViewedSeenIds);
                        if (mList != null && mList.size() > 0) {
                            mostViewedList.addAll(mList);
                        }
                        AppLog.debug(logTag, "ACTION_GET_HOME_PAGE_CHANNELS " + mostViewedList.size());


                        // Missing page info defaults to "1/1". Only a complete set updates the
                        // cursor and clears requesting, so an incomplete set keeps scroll paging
                        // blocked until a timeout.
                        String pagingResponse = jsonObject.optString(ResponseKeys.PAGE_INFO, "1/1");
                        pagingState.onPageReceived(packet.getPacketId(), pagingResponse);
                        if (pagingState.isComplete()) { // all pages fetched / last fetch
                            if (jsonObject.has(LiveConstants.KEY_PIVOT_ID))
                                lastChannelId = UUID.fromString(jsonObject.optString(LiveConstants.KEY_PIVOT_ID));
                            if (jsonObject.has("prvLstTp")) {
                                previousListType = jsonObject.optInt("prvLstTp");
                            }
                            pagingState.reset();
                            requesting = false;
                        }

                    } else {
                        // A failed reply sets hasMore to false, which ends paging and shows the
                        // bottom text.
                        hasMore = false;
                    }
                    // The most-viewed section is redrawn for every 2050 reply, successful or not,
                    // including one from an incomplete page set.
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshMostViewed();
                        }
                    });
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            AppLog.error(logTag, "onReceivedMessage " + e.getMessage());
        }
    }

    @Override
    public void onLocalDataReceived(int what, Object data) {

    }
}
