/*
 * Besides the views, the class keeps the shared live state: the LiveSession singleton for ids,
 * totals and the call, plus its own flags per screen. onCreate registers this screen with
 * MessageDispatcher for listenedActions, and roomBook for ROOM_BOOK_ACTIONS, then registers the
 * SDK events; onDestroy undoes all three and empties callHandler. Room joins, leaves and gifts are
 * turned by recordRoomNotice into the viewers dialog's lists, kept in viewerLists and shown
 * through setViewers. Ending is guarded: stopLive does its work once through liveEnded, and
 * closeLive sends its unregister request once through isFinishingLive.
 */
package com.lantazo.live;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lantazo.account.session.SessionManager;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.live.adapter.GiftAdapter;
import com.lantazo.live.customview.PagerIndicatorView;
import com.lantazo.live.customview.PulseView;
import com.lantazo.live.customview.TouchTracker;
import com.lantazo.live.customview.VerticalViewPager;
import com.lantazo.live.dialog.CoinDialog;
import com.lantazo.live.dialog.LivePopupHelper;
import com.lantazo.live.dialog.TopViewersDialog;
import com.lantazo.live.livechat.LiveChatAdapter;
import com.lantazo.live.livechat.LiveChatMessage;
import com.lantazo.live.model.GiftProduct;
import com.lantazo.live.model.LiveFollower;
import com.lantazo.live.model.LiveInfo;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.live.player.video.LiveChatView;
import com.lantazo.live.request.LiveRequests;
import com.lantazo.live.session.LiveDataCallback;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.TwitterShareHelper;
import com.lantazo.user.UserInfo;
import com.lantazo.utils.JsonKeys;
import com.lantazo.voicecall.sdk.LiveSdkEvents;
import com.lantazo.voicecall.sdk.LiveSdkListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import live.media.LiveMediaEngine;
import live.stream.request.LiveStreamRequests;

/**
 * The frame both live screens share: the layout live_streaming_activity with its video, chat,
 * header, footer, gift, call and share views, the chat list, the dialogs over the live, the media
 * engine and the server listeners. onCreate binds all that, then calls the screen's hook:
 * setupLiveStream for the publisher, initViewer for the viewer. Clicks on the layout's clickable
 * views go to the screen's onClick; the room's notices reach the screen's LiveSdkListener
 * callbacks through LiveSdkEvents. The publisher's live ends in stopLive (end request, end
 * screen), the viewer's in closeLive (leaves the room).
 */
public abstract class LiveStreamingBaseActivity extends AppCompatActivity
		implements View.OnClickListener, ResponseListener, LiveDataCallback, LiveSdkListener {

	/**
	 * Tag strings the live screens can share; they are public and not final. BASE_TAG below is the
	 * one this class logs with.
	 */
	public static String RESPONSE_TAG = "LIVE_RESPONSE_TAG";
	public static String RESPONSE_LOG_TAG = "LIVE_RESPONSE_LOG_TAG";
	public static String SWIPE_TAG = "LIVE_SWIPE_TAG";
	public static String LIKE_TAG = "LIVE_LIKE_TAG";
	public static String HEADER_TAG = "LIVE_HEADER_TAG";
	public static String GIFT_TAG = "LIVE_GIFT_TAG";
	public static String CALL_TAG = "LIVE_CALL_TAG";
	public static String INFO_TAG = "LIVE_INFO_TAG";
	public static String RECEIVER_LOG_TAG = "LIVE_RECEIVER_TAG";
	public static String FRIEND_LOG_TAG = "LIVE_FRIEND_TAG";
	public static String SUMMARY_LOG_TAG = "LIVE_SUMMARY_TAG";
	private static final String BASE_TAG = "LiveStreamingBaseActivity";

	/** The dialogs' two rank notes: the star count and the level. */
	public enum InfoDialogType {
		STAR, LEVEL
	}

	/** The server actions both screens hear. */
	protected int[] listenedActions = { 120, 1026, 1039, 1040, 1078, 2000, 2001, 2002, 2003, 2005, 2008, 2009, 2010, 2013,
			2049, 2051, 2075 };

	// the signed-in user, and for the publisher the page it goes live as
	protected UserInfo userProfile;
	/**
	 * Filled by readPublisherInfo in onCreate; getEndScreenIntent takes the end screen's name,
	 * picture and "utId" from it.
	 */
	protected UserInfo userInfo;
	/**
	 * From the "user_role_id" extra, 0 when absent, and handed on to the end screen.
	 */
	protected long userRoleId;

	// views both screens use
	protected View rootLayout;
	/**
	 * swapCallViews exchanges this container's layout params with callContainer's.
	 */
	protected ViewGroup videoContainer;
	protected ViewGroup chatContainer;
	protected RecyclerView chatListView;
	protected View chatBottomView;
	protected EditText chatInput;
	protected View typeBoxLayout;
	protected View topBar, bottomBar, chatBar;
	protected View donationPageNameHolder;
	/**
	 * callContainer is the call inset: setCallViewSize sizes it and setCallViewVisible shows or
	 * hides it.
	 */
	protected View callContainer, callInfoLayout, callEndView;
	protected View callRequestLayout;
	protected TextView callRequestNameText;
	protected ImageView callRequestImage;
	protected TextView callStatusView;
	protected ImageView callPartnerImage;
	protected TextView callPartnerNameText;
	protected Chronometer callTimer;
	protected TextView callTimerLabel;
	protected PulseView callPulseView;
	protected View shareOptionsView;
	protected View voteHolder;
	protected ImageView voteIcon;
	protected View likeButton;
	protected TextView viewerCountText, coinCountText, starText, levelText, likeCountText;
	protected View headerIconLayout, headerStarIcon, headerLevelIcon;
	protected ImageView publisherImage, publisherBackgroundImage;
	protected TextView publisherNameText;
	protected TextView liveTimeText;
	protected View loadingView;
	protected PulseView loadingAnimation;

	// the publisher's views
	protected TextView titleView;
	protected ImageView smallProfileImage;
	protected View publisherView;
	protected TextView countdownView;
	protected View muteButton;
	protected View toggleButton;
	protected View waitingView;
	protected Chronometer timerView;
	/**
	 * Not bound in bindViews, so it stays null unless a subclass assigns it; clearChatViews checks
	 * for that.
	 */
	protected LiveChatView liveChatView;

	// the viewer's views
	protected LiveChatView videoView;
	protected View giftPanel, giftProgress, giftSendButton;
	protected RecyclerView giftListView;
	protected View footerLayout, footerHolder, footerIconLayout, footerDonationHolder;
	protected TextView myCoinText, donationPageText, totalLikesText, donorCountText;
	protected TextView cameraOffText;
	protected PulseView cameraOffAnimation;
	protected ImageView cameraOffImage;
	protected View followPublisherLayout, followPublisherButton;
	protected VerticalViewPager verticalViewPager;
	protected PagerIndicatorView pagerIndicator;
	protected View giftAnimationLayer, likeBurstView, likeBubbleView, starAnimationView, levelAnimationView;
	protected View joinAnimationView, followAnimationView, shareAnimationView;

	// gifts: the products by id (concurrent, as the list is filtered while it is walked), the one picked
	protected ConcurrentHashMap<Integer, GiftProduct> giftProducts = new ConcurrentHashMap<Integer, GiftProduct>();
	protected GiftProduct selectedGift;
	protected GiftAdapter giftAdapter;

	// chat
	protected ArrayList<LiveChatMessage> chatMessages = new ArrayList<LiveChatMessage>();
	/**
	 * Gift rows only, beside the full chat list; clearChatViews and resetLiveState empty it.
	 */
	protected ArrayList<LiveChatMessage> giftMessages = new ArrayList<LiveChatMessage>();
	protected LiveChatAdapter chatAdapter;

	// dialogs and helpers
	protected TopViewersDialog topViewersDialog;
	protected Dialog gainDialog;
	/**
	 * This and coinDialog are made on first use by their getters and then reused.
	 */
	private LivePopupHelper popupHelper;
	private CoinDialog coinDialog;
	protected Animator overlayAnimator;
	protected MediaPlayer giftAnimationPlayer;
	/** Follows touches on the screen; a tap closes the chat input. */
	protected TouchTracker touchTracker;
	/** The pager that takes the viewer's vertical swipes, once it is set up. */
	protected VerticalViewPager pagerController;
	protected LiveMediaEngine mediaEngine;
	private LiveSdkEvents sdkEvents;
	/**
	 * Created with the activity, so it posts to the thread that built it; onDestroy drops
	 * everything still queued on it.
	 */
	protected Handler callHandler = new Handler();
	protected Runnable callTimeoutRunnable;
	protected Object callbackToken;
	protected Object likeToken = new Object();
	/** The lists the viewers dialog shows, by its list type (see TopViewersDialog.listType). */
	private final HashMap<Integer, List<LiveFollower>> viewerLists = new HashMap<Integer, List<LiveFollower>>();
	/** Coins each gift sender gave in this live, by user id, for the top contributors. */
	private final HashMap<Long, Long> coinsGiven = new HashMap<Long, Long>();
	/** Keeps the viewers dialog's lists from the room's notices: who joined or left, who gave gifts. */
	private final ResponseListener roomBook = new ResponseListener() {
		@Override
		public void onResponse(ServerResponse response) {
			recordRoomNotice(response.getAction(), response.getJsonObject());
		}
	};
	/**
	 * Registered for roomBook in registerListeners and removed in onDestroy, next to
	 * listenedActions.
	 */
	private static final int[] ROOM_BOOK_ACTIONS = { LiveRequests.ACTION_REGISTER_VIEWER,
			LiveRequests.ACTION_UNREGISTER_VIEWER, LiveRequests.ACTION_GIFT_INFO };

	// the publisher's state
	protected boolean publisherRegistered;
	protected boolean requestSuccess;
	protected boolean liveStartSuccess;
	protected boolean sdkStartSuccess;
	protected boolean liveStarted;
	protected boolean animationStarted;
	protected boolean publisherFlag;
	/** Whether this screen publishes the live (set by initLiveViews). */
	protected boolean publisherScreen;
	/**
	 * Set once by stopLive and never cleared, so a second stopLive returns at once.
	 */
	private boolean liveEnded;
	protected long viewerBalance;

	// the viewer's state
	protected boolean isLandscape;
	protected boolean isGiftPanelOpen;
	protected boolean fromNotification;
	protected boolean isNewSession = true;
	protected boolean fromDeepLink;
	protected boolean isStreamEnded;
	/**
	 * Set by closeLive before its unregister request so the request goes out once;
	 * InsufficientBalanceUiRunnable reads it too.
	 */
	protected boolean isFinishingLive;
	protected boolean isSuccess;
	protected boolean detailsLoaded;
	protected boolean isAnimating;
	protected boolean publisherLeft;
	protected boolean isCallViewSized;
	protected boolean infoShown;
	protected boolean isRegistered;
	protected boolean viewerListLoading;
	protected long registerTime;
	protected int minGiftPrice;
	protected String searchQuery = "";
	protected int searchType;
	/**
	 * Set by minimizeLive and not cleared here; isMinimizing reports it.
	 */
	private boolean minimizing;
	/**
	 * Flips with each swapCallViews and picks the container brought to the front.
	 */
	private boolean callViewsSwapped;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bindViews looks every view up in this layout, so it must be set first.
		setContentView(R.layout.live_streaming_activity);
		bindViews();
		// Needs rootLayout from bindViews; the walk attaches this activity's onClick to the
		// clickable views.
		setClickListeners(rootLayout);
		// userProfile has to be set before readPublisherInfo, which falls back to it, and before
		// LiveSdkEvents takes its utId.
		userProfile = SessionManager.getInstance(this).getUserInfo();
		userInfo = readPublisherInfo();
		userRoleId = getIntent().getLongExtra("user_role_id", 0L);
		chatAdapter = new LiveChatAdapter(this, chatMessages);
		chatListView.setLayoutManager(new LinearLayoutManager(this));
		chatListView.setAdapter(chatAdapter);
		// Four gift products per row.
		giftListView.setLayoutManager(new GridLayoutManager(this, 4));
		// A tap outside the open chat input row closes it; taps on the row keep it open.
		touchTracker = new TouchTracker(this, new TouchTracker.TapListener() {
			@Override
			public void onTap(MotionEvent event) {
				if (chatBottomView.getVisibility() == View.VISIBLE && !isTouchInside(event, chatBottomView)) {
					hideChatInput();
				}
			}
		});
		mediaEngine = new LiveMediaEngine(new LiveMediaEngine.StateListener() {
			@Override
			public void onStateChanged(int state) {
				// Every state other than publishing turns the streaming controls off.
				setStreamingControls(state == LiveMediaEngine.STATE_PUBLISHING);
				// the media server took the publisher's stream
				if (state == LiveMediaEngine.STATE_PUBLISHING) {
					onSdkEvent(67);
				}
			}
		});
		sdkEvents = new LiveSdkEvents(this, userProfile.getUtId());
		// Listeners are added before the hooks run, so replies to anything the hooks send are
		// already heard.
		registerListeners();
		enableSdkCallbacks();
		// Both hooks run on every screen; the base versions are empty, so each screen fills in
		// only its own.
		setupLiveStream(savedInstanceState);
		initViewer(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Removes the same two registrations registerListeners made, so no reply reaches this
		// screen after it is gone.
		MessageDispatcher.getInstance().removeListener(listenedActions, this);
		MessageDispatcher.getInstance().removeListener(ROOM_BOOK_ACTIONS, roomBook);
		sdkEvents.unregister();
		// A null token removes every pending runnable and message, including any call timeout.
		callHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Binds every view by id; an id missing from the layout leaves its field null, which the
	 * gift-button runnables allow for.
	 */
	private void bindViews() {
		rootLayout = findViewById(R.id.live_root_layout);
		videoContainer = (ViewGroup) findViewById(R.id.live_video_container);
		chatContainer = (ViewGroup) findViewById(R.id.live_chat_container);
		chatListView = (RecyclerView) findViewById(R.id.live_chat_list);
		chatBottomView = findViewById(R.id.live_chat_bottom_view);
		chatInput = (EditText) findViewById(R.id.live_chat_input);
		typeBoxLayout = findViewById(R.id.live_streaming_typebox_ll);
		topBar = findViewById(R.id.live_top_bar);
		bottomBar = findViewById(R.id.live_bottom_bar);
		chatBar = findViewById(R.id.live_chat_bar);
		donationPageNameHolder = findViewById(R.id.donation_page_name_holder);
		callContainer = findViewById(R.id.live_connected_call_layout_container);
		callInfoLayout = findViewById(R.id.live_call_info_layout);
		callEndView = findViewById(R.id.live_connected_call_reject_btn);
		callRequestLayout = findViewById(R.id.live_call_request_layout);
		callRequestNameText = (TextView) findViewById(R.id.live_call_request_name);
		callRequestImage = (ImageView) findViewById(R.id.live_call_request_image);
		callStatusView = (TextView) findViewById(R.id.live_call_request_status);
		callPartnerImage = (ImageView) findViewById(R.id.live_connected_call_pro_pic);
		callPartnerNameText = (TextView) findViewById(R.id.live_connected_call_name);
		callTimer = (Chronometer) findViewById(R.id.live_connected_call_timer);
		callTimerLabel = (TextView) findViewById(R.id.live_connected_call_timer_label);
		callPulseView = (PulseView) findViewById(R.id.live_connected_call_pulse);
		shareOptionsView = findViewById(R.id.live_share_options);
		voteHolder = findViewById(R.id.live_vote_holder);
		voteIcon = (ImageView) findViewById(R.id.live_vote_icon);
		likeButton = findViewById(R.id.live_like);
		viewerCountText = (TextView) findViewById(R.id.live_viewer_count_text);
		coinCountText = (TextView) findViewById(R.id.live_coin_count_text);
		starText = (TextView) findViewById(R.id.live_star_text);
		levelText = (TextView) findViewById(R.id.live_level_text);
		likeCountText = (TextView) findViewById(R.id.live_like_count_text);
		headerIconLayout = findViewById(R.id.live_header_icon_layout);
		headerStarIcon = findViewById(R.id.live_streaming_star_holder);
		headerLevelIcon = findViewById(R.id.live_streaming_level_holder);
		publisherImage = (ImageView) findViewById(R.id.streamer);
		publisherBackgroundImage = (ImageView) findViewById(R.id.live_publisher_background);
		publisherNameText = (TextView) findViewById(R.id.live_publisher_name);
		liveTimeText = (TextView) findViewById(R.id.live_time_text);
		loadingView = findViewById(R.id.live_loading_view);
		loadingAnimation = (PulseView) findViewById(R.id.centerCircularPulseLayout);

		titleView = (TextView) findViewById(R.id.live_title_view);
		smallProfileImage = (ImageView) findViewById(R.id.live_small_profile_image);
		publisherView = findViewById(R.id.live_publisher_view);
		countdownView = (TextView) findViewById(R.id.live_countdown_view);
		muteButton = findViewById(R.id.live_mute);
		toggleButton = findViewById(R.id.live_toggle_button);
		waitingView = findViewById(R.id.live_waiting_view);
		timerView = (Chronometer) findViewById(R.id.live_timer_view);

		giftPanel = findViewById(R.id.live_gift_panel);
		giftProgress = findViewById(R.id.live_gift_progress);
		giftSendButton = findViewById(R.id.gift_send);
		giftListView = (RecyclerView) findViewById(R.id.live_gift_list);
		footerLayout = findViewById(R.id.live_footer_layout);
		footerHolder = findViewById(R.id.live_footer_holder);
		footerIconLayout = findViewById(R.id.live_footer_icon_layout);
		footerDonationHolder = findViewById(R.id.footer_donation_icon_holder);
		myCoinText = (TextView) findViewById(R.id.live_my_coin_text);
		donationPageText = (TextView) findViewById(R.id.live_donation_page_text);
		totalLikesText = (TextView) findViewById(R.id.live_total_likes_text);
		donorCountText = (TextView) findViewById(R.id.live_donor_count_text);
		cameraOffText = (TextView) findViewById(R.id.live_camera_off_text);
		cameraOffAnimation = (PulseView) findViewById(R.id.live_camera_off_animation);
		cameraOffImage = (ImageView) findViewById(R.id.live_camera_off_image);
		followPublisherLayout = findViewById(R.id.live_follow_publisher_layout);
		followPublisherButton = findViewById(R.id.live_follow_publisher_button);
		verticalViewPager = (VerticalViewPager) findViewById(R.id.vertical_viewpager);
		pagerIndicator = (PagerIndicatorView) findViewById(R.id.live_pager_indicator);
		giftAnimationLayer = findViewById(R.id.live_gift_animation_layer);
		likeBurstView = findViewById(R.id.live_like_burst);
		likeBubbleView = findViewById(R.id.live_like_bubble);
		starAnimationView = findViewById(R.id.live_star_animation);
		levelAnimationView = findViewById(R.id.live_level_animation);
		joinAnimationView = findViewById(R.id.live_join_animation);
		followAnimationView = findViewById(R.id.live_follow_animation);
		shareAnimationView = findViewById(R.id.live_share_animation);

		// The send button and the keyboard's send action both end in sendChatInput.
		findViewById(R.id.live_chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChatInput();
			}
		});
		chatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
				// Returning true consumes the send action; other actions keep their default
				// handling.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					sendChatInput();
					return true;
				}
				return false;
			}
		});
	}

	/** Every clickable view of the layout with an id reports its clicks to the screen's onClick. */
	private void setClickListeners(View view) {
		if (view == null) {
			return;
		}
		// Views without an id or not clickable are skipped, and the chat send button too, since
		// setOnClickListener would replace the listener bindViews gave it.
		if (view.getId() != View.NO_ID && view.isClickable() && view.getId() != R.id.live_chat_send) {
			view.setOnClickListener(this);
		}
		// Children are walked even when their parent takes clicks, so every descendant is reached.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setClickListeners(group.getChildAt(i));
			}
		}
	}

	/**
	 * The page the publisher goes live as: the owned page named by "page_utid", else the first
	 * owned page, else the signed-in user.
	 */
	private UserInfo readPublisherInfo() {
		// 0 when the extra is absent.
		long pageUtId = getIntent().getLongExtra("page_utid", 0L);
		List<UserInfo> pages = SessionManager.getInstance(this).getOwnPages().getItems();
		for (UserInfo page : pages) {
			if (page.getUtId() == pageUtId) {
				return page;
			}
		}
		// Example: owned pages A and B with no match give A; no owned pages give userProfile.
		return pages.isEmpty() ? userProfile : pages.get(0);
	}

	// hooks of the two screens

	/** The publisher's setup, called at the end of onCreate. */
	protected void setupLiveStream(Bundle savedInstanceState) {
	}

	/** The viewer's setup, called at the end of onCreate. */
	protected void initViewer(Bundle savedInstanceState) {
	}

	/** Places a live call to the given user (callType 1 audio, 2 video); the dialogs call it. */
	public void startLiveCall(long userId, String userName, String imageUrl, int callType) {
	}

	/** Tells the live that the user shared it (1 Facebook, 2 ringID, 3 Twitter, 4 profile). */
	public void sendShareInfo(int shareType) {
	}

	/** The media engine started (true) or stopped (false) publishing. */
	public void setStreamingControls(boolean streamStarted) {
	}

	public void setPublisherFlag(boolean publisherFlag) {
		this.publisherFlag = publisherFlag;
	}

	public void onSwitchCameraRequested() {
		switchCamera();
	}

	@Override
	public void onResponse(ServerResponse response) {
		// Every dispatched reply is passed to onLiveDataChanged, whose base version does nothing.
		onLiveDataChanged(response);
	}

	@Override
	public void onLiveDataChanged(ServerResponse response) {
	}

	public void registerListeners() {
		MessageDispatcher.getInstance().addListener(listenedActions, this);
		MessageDispatcher.getInstance().addListener(ROOM_BOOK_ACTIONS, roomBook);
	}

	/**
	 * Another user joined (2203) or left (2204) the room, or gave a gift (2207): the viewers list
	 * and the top contributors (most coins first) follow.
	 */
	private void recordRoomNotice(int action, org.json.JSONObject json) {
		// A notice without JSON changes nothing.
		if (json == null) {
			return;
		}
		long userId = json.optLong("utId", 0L);
		// Notices without a positive user id, or about the signed-in user, are ignored, so the
		// user never lists itself.
		if (userId <= 0 || userId == userProfile.getUtId()) {
			return;
		}
		// A copy, so the stored list only changes through setViewers.
		List<LiveFollower> viewers = new ArrayList<LiveFollower>(getViewers(0));
		LiveFollower known = null;
		// If the id occurs twice, the last match is taken.
		for (LiveFollower viewer : viewers) {
			if (viewer.getUserId() == userId) {
				known = viewer;
			}
		}
		// A leave removes a known entry and otherwise changes nothing; it never touches the
		// contributors list.
		if (action == LiveRequests.ACTION_UNREGISTER_VIEWER) {
			if (known != null) {
				viewers.remove(known);
				setViewers(0, viewers);
			}
			return;
		}
		// Joins and gifts build a fresh entry; a missing name or picture key falls back to the
		// known entry's value, or to empty text for a new user.
		LiveFollower user = new LiveFollower();
		user.setUserId(userId);
		user.setPublisherId(json.optLong("pblshrId", 0L));
		user.setName(json.optString("fn", known == null ? "" : known.getName()));
		user.setImageUrl(json.optString("prIm", known == null ? "" : known.getImageUrl()));
		// A listed user is neither replaced nor added again, so the viewers list keeps its first
		// entry.
		if (known == null) {
			viewers.add(user);
			setViewers(0, viewers);
		}
		if (action == LiveRequests.ACTION_GIFT_INFO) {
			Long given = coinsGiven.get(userId);
			// Running sum per sender: gifts priced 20 and 30 from one user give 50; a missing
			// price adds 0.
			coinsGiven.put(userId, (given == null ? 0L : given) + json.optInt("gftPrc", 0));
			// Again a copy; only setViewers stores the new order.
			List<LiveFollower> contributors = new ArrayList<LiveFollower>(getViewers(1));
			// Walks backwards so removals don't shift indexes still to be checked; any older entry
			// of this user goes before the fresh one is added.
			for (int i = contributors.size() - 1; i >= 0; i--) {
				if (contributors.get(i).getUserId() == userId) {
					contributors.remove(i);
				}
			}
			contributors.add(user);
			// Highest sum first: sums 50, 120 and 20 order as 120, 50, 20; Collections.sort is
			// stable, so ties keep their order.
			java.util.Collections.sort(contributors, new java.util.Comparator<LiveFollower>() {
				@Override
				public int compare(LiveFollower a, LiveFollower b) {
					return Long.compare(coinsGiven.get(b.getUserId()), coinsGiven.get(a.getUserId()));
				}
			});
			setViewers(1, contributors);
		}
	}

	// touches

	/** Whether the event lies on one of the views as they are shown on screen. */
	public boolean isTouchInside(MotionEvent event, View... views) {
		Rect rect = new Rect();
		int[] location = new int[2];
		for (View view : views) {
			// Missing or hidden views are skipped, so a touch over a gone view does not count.
			if (view == null || !view.isShown()) {
				continue;
			}
			// Screen coordinates are compared with the event's raw coordinates, so both use the
			// same frame whatever the view's parent.
			view.getLocationOnScreen(location);
			rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
			// The cast drops fractions; Rect.contains includes the left and top edges but not the
			// right and bottom.
			if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
				return true;
			}
		}
		return false;
	}

	// chat input

	public void showChatInput() {
		// The type box and the input row replace each other; hideChatInput swaps them back.
		typeBoxLayout.setVisibility(View.GONE);
		chatBottomView.setVisibility(View.VISIBLE);
		chatInput.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// SHOW_IMPLICIT asks for the keyboard without forcing it.
			imm.showSoftInput(chatInput, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public void hideChatInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Hiding needs the token of the window the input is in.
			imm.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
		}
		chatBottomView.setVisibility(View.GONE);
		typeBoxLayout.setVisibility(View.VISIBLE);
	}

	/** Sends the typed line to the live and shows it in the chat; an empty line is not sent. */
	protected void sendChatInput() {
		// Trimmed, so a line of blanks counts as empty.
		String text = chatInput.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		// The line is sent first, then shown locally as a chat row of type 6 under the user's own
		// name.
		sendChatMessage(text);
		LiveChatMessage message = new LiveChatMessage();
		message.setMessage(text);
		message.setSenderName(userProfile.getFullName());
		message.setSenderId(userProfile.getUtId());
		message.setMessageType(LiveChatMessage.TYPE_CHAT);
		chatAdapter.addChatMessage(6, message);
		// Cleared only after a send, so an empty or blank line stays in the field.
		chatInput.setText("");
	}

	/**
	 * Sends a chat line to the live's room as a room notice of type 6: the publisher names itself
	 * by the live's publisher id, a viewer by its name, each with its own star and level.
	 */
	protected void sendChatMessage(String text) {
		LiveSession session = LiveSession.getInstance();
		// publisherScreen is set only by initLiveViews, so before that the viewer request is used.
		if (publisherScreen) {
			LiveRequests.sendShareInfo(session.getPublisherId(), session.getPublisherId(), session.getStarCount(),
					session.getLevel(), 6, text);
		} else {
			LiveRequests.sendLiveInfo(session.getPublisherId(), userProfile.getFullName(), session.getViewerStar(),
					session.getViewerLevel(), 6, text);
		}
	}

	public void clearChatViews() {
		chatAdapter.clearMessages();
		giftMessages.clear();
		// Removed only while it is a child of chatContainer, so a null or detached view is
		// skipped.
		if (liveChatView != null && liveChatView.getParent() == chatContainer) {
			chatContainer.removeView(liveChatView);
		}
	}

	// panels and animations

	public void toggleGiftPanel(boolean open, View panel) {
		// The panel and the footer swap visibility; opening also closes the chat input.
		panel.setVisibility(open ? View.VISIBLE : View.GONE);
		footerLayout.setVisibility(open ? View.GONE : View.VISIBLE);
		if (open) {
			hideChatInput();
		}
	}

	/**
	 * Shows a gift that was sent in this live: a row in the chat, an entry in the live's gift list
	 * and a flash of the gift layer.
	 */
	public void showSentGift(LiveInfo gift, long senderId) {
		LiveChatMessage message = new LiveChatMessage();
		message.setMessageType(LiveChatMessage.TYPE_GIFT);
		message.setSenderId(senderId);
		message.setSenderName(gift.getSenderName());
		message.setMessage(getString(R.string.live_gift_sent_msg, gift.getGiftName()));
		message.setSenderStar(gift.getSenderStar());
		message.setSenderLevel(gift.getSenderLevel());
		// Kept in giftMessages besides the adapter, which gets the gift's info type as row type.
		giftMessages.add(message);
		chatAdapter.addChatMessage(gift.getInfoType(), message);
		// Cancelling first restarts the fade from full opacity when gifts come quickly; the fade
		// lasts 1.5 s.
		giftAnimationLayer.animate().cancel();
		giftAnimationLayer.setAlpha(1f);
		giftAnimationLayer.animate().alpha(0f).setDuration(1500).start();
	}

	/**
	 * A gift sent in this live, as the room's notice reports it, is shown as showSentGift shows
	 * it (the viewer screen has its own handling).
	 */
	@Override
	public void onLiveGift(long userId, long publisherId, String viewerName, String viewerImageUrl, int senderStar,
			int senderLevel, long giftId, String giftName, int giftPrice) {
		// The LiveInfo is built on the calling thread; only showSentGift, which touches views, is
		// posted to the UI thread.
		final LiveInfo gift = new LiveInfo();
		gift.setSenderId(userId);
		gift.setSenderName(viewerName);
		gift.setSenderImageUrl(viewerImageUrl);
		gift.setSenderStar(senderStar);
		gift.setSenderLevel(senderLevel);
		gift.setGiftId(giftId);
		gift.setGiftName(giftName);
		gift.setGiftPrice(giftPrice);
		final long senderId = userId;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showSentGift(gift, senderId);
			}
		});
	}

	/** A short press-in of the view. */
	public void playClickAnimation(View view) {
		if (view == null) {
			return;
		}
		// Cancelling first lets repeated clicks restart it: the view jumps to 85 % and grows back
		// to full size in 200 ms.
		view.animate().cancel();
		view.setScaleX(0.85f);
		view.setScaleY(0.85f);
		view.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
	}

	/** A heart that rises from the like button and fades. */
	public void showLikeAnimation() {
		// Each heart starts at the button, fully opaque, then rises 120 dp converted by dpToPx
		// while fading over 800 ms.
		likeBurstView.animate().cancel();
		likeBurstView.setAlpha(1f);
		likeBurstView.setTranslationY(0f);
		likeBurstView.animate().alpha(0f).translationY(-dpToPx(120)).setDuration(800).start();
	}

	public void showLoader(boolean show) {
		loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
		// Showing also makes the pulse visible and starts it; hiding only stops it, as the whole
		// loading view is gone.
		if (show) {
			loadingAnimation.setVisibility(View.VISIBLE);
			loadingAnimation.start();
		} else {
			loadingAnimation.stop();
		}
	}

	/** Shows the loader while the stream's details come, and asks for the gifts a viewer can send in it (1039). */
	public void loadStreamDetails() {
		showLoader(true);
		// Only shows the loader; showLoader(false) has to be called to hide it again. The request
		// names the session's donation page id.
		LiveMessageBuilder.requestDonationInfo(LiveSession.getInstance().getDonationPageId());
	}

	public void resetCounters() {
		// Sets all seven counter labels to "0"; the LiveSession totals are not touched.
		viewerCountText.setText("0");
		coinCountText.setText("0");
		starText.setText("0");
		levelText.setText("0");
		likeCountText.setText("0");
		totalLikesText.setText("0");
		donorCountText.setText("0");
	}

	public void setupPagerViews() {
		// pagerController stays null until this runs.
		pagerController = verticalViewPager;
		pagerIndicator.setPager(verticalViewPager);
	}

	// the publisher's controls

	public void initLiveViews() {
		// Marks the publisher screen, which sendChatMessage reads to choose the publisher's
		// request.
		publisherScreen = true;
		footerLayout.setVisibility(View.GONE);
		giftPanel.setVisibility(View.GONE);
		muteButton.setVisibility(View.VISIBLE);
		toggleButton.setVisibility(View.VISIBLE);
	}

	/**
	 * The viewer's layout: the publisher's buttons and waiting view go, the footer shows and the
	 * gift panel starts closed.
	 */
	public void initViews() {
		muteButton.setVisibility(View.GONE);
		toggleButton.setVisibility(View.GONE);
		waitingView.setVisibility(View.GONE);
		footerLayout.setVisibility(View.VISIBLE);
		giftPanel.setVisibility(View.GONE);
	}

	public void enableLiveControls(boolean enabled) {
		// The publisher's buttons, the type box and the vote holder are switched on or off
		// together.
		muteButton.setEnabled(enabled);
		toggleButton.setEnabled(enabled);
		typeBoxLayout.setEnabled(enabled);
		voteHolder.setEnabled(enabled);
	}

	public void showReconnecting(boolean reconnecting) {
		waitingView.setVisibility(reconnecting ? View.VISIBLE : View.GONE);
	}

	/** Forgets the state of an earlier live before a new one starts. */
	public void resetLiveState() {
		// Only these flags and the two chat lists start over; userProfile, userInfo and the role
		// id stay as onCreate set them.
		publisherRegistered = false;
		requestSuccess = false;
		liveStartSuccess = false;
		sdkStartSuccess = false;
		liveStarted = false;
		animationStarted = false;
		infoShown = false;
		chatMessages.clear();
		giftMessages.clear();
	}

	// media

	public void switchCamera() {
		mediaEngine.switchCamera();
	}

	public void pauseStream(boolean paused) {
		// Only the engine's video goes off; the container stays visible, unlike
		// setVideoEnabled(false).
		mediaEngine.setVideoEnabled(!paused);
	}

	public void setVideoEnabled(boolean enabled) {
		mediaEngine.setVideoEnabled(enabled);
		// INVISIBLE keeps the container's space in the layout, so nothing around it moves.
		videoContainer.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
	}

	/** The room's notices reach this screen's callbacks again. */
	public void enableSdkCallbacks() {
		sdkEvents.register();
	}

	public void releaseSdk() {
		// After this no room notices reach the screen until enableSdkCallbacks registers them
		// again.
		mediaEngine.stop();
		sdkEvents.unregister();
	}

	/** Hands the publisher's stream to the media engine (the media server answers with event 67). */
	public void startPublishing() {
		mediaEngine.startPublish(LiveSession.getInstance().getStreamId());
	}


	public void pausePlayer() {
		mediaEngine.setVideoEnabled(false);
	}

	public void releaseStream() {
		mediaEngine.stop();
	}

	public void releasePlayer() {
		mediaEngine.stop();
		// Removed only while still in the container, so a second release skips the removal.
		if (videoView != null && videoView.getParent() == videoContainer) {
			videoContainer.removeView(videoView);
		}
	}

	// live calls

	public void setCallViewVisible(boolean visible, boolean showInfo) {
		callContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
		// The info row shows only with the inset and showInfo: startAudioCall passes true,
		// startVideoCall false.
		callInfoLayout.setVisibility(visible && showInfo ? View.VISIBLE : View.GONE);
	}

	/** Sizes the call inset in dp. */
	public void setCallViewSize(int widthDp, int heightDp) {
		ViewGroup.LayoutParams params = callContainer.getLayoutParams();
		// Example: at density 2, 192 x 108 dp becomes 384 x 216 px.
		params.width = dpToPx(widthDp);
		params.height = dpToPx(heightDp);
		callContainer.setLayoutParams(params);
	}

	public void setCallActive(boolean active) {
		callTimer.setVisibility(active ? View.VISIBLE : View.GONE);
		callTimerLabel.setVisibility(active ? View.VISIBLE : View.GONE);
		// The timer and its label show and run only while the call is active.
		if (active) {
			callTimer.start();
		} else {
			callTimer.stop();
		}
	}

	/** Swaps the places of the live's video and the call inset. */
	public void swapCallViews() {
		ViewGroup.LayoutParams videoParams = videoContainer.getLayoutParams();
		ViewGroup.LayoutParams callParams = callContainer.getLayoutParams();
		// Each container takes the other's params, so their size and place swap; the flag records
		// which one has the inset's.
		videoContainer.setLayoutParams(callParams);
		callContainer.setLayoutParams(videoParams);
		// The container now holding the inset's params is brought to the front, so it draws over
		// the full-size one.
		callViewsSwapped = !callViewsSwapped;
		(callViewsSwapped ? videoContainer : callContainer).bringToFront();
	}

	public void startAudioCall() {
		// Ringing stops and the request view gives way to the inset with its info row;
		// startVideoCall differs only in leaving the info row out.
		stopRinging();
		callRequestLayout.setVisibility(View.GONE);
		setCallViewVisible(true, true);
		setCallActive(true);
	}

	public void startVideoCall() {
		stopRinging();
		callRequestLayout.setVisibility(View.GONE);
		setCallViewVisible(true, false);
		setCallActive(true);
	}

	public void stopRinging() {
		callPulseView.stop();
	}

	public void onCallHold() {
		// Hold mutes the engine and onCallResume unmutes it; the call views stay as they are.
		mediaEngine.setMuted(true);
	}

	public void onCallResume() {
		mediaEngine.setMuted(false);
	}

	/** The other side ended the live call. */
	public void onCallBye() {
		// Undoes both start paths and hides the request view; the LiveSession call fields keep
		// their values.
		stopRinging();
		setCallActive(false);
		setCallViewVisible(false, false);
		callRequestLayout.setVisibility(View.GONE);
	}

	/** Ends the live call this user is in, or withdraws the request for one. */
	public void endLiveCall() {
		// The cancel goes to the session's call partner id before the views are reset as on the
		// other side's bye.
		LiveRequests.cancelLiveCall(LiveSession.getInstance().getCallPartnerId());
		onCallBye();
	}

	/**
	 * Asks userId for a live call of the media type (1 voice, 2 video) and shows the request; a
	 * viewer reopened with a pending request sends it again (resend).
	 */
	public void sendCallRequest(long userId, boolean resend, int mediaType, int channelType, int publisherType) {
		AppLog.debug(BASE_TAG, "sendCallRequest " + userId + " resend " + resend + " channel " + channelType
				+ " publisherType " + publisherType);
		// The media type goes into the session before the request is sent; the request view then
		// shows without waiting for an answer.
		LiveSession.getInstance().setCallMediaType(mediaType);
		LiveRequests.sendLiveCallRequest(userId, mediaType, userProfile.getFullName(), userProfile.getProfileImageUrl());
		callRequestLayout.setVisibility(View.VISIBLE);
	}

	public void rejectCall() {
		endLiveCall();
	}

	// leaving

	/**
	 * Ends the publisher's live once: a live that was started sends the end request and opens the
	 * end screen with its summary; one that never started just closes.
	 */
	public void stopLive() {
		if (liveEnded) {
			return;
		}
		// Set before any work, so any later call returns at once.
		liveEnded = true;
		// the user publishes no live any more
		LiveSession.getInstance().setLiveEngaged(false);
		// The SDK is released whether or not the live started, before the end request.
		releaseSdk();
		if (liveStarted) {
			LiveSession session = LiveSession.getInstance();
			// The end request carries the session's stream id, like total and viewer count.
			LiveStreamRequests.sendEndSignaltoAuth(session.getStreamId(), session.getTotalLikes(), session.getViewerCount());
			session.setEndTime(System.currentTimeMillis());
			// The end screen starts before finish, so it follows this one.
			startActivity(getEndScreenIntent());
		}
		finish();
	}

	/** The end screen with the live's summary as LiveEndActivity reads it. */
	protected Intent getEndScreenIntent() {
		LiveSession session = LiveSession.getInstance();
		Intent intent = new Intent(this, LiveEndActivity.class);
		intent.putExtra(LiveConstants.KEY_STREAM_ID, session.getStreamId());
		long startTime = session.getLiveStartTime();
		// Duration in ms, 0 with no known start and never negative: started at 1000, ended at
		// 61000 gives 60000.
		intent.putExtra("duration", startTime > 0 ? Math.max(0L, System.currentTimeMillis() - startTime) : 0L);
		// Name and picture come from userInfo, the page the live went out as.
		intent.putExtra(LiveConstants.KEY_NAME, userInfo.getFullName());
		intent.putExtra(LiveConstants.KEY_VIEW_COUNT, session.getTotalViewers());
		intent.putExtra(LiveConstants.KEY_FOLLOWER_COUNT, session.getFollowerCount());
		intent.putExtra(LiveConstants.KEY_COIN_COUNT, session.getTotalCoins());
		intent.putExtra(LiveConstants.KEY_PROFILE_IMAGE, userInfo.getProfileImageUrl());
		// This extra carries the signed-in user's utId, while "utId" carries the publishing
		// page's.
		intent.putExtra(LiveConstants.KEY_CATEGORY_ID, userProfile.getUtId());
		intent.putExtra("utId", userInfo.getUtId());
		// The room id travels as a string.
		intent.putExtra(JsonKeys.KEY_ROOM_ID, String.valueOf(session.getRoomId()));
		intent.putExtra("pType", session.getPageType());
		intent.putExtra("user_role_id", userRoleId);
		return intent;
	}

	/** Ends the live; with confirm the user is asked first. */
	public void finishOrClose(boolean confirm) {
		if (confirm) {
			// No title; only the yes button ends the live, and no just closes the dialog.
			showDialog(null, getString(R.string.live_end_confirm_msg), getString(R.string.live_end_yes),
					getString(R.string.live_end_no), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							stopLive();
						}
					});
		} else {
			stopLive();
		}
	}

	/** The viewer leaves the live: it leaves the room, stops the player and closes. */
	public void closeLive() {
		// The unregister request goes out once however often closeLive runs; the rest runs every
		// time.
		if (!isFinishingLive) {
			isFinishingLive = true;
			LiveRequests.unregisterViewer(LiveSession.getInstance().getPublisherId());
		}
		// the user views no live any more
		LiveSession.getInstance().setLiveViewing(false);
		// The player is released before the SDK, then the activity finishes.
		releasePlayer();
		releaseSdk();
		finish();
	}

	public void minimizeLive(boolean finish) {
		// The flag is set even when finish is false and the activity stays open.
		minimizing = true;
		if (finish) {
			finish();
		}
	}

	public boolean isMinimizing() {
		return minimizing;
	}

	/** Asks whether to leave the live; yes closes it. */
	public void confirmExit(boolean minimize) {
		// Only yes runs closeLive; no just closes the dialog.
		showDialog(null, getString(R.string.live_leave_confirm_msg), getString(R.string.live_end_yes),
				getString(R.string.live_end_no), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						closeLive();
					}
				});
	}

	// dialogs and sharing

	/** An alert with the given texts; the positive button runs the listener. A null text is left out. */
	public AlertDialog showDialog(String title, String message, String positive, String negative,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message);
		if (title != null) {
			builder.setTitle(title);
		}
		if (positive != null) {
			builder.setPositiveButton(positive, listener);
		}
		if (negative != null) {
			// The negative button has no listener, so it only dismisses the dialog.
			builder.setNegativeButton(negative, null);
		}
		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

	/** The note about the publisher's stars or level, with its picture if the url is known. */
	public AlertDialog showInfoDialog(String message, String imageUrl, InfoDialogType type) {
		ImageView image = new ImageView(this);
		// Without a url the dialog shows an empty image view.
		if (!TextUtils.isEmpty(imageUrl)) {
			LiveConstants.loadImage(imageUrl, image);
		}
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(message).setView(image)
				.setPositiveButton(android.R.string.ok, null).create();
		dialog.show();
		return dialog;
	}

	public LivePopupHelper getPopupHelper() {
		if (popupHelper == null) {
			popupHelper = new LivePopupHelper();
		}
		return popupHelper;
	}

	public CoinDialog getCoinDialog() {
		if (coinDialog == null) {
			coinDialog = new CoinDialog();
		}
		return coinDialog;
	}

	/** The viewers dialog's list of the given type (0 viewers, 1 top contributors, 2 and 3 donation). */
	public List<LiveFollower> getViewers(int listType) {
		List<LiveFollower> list = viewerLists.get(listType);
		// An unknown type gives a new empty list that is not stored, so changing it changes
		// nothing.
		return list == null ? new ArrayList<LiveFollower>() : list;
	}

	/** Keeps a new list for the viewers dialog and shows it if that dialog is open on it. */
	public void setViewers(int listType, List<LiveFollower> viewers) {
		// A copy is stored, so later changes to the caller's list don't reach it; the open dialog
		// gets the caller's list itself.
		viewerLists.put(listType, new ArrayList<LiveFollower>(viewers));
		// isAdded makes sure the dialog is attached, and a dialog open on another list type keeps
		// its list.
		if (topViewersDialog != null && topViewersDialog.isAdded() && topViewersDialog.listType() == listType) {
			topViewersDialog.setViewers(viewers);
		}
	}

	/** The live's link to share, as the start of the live gave it ("" until known). */
	public String getShareUrl() {
		String url = LiveSession.getInstance().getShareUrl();
		return url == null ? "" : url;
	}

	public void showShareOptions() {
		// Each call toggles the options between shown and gone.
		shareOptionsView.setVisibility(shareOptionsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public void shareOnFacebook(String url, Activity activity) {
		// The options close first, even when there is no url to share.
		shareOptionsView.setVisibility(View.GONE);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		new ShareDialog(activity).show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build());
		// Share type 1 is reported once the dialog is shown, whether or not the user completes the
		// share.
		sendShareInfo(1);
	}

	public void shareOnTwitter(String url, Activity activity) {
		shareOptionsView.setVisibility(View.GONE);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// Any exception from the helper is logged and not rethrown; share type 3 is then not
		// reported.
		try {
			TwitterShareHelper twitter = new TwitterShareHelper(activity, activity);
			twitter.setShareLink(true, url);
			twitter.share();
			sendShareInfo(3);
		} catch (Exception e) {
			AppLog.error(BASE_TAG, "shareOnTwitter " + e.toString());
		}
	}

	protected int dpToPx(int dp) {
		// Scales by display density and rounds: 108 dp at density 1.5 gives 162 px.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
	}
}
