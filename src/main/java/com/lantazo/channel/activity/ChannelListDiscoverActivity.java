/*
 * Shows one paged, pull-to-refresh list of channels chosen by the "type" extra: 0 for featured
 * channels paged by pivot id, and 1 (room-type search) or 2 (country search), both paged by
 * offset. onCreate registers for actions 2030, 2032 and 2022, reads the extras, binds views and
 * sends the first page. Replies arrive through onResponse, which appends parsed channels and, once
 * pagingState reports the page set complete, posts refreshList to the UI thread. The requesting
 * flag keeps only one request in flight, hasMore stops scroll paging after a failed reply, and a
 * 10 s timeout releases requesting if no reply comes. Subscription replies (2022) update the
 * matching rows in place.
 */
package com.lantazo.channel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.lantazo.channel.utils.adapter.ChannelListAdapter;
import com.lantazo.channel.utils.api.ChannelParser;
import com.lantazo.channel.utils.ChannelRequests;
import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.live.utils.LiveState;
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

public class ChannelListDiscoverActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, ResponseListener {

    ChannelListAdapter channelAdapter;
    ProgressBar loadingBar;
    NestedScrollView scrollView;
    TextView noDataBottomText;
    /**
     * Backing list of channelAdapter: the adapter is built with this same instance, so onResponse
     * edits it directly and then notifies the adapter.
     */
    ArrayList<ChannelInfo> channelList;
    private int roomSubType = -1;
    private String searchTitle = "";
    private String countryName = "";
    private TextView noDataView;
    private TextView headerTitle;
    private TextView titleText;
    private RecyclerView channelRecycler;
    private SwipeRefreshLayout swipeRefresh;
    private int listType;
    /**
     * Ids already parsed, handed to ChannelParser with each reply; cleared together with
     * channelList on a fresh load so a refreshed list starts with an empty set.
     */
    private HashSet<String> seenChannelIds;
    /**
     * Action id given to ChannelListAdapter: 2030 for the featured list and 2032 for both search
     * types, matching the reply actions handled in onResponse.
     */
    private int titleTextId;
    private FloatingActionButton discoverButton;
    /**
     * Actions this screen listens for; the same array is passed to removeListener in onDestroy so
     * registration and removal match.
     */
    private int[] requestActionIds = new int[]{
            2030,
            2032,
            2022};
    boolean requesting = false; // to identify if a request is already in process. we dont need extra request for pagination if one is in process
    boolean hasMore = false;// Is server has any more pages to fetch
    /**
     * Set by requestInitialData so the first list reply after it clears the old items; until that
     * reply arrives the old list stays on screen.
     */
    private boolean initialLoad = false;
    int pageOffset = 0;
    private Handler handler = new Handler();
    /**
     * Given the packet id from sendRequest and the page info of each reply; onRequestFinished
     * resets it.
     */
    private Paginator pagingState = new Paginator();
    /**
     * Read only for type 1 launches; decides whether the discover button is shown and is forwarded
     * when it is clicked.
     */
    private boolean fromRoomSearch = false;

    /**
     * Sets only the list type; for types 1 and 2 the search extras are then absent, so
     * readIntentExtras falls back to room sub type 1 and a null title, or a null country.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ChannelListDiscoverActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Fixes the list type to 2 so readIntentExtras reads the country name.
     */
    public static void startByCountry(Context context, String countryName) {
        Intent intent = new Intent(context, ChannelListDiscoverActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("country", countryName);
        context.startActivity(intent);
    }

    /**
     * The list type is always 1 here; the int argument is stored under EXTRA_ROOM_ID and read back
     * as roomSubType, which sendRequest passes to the search.
     */
    public static void startFromRoomSearch(Context context, int type, String title, boolean fromRoomSearch) {
        Intent intent = new Intent(context, ChannelListDiscoverActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra(LiveConstants.EXTRA_ROOM_ID, type);
        intent.putExtra(LiveConstants.EXTRA_ROOM_TITLE, title);
        intent.putExtra("FROM_ROOM_SEARCH", fromRoomSearch);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_list_activity);

        // Registration comes before requestInitialData so the first reply already has a listener.
        MessageDispatcher.getInstance().addListener(requestActionIds, this);
        channelList = new ArrayList<>();
        seenChannelIds = new HashSet<>();
        // Order matters: readIntentExtras sets listType and fromRoomSearch, which bindViews reads,
        // and bindViews creates swipeRefresh, which requestInitialData calls.
        readIntentExtras();
        bindViews();
        requestInitialData();
        // Runs before any reply, so noDataView starts visible while the adapter is empty.
        updateEmptyView();
    }

    /**
     * Starts a fresh load from the first page, with a null pivot and offset 0 for every list type.
     * It is skipped while a request is in flight, so a pull-to-refresh during paging sends
     * nothing.
     */
    final void requestInitialData() {
        if (!requesting) {
            AppLog.debug("ChannelListDiscoverActivity", "Initial Requesting...");
            requesting = true;
            initialLoad = true;
            hasMore = true;// Reset the value till we know that we don't have any more pages for this list
            swipeRefresh.setRefreshing(true);
            scheduleTimeout();// It's necessary if for any reason server does not send a response
            sendRequest(null, 0, LiveConstants.pageSize);
            // Reset after the send; the scroll listener sends the current pageOffset and then adds
            // one page to it.
            pageOffset = 0;
        }
    }

    final void scheduleTimeout() {
        if (handler != null) {
            // Fires 10 s (10 * 1000 ms) later even when a reply has already finished the request.
            // Scheduling again drops the earlier one, and onDestroy removes it.
            handler.removeCallbacks(refreshTimeoutTask);
            handler.postDelayed(refreshTimeoutTask, 10 * 1000);
        }
    }

    /**
     * Runs on the main looper 10 s after the latest scheduleTimeout. It clears requesting and
     * calls onRequestFinished, which hides the spinners, resets pagingState and lets scroll paging
     * resume.
     */
    Runnable refreshTimeoutTask = new Runnable() {
        @Override
        public void run() {
            requesting = false;
            onRequestFinished();
        }
    };

    /**
     * Builds the request for the current list type and hands its packet id to pagingState. Type 0
     * pages by the last item's pivot id and ignores offset. Types 1 and 2 page by offset and
     * ignore the pivot; type 2 passes the country and -1 where type 1 passes roomSubType.
     */
    final void sendRequest(UUID last, int offset, int pageSize) {
        String packetId = "";
        switch (listType) {
            case 0:
                packetId = ChannelRequests.getFeaturedChannelListForCassandra(last, pageSize);
                break;
            case 1:
                packetId = ChannelRequests.getChannelSearchList(
                        offset, pageSize, null, null, roomSubType);
                break;
            case 2:
                packetId = ChannelRequests.getChannelSearchList(
                        offset, pageSize, null, countryName, -1);
                break;
        }
        pagingState.send(packetId);
    }

    /**
     * Reads the launch extras; type 0 needs none. getExtras() is dereferenced directly, so a
     * launch must carry at least the "type" extra, as all three start methods do.
     */
    private void readIntentExtras() {
        listType = getIntent().getExtras().getInt("type");

        switch (listType) {
            case 1:
                roomSubType = getIntent().getIntExtra(LiveConstants.EXTRA_ROOM_ID, 1);
                searchTitle = getIntent().getStringExtra(LiveConstants.EXTRA_ROOM_TITLE);
                fromRoomSearch = getIntent().getBooleanExtra(
                        "FROM_ROOM_SEARCH", false);
                break;

            case 2:
                countryName = getIntent().getExtras().getString("country");
                break;
        }
    }

    /**
     * Binds views, sets the title and the adapter's action id from listType, and installs the
     * refresh and scroll listeners.
     */
    private void bindViews() {
        discoverButton = (FloatingActionButton) findViewById(R.id.discover_floating_btn);

        // The discover button is wired only for room-search launches; otherwise it keeps its
        // layout visibility and has no click listener.
        if (fromRoomSearch) {
            discoverButton.setVisibility(View.VISIBLE);
            discoverButton.setOnClickListener(this);
        }

        titleText = (TextView) findViewById(R.id.live_title_text);

        findViewById(R.id.discover_back).setOnClickListener(this);
        scrollView = findViewById(R.id.list_scrollview);
        scrollView.setSmoothScrollingEnabled(true);
        headerTitle = findViewById(R.id.headerTitle);
        noDataView = findViewById(R.id.noDataView);
        noDataBottomText = findViewById(R.id.no_data_bottom_text);
        loadingBar = findViewById(R.id.live_data_loading);

        // For a listType outside 0 to 2, titleTextId stays 0 and the title keeps its layout text.
        if (listType == 0) {
            titleText.setText("Featured");
            titleTextId = 2030;
        } else if (listType == 1) {
            titleText.setText(searchTitle);
            titleTextId = 2032;
        } else if (listType == 2) {
            titleText.setText(countryName);
            titleTextId = 2032;
        }

        headerTitle.setText("Channel List");

        swipeRefresh = findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestInitialData();
            }
        });

        channelRecycler = findViewById(R.id.live_streamers_rv);
        channelRecycler.setNestedScrollingEnabled(false);
        channelRecycler.setHasFixedSize(true);
        channelRecycler.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Must follow the titleTextId choice above, since the adapter receives that value when it
        // is constructed.
        channelAdapter = new ChannelListAdapter(this, channelList, titleTextId);

        channelRecycler.setAdapter(channelAdapter);

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // True once the content's bottom edge is inside the visible window: with a child
                // bottom of 2000 px, a view height of 800 and scrollY 1200, 2000 <= 2000 triggers
                // a page request.
                if (scrollView.getChildAt(0).getBottom() <= (scrollView.getHeight() + scrollView.getScrollY())) {
                    //scroll view is at bottom
                    if (!requesting && hasMore) {
                        // requesting is set before sending so later scroll events, which fire on
                        // every scroll change, do not send the same page again.
                        requesting = true;
                        scheduleTimeout();
                        loadingBar.setVisibility(View.VISIBLE);
                        // The pivot is the last item's pivot id, or null when the list is empty.
                        // pageOffset is sent as it stands and then advanced, so if pageSize is 20,
                        // an offset of 40 is sent and 60 is stored.
                        sendRequest(channelList.isEmpty() ? null : channelList.get(channelList.size() - 1).getPivotId(), pageOffset, LiveConstants.pageSize);
                        pageOffset += LiveConstants.pageSize;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_back: {
                finish();
            }
            break;

            case R.id.discover_floating_btn:
                Intent intent = new Intent(ChannelListDiscoverActivity.this, ChannelDiscoverActivity.class);
                intent.putExtra("FROM_ROOM_SEARCH", fromRoomSearch);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        LiveConstants.searchText = "";
        LiveConstants.lastCountry = countryName;
        LiveConstants.lastRoomType = roomSubType;
    }

    @Override
    public void onResponse(ServerResponse packet) {
        try {
            JSONObject jsonObject = packet.getJsonObject();
            int action = packet.getAction();
            AppLog.debug("ChannelListDiscoverActivity", " action == " + action + jsonObject.toString());
            switch (action) {
                // Subscription change: on the UI thread, every row whose channel id matches
                // ignoring case is updated. subVal 1 sets the subscribe time to now, and any other
                // value clears it to 0.
                case 2022:
                    if (jsonObject.optBoolean(ResponseKeys.SUCCESS)) {
                        if (jsonObject.has("chnlId")) {
                            final int subscribe = jsonObject.optInt("subVal");
                            final String channelId = jsonObject.optString("chnlId");
                            ChannelListDiscoverActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < channelList.size(); i++) {
                                        if (channelList.get(i).getChannelId().equalsIgnoreCase(channelId)) {
                                            channelList.get(i).setSubscribeTime(subscribe == 1 ? System.currentTimeMillis() : 0);
                                            channelAdapter.notifyItemChanged(i);
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        // On failure, a toast shows the server's msg when the reply has one.
                        if (jsonObject.has("msg")) {

                            final String message = jsonObject.getString("msg");
                            ChannelListDiscoverActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ChannelListDiscoverActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    break;

                case 2030:
                case 2032:
                    // The first list reply after requestInitialData clears the old list, the id
                    // set and the stored pivot, whether or not that reply succeeded.
                    if (initialLoad) {
                        LiveState.channelPivotId = null;
                        channelList.clear();
                        seenChannelIds.clear();
                        initialLoad = false;
                    }
                    if (jsonObject.optBoolean(ResponseKeys.SUCCESS)) {
                        // A null or empty parse result adds nothing, but the reply's page info is
                        // still recorded below.
                        ArrayList<ChannelInfo> mList = ChannelParser.parseChannelList(jsonObject, seenChannelIds);
                        if (mList != null && mList.size() > 0) {
                            channelList.addAll(mList);

                        }
                        // Missing page info defaults to "1/1"; pagingState matches it to the
                        // packet id this reply answers.
                        String pagingResponse = jsonObject.optString(ResponseKeys.PAGE_INFO, "1/1");
                        pagingState.onPageReceived(packet.getPacketId(), pagingResponse);
                        if (pagingState.isComplete()) { // all pages fetched / last fetch

                            AppLog.debug("ChannelListDiscoverActivity", " channelList size " + channelList.size());
                            if (!channelList.isEmpty()) {
                                // The last item's pivot id is stored in the shared LiveState
                                // field.
                                LiveState.channelPivotId = channelList.get(channelList.size() - 1).getPivotId();
                            }

                            // Views are refreshed only once the page set is complete; requesting
                            // stays set until then or until the timeout.
                            this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshList();
                                }
                            });
                        }

                    } else {
                        // On failure hasMore becomes false. That ends paging and shows the
                        // bottom text when items exist.
                        hasMore = false;
                        this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onRequestFinished();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppLog.debug("ChannelListDiscoverActivity", "error onReceivedMessage " + e.getMessage());
        }
    }

    /**
     * Ends a request cycle after a complete reply, a failed reply or the timeout. It stops the
     * spinner, sets the bottom text, and clears requesting and pagingState so the next refresh or
     * scroll page can be sent. For example, 25 items with hasMore false shows the bottom text,
     * while 0 items hides it and updateEmptyView shows noDataView.
     */
    final void onRequestFinished() {
        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);

        // The bottom text shows only when there are items and hasMore is false.
        if (channelList.size() > 0 && !hasMore) {
            noDataBottomText.setVisibility(View.VISIBLE);
        } else {
            noDataBottomText.setVisibility(View.GONE);
        }

        loadingBar.setVisibility(View.GONE);
        requesting = false;
        pagingState.reset();
        updateEmptyView();
    }

    @Override
    public void onLocalDataReceived(int what, Object data) {

    }

    @Override
    protected void onDestroy() {
        swipeRefresh.removeCallbacks(null);
        // Drops the pending timeout so it cannot touch views after destroy; the dispatcher
        // listener is then removed with the same id array used to add it.
        handler.removeCallbacksAndMessages(null);
        MessageDispatcher.getInstance().removeListener(requestActionIds,this);
        super.onDestroy();
    }


    /**
     * Redraws all rows from channelList, then closes the cycle through onRequestFinished.
     */
    final void refreshList() {
        if (channelAdapter != null)
            channelAdapter.notifyDataSetChanged();
        onRequestFinished();
    }

    /**
     * noDataView is shown whenever the adapter is unset or empty.
     */
    public void updateEmptyView() {
        if (channelAdapter != null && channelAdapter.getItemCount() > 0)
            noDataView.setVisibility(View.GONE);
        else
            noDataView.setVisibility(View.VISIBLE);
    }
}
