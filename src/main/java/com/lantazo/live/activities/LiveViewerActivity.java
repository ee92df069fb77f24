/*
 * Shows live streams in a swipeable ViewPager, starting from the list and position stored in
 * LiveConstants.LIVE_SWIPABLE_USER_LIST and LIVE_SWIPE_POSITION. onCreate sets global flags from
 * the Intent and finishes early during a call or when the user is logged out. It also accepts a
 * deep link or a notification stream as the entry point. It then registers with MessageDispatcher
 * and builds the pager. When five or fewer streams remain past the current position,
 * requestMoreStreams builds the request that matches LIVE_SWIPE_SOURCE_ACTION and sends it through
 * a Paginator. onResponse merges parsed streams into streamMap and posts MessageUiTask once all
 * sequence pages are in. Lifecycle and key events are forwarded to the LiveController when one is
 * set.
 */
package com.lantazo.live.activities;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lantazo.account.session.SessionManager;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.live.fragment.LiveViewerPagerAdapter;
import com.lantazo.live.helper.LiveSourceHelper;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.model.LiveStream;
import com.lantazo.live.model.CountryParser;
import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.network.ServerResponse;
import com.lantazo.paging.Paginator;
import com.lantazo.ring.App;
import com.lantazo.ring.R;
import com.lantazo.ring.AppLog;
import com.lantazo.utils.AppConstants;
import com.lantazo.voicecall.sdk.VoiceSdkInitializer;
import com.lantazo.voicecall.utils.CallUtils;
import com.lantazo.voicesdk.CallProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class LiveViewerActivity extends AppCompatActivity implements ResponseListener {
    public static String SWIPE_TAG = "LIVE_SWIPE_TAG";
    private ViewPager viewPager;
    LiveViewerPagerAdapter pagerAdapter;
    LiveController controller;

    private Intent intent;

    /**
     * Backing list for the pager adapter, filled from LIVE_SWIPABLE_USER_LIST in setupPager.
     */
    ArrayList<LiveStream> streams = new ArrayList<>();
    Paginator paginator = new Paginator();
    private Handler handler = new Handler();
    /**
     * canLoadMore becomes false after any unsuccessful response. pageRequested is set when a
     * request is sent, which stops setupPager from sending a second one.
     */
    boolean canLoadMore = false;
    boolean pageRequested = false;
    /**
     * Holds streams from every response page, keyed by string. It is concurrent because onResponse
     * writes it and it is read from posted UI tasks.
     */
    ConcurrentHashMap<String, LiveStream> streamMap = new ConcurrentHashMap<>();

    /**
     * Each code matches a stream source that requestMoreStreams can ask for. onResponse treats all
     * eight alike.
     */
    protected int[] actions = new int[]{
            2049,
            2051,
            2005,
            2009,
            2008,
            2010,
            2075,
            2013
    };

    // Lets the helper classes of this package sort a stream list
    static void sortStreams(LiveViewerActivity activity, List list) {
        // Static bridge so helper classes in this package can call the private
        // sortStreamsByWeight.
        activity.sortStreamsByWeight(list);
    }

    /**
     * Copies every display field of the stream into the LiveSession singleton, with a null
     * description stored as "". It also marks the session as reached by swiping.
     */
    public static void setLiveSession(LiveStream stream) {
        LiveSession.getInstance().setPublisherName(stream.getName());
        LiveSession.getInstance().setPublisherId(stream.getUserId());
        LiveSession.getInstance().setStreamId(stream.getStreamId());
        LiveSession.getInstance().setPublisherImageUrl(stream.getImageUrl());
        LiveSession.getInstance().setCountryCode(stream.getCountry());
        LiveSession.getInstance().setTitle(stream.getTitle());
        LiveSession.getInstance().setLiveStartTime(stream.getStartTime());
        LiveSession.getInstance().setDescription(stream.getDescription() == null ? "" : stream.getDescription());
        LiveSession.getInstance().setViewerCount(stream.getViewerCount());
        LiveSession.getInstance().setUserTableId(stream.getUserTableId());
        LiveSession.getInstance().setCoinCount(stream.getCoinCount());
        LiveSession.getInstance().setStreamMode(stream.getStreamMode());
        LiveSession.getInstance().setDeviceType(stream.getDeviceType());
        LiveSession.getInstance().setStreamType(stream.getStreamType());
        LiveSession.getInstance().setLikeCount(stream.getLikeCount());
        LiveSession.getInstance().setGiftCount(stream.getGiftCount());
        LiveSession.getInstance().setCategory(stream.getCategory());
        LiveSession.getInstance().setStreamStatus(stream.getStreamStatus());
        LiveSession.getInstance().setFollowerCount(stream.getFollowerCount());
        LiveSession.getInstance().setFromSwipe(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.live_viewer_fragment);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LiveConstants.prepareActivity(this);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }

        // The voice SDK is initialized again only when its current user id differs from the
        // logged-in session's user id.
        if (CallProperty.getInstance().getCurrentUserId() != SessionManager.getInstance(App.getContext()).getUserId()) {
            AppLog.debug("ACTIVITY_SESSION_TAG", "initiateVoiceSdk " + SessionManager.getInstance(App.getContext()).getUserId() + " getCurrentUserId: " + CallProperty.getInstance().getCurrentUserId());
            VoiceSdkInitializer.initiateVoiceSdk();
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // AutoHideTask is posted on a new Handler, not the field handler, so
        // removeCallbacksAndMessages in onDestroy does not remove it.
        new Handler().postDelayed(new AutoHideTask(this), 5000);

        intent = getIntent();
        // Both globals are written on every launch, true or false, so a value from an earlier
        // launch never carries over.
        if (intent.hasExtra(LiveConstants.EXTRA_FROM_NOTIFICATION) && intent.getBooleanExtra(LiveConstants.EXTRA_FROM_NOTIFICATION, false)) {
            LiveConstants.IS_FROM_NOTIFICATION = true;
        } else {
            LiveConstants.IS_FROM_NOTIFICATION = false;
        }
        if (intent.hasExtra(LiveConstants.EXTRA_SEEN_IDS_PREPARED) && intent.getBooleanExtra(LiveConstants.EXTRA_SEEN_IDS_PREPARED, false)) {
            LiveConstants.IS_SEEN_IDS_PREPARED = true;
        } else {
            LiveConstants.IS_SEEN_IDS_PREPARED = false;
        }

        // Checked before any listener or pager setup, so an early finish leaves nothing
        // registered.
        if (CallUtils.isInCall() ||
                !SessionManager.isLoggedIn(App.getContext())) {
            finish();
            return;
        }

        String action = intent.getAction();
        Uri data = intent.getData();
        if (data != null) {
            AppLog.debug("ACTIVITY_SESSION_TAG", " action " + action + " data " + data);
            LiveConstants.IS_FROM_DEEP_LINK = true;
            // A deep link is refused while a stream is already being viewed.
            if (LiveSession.getInstance().isLiveViewing()) {
                finish();
                return;
            }
            try {
                String streamerUtId = data.getQueryParameter("utId");
                String streamID = data.getQueryParameter(LiveConstants.KEY_STREAM_ID);
                String userTableId = data.getQueryParameter(LiveConstants.KEY_USER_TABLE_ID);

                // A missing or non-numeric utId or userTableId makes Long.parseLong throw. The
                // catch then shows a toast and closes the activity.
                LiveSession.getInstance().setPublisherId(Long.parseLong(streamerUtId));
                LiveSession.getInstance().setStreamId(streamID);
                LiveSession.getInstance().setUserTableId(Long.parseLong(userTableId));
            } catch (Exception ex) {
                AppLog.error("LiveViewerActivity", " " + ex.toString());
                Toast.makeText(this, getResources().getString(R.string.unable_to_view), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        if (LiveConstants.IS_FROM_NOTIFICATION) {
            LiveStream selectedStream = (LiveStream) intent.getSerializableExtra(LiveConstants.EXTRA_STREAM);
            // clear notification if any
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Cancels the notification posted with id 2001.
            notificationManager.cancel(2001);

            // A notification launch reduces the swipe list to the one notified stream at position
            // 0. The stream is added before the null check, so a null entry can sit in the list
            // when the activity finishes.
            LiveConstants.LIVE_SWIPABLE_USER_LIST.clear();
            LiveConstants.LIVE_SWIPABLE_USER_IDS.clear();
            LiveConstants.LIVE_SWIPE_POSITION = 0;
            LiveConstants.LIVE_SWIPABLE_USER_LIST.add(selectedStream);
            AppLog.debug("ACTIVITY_SESSION_TAG", "Come from Notification ");
            if (selectedStream == null) {
                finish();
                return;
            }
            setLiveSession(selectedStream);
        }

        // Source extras are read only when the Intent carries EXTRA_HAS_SOURCE set to true. If the
        // id and type are absent, they fall back to 0 and 1.
        if (intent.hasExtra(LiveSourceHelper.EXTRA_HAS_SOURCE) && intent.getBooleanExtra(LiveSourceHelper.EXTRA_HAS_SOURCE, true)) {
            LiveSourceHelper.sourceId = getIntent().getLongExtra(LiveSourceHelper.EXTRA_SOURCE_ID, 0);
            LiveSourceHelper.sourceType = getIntent().getIntExtra(LiveSourceHelper.EXTRA_SOURCE_TYPE, 1);
        }
        // Registration must precede setupPager, which may send a request at once.
        MessageDispatcher.getInstance().addListener(actions, this);
        initPager();
        setupPager();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (controller != null) {
            AppLog.debug("LiveViewerActivity", " activityOnConfigurationChanged:");
            controller.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (controller != null) {
            controller.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        MessageDispatcher.getInstance().removeListener(actions, this);
        if (controller != null) {
            controller.onDestroy();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes to the controller first. Back returns true so it is handled here, and
        // other keys return false without calling the superclass.
        boolean rt3 = false;
        if (controller != null) {
            controller.onKeyDown(keyCode, event);
        }
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK: {
                rt3 = true;
                break;
            }
        }
        return rt3;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResume();
        }
    }

    @Override
    public void onLocalDataReceived(int action, Object message) {

    }

    private void initPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new PageChangeListener(LiveViewerActivity.this));
    }

    final void requestMoreStreams() {
        String data = "";
        // The offset depends on the source. 2008, 2009, 2010 and 2051 use the current list size,
        // so 20 swiped streams ask from 20. 2005, 2013, 2049 and 2075 use start values stored in
        // LiveConstants by the list screens.
        switch (LiveConstants.LIVE_SWIPE_SOURCE_ACTION) {
            case 2005:
                data = LiveMessageBuilder.buildNewRequest(2,
                        LiveConstants.followingUpdateTime,
                        LiveConstants.LIMIT_OF_LIVE_STREAMER_SWIPE);
                break;

            case 2008:
                data = LiveMessageBuilder.requestMostViewedStreams(LiveConstants.LIVE_SWIPABLE_USER_LIST.size(),
                        LiveConstants.LIMIT_OF_LIVE_STREAMER_SWIPE);
                break;

            case 2009:
                // recentStreams takes the limit before the offset, unlike the other builders.
                data = LiveMessageBuilder.recentStreams(LiveSession.getInstance().getFilterKey(),
                        LiveSession.getInstance().getFilterValue(),
                        LiveConstants.LIMIT_OF_LIVE_STREAMER_SWIPE,
                        LiveConstants.LIVE_SWIPABLE_USER_LIST.size());
                break;

            case 2010:
                data = LiveMessageBuilder.popularFollowingStreams(LiveConstants.POPULAR_FOLLOWING_FILTER_KEY,
                        LiveConstants.POPULAR_FOLLOWING_FILTER_VALUE,
                        LiveConstants.LIVE_SWIPABLE_USER_LIST.size(),
                        LiveConstants.LIMIT_OF_LIVE_STREAMER_SWIPE);
                break;

            case 2013:
                data = LiveMessageBuilder.buildFollowingStreamsRequest(2,
                        LiveConstants.STREAM_SOURCES_START,
                        LiveConstants.LIMIT_OF_LIVE_STREAMER_SWIPE);
                break;

            case 2049:
                data = LiveMessageBuilder.buildRoomRequest(LiveConstants.roomId,
                        LiveConstants.ROOM_STREAMS_START,
                        LiveConstants.LIMIT_OF_LIVE_STREAMER_SWIPE);
                break;

            case 2051:
                data = LiveMessageBuilder.buildFeaturedRequest(LiveConstants.LIVE_SWIPABLE_USER_LIST.size(),
                        LiveConstants.LIMIT_OF_LIVE_STREAMER_SWIPE);
                break;

            case 2075:
                data = LiveMessageBuilder.donationPageStreams(LiveConstants.DONATION_PAGE_ID,
                        LiveConstants.DONATION_PAGE_START,
                        LiveConstants.LIMIT_OF_LIVE_STREAMER_SWIPE);
                break;
        }

        // Sends through the Paginator, marks a request as pending and arms the 10 second timeout.
        paginator.send(data);
        pageRequested = true;
        scheduleTimeout();
    }

    private void scheduleTimeout() {
        if (handler != null) {
            // The same timeoutTask instance is posted each time and is cleared in onDestroy along
            // with the handler's other messages.
            handler.postDelayed(timeoutTask, 10000L);
        }
    }

    private void setupPager() {
        // When the caller has not filled LIVE_SWIPABLE_USER_IDS, it is built here from each listed
        // stream's user id, so parsed responses can be checked against streams already shown.
        if (!LiveConstants.IS_SEEN_IDS_PREPARED) {
            for (LiveStream stream : LiveConstants.LIVE_SWIPABLE_USER_LIST) {
                LiveConstants.LIVE_SWIPABLE_USER_IDS.add(String.valueOf(stream.getUserId()));
            }
        }
        streams.addAll(LiveConstants.LIVE_SWIPABLE_USER_LIST);

        pagerAdapter = new LiveViewerPagerAdapter(getSupportFragmentManager(), streams);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Starts on the stream the user picked, which LIVE_SWIPE_POSITION indexes within the
        // copied list.
        viewPager.setCurrentItem(LiveConstants.LIVE_SWIPE_POSITION);
        AppLog.debug(SWIPE_TAG, "LiveConstants.LIVE_SWIPABLE_USER_LIST " + LiveConstants.LIVE_SWIPABLE_USER_LIST.size());

        canLoadMore = true;
        // Prefetches when five or fewer streams lie past the start position. For example, 12
        // streams at position 8 leave 4, so a request is sent, while position 3 leaves 9 and sends
        // nothing.
        if (LiveConstants.LIVE_SWIPABLE_USER_LIST.size() - LiveConstants.LIVE_SWIPE_POSITION <= 5 && canLoadMore && !pageRequested) {
            requestMoreStreams();
        }
    }

    @Override
    public void onResponse(ServerResponse response) {
        try {
            JSONObject jsonObject = response.getJsonObject();
            int action = response.getAction();

            switch (action) {
                case 2005:
                case 2008:
                case 2009:
                case 2010:
                case 2013:
                case 2049:
                case 2051:
                case 2075:
                    if (jsonObject.optBoolean(AppConstants.SUCCESS)) {
                        // Parsing is given the global id set so already known user ids can be
                        // checked. Results from every page are merged into streamMap.
                        ConcurrentHashMap<String, LiveStream> tempStreams = CountryParser.parseStreamMap(jsonObject, LiveConstants.LIVE_SWIPABLE_USER_IDS);
                        streamMap.putAll(tempStreams);
                        // A missing sequence field counts as a single complete page "1/1".
                        String getPageInfo = jsonObject.optString(AppConstants.SEQUENCE, "1/1");
                        paginator.onPageReceived(response.getPacketId(), getPageInfo);
                        if (paginator.isComplete()) {
                            // The pager update runs on the UI thread, once, after the last
                            // sequence page arrives. It receives the action and the final page's
                            // JSON.
                            runOnUiThread(new MessageUiTask(this, action, jsonObject));
                        }
                    } else {
                        // A failed response stops further loading but leaves pageRequested as it
                        // is.
                        canLoadMore = false;
                    }
                    break;
            }
        } catch (Exception e) {
            AppLog.error("LiveViewerActivity", "onReceivedMessage Exception" + e.toString());
        }
    }

    private void sortStreamsByWeight(List<LiveStream> streams) {
        try {
            // A null or empty list is left alone. Any exception thrown while sorting, including
            // one from the comparator, is logged and the list is left as the sort left it.
            if (streams != null && streams.size() > 0) {
                Collections.sort(streams, new StreamWeightComparator(this));
            }
        } catch (Exception e) {
            AppLog.error("LiveViewerActivity", "sortStreamerByWgt  " + e.toString());
        }
    }

    /**
     * Built when the activity is constructed and passed this activity. scheduleTimeout reuses this
     * one instance.
     */
    Runnable timeoutTask = new StreamsTimeoutTask(this);
}
