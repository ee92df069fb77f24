/*
 * Lists channels grouped into categories, either from a channel list passed in the intent or by
 * querying the server. With a list, readIntentExtras groups it locally and pull-to-refresh is
 * disabled. Without one, startInitialLoad sends a paged search through the Paginator, shows the
 * refresh spinner and arms a ten-second timeout. Replies arrive through MessageDispatcher for the
 * ids in actions. Action 2032 fills categoryMap page by page, and action 2022 updates the
 * subscribe time of a live channel. The listener and pending handler callbacks are registered and
 * released across onCreate and onDestroy.
 */
package com.lantazo.channel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.lantazo.network.ServerResponse;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.channel.utils.adapter.ChannelCategoryAdapter;
import com.lantazo.channel.utils.model.ChannelCategory;
import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.channel.utils.api.ChannelParser;
import com.lantazo.channel.utils.ChannelRequests;
import com.lantazo.paging.Paginator;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.utils.ResponseKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ChannelCategoryListActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * launch never sets EXTRA_CATEGORY_TYPE, so readIntentExtras reads false unless some other
     * caller supplies it.
     */
    public static String EXTRA_CATEGORY_NAME = "category_name";
    public static String EXTRA_CATEGORY_ID = "category_id";
    public static String EXTRA_CHANNEL_DTO = "channel_dto";
    public static String EXTRA_CATEGORY_TYPE = "category_type";


    String TAG = "ChannelCategoryListActivity";

    private FloatingActionButton discoverFab;
    private FrameLayout backButton;
    private TextView titleText;

    // all channel request, subscribe/unsubscribe channel
    private int[] actions = new int[]{
            2032,
            2022
    };

    /**
     * Stays null when the activity is started without a list, and that null is what selects the
     * network load in onCreate.
     */
    private ArrayList<ChannelInfo> channelList;
    ArrayList<ChannelCategory> categoryList = new ArrayList<>();
    private RecyclerView recyclerView;
    ChannelCategoryAdapter categoryAdapter;
    /**
     * Keyed by category id. During local grouping it prevents duplicate categories, and in network
     * mode ChannelParser.parseCategories writes into it.
     */
    ConcurrentHashMap<Integer, ChannelCategory> categoryMap = new ConcurrentHashMap<>();
    /**
     * The same instance is reused for every live channel. It is inserted at index 0 of
     * categoryList only if it ends up non-empty.
     */
    ChannelCategory liveCategory = new ChannelCategory();
    ChannelCategory mediaCategory = new ChannelCategory();
    private String categoryName;
    int categoryId;
    boolean categoryTypeFlag;

    private SwipeRefreshLayout swipeRefresh;
    /**
     * isLoading stops startInitialLoad from sending a second request while one is in flight. It is
     * cleared again only by finishLoading.
     */
    private boolean isLoading = false;
    /**
     * Set when a request is sent and cleared when action 2032 reports failure.
     */
    boolean requestPending = false;
    private boolean initialRequested = false;

    /**
     * Created with the activity, so timeoutRunnable runs on the thread that built it. onDestroy
     * removes it from here.
     */
    private Handler handler = new Handler();
    private Paginator paginator = new Paginator();

    /**
     * Passing a null channelList makes the new screen load its categories from the server instead.
     */
    public static void launch(Activity activity, ArrayList<ChannelInfo> channelList, String category_name, int categoryId) {
        Intent intent = new Intent(activity, ChannelCategoryListActivity.class);
        intent.putExtra(EXTRA_CATEGORY_NAME, category_name);
        intent.putExtra(EXTRA_CHANNEL_DTO, channelList);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        activity.startActivity(intent);
    }

    private Runnable timeoutRunnable = new LoadTimeoutRunnable(this);
    /**
     * Set in initViews: 1 for the grouped category ids and 3 otherwise. It is handed to the
     * adapter, while the RecyclerView itself always uses a vertical linear layout.
     */
    int spanCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_streaming_fragment);
        // Registered before any request is sent, so a fast reply to 2032 is not missed.
        MessageDispatcher.getInstance().addListener(actions, this);
        readIntentExtras();
        initViews();
        if (channelList == null)
            startInitialLoad();
        else
            swipeRefresh.setEnabled(false);
    }


    /**
     * The flags are set after the request and timeout are started. Because the guard is checked
     * first, a second call before finishLoading does nothing.
     */
    final void startInitialLoad() {
        if (!isLoading) {
            AppLog.debug(TAG, "Initial Requesting...");
            requestChannels();
            swipeRefresh.setRefreshing(true);
            startTimeout();
            isLoading = true;
            initialRequested = true;
        }
    }

    /**
     * onResponse accepts a 2032 reply only when its packet id equals paginator.getPacketId(),
     * which ties replies to the request sent here.
     */
    private void requestChannels() {
        requestPending = true;
        paginator.send(ChannelRequests.getChannelSearchList(0, 100, null, null, -1));
    }

    /**
     * Posts timeoutRunnable after 10000 ms, that is ten seconds, unless onDestroy removes it
     * first.
     */
    private void startTimeout() {
        if (handler != null)
            handler.postDelayed(timeoutRunnable, 10000);
    }

    /**
     * Clearing isLoading lets a later refresh call startInitialLoad again. Resetting the paginator
     * ends the current paged request.
     */
    final void finishLoading() {
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
        isLoading = false;
        paginator.reset();
    }

    /**
     * When categories are already shown, the adapter redraws them before the spinner is cleared.
     */
    final void onRequestFailed() {
        if (categoryAdapter != null && categoryList.size() > 0) {
            categoryAdapter.refreshItems();
        }
        finishLoading();
    }

    /**
     * The unchecked cast relies on launch having stored an ArrayList of ChannelInfo. The category
     * id then chooses between grouping by each channel's own category and splitting into live and
     * media.
     */
    private void readIntentExtras() {
        channelList = (ArrayList<ChannelInfo>) getIntent().getSerializableExtra(EXTRA_CHANNEL_DTO);

        categoryName = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);
        categoryId = getIntent().getIntExtra(EXTRA_CATEGORY_ID, 0);
        AppLog.debug(TAG, "CAT ID " + categoryId);
        categoryTypeFlag = getIntent().getBooleanExtra(EXTRA_CATEGORY_TYPE, false);
        if (channelList != null) {
            if (categoryId == LiveConstants.CATEGORY_ID_GROUPED || categoryId == LiveConstants.CATEGORY_ID_GROUPED_SECONDARY) {
                groupByCategory(channelList);
            } else {
                groupMediaChannels(channelList);

            }
        }
    }


    /**
     * Each channel is filed under its first category only, in the order the categories are first
     * seen, and type-3 channels are also copied into the live category. For example, A (category
     * 5, type 3) and B (category 5, type 1) produce [live: A, category 5: A, B]. Channels with no
     * categories appear only if they are live.
     */
    private void groupByCategory(ArrayList<ChannelInfo> channelList) {
        for (ChannelInfo channel : channelList) {
            if (channel.getCategories() != null && channel.getCategories().size() > 0) {
                int categoryId = channel.getCategories().get(0).getId();
                if (!categoryMap.containsKey(categoryId)) {
                    categoryMap.put(categoryId, new ChannelCategory());
                    // The list holds the same object as the map, so later addToCategory calls show
                    // up in categoryList without re-adding it.
                    categoryList.add(categoryMap.get(categoryId));
                }
                addToCategory(categoryId, categoryMap.get(categoryId), channel);
            }
            // type 3 marks a live channel
            if (channel.getType() == 3) {
                if (!categoryMap.containsKey(LiveConstants.LIVE_CATEGORY_ID)) {
                    categoryMap.put(LiveConstants.LIVE_CATEGORY_ID, liveCategory);
                }
                addToCategory(LiveConstants.LIVE_CATEGORY_ID, categoryMap.get(LiveConstants.LIVE_CATEGORY_ID), channel);
            }
        }
        if (liveCategory.getChannels().size() > 0) {
            categoryList.add(0, liveCategory);
        }
    }

    /**
     * For example, two type-3 channels and three others produce [live: 2, media: 3]. An empty side
     * is left out of categoryList entirely.
     */
    private void groupMediaChannels(ArrayList<ChannelInfo> channelList) {
        liveCategory.setId(LiveConstants.LIVE_CATEGORY_ID);
        liveCategory.setName(getString(R.string.live_channel_txt));

        mediaCategory.setId(categoryId);
        mediaCategory.setName(getString(R.string.media_channel_text));

        for (ChannelInfo channel : channelList) {
            if (channel.getType() == 3){
                liveCategory.getChannels().add(channel);
            }else {
                mediaCategory.getChannels().add(channel);
            }
        }
        if (liveCategory.getChannels().size() > 0) {
            categoryList.add(0, liveCategory);
        }
        if (mediaCategory.getChannels().size() > 0) {
            categoryList.add(mediaCategory);
        }
    }

    /**
     * The id and name are rewritten on every add. For a normal category, the name comes from the
     * first category of the channel just added.
     */
    private void addToCategory(int categoryId, ChannelCategory category, ChannelInfo channel) {
        category.setId(categoryId);
        if (categoryId == LiveConstants.LIVE_CATEGORY_ID) {
            category.setName(getResources().getString(R.string.live_channel_txt));
        } else {
            category.setName(channel.getCategories().get(0).getName());
        }
        category.getChannels().add(channel);
    }


    /**
     * Must run after readIntentExtras, because it reads categoryName and categoryId and hands
     * categoryList to the adapter.
     */
    private void initViews() {
        findViewById(R.id.header_layout).setVisibility(View.VISIBLE);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        //discovery fab button.
        discoverFab = (FloatingActionButton) findViewById(R.id.discover_floating_btn);
        discoverFab.setVisibility(View.VISIBLE);
        discoverFab.setOnClickListener(this);

        backButton = (FrameLayout) findViewById(R.id.discover_back);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.live_title_text);
        titleText.setText(categoryName);

        recyclerView = (RecyclerView) findViewById(R.id.channel_category_rv);
        recyclerView.setHasFixedSize(true);

        if (categoryId == LiveConstants.CATEGORY_ID_GROUPED || categoryId == LiveConstants.CATEGORY_ID_GROUPED_SECONDARY) {
            spanCount = 1;
        } else {
            spanCount = 3;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        categoryAdapter = new ChannelCategoryAdapter(this, categoryList, spanCount);
        recyclerView.setAdapter(categoryAdapter);

        // Pull-to-refresh only has an effect in network mode, since onCreate disables it when a
        // list was passed in.
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_back:
                finish();
                break;
            case R.id.discover_floating_btn:
                Intent activity = new Intent(this, ChannelDiscoverActivity.class);
                activity.putExtra("FROM_ROOM_SEARCH", true);
                // SINGLE_TOP reuses an existing discover screen only if it is already on top of
                // the stack.
                activity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(activity);
                break;
        }

    }


    @Override
    protected void onDestroy() {
        // destroying handler
        swipeRefresh.removeCallbacks(null);
        // Drops a pending timeoutRunnable so it cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // Unregisters with the same action array used in onCreate, so no further replies reach
        // this instance.
        MessageDispatcher.getInstance().removeListener(actions, this);
        super.onDestroy();
    }


    /**
     * Null or empty lists are left untouched, and otherwise the order is decided by
     * CategoryComparator.
     */
    final void sortCategories(ArrayList<ChannelCategory> categories) {
        if (categories != null && categories.size() > 0)
            Collections.sort(categories, new CategoryComparator(this));
    }


    /**
     * All UI work here goes through runOnUiThread. Any exception, including a null JSON object, is
     * caught by the outer handler and only logged.
     */
    @Override
    public void onResponse(ServerResponse rm) {
        try {
            JSONObject json = rm.getJsonObject();
            int action = rm.getAction();
            AppLog.debug(TAG, " action == " + action + json.toString());
            switch (action) {
                // Handled only while the live category holds channels, and only those channels are
                // searched, stopping at the first id match. A subVal of 2 sets the subscribe time
                // to 0, 1 sets it to the current time, and any other value leaves it unchanged.
                // The success runnable is posted even when no channel matched.
                case 2022: {
                    try {
                        if (json.has(ResponseKeys.SUCCESS)) {
                            if (liveCategory != null && liveCategory.getChannels().size()>0) {
                                if (json.getBoolean(ResponseKeys.SUCCESS)) {
                                    if (json.has("chnlId")) {
                                        String channelId = json.optString("chnlId");
                                        int subscribeValue = json.optInt("subVal");
                                        AppLog.error(TAG, "SUBSCRIBE value " + subscribeValue);
                                        for (int index = 0; index < liveCategory.getChannels().size(); index++) {
                                            AppLog.error(TAG, "SUBSCRIBE check " + liveCategory.getChannels().get(index).getChannelId() + " = " + channelId);
                                            if (liveCategory.getChannels().get(index).getChannelId().equalsIgnoreCase(channelId)) {
                                                AppLog.error(TAG, "SUBSCRIBE found ");
                                                if (subscribeValue == 2) {
                                                    liveCategory.getChannels().get(index).setSubscribeTime(0L);
                                                } else if (subscribeValue == 1) {
                                                    liveCategory.getChannels().get(index).setSubscribeTime(System.currentTimeMillis());
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    runOnUiThread(new SubscribeSuccessRunnable(this));
                                } else {
                                    // A failure reply without a "msg" field posts nothing.
                                    if (json.has("msg")) {

                                        String msg = json.getString("msg");
                                        runOnUiThread(new SubscribeErrorRunnable(this, msg));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        AppLog.error(TAG, "ACTION_SUBSCRIBE_UNSUBSCRIBE_CHANNEL " + e.toString());
                    }
                }
                break;
                // Replies to an older or different request fail the packet-id check and are
                // dropped. A missing page-info field defaults to "1/1", so a single-page reply
                // completes the paginator at once. A reply that is not successful clears
                // requestPending and posts RequestFailedRunnable.
                case 2032: {
                    if (json.optBoolean(ResponseKeys.SUCCESS)) {
                        if (paginator.getPacketId().equals(rm.getPacketId())) {
                            ChannelParser.parseCategories(json, categoryMap);
                            String paging = json.optString(ResponseKeys.PAGE_INFO, "1/1");
                            paginator.onPageReceived(rm.getPacketId(), paging);
                            if (paginator.isComplete()) {
                                runOnUiThread(new ShowLoadedRunnable(this));
                            }

                        } else {
                            AppLog.debug(TAG, "RETURNED");
                        }
                    } else {
                        requestPending = false;
                        runOnUiThread(new RequestFailedRunnable(this));
                    }
                }
                break;

            }
        } catch (Exception e) {
            AppLog.error(TAG, "onReceivedMessage " + e.toString());
        }
    }

    /**
     * Left empty, so local data events are ignored by this screen.
     */
    @Override
    public void onLocalDataReceived(int action, Object response) {

    }
}
