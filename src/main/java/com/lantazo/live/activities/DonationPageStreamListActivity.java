/*
 * Lists the live streams attached to one donation page, with pull-to-refresh and a banner and
 * buttons that open the page's profile. The activity receives the page through its Intent and
 * registers with MessageDispatcher for action 2075. It sends one request through a Paginator and
 * collects every sequenced response page into streams. Once the Paginator reports all pages
 * received, it hands the list refresh to the UI thread. It also records the page id and the
 * server's next start offset in LiveConstants, which LiveViewerActivity reads for action 2075 when
 * it pages further while swiping.
 */
package com.lantazo.live.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.live.adapter.StreamAdapter;
import com.lantazo.live.model.DonationPage;
import com.lantazo.live.model.LiveStream;
import com.lantazo.live.model.CountryParser;
import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.network.ServerResponse;
import com.lantazo.paging.Paginator;
import com.lantazo.ring.R;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.profile.ui.PageProfileActivity;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.AppConstants;
import com.lantazo.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

public class DonationPageStreamListActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    static String TAG = DonationPageStreamListActivity.class.getSimpleName();

    /**
     * Shared key for the serialized DonationPage. start writes it and readDonationPage reads it,
     * so both must use this same constant.
     */
    private static String EXTRA_DONATION_PAGE = "donation_page_dto";
    private SwipeRefreshLayout swipeRefresh;
    ProgressBar loadingBar;
    TextView bottomNoDataText;
    private TextView emptyView;
    private TextView titleText;
    NestedScrollView scrollView;
    private RecyclerView recyclerView;
    private ImageView infoIcon;
    private ArrayList<LiveStream> streams;
    private HashSet<String> streamIds;
    private StreamAdapter adapter;
    private ImageView bannerImage;
    private Button donateButton;
    private Intent intent;
    DonationPage donationPage;
    /**
     * Action 2075 is the only code this activity subscribes to, and onResponse handles no other.
     * The same array must go to removeListener in onDestroy so the subscription is dropped.
     */
    private int[] actions = new int[]{
            2075
    };

    private Handler handler = new Handler();
    Paginator paginator = new Paginator();
    /**
     * Set by requestStreams and cleared by the first 2075 response after it, which then empties
     * the old list before appending, so a refresh replaces the list instead of extending it.
     */
    private boolean requestingInitial = false;
    /**
     * Blocks loadStreams from sending while a request is pending and is cleared in
     * onStreamsUpdated. hasMore decides whether the bottom "no more data" text is shown.
     */
    boolean isLoading = false;
    boolean hasMore = false;
    int page = 0;

    /**
     * Does nothing when donationPage is null, so no activity is opened without a page to show.
     */
    public static void start(Activity context, DonationPage donationPage) {
        if (donationPage != null) {
            Intent intent = new Intent(context, DonationPageStreamListActivity.class);
            intent.putExtra(EXTRA_DONATION_PAGE, donationPage);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.donation_page_stream_layout);

        MessageDispatcher.getInstance().addListener(actions, this);

        streams = new ArrayList<>();
        streamIds = new HashSet<>();
        intent = getIntent();
        // readDonationPage must run before initViews, which reads the page's title and banner URL.
        // initViews must run before loadStreams, which uses swipeRefresh.
        readDonationPage();
        initViews();
        loadStreams();
        updateEmptyView();
    }

    private void initViews() {
        loadingBar = (ProgressBar) findViewById(R.id.live_data_loading);
        emptyView = (TextView) findViewById(R.id.noDataViewLSF);
        bottomNoDataText = (TextView) findViewById(R.id.no_data_bottom_text);
        scrollView = (NestedScrollView) findViewById(R.id.fragment_scrollview);
        findViewById(R.id.discover_back).setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.live_title_text);
        infoIcon = (ImageView) findViewById(R.id.live_info);
        infoIcon.setVisibility(View.VISIBLE);
        infoIcon.setOnClickListener(this);
        titleText.setText(donationPage.getTitle());

        recyclerView = (RecyclerView) findViewById(R.id.donation_stream_rv);
        adapter = new StreamAdapter((AppCompatActivity) DonationPageStreamListActivity.this, streams,
                2075,
                false);
        // Nested scrolling is off so the outer NestedScrollView scrolls the list. That is why
        // ScrollListener is attached to the scroll view's tree observer and not to the
        // RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        scrollView.setSmoothScrollingEnabled(true);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(this));

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollListener(DonationPageStreamListActivity.this));

        bannerImage = (ImageView) findViewById(R.id.donate_banner_img);
        bannerImage.setOnClickListener(this);
        ImageUtils.loadImage(this, bannerImage, donationPage.getBannerUrl(), 0);

        donateButton = (Button) findViewById(R.id.btn_donate_now);
        donateButton.setOnClickListener(this);
    }

    private void readDonationPage() {
        donationPage = (DonationPage) intent.getSerializableExtra(EXTRA_DONATION_PAGE);
        if (donationPage == null) {
            finish();
        } else {
            // Global read by LiveViewerActivity.requestMoreStreams when the swipe source is 2075,
            // so swiping keeps paging within this same donation page.
            LiveConstants.DONATION_PAGE_ID = donationPage.getPageId();
        }
    }

    /**
     * Posts a 10 second TimeoutTask on the field handler. onDestroy clears that handler so the
     * task cannot run after the activity is gone.
     */
    final void scheduleTimeout() {
        if (handler != null) {
            handler.postDelayed(new TimeoutTask(DonationPageStreamListActivity.this), 10000L);
        }
    }

    /**
     * Starts a fresh load from page 0 only when none is in flight. A refresh during a pending load
     * is ignored until onStreamsUpdated clears isLoading.
     */
    final void loadStreams() {
        if (!isLoading) {
            AppLog.debug(TAG, "Initial Requesting...");
            requestStreams();
            swipeRefresh.setRefreshing(true);
            scheduleTimeout();
            isLoading = true;
            hasMore = true;
            page = 0;
        }
    }

    private void requestStreams() {
        requestingInitial = true;

        // Always asks for offset 0 with LIMIT_OF_LIVE_STREAMER. Later offsets come from
        // DONATION_PAGE_START, which onResponse stores for the swipe viewer.
        String data = LiveMessageBuilder.donationPageStreams(donationPage.getPageId(), 0, LiveConstants.LIMIT_OF_LIVE_STREAMER);
        paginator.send(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        swipeRefresh.removeCallbacks(null);
        // Removes every pending TimeoutTask or other message on the handler before the listener is
        // unregistered.
        handler.removeCallbacksAndMessages(null);
        MessageDispatcher.getInstance().removeListener(actions, this);
    }

    public void updateEmptyView() {
        // The empty view is shown when the adapter is not built yet or has no items.
        if (adapter != null && adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    final void onStreamsUpdated() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        // The footer appears only when there are streams and the server said there are no more.
        // For example, 7 streams with hasMore false show it, while 0 streams show the empty view
        // instead.
        if (streams.size() > 0 && !hasMore) {
            bottomNoDataText.setVisibility(View.VISIBLE);
        } else {
            bottomNoDataText.setVisibility(View.GONE);
        }

        loadingBar.setVisibility(View.GONE);
        isLoading = false;
        // The Paginator is reset so the next request starts counting sequence pages from scratch.
        paginator.reset();
        updateEmptyView();
    }

    final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        AppLog.debug(TAG, "notifyRecentStreamerAdapter " + adapter.getItemCount() + "  " + streams.size());
        onStreamsUpdated();
    }

    @Override
    public void onLocalDataReceived(int action, Object message) {

    }

    @Override
    public void onResponse(ServerResponse response) {
        try {
            JSONObject jsonObject = response.getJsonObject();
            int action = response.getAction();
            AppLog.debug(TAG, " action == " + action + jsonObject.toString());
            switch (action) {
                case 2075:
                    // The first response of a fresh load wipes streams, the id set and the stored
                    // start offset, so stale entries from an earlier load cannot remain.
                    if (requestingInitial) {
                        streams.clear();
                        streamIds.clear();
                        LiveConstants.DONATION_PAGE_START = 0;
                        requestingInitial = false;
                    }

                    if (jsonObject.optBoolean(AppConstants.SUCCESS)) {
                        // streamIds is handed to the parser together with the JSON and is cleared
                        // together with streams on each fresh load.
                        ArrayList<LiveStream> streamList = CountryParser.parseStreams(jsonObject, streamIds);
                        if (streamList != null && streamList.size() > 0) {
                            streams.addAll(streamList);
                        }

                        // A response without a sequence field counts as a single page "1/1", so it
                        // alone completes the Paginator.
                        String getPageInfo = jsonObject.optString(AppConstants.SEQUENCE, "1/1");
                        paginator.onPageReceived(response.getPacketId(), getPageInfo);
                        // The list refresh is posted only once, after every sequenced page has
                        // arrived. Partial pages just accumulate in streams.
                        if (paginator.isComplete()) {
                            AppLog.debug(TAG, " ACTION_GET_LIVE_STREAMS_IN_ROOM " + streams.size());
                            if (jsonObject.has(LiveConstants.KEY_START)) {
                                // The server's next start offset is stored globally so
                                // LiveViewerActivity can continue from it for action 2075.
                                LiveConstants.DONATION_PAGE_START = jsonObject.optInt(LiveConstants.KEY_START);
                            }
                            runOnUiThread(new ListUpdateTask(DonationPageStreamListActivity.this));
                        }
                        // Response code 18 marks the end of data and hides further loading. It can
                        // arrive even when success is true.
                        if (jsonObject.has(LiveConstants.RESPONSE_CODE) && jsonObject.optInt(LiveConstants.RESPONSE_CODE) == 18) {
                            hasMore = false;
                        }
                    } else {
                        // An unsuccessful response ends paging and posts EmptyStateTask to the UI
                        // thread.
                        hasMore = false;
                        runOnUiThread(new EmptyStateTask(DonationPageStreamListActivity.this));
                    }
                    break;
            }
        } catch (Exception e) {
            // Any parse or JSON error is only logged. Flags such as isLoading are left as they
            // were.
            AppLog.error(TAG, "Error on Receive - " + e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // The banner, the donate button and the info icon all open the same page profile, using
        // the page id and name.
        switch (view.getId()) {
            case R.id.donate_banner_img:
            case R.id.btn_donate_now:
            case R.id.live_info:
                PageProfileActivity.start(this, donationPage.getPageId(), donationPage.getPageName());
                break;
            case R.id.discover_back:
                finish();
                break;
        }
    }
}
