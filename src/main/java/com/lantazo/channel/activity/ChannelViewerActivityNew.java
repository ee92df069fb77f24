/*
 * Title-less pager that lets a viewer swipe between channels and loads more channels from the
 * server as the viewer nears the end. launch checks network, call and live state, seeds the shared
 * lists in LiveConstants and starts the activity. onCreate registers for server replies, then
 * setupAdapter fills the pager from CHANNEL_SWIPABLE_USER_LIST and may request more at once.
 * requestChannelData picks a request by CHANNEL_REQUEST_TYPE and sends it through loadTracker.
 * onResponse gathers parsed channels in channelMap until loadTracker reports the batch complete,
 * then merges them into the lists on the UI thread. Lifecycle, touch and key events are passed on
 * to an optional listener.
 */
package com.lantazo.channel.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lantazo.channel.utils.adapter.ChannelPagerAdapter;
import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.channel.utils.api.ChannelParser;
import com.lantazo.channel.utils.ChannelRequests;
import com.lantazo.live.customview.HorizontalViewPager;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.live.utils.LiveState;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.paging.Paginator;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.ResponseKeys;
import com.lantazo.voicecall.utils.CallUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelViewerActivityNew extends AppCompatActivity implements ResponseListener {

    private static final String TAG = "ChannelViewerActivityNew";
    private HorizontalViewPager viewPager;

    ChannelPagerAdapter adapter;
    ChannelViewerActivityListener listener;
    /**
     * Static, so it outlives the instance; onCreate sets it from the "channel_dto" extra, but only
     * when the intent marks an old session.
     */
    public static ChannelInfo currentChannel;

    /**
     * Backing list handed to the adapter, holding the pager's pages in order; onResponse appends
     * to it or rebuilds it.
     */
    ArrayList<ChannelInfo> channelList = new ArrayList<>();
    boolean started = false;
    private Intent intent;
    /**
     * Carries each outgoing channel request; onResponse feeds it every reply page and applies the
     * merged channels only once isComplete is true.
     */
    Paginator loadTracker = new Paginator();
    private Handler handler = new Handler();
    /**
     * setupAdapter sets it true and a reply without success sets it false; both load triggers need
     * it true.
     */
    boolean hasMore = false;
    /**
     * True from each send until delayedLoader runs ten seconds later, so page changes in that
     * window start no new request.
     */
    boolean loadRequested = false;
    /**
     * Collects channels parsed from reply pages until the batch is complete; the UI-thread merge
     * in onResponse empties it after use.
     */
    ConcurrentHashMap<String, ChannelInfo> channelMap = new ConcurrentHashMap<String, ChannelInfo>();

    public static String swipeTag = "CHANNEL_SWIPE_TAG";

    /**
     * Refuses with a toast when offline, in a call, already in a live session or already running a
     * channel, checked in that order. Otherwise it resets the viewer flags, stores lst, position
     * and option in LiveConstants for onCreate to read, and starts the activity. option later
     * selects the request in requestChannelData, and position is the first page shown.
     */
    public static void launch(Activity context, ArrayList<ChannelInfo> lst, int position, int option) {
        AppLog.debug(TAG,"isChannelRunning "+LiveSession.getInstance().isChannelRunning());

        if (NetworkUtils.isConnectedToInternet(App.getContext())) {
            if (CallUtils.isInCall()) {
                Toast.makeText(App.getContext(), App.getContext().getString(R.string.call_engage_notice_for_live), Toast.LENGTH_SHORT).show();
            }
            else if (LiveSession.getInstance().isLiveEngaged()) {
                Toast.makeText(App.getContext(), App.getContext().getString(R.string.engage_notice_for_live), Toast.LENGTH_SHORT).show();
            }else if (LiveSession.getInstance().isChannelRunning()){
                Toast.makeText(App.getContext(), App.getContext().getString(R.string.engage_notice_for_channel), Toast.LENGTH_SHORT).show();
            }
            else {
                LiveSession.getInstance().setUserType(2);
                LiveConstants.IS_CHANNEL_VIEWER_MINIMIZED = false;
                LiveConstants.IS_CHANNEL_VIEWER_CLOSING = false;

                // lst is copied into both lists. CHANNEL_ORIGINAL_LIST keeps the launch order.
                LiveConstants.CHANNEL_SWIPABLE_USER_LIST.clear();
                LiveConstants.CHANNEL_SWIPABLE_USER_LIST.addAll(lst);

                LiveConstants.CHANNEL_ORIGINAL_LIST.clear();
                LiveConstants.CHANNEL_ORIGINAL_LIST.addAll(lst);
                // Cleared here and refilled in setupAdapter with the ids of the launch list. Any
                // id it holds is left out of the channels a reply adds in onResponse.
                LiveConstants.CHANNEL_ID_LIST.clear();

                // requestChannelData switches on this value; only 2019, 2020, 2021, 2030 and 2032
                // build a request, and any other value leaves its data empty.
                LiveConstants.CHANNEL_REQUEST_TYPE = option;
                LiveConstants.CHANNEL_CURRENT_POSITION = position;

                ChannelViewerCache.setChannelList(lst);

                Intent intent = new Intent(context, ChannelViewerActivityNew.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                context.startActivity(intent);
            }
        } else {
            Toast.makeText(App.getContext(), App.getContext().getString(R.string.check_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Required by ResponseListener; local data is ignored here.
     */
    @Override
    public void onLocalDataReceived(int messageTypes, Object object) {
    }

    /**
     * The same five action codes that onResponse and requestChannelData handle; onCreate registers
     * this array and onDestroy removes it.
     */
    protected int[] messageTypes = {2032, 2019, 2021, 2030, 2020};

    /**
     * Optional; every forwarding override checks for null, so events that arrive before a listener
     * is set are not passed on.
     */
    public void setListener(ChannelViewerActivityListener listener) {
        this.listener = listener;
    }

    /**
     * Window setup comes first. The old-session flag is then read from the intent before
     * setupAdapter, which depends on it. If a live session is engaged, the activity finishes
     * without registering or building the pager. Otherwise registration happens before
     * setupAdapter, so a reply to a request that setupAdapter sends finds this listener in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.live_viewer_fragment);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        started = true;

        // The translucent status bar is requested only from API 19 on; Lollipop and later also
        // paint both system bars black.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setNavigationBarColor(
                    getResources().getColor(R.color.black));

            this.getWindow().setStatusBarColor(
                    getResources().getColor(R.color.black));
        }
        intent = getIntent();
        // The old-session path needs the extra to be both present and true; a missing extra counts
        // as a fresh launch.
        if (intent.hasExtra(LiveConstants.EXTRA_IS_ACTIVITY_OLD_SESSION) && intent.getBooleanExtra(LiveConstants.EXTRA_IS_ACTIVITY_OLD_SESSION, false)) {
            LiveConstants.IS_ACTIVITY_OLD_SESSION = true;
            currentChannel = (ChannelInfo) intent.getSerializableExtra("channel_dto");
            AppLog.debug(TAG, "IS_ACTIVITY_OLD_SESSION " + LiveConstants.IS_ACTIVITY_OLD_SESSION);
        }else {
            LiveConstants.IS_ACTIVITY_OLD_SESSION = false;
        }

        AppLog.debug(TAG,"IS_ACTIVITY_OLD_SESSION 1" + LiveConstants.IS_ACTIVITY_OLD_SESSION);

        if (LiveSession.getInstance().isLiveEngaged()) {
            Toast.makeText(App.getContext(), App.getContext().getString(R.string.engage_notice_for_live), Toast.LENGTH_SHORT).show();
            // finish does not end onCreate; the else branch is what skips registration and pager
            // setup.
            finish();
        } else {

            MessageDispatcher.getInstance().addListener(messageTypes, this);

            initViewPager();


            setupAdapter();

            LiveSession.getInstance().setChannelRunning(true);
            AppLog.debug(TAG,"isChannelRunning 1 " +LiveSession.getInstance().isChannelRunning());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            AppLog.debug(TAG, " activityOnConfigurationChanged:");
            listener.onActivityConfigurationChanged(newConfig);
        }
    }

    /**
     * The listener sees each touch along with the pager first. The event is still dispatched
     * normally afterwards, so the listener cannot consume it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) {
            listener.onActivityTouchEvent(ev, viewPager);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listener != null)
            listener.onActivityPause();
    }

    /**
     * Removing every pending callback keeps delayedLoader from running after destruction.
     * Unregistering uses the same messageTypes array as registration.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        MessageDispatcher.getInstance().removeListener(messageTypes, this);
        if (listener != null)
            listener.onActivityDestroy();
    }

    /**
     * The listener is told of every key, including back, before the switch decides the return
     * value.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listener != null)
            listener.onActivityKeyDown(keyCode, event);
        // The back key is consumed here; every other key is reported as unhandled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener != null)
            listener.onActivityResume();
    }


    private void initViewPager() {
        viewPager = (HorizontalViewPager) this.findViewById(R.id.view_pager);
        viewPager.setOnPageChangeListener(new HorizontalViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored globally so that a later setupAdapter opens at this page.
                LiveConstants.CHANNEL_CURRENT_POSITION = position;
                AppLog.debug(TAG, "position " + position + " listsize " + channelList.size());
                // Prefetch threshold: with 20 channels, selecting page 15 or later (20 - 15 = 5)
                // sends a request, provided more exist and none was sent in the last ten seconds.
                if (channelList.size() - position <= 5) {
                    if (hasMore && !loadRequested) {
                        requestChannelData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the request for the list type chosen at launch. Four of the types pass
     * LiveState.channelPivotId and CHANNEL_REQUEST_LIMIT. The search type instead passes the
     * current swipable list size first, together with the last search text, country and room type.
     * After sending, loadRequested is set, and scheduleNextLoad clears it ten seconds later.
     */
    public void requestChannelData() {
        String data = "";

        switch (LiveConstants.CHANNEL_REQUEST_TYPE) {
            case 2019:
                data = ChannelRequests.getFollowingChannelListForCassandra(
                        LiveState.channelPivotId,
                        -1,
                        LiveConstants.CHANNEL_REQUEST_LIMIT
                );
                break;
            case 2020:
                data = ChannelRequests.getMostViewedChannelList(
                        LiveState.channelPivotId,
                        -1,
                        LiveConstants.CHANNEL_REQUEST_LIMIT
                );
                break;
            case 2021:
                data = ChannelRequests.getOwnChannelListForCassandra(
                        LiveState.channelPivotId,
                        LiveConstants.CHANNEL_REQUEST_LIMIT
                );
                break;
            case 2030:
                data = ChannelRequests.getFeaturedChannelListForCassandra(
                        LiveState.channelPivotId,
                        LiveConstants.CHANNEL_REQUEST_LIMIT
                );
                break;
            case 2032:
                data = ChannelRequests.getChannelSearchList(
                        LiveConstants.CHANNEL_SWIPABLE_USER_LIST.size(),
                        LiveConstants.CHANNEL_REQUEST_LIMIT,
                        LiveConstants.searchText,
                        LiveConstants.lastCountry,
                        LiveConstants.lastRoomType
                );
                break;
            default:
                break;
        }

        // The request goes out through loadTracker, whose isComplete later decides when onResponse
        // applies the reply.
        loadTracker.send(data);
        loadRequested = true;
        scheduleNextLoad();
    }

    /**
     * Only clears loadRequested and requests nothing itself, so the next load still waits for a
     * page change or setupAdapter.
     */
    Runnable delayedLoader = new Runnable() {
        @Override
        public void run() {
            loadRequested = false;
        }
    };

    /**
     * 1000 * 10 ms = 10 s. Each send posts another callback without removing earlier ones, so the
     * first one to fire clears the flag.
     */
    private void scheduleNextLoad() {
        if (handler != null)
            handler.postDelayed(delayedLoader, 1000 * 10);
    }

    /**
     * On a fresh launch, every launch channel id is recorded in CHANNEL_ID_LIST, so replies do not
     * add those channels again. An old session keeps the ids already there. The pager then opens
     * at CHANNEL_CURRENT_POSITION.
     */
    private void setupAdapter() {

        if (!LiveConstants.IS_ACTIVITY_OLD_SESSION){
            for (ChannelInfo channel : LiveConstants.CHANNEL_SWIPABLE_USER_LIST){
                LiveConstants.CHANNEL_ID_LIST.add(channel.getChannelId());
            }
        }

        channelList.addAll(LiveConstants.CHANNEL_SWIPABLE_USER_LIST);
        adapter = new ChannelPagerAdapter(getSupportFragmentManager(), channelList);
        viewPager.setAdapter(adapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setCurrentItem(LiveConstants.CHANNEL_CURRENT_POSITION);
        AppLog.debug(swipeTag,"LiveConstants.CHANNEL_SWIPABLE_USER_LIST "+LiveConstants.CHANNEL_SWIPABLE_USER_LIST.size());
        // Starts true on every setup, before any reply arrives; only a reply without success
        // clears it.
        hasMore = true;
        // Load more channels when the current position is close to the end of the list.
        if (LiveConstants.CHANNEL_SWIPABLE_USER_LIST.size() - LiveConstants.CHANNEL_CURRENT_POSITION <= 5) {
            if (hasMore && !loadRequested) {
                requestChannelData();
            }
        }
    }

    /**
     * Each matching reply page is parsed together with CHANNEL_ID_LIST and added to channelMap.
     * PAGE_INFO defaults to "1/1" when absent. Only when loadTracker has the whole batch is the
     * merge posted to the UI thread, which is where the adapter and channelList are changed. A
     * reply without success stops further loads. Any exception is logged and dropped, leaving the
     * state as it was at the throw.
     */
    @Override
    public void onResponse(ServerResponse response) {
        try {
            final JSONObject outerObject = response.getJsonObject();
            switch (response.getAction()) {
                case 2019:
                case 2020:
                case 2021:
                case 2030:
                case 2032:

                    if (outerObject.optBoolean(ResponseKeys.SUCCESS)) {
                        ConcurrentHashMap<String, ChannelInfo> arrayList = ChannelParser.parseChannelMap(outerObject, LiveConstants.CHANNEL_ID_LIST);
                        channelMap.putAll(arrayList);

                        String plBuilder = outerObject.optString(ResponseKeys.PAGE_INFO, "1/1");
                        loadTracker.onPageReceived(response.getPacketId(), plBuilder);
                        if (loadTracker.isComplete()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Quit ids are added to CHANNEL_ID_LIST, then the swipable
                                    // list is rebuilt from the current list minus the quit ids,
                                    // plus the new channels. channelMap is cleared once used.
                                    JSONArray arr = outerObject.optJSONArray(ResponseKeys.QUIT_CHANNEL_LIST);
                                    if (arr != null && arr.length() > 0) {
                                        ArrayList<String> cInfo = new ArrayList<>();
                                        for (int i = 0; i < arr.length(); i++) {
                                            JSONObject jo = arr.optJSONObject(i);
                                            cInfo.add(jo.optString(ResponseKeys.CHANNEL_ID));
                                        }
                                        AppLog.debug(TAG,"quitinfo "+cInfo.toString());
                                        LiveConstants.CHANNEL_ID_LIST.addAll(cInfo);
                                        ArrayList<ChannelInfo> chnDtoList = new ArrayList<>();
                                        // Existing pages keep their order. The quit ids were just
                                        // added to CHANNEL_ID_LIST, so a quit channel that also
                                        // sits in channelMap is skipped by the next loop too. For
                                        // example, pages A, B, C with B quit and D new give A, C,
                                        // D.
                                        for (ChannelInfo channel : channelList) {
                                            if (!cInfo.contains(channel.getChannelId())) {
                                                chnDtoList.add(channel);
                                            }
                                        }
                                        for (ChannelInfo channel : channelMap.values()) {
                                            if (!LiveConstants.CHANNEL_ID_LIST.contains(channel.getChannelId())) {
                                                chnDtoList.add(channel);
                                                LiveConstants.CHANNEL_ID_LIST.add(channel.getChannelId());
                                            }
                                        }
                                        LiveConstants.CHANNEL_SWIPABLE_USER_LIST.clear();
                                        LiveConstants.CHANNEL_SWIPABLE_USER_LIST.addAll(chnDtoList);
                                        channelMap.clear();
                                        // The rebuilt channels replace the contents of channelList.
                                        channelList.clear();
                                        channelList.addAll(chnDtoList);
                                        adapter.setChannelList(channelList);

                                    }else {
                                        // With no quit list, new channels are appended to the end
                                        // of both lists, so existing pages and the current
                                        // position stay unchanged.
                                        ArrayList<ChannelInfo> chnDtoList = new ArrayList<>();
                                        for (ChannelInfo channel : channelMap.values()) {
                                            if (!LiveConstants.CHANNEL_ID_LIST.contains(channel.getChannelId())) {
                                                chnDtoList.add(channel);
                                                LiveConstants.CHANNEL_ID_LIST.add(channel.getChannelId());
                                            }
                                        }
                                        LiveConstants.CHANNEL_SWIPABLE_USER_LIST.addAll(chnDtoList);
                                        channelMap.clear();
                                        channelList.addAll(chnDtoList);
                                        adapter.setChannelList(channelList);
                                    }
                                }
                            });

                        }

                    } else {
                        // Keeps both the page-change trigger and setupAdapter from requesting
                        // again in this activity.
                        hasMore = false;
                    }
                    break;
                default:
                    break;
            }
        } catch (
                Exception e)

        {
            AppLog.debug(TAG, "onReceivedMessage " + e.getMessage());
        }

    }
}
