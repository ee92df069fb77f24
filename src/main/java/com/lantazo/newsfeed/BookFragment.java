/*
 * Shows the home news feed in a recycler view and keeps it in step with server replies and local
 * events. onCreateView fills the list from a static feed map, or from feeds saved to storage, and
 * asks for a new page only when the stored last-request time is old enough; onVisible repeats that
 * check later. Server replies arrive through onReceivedMessage and local events through
 * onLocalDataReceived, and both post their view changes through runOnUiThread. updateUI merges a
 * whole feed page into the shared map and the adapter, while updateUIAfterUpdateAddFeed merges
 * single added or edited posts and counts them for the new-story banner. Banner replies build
 * pages of header items, sports match state is patched in place as updates arrive, and a
 * one-second ticker refreshes those headers while the page is shown.
 */
package com.lantazo.newsfeed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.live.services.model.HodgePodgeItem;
import com.lantazo.live.services.model.LiveStreamingUserDTO;
import com.lantazo.model.UserRoleDto;
import com.lantazo.newsfeed.hodgepodge.HodgePodgeData;
import com.lantazo.newsfeed.media.MediaDownloadHost;
import com.lantazo.newsfeed.ticker.FeedTickListener;
import com.lantazo.newsfeed.ticker.TickScheduler;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.ringme.NotificationActivity;
import com.lantazo.utils.AppConstants;
import com.lantazo.utils.DialogUtils;
import com.lantazo.utils.SessionUtils;
import com.lantazo.utils.HeaderUtils;

import core.network.dispatch.ActionDispatcher;
import app.core.chat.manager.GroupInfoManager;
import core.net.model.ActionMessage;
import app.request.GroupManager;
import app.request.ServerRequests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens for the action ids in actionIds through ActionDispatcher. Each handler switch consumes
 * the cases it lists and passes every other action to FeedBaseFragment, so an action added to
 * actionIds without a case here still reaches the base class. onVisible and onInvisible come from
 * FragmentVisibilityListener and start or stop the header ticker.
 */
public class BookFragment extends FeedBaseFragment implements FragmentVisibilityListener {

    LinearLayout newStoryHolder;
    TextView newStoryText;
    RelativeLayout mainLayout;
    View bottomMenuView;
    /**
     * Posts added through updateUIAfterUpdateAddFeed since the banner was last cleared;
     * resetNewStory sets it back to zero and the scroll listener clears it once the top of the
     * list is in view.
     */
    private int newStoryCount = 0;
    /**
     * Feeds read from storage in onCreateView and rebuilt by saveFeedData; both use the storage
     * key savedFeed, and at most 20 feeds are written.
     */
    private ArrayList<NewsFeed> savedFeeds;
    private boolean notificationPending = false;
    /**
     * Match objects keyed by match id, filled while parsing banner replies. Header items hold
     * these same objects, so updates from actions 716, 717 and 718 change the match here and the
     * header then shows the new state. Created in onCreate as a synchronized map that keeps
     * insertion order.
     */
    private Map<String, com.lantazo.ring.sports.SportsMatch> sportsMatches;
    /**
     * Last promo read from an action 15 reply; action 6007 drops it, and showPromoDialog does
     * nothing while it is null.
     */
    private PromoMessage promoMessage;
    /**
     * True while the promo dialog is on screen; it blocks a second dialog and is cleared by the
     * dismiss and cancel listeners.
     */
    private boolean promoShowing = false;
    /**
     * True while the first feed request sent from onCreateView is outstanding; onVisible then
     * skips its own staleness check once and clears the flag, so the same page is not asked for
     * twice.
     */
    private boolean feedRequestPending = false;
    /**
     * Set when updateUI or updateUIAfterUpdateAddFeed adds a feed that was not cached; onStop then
     * saves the top feeds to storage and clears it.
     */
    private boolean feedDirty = false;
    private boolean visibleOnce = false;
    /**
     * Set by local action 6007 and cleared by sendFeedReq, which then restarts paging from the top
     * instead of doing nothing.
     */
    private boolean needsReload = false;
    LinearLayout writePostLayout;
    RelativeLayout photoLabLayout;
    TextView notificationBadge;
    /**
     * Live users shown in the home header; the same list object goes to the header manager in
     * onCreateView, and action 6016 removes entries from it on the UI thread.
     */
    private ArrayList<LiveStreamingUserDTO> liveUsers = new ArrayList<LiveStreamingUserDTO>();
    /**
     * Live user ids kept as the string form of each utId, so the 6016 handler can test membership
     * before scanning liveUsers.
     */
    private HashSet<String> liveUserIds = new HashSet<String>();
    /**
     * One list of header items per inner array of the last banner reply. The 145 handler replaces
     * it, a swipe refresh clears it, and the match update handlers search it for items showing a
     * given match.
     */
    private ArrayList<ArrayList<FeedHeaderItem>> headerItemLists = new ArrayList<ArrayList<FeedHeaderItem>>();
    private SharedPreferences prefs;
    /**
     * Fifteen-second timeout started by a swipe refresh; it exists only when a header manager was
     * created, as does the refresh listener that starts it.
     */
    private CountDownTimer refreshTimer;
    private com.lantazo.newsfeed.helper.HomeFeedHeaderManager headerManager;
    private LinearLayout bottomMenuBar;
    private View uploadHeaderView;
    private TextView uploadStatusText;
    private ProgressBar uploadProgressBar;
    private com.lantazo.newsfeed.helper.UploadHeaderHolder uploadHeaderHolder;
    /**
     * Scratch list that the 145 handler points at a new list for each inner array before adding
     * that list to headerItemLists.
     */
    ArrayList<FeedHeaderItem> headerItems = new ArrayList<>();
    /**
     * Packet id of the newest banner settings request. Replies carrying any other id are ignored,
     * so when several requests overlap only the last one sent builds headers.
     */
    private String bannerRequestId = "";
    /**
     * Reset together with refreshSequence when the refresh timer runs out.
     */
    private com.lantazo.baseclasses.PacketSequenceTracker sequenceTracker = new com.lantazo.baseclasses.PacketSequenceTracker();
    /**
     * Ticker fed by TickScheduler every 1000 ms while this page is visible; it drives header
     * refreshes and the match update registration.
     */
    private RefreshTicker refreshTicker = new RefreshTicker(1000L);
    /**
     * Last pager position passed to onItemSelected, -1 until the first call. Headers and ticker
     * treat any value of 0 or less as this page being the one shown.
     */
    private int currentItemPosition = -1;
    /**
     * Packet id of the last feed request sent from onCreateView or sendFeedReq. A feed reply with
     * this id stores the server time as the last request time that shouldRefreshFeed reads.
     */
    private String feedRequestId = "";

    // Actions this fragment listens to
    private int[] actionIds = {119, 88, 377, 391, 177, 1971, 6007, 6009, 5011, 6016, 2063, 145, 46, 716, 717, 718, 15};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.activity = activity;
        // Registers before any request is sent further down, so replies to those requests already
        // find this fragment as a listener.
        ActionDispatcher.getInstance().addActionReceiveListener(actionIds, this);
        rootView = inflater.inflate(R.layout.book_fragment, null, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.bookLayoutMainRLayout);
        // The bottom menu, with the post, notification and new-story controls, is added into the
        // main layout above the list; turning clipping off lets those children draw past the
        // layout's own bounds and padding.
        bottomMenuView = inflater.inflate(R.layout.book_layout_bottom_menu, null, false);
        mainLayout.addView(bottomMenuView);
        mainLayout.setClipChildren(false);
        mainLayout.setClipToPadding(false);

        writePostLayout = (LinearLayout) bottomMenuView.findViewById(R.id.write_post_LL);
        photoLabLayout = (RelativeLayout) bottomMenuView.findViewById(R.id.photo_lab_RL);
        notificationBadge = (TextView) bottomMenuView.findViewById(R.id.book_notification_badge_TV);
        writePostLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the post composer for the user's own wall, passing option value 25 to
                // FeedPostOptions.
                MyBookActivity.startActivityForOwnPost(activity, new com.lantazo.newsfeed.helper.FeedPostOptions(25));
            }
        });
        photoLabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the pending flag and hides the badge before opening the notification
                // screen for the current user's table id.
                notificationPending = false;
                notificationBadge.setVisibility(View.GONE);
                NotificationActivity.startNotificationActivity(activity,
                        new UserRoleDto(0, GroupManager.getInstance(App.getContext()).getUserTableId()));
            }
        });

        newStoryHolder = (LinearLayout) bottomMenuView.findViewById(R.id.bookNewStoryHolder);
        // Pins the new-story banner 10 dp from the top of the layout and centred across it; it
        // starts hidden and updateUIAfterUpdateAddFeed shows it when stories arrive while the user
        // is scrolled away from the top.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = com.lantazo.utils.ActivityUtils.dpToPx(10);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        newStoryHolder.setLayoutParams(layoutParams);
        newStoryText = (TextView) bottomMenuView.findViewById(R.id.bookNewStoryTextBox);
        newStoryText.setVisibility(View.VISIBLE);
        newStoryHolder.setVisibility(View.GONE);

        bottomMenuBar = (LinearLayout) bottomMenuView.findViewById(R.id.bottom_menu_bar);

        // Every use of feedAdapter, recyclerView and layoutManager in this method comes after this
        // call.
        initBase("BookFragment", this, R.id.bookSwipeRefreshLayout, R.id.bookHomeList, ((MediaDownloadHost) activity).getSimpleDownloadMediaEventListener(), 0L, false, 0, 0L, this, false, true);
        removeItemDecorator();
        // The header manager may be null, and every later use in this class checks for that;
        // without it there are no headers, no swipe-refresh listener and no refresh timer.
        headerManager = com.lantazo.newsfeed.helper.HomeFeedHeaderManager.getBookFragmentHeader(activity, liveUsers, true);
        if (headerManager != null) {
            feedAdapter.addFeedHeader(headerManager);
        }
        initUploadHeader(inflater);
        needsReload = false;
        // PacketIdGenerator.cachedFeeds is a static map from status id to feed that outlives this
        // view; onDestroyView sets it to null, so null here means the list starts empty.
        if ((feedCache = PacketIdGenerator.cachedFeeds) == null) {
            feedCache = PacketIdGenerator.cachedFeeds = new HashMap<String, NewsFeed>();
            try {
                // Loads the feeds stored by saveFeedData so the list has content before the
                // network answers. cacheReset is set false first, so the first updateUI wipes
                // these stored feeds and shows the server page in their place; a read failure is
                // only logged.
                savedFeeds = (ArrayList<NewsFeed>) com.lantazo.utils.FeedStorage.readObject(activity, "savedFeed");
                cacheReset = false;
                if (savedFeeds != null) {
                    for (NewsFeed newsFeed : savedFeeds) {
                        PacketIdGenerator.cachedFeeds.put(newsFeed.getStatusId(), newsFeed);
                    }
                    showBookFeeds();
                    feedDirty = false;
                }
            } catch (Exception error) {
                AppLog.printStackTrace("BookFragment", error);
            }
            try {
                // With no connection a toast is shown and nothing is sent. Otherwise a first page
                // is requested only when shouldRefreshFeed finds the stored request time old
                // enough, and feedRequestPending stops onVisible from sending it again.
                if (false == com.lantazo.utils.NetworkUtils.isConnectedToInternet(getContext())) {
                    noNetworkToast();
                    feedRequestPending = false;
                } else if (shouldRefreshFeed()) {
                    feedRequestPending = true;
                    feedRequestId = sendProperFeedRequest(
                            com.lantazo.newsfeed.helper.FeedPageParams.getMinPivot(), 2);
                }
            } catch (Exception ex) {
            }
        } else {
            // The map survived from an earlier view: when it is empty a page may be requested as
            // above, otherwise its feeds are shown with no request at all.
            if (feedCache.size() == 0) {
                try {
                    if (shouldRefreshFeed()) {
                        feedRequestPending = true;
                        feedRequestId = sendProperFeedRequest(com.lantazo.newsfeed.helper.FeedPageParams.getMinPivot(), 2);
                    }
                } catch (Exception ex) {
                }
            } else {
                feedRequestPending = false;
                showBookFeeds();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When a scroll leaves the first visible position within the header rows while
                // stories are counted, the user has reached the newest feeds, so the banner is
                // cleared without scrolling.
                if (layoutManager.findFirstVisibleItemPosition() <= feedAdapter.getFeedHeadersCount() && newStoryCount > 0) {
                    resetNewStory(false);
                }
            }
        });

        newStoryHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner clears it and scrolls to position 0.
                resetNewStory(true);
            }
        });
        if (headerManager != null) {
            // A swipe refresh with a connection starts the 15 s timeout, drops the current header
            // pages and asks again for features, monetization, banner settings, the floating menu
            // and the home message. The ticker is cancelled here and starts again when the action
            // 46 reply arrives; without a connection the spinner is left to other code.
            setChildOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (com.lantazo.utils.NetworkUtils.isConnectedToInternet(activity)) {
                        refreshTimer.start();
                        headerItemLists.clear();

                        ServerRequests.moreFeatureRequest("BookFragment", 401);
                        ServerRequests.getMonetizationList("BookFragment");
                        bannerRequestId = ServerRequests.sendHomeFeedBannerSettings();
                        refreshTicker.cancel();
                        ServerRequests.forFloatingHeaderMenu();
                        sendHomeMessageRequest();
                    }
                }
            });
            // Created only in this branch, which is also the only branch that installs the
            // listener calling refreshTimer.start().
            createRefreshTimer();
        }
        // Runs on every view creation whether or not a header manager exists; the id kept here
        // lets the 145 handler match its reply.
        bannerRequestId = ServerRequests.sendHomeFeedBannerSettings();
        ServerRequests.forFloatingHeaderMenu();
        sendHomeMessageRequest();

        return rootView;
    }

    /**
     * Shows upload state in the header row. With 30 of 120 units sent the text becomes Media
     * Upload Ongoing 25%, from (int)(30 / 120f * 100); a maximum of 0 leaves the percentage out
     * rather than dividing by zero.
     */
    private void updateUploadProgress(com.lantazo.newsfeed.helper.UploadProgress uploadProgress) {
        if (uploadProgress.isUploadOngoing()) {
            uploadStatusText.setText("Media Upload Ongoing " +
                    (uploadProgress.getMaxProgress() == 0 ? "" : ((int) ((uploadProgress
                            .getUploadedProgress() / (float) uploadProgress.getMaxProgress()) *
                            100) + "%")));
            uploadProgressBar.setMax(uploadProgress.getMaxProgress());
            uploadProgressBar.setProgress(uploadProgress.getUploadedProgress());
            // The header row is added only when the bar turns visible, so repeated progress events
            // do not add it twice.
            if (uploadProgressBar.getVisibility() != View.VISIBLE) {
                uploadProgressBar.setVisibility(View.VISIBLE);
                feedAdapter.addFeedHeader(uploadHeaderHolder);
            }
        } else {
            uploadProgressBar.setVisibility(View.GONE);
            // A success removes the header at once; a failure keeps it with the failure text until
            // the user taps it, which the click listener in initUploadHeader allows only while the
            // bar is hidden.
            if (uploadProgress.isUploadSucceed()) {
                uploadStatusText.setText("Upload Succeed");
                feedAdapter.removeFeedHeader(uploadHeaderHolder);
            } else {
                uploadStatusText.setText("Upload failed");
            }
        }
    }

    /**
     * Fifteen-second timeout with an empty onTick, so only onFinish matters: it stops the swipe
     * spinner and resets the packet ids held by both sequence trackers, whether or not replies
     * came in.
     */
    private void createRefreshTimer() {
        this.refreshTimer = new CountDownTimer(15000, 5000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                swipeRefresh.setRefreshing(false);
                refreshSequence.resetSequencesWithPacketId();
                sequenceTracker.resetSequencesWithPacketId();
            }
        };
    }

    /**
     * Builds the upload header once per view; it stays out of the adapter until
     * updateUploadProgress adds it.
     */
    private void initUploadHeader(LayoutInflater inflater) {
        uploadHeaderView = inflater.inflate(R.layout.upload_media_header_view, null, false);
        uploadStatusText = (TextView) uploadHeaderView.findViewById(R.id.upload_media_header_view_TV);
        uploadProgressBar = (ProgressBar) uploadHeaderView.findViewById(R.id.upload_media_header_view_PB);
        uploadHeaderHolder = new com.lantazo.newsfeed.helper.UploadHeaderHolder(uploadHeaderView);
        uploadProgressBar.setVisibility(View.GONE);
        uploadHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping dismisses the header only when no upload is running, that is after a
                // finished or failed upload.
                if (uploadProgressBar.getVisibility() != View.VISIBLE) {
                    feedAdapter.removeFeedHeader(uploadHeaderHolder);
                }
            }
        });
    }

    /**
     * True when no request time is stored yet, or when server time has moved forward by at least
     * AppLog.refreshIntervalMillis since the stored time. With a stored 100000, a current 170000
     * and an interval of 60000 the gap of 70000 passes; a current time equal to or before the
     * stored one always fails. The stored time is written only by the 88 handler for the reply to
     * feedRequestId.
     */
    private boolean shouldRefreshFeed() {
        long prevHomeFeedReqTime = prefs.getLong("preflasthomefeedrequesttime", 0l);
        long nowHomeFeedReqTime = GroupInfoManager.getInstance().getCurrentServerSyncedTime();
        return prevHomeFeedReqTime == 0l
                || (prevHomeFeedReqTime != 0l
                && nowHomeFeedReqTime > prevHomeFeedReqTime
                && (nowHomeFeedReqTime - prevHomeFeedReqTime >= AppLog.refreshIntervalMillis));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity used by the click listeners, dialogs and runOnUiThread calls in this
        // class.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so match objects outlive a destroyed and recreated
        // view.
        if (sportsMatches == null) {
            sportsMatches = Collections.synchronizedMap(new LinkedHashMap<String, com.lantazo.ring.sports.SportsMatch>());
        }
    }

    @Override
    public void onDestroy() {
        // Header data is dropped, the ticker is stopped, and the listener is removed before the
        // base class is torn down.
        if (headerManager != null) {
            headerManager.removeHodgePodgeLayoutWithData();
        }
        if (refreshTicker != null) {
            refreshTicker.cancel();
        }
        ActionDispatcher.getInstance().removeActionReceiveListener(actionIds, this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing the static map makes the next onCreateView start from stored feeds instead of
        // this view's merged ones.
        PacketIdGenerator.cachedFeeds = null;
        super.onDestroyView();
    }

    /**
     * Reacts only to a change of pager position. Position 0 or less tells the header manager this
     * page is shown; any other position hides it, and RefreshTicker also skips header refreshes
     * then.
     */
    @Override
    public void onItemSelected(int ItemPosition) {
        if (headerManager != null) {
            if (currentItemPosition != ItemPosition) {
                currentItemPosition = ItemPosition;
                boolean isBookFragVsible = false;
                if (currentItemPosition <= 0) {
                    isBookFragVsible = true;
                }
                headerManager.updatePageView(isBookFragVsible, currentItemPosition);
                AppLog.error("BookFragment", " onItemSelected ItemPosition " + currentItemPosition + " isVisible " + isBookFragVsible);
            }
        }
    }

    @Override
    public void onLocalDataReceived(int action, final Object object) {
        boolean shouldCallSuper = false;
        switch (action) {
            // Sets the list's top padding to the current header height, excluding the offline
            // panel, so the first row starts below the headers; the change is made on the UI
            // thread.
            case 1971: {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setEnabled(false);
                        recyclerView.setPadding(0, HeaderUtils.getTotalHeaderViewHeightWithoutOfflinePanel(activity), 0, 0);
                        recyclerView.setEnabled(true);
                    }
                });
            }
            break;
            // The event object must be an UploadProgress; it is applied on the UI thread.
            case 5011: {
                final com.lantazo.newsfeed.helper.UploadProgress uploadProgress = (com.lantazo.newsfeed.helper.UploadProgress) object;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateUploadProgress(uploadProgress);
                    }
                });
            }
            break;
            // Lets the header manager react to a profile picture change and then redraws every
            // row.
            case 6009: {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (headerManager != null) {
                            headerManager.changeProfileImageWorks();
                        }
                        feedAdapter.notifyDataSetChanged();
                    }
                });
            }
            break;
            // Only a post on the user's own wall or page, or one with sharers, is merged through
            // updateUIAfterUpdateAddFeed and so counted for the banner; other posts are ignored.
            case 6006: {
                if (object instanceof NewsFeed) {
                    NewsFeed feedDTO = (NewsFeed) object;
                    if (GroupManager.getInstance(activity).isMySelfOrPage(feedDTO.getWallOwner().getUserTableId())
                            || feedDTO.getWhoshared() != null && feedDTO.getWhoshared().size() > 0) {
                        final ArrayList<NewsFeed> dtoList = new ArrayList<NewsFeed>();
                        dtoList.add(feedDTO);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateUIAfterUpdateAddFeed(dtoList);
                            }
                        });
                    }
                }
            }
            break;
            case 6007: {
                // The next sendFeedReq now restarts paging from the top, and the promo is dropped
                // so a later reply can set a new one.
                needsReload = true;
                promoMessage = null;
            }
            break;
            case 6016: {
                try {
                    if (headerManager != null) {
                        JSONObject dataJson = (JSONObject) object;
                        // optLong yields 0 when utId is absent, which then becomes the string 0
                        // for the id lookup.
                        long ut = dataJson.optLong("utId");
                        String userId = String.valueOf(ut);
                        // The id set avoids scanning liveUsers for users that are not listed. The
                        // loop hands the first matching user to the UI thread for removal and
                        // stops.
                        if (liveUserIds.contains(userId)) {
                            AppLog.error("BookFragment", " remove at position Book " + userId);
                            liveUserIds.remove(userId);
                            for (int i = 0; i < liveUsers.size(); i++) {
                                if (ut == liveUsers.get(i).getUtId()) {
                                    final LiveStreamingUserDTO liveStreamingUserDTO = liveUsers.get(i);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            liveUsers.remove(liveStreamingUserDTO);
                                            headerManager.notifyHomeFeedHeaderLiveAdapterWithDataRemove(liveStreamingUserDTO);
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLog.error("BookFragment", "onLocalDataReceived " + e.getMessage());
                }
            }
            break;
            default:
                shouldCallSuper = true;
                break;
        }
        // Only actions with no case of their own reach the base class.
        if (shouldCallSuper) {
            super.onLocalDataReceived(action, object);
        }

    }

    @Override
    public void onReceivedMessage(final ActionMessage msg) {
        // New for each message; the case that handles the message fills it on this thread and
        // hands it to its UI runnable.
        final ArrayList<NewsFeed> feeds = new ArrayList<>();
        boolean shouldCallSuper = false;
        try {
            final JSONObject jsonObject = msg.getJsonObject();
            final int action = msg.getAction();
            switch (action) {
                // A successful reply builds a promo from its text fields, each defaulting to an
                // empty string, and tries to show it; a failed reply drops any earlier promo.
                case 15: {
                    try {
                        if (jsonObject.getBoolean(AppConstants.SUCCESS)) {
                            promoMessage = new PromoMessage();
                            promoMessage.setBtnText(jsonObject.optString("btnTxt", ""));
                            promoMessage.setMessage(jsonObject.optString("mg", ""));
                            promoMessage.setTitle(jsonObject.optString("ttl", ""));
                            promoMessage.setUrl(jsonObject.optString("url", ""));
                            showPromoDialog();
                        } else {
                            promoMessage = null;
                        }
                        // The referral start time is stored whenever present, whether or not the
                        // reply succeeded.
                        if (jsonObject.has("rfrStTm")) {
                            com.lantazo.utils.PreferenceStore.putLong("referStartTime", jsonObject.optLong("rfrStTm"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                // Action 46 reply: stores a non-empty update url, converts the lst array to header
                // data, and forwards the url of each type 12 item as local action 6019.
                case 46: {
                    try {
                        if (jsonObject.getBoolean(AppConstants.SUCCESS)) {
                            String updateUrl = jsonObject.optString("udtUrl", "");
                            if (!TextUtils.isEmpty(updateUrl)) {
                                SessionUtils.setAppUpdateUrl(updateUrl);
                            }
                            final HodgePodgeData hodgePodgeData = HodgePodgeItem.convertJsonToData(jsonObject, "lst", 1);
                            TreeMap hodgePodgeItemMap = (TreeMap) hodgePodgeData.getHodgePodgeItemMap();
                            final ArrayList hodgePodgeItems = new ArrayList<>(hodgePodgeItemMap.values());
                            try {
                                // Errors while scanning for type 12 items are caught here, so a
                                // bad item does not stop the header data from loading.
                                JSONArray itemArray = jsonObject.getJSONArray("lst");
                                for (int i = 0; i < itemArray.length(); i++) {
                                    JSONObject itemJson = itemArray.getJSONObject(i);
                                    if (itemJson.getInt("type") == 12) {
                                        String url = itemJson.getJSONObject("data").getString("url");
                                        ActionDispatcher.getInstance().notifyDataReceiveListener(6019, url);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Header data is applied on the UI thread and the ticker is started
                            // again, which resumes refreshes after a swipe refresh cancelled it.
                            if (hodgePodgeItemMap != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (headerManager != null) {
                                            headerManager.addWriteStatusOrLiveChannelHeader(hodgePodgeData);
                                            headerManager.addHodgePodgeHeaderData(hodgePodgeItems);
                                            refreshTicker.start();
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        AppLog.error("BookFragment", e.toString());
                    }
                }
                break;
                // Action 88 feed page reply. scrollType defaults to 2 and picks both the sequence
                // tracker and how updateUI places the feeds.
                case 88: {
                    AppLog.error("BookFragment", "Newsfeed response comes here..");
                    if (jsonObject.getBoolean(AppConstants.SUCCESS)) {
                        final int scrollType = jsonObject.optInt(AppConstants.SCROLL_TYPE, 2);
                        // Only a reply that carries a sequence is parsed and shown; the
                        // no-more-data check below runs either way.
                        if (!TextUtils.isEmpty(jsonObject.optString(AppConstants.SEQUENCE, ""))) {
                            JSONArray feedArray = jsonObject.getJSONArray(AppConstants.NEWSFEED_LIST);
                            for (int i = 0; i < feedArray.length(); i++) {
                                JSONObject feedJson = feedArray.getJSONObject(i);
                                NewsFeed feed = NewsFeedParser.getFeedFromJson("BookFragment", feedJson);
                                // The pivot for the next page is the first sharer's id when the
                                // feed has sharers, otherwise its own id. When parsing fails only
                                // the status id is read, so paging still moves past feeds this
                                // client cannot show.
                                UUID stUUID;
                                if (feed != null) {
                                    stUUID = feed.getStUUID();
                                    if (feed.getWhoshared() != null && feed.getWhoshared().size() > 0) {
                                        stUUID = feed.getWhoshared().get(0).getStUUID();
                                    }
                                    feeds.add(feed);
                                } else {
                                    stUUID = NewsFeedParser.getStatusIdOnlyFromJson("BookFragment", feedJson);
                                }
                                if (stUUID != null) {
                                    setFallBackFeedPivot(stUUID);
                                }
                            }
                            // scrollType 1 replies feed topSequence and all others
                            // refreshSequence; a reply without npuuid is still processed, with 0L
                            // in place of the id.
                            if (jsonObject.has("npuuid")) {
                                UUID uuid = UUID.fromString(jsonObject.getString("npuuid"));
                                if (scrollType == 1) {
                                    topSequence.processSequenceWithPacketId(msg.getClientPacketID(),
                                            jsonObject.getString(AppConstants.SEQUENCE), uuid);
                                } else {
                                    refreshSequence.processSequenceWithPacketId(msg.getClientPacketID(),
                                            jsonObject.getString(AppConstants.SEQUENCE), uuid);
                                }
                            } else {
                                AppLog.error("BookFragment", "missing npuuid at action " + action);
                                if (scrollType == 1) {
                                    topSequence.processSequenceWithPacketId(msg.getClientPacketID(),
                                            jsonObject.getString(AppConstants.SEQUENCE), 0L);
                                } else {
                                    refreshSequence.processSequenceWithPacketId(msg.getClientPacketID(),
                                            jsonObject.getString(AppConstants.SEQUENCE), 0L);
                                }
                            }
                            // On the UI thread the spinner and footers are cleared before merging.
                            // Only the reply to feedRequestId stores the current server time,
                            // which restarts the interval that shouldRefreshFeed waits out.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        callOnrefreshComplete();
                                        hideAllFooter();
                                        updateUI(feeds, scrollType);
                                        if (feedRequestId.equalsIgnoreCase(msg.getClientPacketID())) {
                                            long nowHomeFeedReqTime = GroupInfoManager.getInstance().getCurrentServerSyncedTime();
                                            if (prefs == null) {
                                                prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                                            }
                                            SharedPreferences.Editor editor = prefs.edit();
                                            editor.putLong("preflasthomefeedrequesttime", nowHomeFeedReqTime);
                                            editor.apply();
                                        }
                                    } catch (Exception e) {
                                        AppLog.printStackTrace("BookFragment", e);
                                    }
                                }
                            });
                        }
                        // Result code 18 ends paging: for scrollType 2 the no-more-data state is
                        // shown, for scrollType 1 only the refresh is completed.
                        if (jsonObject.has("rc") && jsonObject.getInt("rc") == 18) {
                            if (scrollType == 2) {
                                updateUIOnNoMoreData();
                            } else if (scrollType == 1) {
                                updateUIWithCallOnrefreshComplete();
                            }
                        }
                    } else {
                        // On failure the tracker whose packet id matches is marked failed. Code 18
                        // shows the end-of-feed footer; any other code marks refreshSequence,
                        // shows a non-empty mg text as a toast and clears footers and spinner.
                        if (msg.getClientPacketID().equals(topSequence.getPacketId())) {
                            topSequence.setSuccessFalse();
                        }
                        if (jsonObject.has("rc") && jsonObject.getInt("rc") == 18) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        showNoMoreFeedFooter();
                                        callOnrefreshComplete();
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } else {
                            if (msg.getClientPacketID().equals(refreshSequence.getPacketId())) {
                                refreshSequence.setSuccessFalse();
                            }
                            String message = "";
                            if (jsonObject.has("mg")) {
                                message = jsonObject.getString("mg");
                            }
                            if (message.length() > 0) {
                                runOnUiToast(message);
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        hideAllFooter();
                                        callOnrefreshComplete();
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                    }
                }
                break;
                // Action 145 banner reply: only the reply to the newest request, and only a
                // successful one, builds headers.
                case 145: {
                    try {
                        if (bannerRequestId.equalsIgnoreCase(msg.getClientPacketID())
                                && jsonObject.getBoolean(AppConstants.SUCCESS)) {
                            // A non-zero bnrLctn returns at once, leaving the headers as they are;
                            // shouldCallSuper is still false, so the base class does not see this
                            // message either.
                            if (jsonObject.optInt("bnrLctn", 0) != 0) {
                                return;
                            }
                            // Each inner array of lstofLst becomes one sorted page of header
                            // items, and headerItemLists is replaced by the new pages.
                            if (jsonObject.has("lstofLst")) {
                                headerItemLists = new ArrayList<>();
                                JSONArray lists = jsonObject.optJSONArray("lstofLst");
                                if (lists != null && lists.length() > 0) {
                                    for (int i = 0; i < lists.length(); i++) {
                                        headerItems = new ArrayList<>();
                                        JSONArray itemArray = lists.optJSONArray(i);
                                        if (itemArray != null && itemArray.length() > 0) {
                                            for (int j = 0; j < itemArray.length(); j++) {
                                                FeedHeaderItem item = FeedHeaderItem.getfeedheaderitemfromjson(itemArray.getJSONObject(j));
                                                // Items of invalid type are dropped. Types 2, 5 and
                                                // 6 with their lists present are split into one
                                                // slider item per live user, match or channel; any
                                                // other type is kept as it is.
                                                if (FeedHeaderItem.isValidType(item.getType())) {
                                                    // Each live user gets its own item and takes the
                                                    // user's order, or the parent item's order when the
                                                    // user's order is -1.
                                                    if (item.getType() == 2 && item.getLiveStreamingUserDTOs() != null) {
                                                        for (int k = 0; k < item.getLiveStreamingUserDTOs().size(); k++) {
                                                            LiveStreamingUserDTO dto = (LiveStreamingUserDTO) item.getLiveStreamingUserDTOs().get(k);
                                                            FeedHeaderItem sliderItem = new FeedHeaderItem();
                                                            sliderItem.setType(item.getType());
                                                            if (dto.getOrder() != -1) {
                                                                sliderItem.setOrder(dto.getOrder());
                                                            } else {
                                                                sliderItem.setOrder(item.getOrder());
                                                            }
                                                            sliderItem.setShouldDisplayInFloatingMenu(item.isShouldDisplayInFloatingMenu());
                                                            sliderItem.setShouldDisplayInList(item.isShouldDisplayInList());
                                                            sliderItem.setLiveStreamDTO(dto);
                                                            sliderItem.setHomeSlider(true);
                                                            headerItems.add(sliderItem);
                                                        }
                                                    } else if (item.getType() == 5 && item.getMatches() != null
                                                            && item.getMatches().size() > 0) {
                                                        // The map is cleared at each type 5 item, so it
                                                        // holds only that item's matches. Within the item, a
                                                        // repeated match id updates and reuses the object
                                                        // stored first, so all items showing that match
                                                        // share one object.
                                                        sportsMatches.clear();
                                                        for (int k = 0; k < item.getMatches().size(); k++) {
                                                            com.lantazo.ring.sports.SportsMatch match = (com.lantazo.ring.sports.SportsMatch) item.getMatches().get(k);
                                                            FeedHeaderItem sliderItem = new FeedHeaderItem();
                                                            sliderItem.setType(item.getType());
                                                            sliderItem.setOrder(item.getOrder());
                                                            sliderItem.setShouldDisplayInFloatingMenu(item.isShouldDisplayInFloatingMenu());
                                                            sliderItem.setShouldDisplayInList(item.isShouldDisplayInList());
                                                            if (!sportsMatches.containsKey(match.getId())) {
                                                                sportsMatches.put(match.getId(), match);
                                                                sliderItem.setMatch(match);
                                                            } else {
                                                                com.lantazo.ring.sports.SportsMatch existingMatch = sportsMatches.get(match.getId());
                                                                existingMatch.updateMatch(match);
                                                                sliderItem.setMatch(existingMatch);
                                                            }
                                                            sliderItem.setHomeSlider(true);
                                                            headerItems.add(sliderItem);
                                                        }
                                                    } else if (item.getType() == 6 && item.getLiveToChannelDtos() != null) {
                                                        // Channels are split like live users, using
                                                        // displayOrder when it is not -1 and the parent's
                                                        // order otherwise.
                                                        for (int k = 0; k < item.getLiveToChannelDtos().size(); k++) {
                                                            com.lantazo.newsfeed.channel.model.LiveToChannelDTO channelDto = (com.lantazo.newsfeed.channel.model.LiveToChannelDTO) item.getLiveToChannelDtos().get(k);
                                                            FeedHeaderItem sliderItem = new FeedHeaderItem();
                                                            sliderItem.setType(item.getType());
                                                            if (channelDto.getDisplayOrder() != -1) {
                                                                sliderItem.setOrder(channelDto.getDisplayOrder());
                                                            } else {
                                                                sliderItem.setOrder(item.getOrder());
                                                            }
                                                            sliderItem.setShouldDisplayInFloatingMenu(item.isShouldDisplayInFloatingMenu());
                                                            sliderItem.setShouldDisplayInList(item.isShouldDisplayInList());
                                                            sliderItem.setLiveToChannelDTO(channelDto);
                                                            sliderItem.setHomeSlider(true);
                                                            headerItems.add(sliderItem);
                                                        }
                                                    } else {
                                                        item.setHomeSlider(true);
                                                        headerItems.add(item);
                                                    }
                                                }
                                            }
                                        }
                                        // Sorts each page by order, lowest first; orders 3, 1 and
                                        // -1 come out as -1, 1, 3. Collections.sort is stable, so
                                        // items with equal order keep the order they were read in.
                                        Collections.sort(headerItems, new Comparator<FeedHeaderItem>() {
                                            @Override
                                            public int compare(FeedHeaderItem first, FeedHeaderItem second) {
                                                if (first.getOrder() > second.getOrder()) {
                                                    return 1;
                                                }
                                                if (first.getOrder() < second.getOrder()) {
                                                    return -1;
                                                }
                                                return 0;
                                            }
                                        });
                                        AppLog.debug("BookFragment", "feedHeaderItemArrayList size " + headerItems.size());
                                        headerItemLists.add(headerItems);
                                    }
                                    // Old header data is removed on the UI thread before the new
                                    // pages are added.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (headerManager != null) {
                                                headerManager.removeHodgePodgeLayoutWithData();
                                            }
                                            addHodgePodgeHeader(headerItemLists);
                                        }
                                    });
                                }
                            } else {
                                // A successful reply without lstofLst removes all feed headers.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (headerManager != null) {
                                            headerManager.removeFeedHeaders();
                                        }
                                    }
                                });
                            }
                        } else {
                            // For a failed reply only result code 304 removes the headers; any
                            // other code leaves them on screen.
                            final int rc = jsonObject.optInt("rc");
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (headerManager != null && rc == 304) {
                                        headerManager.removeFeedHeaders();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        AppLog.error("BookFragment", e.toString());
                    }
                }
                break;
                case 177: {
                    // Only a new status from the current user, while the fragment is attached, is
                    // merged into the list.
                    if (isAdded() && jsonObject.getBoolean(AppConstants.SUCCESS)
                            && jsonObject.getLong("utId") == GroupManager.getInstance(activity).getUserTableId()) {
                        NewsFeed addedFeed = NewsFeedParser.getFeedFromJsonAddStatusType1("BookFragment", jsonObject);
                        if (addedFeed != null) {
                            feeds.add(addedFeed);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateUIAfterUpdateAddFeed(feeds);
                                }
                            });
                        }
                    }
                }
                break;
                case 377:
                case 391: {
                    // Actions 377 and 391 merge an edited or shared feed on the UI thread.
                    if (isAdded() && jsonObject.getBoolean(AppConstants.SUCCESS)) {
                        NewsFeed updatedFeed = NewsFeedParser.getFeedFromJsonUpdate("BookFragment", jsonObject);
                        if (updatedFeed != null) {
                            // For a share, the original feed is the list item and the share its
                            // sharer. The parser returns the original already, its sharers listed,
                            // when the answer names it (orgFd); a share that only carries its
                            // original is turned round here.
                            if (action == 391 && updatedFeed.getSharedFeed() != null) {
                                NewsFeed sharedFeed = updatedFeed.getSharedFeed();
                                ArrayList<NewsFeed> whoShared = new ArrayList<>();
                                whoShared.add(updatedFeed);
                                sharedFeed.setWhoshared(whoShared);
                                feeds.add(sharedFeed);
                            } else {
                                feeds.add(updatedFeed);
                            }
                        }
                        // The runnable is posted even when parsing gave null; the empty list then
                        // changes nothing.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateUIAfterUpdateAddFeed(feeds);
                            }
                        });
                    }
                }
                break;
                // Consumed here with no action, so the base class never handles it.
                case 2063:
                    break;
                // Action 716 match updates: a known match is updated in place and every type 5
                // header item showing it is refreshed on the UI thread.
                case 716: {
                    try {
                        if (jsonObject.getBoolean(AppConstants.SUCCESS)) {
                            JSONArray updates = jsonObject.getJSONArray("mtUpdates");
                            for (int i = 0; i < updates.length(); i++) {
                                JSONObject matchJson = updates.getJSONObject(i);
                                String matchId = matchJson.optString("matchID");
                                if (sportsMatches.containsKey(matchId)) {
                                    com.lantazo.ring.sports.SportsMatch match = sportsMatches.get(matchId);
                                    com.lantazo.ring.sports.MatchParser.parseUpdateMatch("BookFragment", match, matchJson);
                                    // A type-5 item built without matches carries no match object,
                                    // so it is skipped before the id comparison.
                                    for (int j = 0; j < headerItemLists.size(); j++) {
                                        for (int k = 0; k < headerItemLists.get(j).size(); k++) {
                                            final FeedHeaderItem item = headerItemLists.get(j).get(k);
                                            if (item.getType() == 5 && item.getMatch() != null && item.getMatch().getId().equals(match.getId())) {
                                                item.setMatch(match);
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (headerManager != null) {
                                                            headerManager.updateMatchInfo(item);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                } else if (!TextUtils.isEmpty(matchId)) {
                                    bannerRequestId = ServerRequests.sendHomeFeedBannerSettings();
                                }
                            }
                        }
                    } catch (Exception e) {
                        AppLog.error("BookFragment", e.toString());
                    }
                }
                break;
                // Action 717 status list, handled like 716 but parsed with parseUpdateMatchStatus;
                // an unknown non-empty id likewise requests banner settings again.
                case 717: {
                    try {
                        if (jsonObject.getBoolean(AppConstants.SUCCESS)) {
                            JSONArray statusList = jsonObject.getJSONArray("sttsList");
                            if (statusList != null && statusList.length() > 0) {
                                for (int i = 0; i < statusList.length(); i++) {
                                    JSONObject statusJson = statusList.getJSONObject(i);
                                    String matchId = statusJson.getString("matchID");
                                    if (!TextUtils.isEmpty(matchId) && sportsMatches.containsKey(matchId)) {
                                        com.lantazo.ring.sports.SportsMatch match = sportsMatches.get(matchId);
                                        com.lantazo.ring.sports.MatchParser.parseUpdateMatchStatus(match, statusJson);
                                        for (int j = 0; j < headerItemLists.size(); j++) {
                                            for (int k = 0; k < headerItemLists.get(j).size(); k++) {
                                                final FeedHeaderItem item = headerItemLists.get(j).get(k);
                                                if (item.getType() == 5 && item.getMatch() != null && item.getMatch().getId().equals(match.getId())) {
                                                    item.setMatch(match);
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (headerManager != null) {
                                                                headerManager.updateMatchInfo(item);
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    } else if (!TextUtils.isEmpty(matchId)) {
                                        bannerRequestId = ServerRequests.sendHomeFeedBannerSettings();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        AppLog.printStackTrace("BookFragment", e);
                    }
                }
                break;
                // Action 718 toss info is set only when the match has none yet, so a repeated toss
                // reply changes nothing.
                case 718: {
                    try {
                        if (jsonObject.getBoolean(AppConstants.SUCCESS)) {
                            String matchId = jsonObject.getString("matchID");
                            if (!TextUtils.isEmpty(matchId) && sportsMatches.containsKey(matchId)) {
                                com.lantazo.ring.sports.SportsMatch match = sportsMatches.get(matchId);
                                com.lantazo.ring.sports.model.TossInfo tossInfo = com.lantazo.ring.sports.MatchParser.parseTossInfo(jsonObject);
                                if (tossInfo != null && match.getTossInfo() == null) {
                                    match.setTossInfo(tossInfo);
                                    for (int j = 0; j < headerItemLists.size(); j++) {
                                        for (int k = 0; k < headerItemLists.get(j).size(); k++) {
                                            final FeedHeaderItem item = headerItemLists.get(j).get(k);
                                            if (item.getType() == 5 && item.getMatch() != null && item.getMatch().getId().equals(match.getId())) {
                                                item.setMatch(match);
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (headerManager != null) {
                                                            headerManager.updateMatchInfo(item);
                                                        }
                                                    }
                                                });
                                                // Leaves the current page after its first matching
                                                // item; the remaining pages are still searched.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        AppLog.printStackTrace("BookFragment", e);
                    }
                }
                break;
                default:
                    shouldCallSuper = true;
                    break;
            }
        } catch (Exception e) {
            AppLog.printStackTrace("BookFragment", e);
        }
        // JSON errors in a listed case are caught above and leave this false, so a failed message
        // is not passed on.
        if (shouldCallSuper) {
            super.onReceivedMessage(msg);
        }
    }

    /**
     * An empty or null page list adds nothing, so after the caller removed the old header data the
     * header stays empty.
     */
    private void addHodgePodgeHeader(ArrayList<ArrayList<FeedHeaderItem>> headerItemLists) {
        if (headerItemLists != null && headerItemLists.size() > 0) {
            headerManager.addHodgePodgePagerItem(headerItemLists);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registers again on each resume and then updates the notification state.
            ActionDispatcher.getInstance().addActionReceiveListener(actionIds, this);
            updateNotificationCount();
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onSelectedTabClicked() {
        AppLog.debug("BookFragment", "onSelectedTabClicked");
        if (recyclerView != null) {
            AppLog.debug("BookFragment", "onSelectedTabClicked scroll");
            resetNewStory(true);
        }
        return true;
    }

    @Override
    public void onStop() {
        AppLog.error("BookFragment", "onStop called");
        // Saves only when feeds were added since the last save, so stopping without changes writes
        // nothing.
        if (feedDirty) {
            AppLog.error("BookFragment", "onStop feedSaved");
            saveFeedData();
            feedDirty = false;
        }
        super.onStop();
    }

    /**
     * Resets the counter and banner text; only callers passing true also jump to position 0.
     */
    public void resetNewStory(boolean scrollUp) {
        newStoryCount = 0;
        newStoryHolder.setVisibility(View.GONE);
        newStoryText.setText(activity.getResources().getString(R.string.no_new_story));
        if (scrollUp) {
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * Keeps the first 20 items of base type 1 in adapter order, skipping other row types, and
     * writes them under savedFeed for the next onCreateView. With no such item nothing is written
     * and the earlier file stays.
     */
    public void saveFeedData() {
        try {
            if (feedAdapter.getFeedItem() != null && feedAdapter.getFeedItem().size() > 0) {
                savedFeeds = new ArrayList<NewsFeed>();

                for (com.lantazo.newsfeed.helper.FeedListItem feedListItem : feedAdapter.getFeedItem()) {
                    if (feedListItem.getItemBaseType() == 1) {
                        savedFeeds.add((NewsFeed) feedListItem);
                        if (savedFeeds.size() == 20) {
                            break;
                        }
                    }
                }
                if (savedFeeds.size() > 0) {
                    com.lantazo.utils.FeedStorage.saveObject(activity, savedFeeds, "savedFeed");
                }
            }
        } catch (Exception error) {
            AppLog.printStackTrace("BookFragment", error);
        }
    }

    public void sendFeedReq() {
        // With no cached feeds a first page is requested. After action 6007 the scroll pivots are
        // reset, cacheReset is cleared so the reply replaces the list, and banner, menu and
        // message requests go out again. Otherwise nothing is sent.
        if (PacketIdGenerator.cachedFeeds == null || PacketIdGenerator.cachedFeeds.size() == 0) {
            feedRequestId = sendProperFeedRequest(2);
        } else if (needsReload) {
            reInitScrollPivots();
            cacheReset = false;
            feedRequestId = sendProperFeedRequest(2);
            needsReload = false;
            resetNewStory(true);
            bannerRequestId = ServerRequests.sendHomeFeedBannerSettings();
            ServerRequests.forFloatingHeaderMenu();
            sendHomeMessageRequest();
        }
    }

    /**
     * Pivot type 1 goes through the same staleness check as shouldRefreshFeed: when it fails the
     * spinner is stopped and an empty id is returned instead of a request. Every other pivot type
     * is sent at once.
     */
    @Override
    public String sendProperFeedRequest(com.lantazo.newsfeed.helper.FeedPageParams feedPageParams, final int pivotType, final int errCount) {
        if (pivotType == 1) {
            long prevHomeFeedReqTime = prefs.getLong("preflasthomefeedrequesttime", 0l);
            long nowHomeFeedReqTime = GroupInfoManager.getInstance().getCurrentServerSyncedTime();
            if (prevHomeFeedReqTime == 0l
                    || (prevHomeFeedReqTime != 0l
                    && nowHomeFeedReqTime > prevHomeFeedReqTime
                    && (nowHomeFeedReqTime - prevHomeFeedReqTime >= AppLog.refreshIntervalMillis))) {
                return ServerRequests.sendNewsfeedRequest("BookFragment", feedPageParams, pivotType);
            } else {
                callOnrefreshComplete();
                return "";
            }
        } else {
            return ServerRequests.sendNewsfeedRequest("BookFragment", feedPageParams, pivotType);
        }
    }

    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        AppLog.debug("BookFragment", "setMenuVisibility " + menuVisible);
        if (headerManager != null) {
            headerManager.updatePageView(menuVisible, currentItemPosition);
        }
    }

    /**
     * Rebuilds the adapter from the static map. Because a HashMap has no set order, the feeds are
     * sorted with FeedComparator before being set; sharedCache is rebuilt from every feed's
     * sharers, keyed by status id.
     */
    public synchronized void showBookFeeds() {
        ArrayList feeds = new ArrayList<>();
        sharedCache = new HashMap<>();
        for (String statusId : PacketIdGenerator.cachedFeeds.keySet()) {
            NewsFeed feed = PacketIdGenerator.cachedFeeds.get(statusId);
            feeds.add(feed);
            if (feed.getWhoshared() != null && feed.getWhoshared().size() > 0) {
                for (NewsFeed sharedFeed : feed.getWhoshared()) {
                    sharedCache.put(sharedFeed.getStatusId(), sharedFeed);
                }
            }
        }
        Collections.sort(feeds, new NewsFeed.FeedComparator());
        feedAdapter.setFeedData(feeds);
        feedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onVisible() {
        if (headerManager != null) {
            headerManager.setFragmentVisibility(true);
        }
        if (!feedRequestPending) {
            if (shouldRefreshFeed()) {
                sendFeedReq();
            }
        }

        feedRequestPending = false;
        if (headerManager != null && !visibleOnce) {
            visibleOnce = true;
        }
        updateNotificationCount();
        if (refreshTicker != null)
            refreshTicker.start();
    }

    @Override
    public void onInvisible() {
        if (headerManager != null) {
            headerManager.setFragmentVisibility(false);
        }
        if (refreshTicker != null)
            refreshTicker.cancel();
    }


    /**
     * Observer fed by TickScheduler at the interval returned by getInterval; start registers it
     * and cancel removes it, so it ticks only between onVisible and onInvisible.
     */
    private class RefreshTicker implements FeedTickListener {
        private long elapsedMillis;
        private Runnable tickRunnable;
        private long interval;

        public RefreshTicker(long interval) {
            this.interval = interval;
        }

        /**
         * Each tick first checks the count for match registration, then refreshes the headers on
         * the UI thread only while the fragment is resumed and visible and the pager is at
         * position 0 or less.
         */
        private void onTick2() {
            // Re-register for match updates every 35 seconds
            if (elapsedMillis == 35000l) {
                ServerRequests.forMatchUpdateRegister("BookFragment");
                elapsedMillis = 0l;
            }
            if (isResumedAndVisible()) {
                if (currentItemPosition <= 0) {
                    activity.runOnUiThread(tickRunnable);
                }

            }
        }

        @Override
        public long getInterval() {
            return interval;
        }

        @Override
        public void onTick() {
            // Adds a fixed 1000 on every tick whatever the interval, so the check in onTick2 fires
            // on the 35th tick after a start or reset.
            elapsedMillis += 1000l;
            onTick2();
        }


        /**
         * The refresh task is created once and reused for every tick.
         */
        public void start() {
            TickScheduler.start(this);
            if (tickRunnable == null) {
                tickRunnable = new HeaderRefreshTask();
            }
        }

        /**
         * Resetting the count means that after hiding and showing again, match registration waits
         * 35 ticks once more.
         */
        public void cancel() {
            TickScheduler.removeObserver(this);
            elapsedMillis = 0l;
        }

        private class HeaderRefreshTask implements Runnable {

            @Override
            public void run() {
                if (headerManager != null) {
                    headerManager.updateHeaderWithInterval();
                }
            }
        }

    }

    /**
     * Merges a page of feeds into the static map and the adapter. The first call after cacheReset
     * was cleared empties both first, which drops feeds restored from storage; a null map is
     * rebuilt the same way.
     */
    @Override
    public synchronized void updateUI(ArrayList<NewsFeed> feedDTOs, int pivotType) {
        boolean newFeedAdded = false;
        int startIndex = Integer.MAX_VALUE;
        // inListingOrder, given the pivot type, returns the list merged below.
        feedDTOs = inListingOrder(feedDTOs, pivotType);
        if (cacheReset == false) {
            cacheReset = true;
            PacketIdGenerator.cachedFeeds = new HashMap<String, NewsFeed>();
            feedAdapter.setFeedData(null);
            feedAdapter.notifyDataSetChanged();
            feedCache = PacketIdGenerator.cachedFeeds;
        } else if (PacketIdGenerator.cachedFeeds == null) {
            PacketIdGenerator.cachedFeeds = new HashMap<String, NewsFeed>();
            feedAdapter.setFeedData(null);
            feedAdapter.notifyDataSetChanged();
            feedCache = PacketIdGenerator.cachedFeeds;
        }
        int size = feedDTOs.size();
        for (int i = 0; i < size; i++) {
            NewsFeed feed = feedDTOs.get(i);
            // A feed already cached is updated in place and only its row is redrawn; 1 is passed
            // when the cached feed has sharers, 0 otherwise.
            if (PacketIdGenerator.cachedFeeds.containsKey(feed.getStatusId())) {
                feed = PacketIdGenerator.cachedFeeds.get(feed.getStatusId());
                if (feed.getWhoshared() != null && feed.getWhoshared().size() > 0) {
                    feed.updateChangeableFeedVars(feedDTOs.get(i), 1);
                } else {
                    feed.updateChangeableFeedVars(feedDTOs.get(i), 0);
                }
                feedAdapter.notifySpecificHomeFeed(feedDTOs.get(i).getStatusId());
            } else {
                // A new feed is cached and inserted without a full sort. startIndex keeps the
                // lowest position used: inserts at 5, 2 and 9 leave it at 2.
                PacketIdGenerator.cachedFeeds.put(feed.getStatusId(), feed);
                newFeedAdded = true;
                int position = feedAdapter.addFeedItemWithNotifyWithoutSort(feed, pivotType);
                if (position < startIndex) {
                    startIndex = position;
                }
            }
            // Every sharer is recorded in sharedCache under its own status id, when that map
            // exists.
            if (feed.getWhoshared() != null && feed.getWhoshared().size() > 0) {
                if (sharedCache != null) {
                    for (NewsFeed sharedFeed : feed.getWhoshared()) {
                        sharedCache.put(sharedFeed.getStatusId(), sharedFeed);
                    }
                }
            }
        }
        if (newFeedAdded) {
            feedDirty = true;
        }
        // Integer.MAX_VALUE means nothing was inserted, so the scroll position is left alone.
        if (startIndex != Integer.MAX_VALUE) {
            updateScrollPositionIfPositionInUp(startIndex);
        }
    }

    /**
     * Merges single added or edited posts, counting each post not yet cached as a new story.
     */
    public synchronized void updateUIAfterUpdateAddFeed(ArrayList<NewsFeed> feedDTOs) {
        AppLog.debug("BookFragment", "updateUIAfterUpdateAddFeed");
        if (PacketIdGenerator.cachedFeeds == null) {
            PacketIdGenerator.cachedFeeds = new HashMap<String, NewsFeed>();
            feedAdapter.setFeedData(null);
            feedAdapter.notifyDataSetChanged();
            feedCache = PacketIdGenerator.cachedFeeds;
        }
        boolean newFeedAdded = false;
        int size = feedDTOs.size();
        for (int i = 0; i < size; i++) {
            NewsFeed feed = feedDTOs.get(i);
            // A feed of the same live-link type from the same user is removed from the adapter and
            // both maps before the new one is merged, so that user's previous such post does not
            // stay listed beside the new one.
            String toBeDeletedId = feedAdapter.findSameLiveLinkTypeFeedOfSameUserAndRemove(feed);
            if (toBeDeletedId != null) {
                PacketIdGenerator.cachedFeeds.remove(toBeDeletedId);
                feedCache.remove(toBeDeletedId);
            }

            // For a cached post, its old sharers leave sharedCache before its fields are updated,
            // and the loop below adds the sharers of the incoming post.
            if (PacketIdGenerator.cachedFeeds.containsKey(feed.getStatusId())) {
                NewsFeed cachedFeed = PacketIdGenerator.cachedFeeds.get(feed.getStatusId());
                removeSharedFromCache(cachedFeed);
                cachedFeed.updateChangeableFeedVars(feed, 0);
                feedAdapter.notifySpecificHomeFeed(feed.getStatusId());
            } else {
                // New posts are inserted with pivot type 1 and each one increases newStoryCount.
                PacketIdGenerator.cachedFeeds.put(feed.getStatusId(), feed);
                feedAdapter.addFeedItemWithNotifyWithoutSort(feed, 1);
                newStoryCount++;
                newFeedAdded = true;
            }
            if (feed.getWhoshared() != null && feed.getWhoshared().size() > 0) {
                if (sharedCache != null) {
                    for (NewsFeed sharedFeed : feed.getWhoshared()) {
                        sharedCache.put(sharedFeed.getStatusId(), sharedFeed);
                    }
                }
            }
        }
        if (newFeedAdded) {
            feedDirty = true;
            if (newStoryCount > 0) {
                int fvp = layoutManager.findFirstVisibleItemPosition();
                AppLog.debug("BookFragment", " fvp " + fvp);
                // The banner shows when the first visible position is -1 or at or past the header
                // count; with 2 headers, a first visible position of 4 and 2 new posts it shows
                // the plural text for 2. Otherwise the user is already at the top, so the count is
                // cleared.
                if (fvp == -1 || fvp >= feedAdapter.getFeedHeadersCount()) {
                    try {
                        String text = getResources().getQuantityString(R.plurals.book_number_of_new_stories,
                                newStoryCount, newStoryCount);
                        newStoryText.setText(text);
                        newStoryHolder.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                } else {
                    resetNewStory(false);
                }
            }
        }
    }


    /**
     * Removes every sharer of the given feed from sharedCache by status id; a feed without
     * sharers, or a null map, leaves it unchanged.
     */
    private void removeSharedFromCache(NewsFeed wholeFeedDTO) {
        if ((wholeFeedDTO.getWhoshared() != null) && (wholeFeedDTO.getWhoshared().size() > 0))
            if (sharedCache != null) {
                for (NewsFeed sharedFeed : wholeFeedDTO.getWhoshared()) {
                    if ((sharedCache != null) && sharedCache.containsKey(sharedFeed.getStatusId())) {
                        sharedCache.remove(sharedFeed.getStatusId());
                    }
                }
            }
    }

    public void updateNotificationCount() {
        if (notificationPending) {
            notificationPending = false;
        }
    }

    private void sendHomeMessageRequest() {
        // Asks for the home message, whose action 15 reply may set a promo and show the dialog.
        AppLog.error("BookFragment", "sendDynamicHomeMessageReq");
        ServerRequests.getHomeMessage();
    }

    /**
     * Shows the promo once at a time; the flag is set on the UI thread and cleared when the dialog
     * is dismissed or cancelled.
     */
    private void showPromoDialog() {
        try {
            if (promoMessage != null && !promoShowing && activity != null) {
                // The promo fields are copied into final strings so the listeners below keep these
                // values even if promoMessage changes or is set to null later.
                final String title = "" + promoMessage.getTitle(), text = "" + promoMessage.getMessage(),
                        btnTxt = "" + promoMessage.getBtnText(), url = "" + promoMessage.getUrl();

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        promoShowing = true;
                        DialogUtils.showDialogWithDoubleBtnWithCancelListener(activity, title,
                                text, App.getContext().getResources().getString(R.string.cancel), btnTxt,
                                null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        // The action button opens a non-empty url with
                                        // ACTION_VIEW; if no activity can handle it, the error is
                                        // ignored and the dialog stays as it was.
                                        if (!TextUtils.isEmpty(url) && activity != null) {
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            try {
                                                activity.startActivity(browserIntent);
                                            } catch (Exception ex) {
                                            }
                                        }
                                    }
                                }, true,
                                new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        promoShowing = false;
                                    }
                                }, new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        promoShowing = false;
                                    }
                                });
                    }
                });
            }
        } catch (Exception ex) {
            AppLog.printStackTrace("BookFragment", ex);
        }
    }

    @Override
    public int getFeedPivotType() {
        return 0;
    }


}
