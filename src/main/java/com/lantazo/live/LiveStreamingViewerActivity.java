/*
 * Runs the viewer side of a live stream on top of LiveStreamingBaseActivity. startViewer checks
 * that the user is free and copies the chosen stream into the LiveSession singleton and the static
 * swipe list in LiveConstants, then launches the activity. initViewer then starts a new session
 * (register, load the stream details) or restores an old one from the state already held in
 * LiveSession. Server replies reach onResponse by action number, while SDK events reach the
 * LiveSdkListener methods, which mostly wrap their UI work in small runnables for runOnUiThread.
 * Registering with the stream server waits until the stream details (2003) supply its address, and
 * isRegisterPending carries that wait. On a vertical swipe, processUnregisterOnSwipe writes the
 * next stream into LiveSession and prepareForSwipe rebuilds the screen from it, so the first must
 * run before the second.
 */
package com.lantazo.live;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lantazo.account.session.SessionManager;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.live.adapter.GiftAdapter;
import com.lantazo.live.dialog.ProfilePicDialog;
import com.lantazo.live.dialog.TopViewersDialog;
import com.lantazo.live.fragment.LiveFragmentListener;
import com.lantazo.live.fragment.LiveViewerPagerAdapter;
import com.lantazo.live.livechat.LiveChatMessage;
import com.lantazo.live.model.CountryParser;
import com.lantazo.live.model.GiftProduct;
import com.lantazo.live.model.LiveFollower;
import com.lantazo.live.model.LiveInfo;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.model.LiveStream;
import com.lantazo.live.audio.LiveBroadcastRegistry;
import com.lantazo.live.player.video.LiveChatView;
import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.live.utils.LiveInfoParser;
import com.lantazo.live.request.LiveRequests;
import com.lantazo.messenger.chatlog.ChatLogHelper;
import com.lantazo.messenger.common.CommonDialogs;
import com.lantazo.messenger.helper.OfflineMessageSender;
import com.lantazo.network.ServerResponse;
import com.lantazo.paging.Paginator;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.profile.ui.DonateNowHelper;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.ringme.AuthRegisterService;
import com.lantazo.utils.CoinBalanceUtils;
import com.lantazo.utils.ActivityUtils;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.ResponseKeys;
import com.lantazo.utils.SessionUtils;
import com.lantazo.voicecall.VoiceCallManager;
import com.lantazo.voicecall.audio.AudioHelper;
import com.lantazo.voicecall.sdk.LiveSdkListener;
import com.lantazo.voicecall.sdk.VoiceSdkInitializer;
import com.lantazo.voicecall.utils.CallUtils;
import com.lantazo.voicecall.utils.GainDialogHelper;
import com.lantazo.voicesdk.CallProperty;
import com.lantazo.voicesdk.ViewerDTO;
import com.lantazo.wallet.WalletHomeActivity;
import com.lantazo.wallet.api.WalletApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Viewer screen for a live stream. It registers the viewer, shows chat, gifts, likes, votes and
 * live calls, and lets the user swipe vertically between the streams passed in through
 * LiveConstants.LIVE_SWIPABLE_USER_LIST. Server and SDK callbacks hand their UI work to runOnUiThread.
 */
public class LiveStreamingViewerActivity extends LiveStreamingBaseActivity implements LiveFragmentListener, LiveSdkListener {
	public static String TAG = "LiveStreamingViewerActivity";
	public static String PAGE_SWIPE_TIME_KEY = "TAG_PAGE_SWIPE_TIME_TAG";
	public static String NEW_VERTICAL_KEY = "NEW_VERTICAL_TAG";
	public static String IMAGE_URL_CHECK_KEY = "IMAGE_URL_CHECK";
	public static String NO_INTERNET_KEY = "NO_INTERNET_TAG";

	/**
	 * Own, bonus and total coin counts from the last successful wallet reply (action 1026).
	 * onResponse writes them on its callback thread and only then posts WalletInfoUiRunnable, so
	 * the UI side reads values that are already set.
	 */
	int myCoinAmount;
	int myCoinBonus;
	int myCoinTotal;
	/**
	 * Holds a publisher id, not a time: processUnregisterOnSwipe stores the id of the stream being
	 * left, and onViewerUnregisterConfirmation compares the confirmed id against it, only for its
	 * log line.
	 */
	private long lastActiveTime;
	String infoMessage;
	/**
	 * Kept so that a second tap on the streamer name or pulse view opens no second profile dialog
	 * while this one is still added to the fragment manager.
	 */
	private ProfilePicDialog streamerInfoDialog;
	ProfilePicDialog connectedCallInfoDialog;
	/**
	 * Built once in setupStreamPager over streamerList; the vertical pager shows one page per
	 * stream in that list.
	 */
	LiveViewerPagerAdapter viewerPagerAdapter;
	/**
	 * While false, opening the gift panel shows the gift progress view; while true, the panel
	 * opens without it.
	 */
	boolean isPagerDisabled = false;
	/**
	 * Makes filterGiftList act at most once for the life of this activity; it is set after the
	 * first pass that had a price floor and gifts to check.
	 */
	private boolean isGiftListFiltered = false;
	long pageSwipeTime = 0L;
	/**
	 * Set when registerViewer finds no stream server address yet. The stream details handler
	 * (2003) calls registerViewer again and clears it, so exactly one registration follows a
	 * deferred one.
	 */
	private boolean isRegisterPending = false;
	/**
	 * Gifts sent but not yet confirmed, keyed by the random packet id that sendGift passes to the
	 * wallet call. The gift reply (1040 or 1078) finds its gift by the response packet id and
	 * removes it only on success.
	 */
	private HashMap<String, GiftProduct> pendingGiftRequests = new HashMap<String, GiftProduct>();
	final private long initialDelayMs = 5000L;
	/**
	 * likeCount counts every like tap for the 100-like announcement; tapCount is 0 only before the
	 * first tap of a burst, which is the tap that sends a single like and arms
	 * singleLikeResetTask.
	 */
	int likeCount = 0;
	int tapCount = 0;
	/**
	 * Streams backing the vertical pager, copied from LiveConstants.LIVE_SWIPABLE_USER_LIST in
	 * setupStreamPager.
	 */
	ArrayList<LiveStream> streamerList = new ArrayList<LiveStream>();
	/**
	 * Set true in setupStreamPager and false when a streamer page reply (2005, 2008 and the rest)
	 * reports failure.
	 */
	boolean hasStreamerUpdate = false;
	/**
	 * True only on the reopened-session path of initViewer; then the back key finishes the
	 * activity without the exit prompt, and opening the gift panel asks for donation info again.
	 */
	boolean isOldSession = false;
	/**
	 * Tracks a streamer page request: sendShareMessage sends through it, and onResponse feeds it
	 * each page with its packet id and page info, posting the UI update only once it reports
	 * complete.
	 */
	Paginator pageTracker = new Paginator();
	/**
	 * Set after the first next-page request, so setupStreamPager does not ask for the same page
	 * again.
	 */
	boolean isPageInfoSet = false;
	/**
	 * Concurrent because onResponse fills it with streamer pages, and that callback is not
	 * assumed to run on the UI thread.
	 */
	ConcurrentHashMap<String, LiveStream> streamerMap = new ConcurrentHashMap<String, LiveStream>();
	boolean isVisibleToUser = false;
	boolean isChatEnabled = false;
	/**
	 * Created with the activity, so it posts to the main thread. It carries the like reset and the
	 * refresh runnable, and onDestroy clears it.
	 */
	Handler uiHandler = new Handler();
	/**
	 * Posted on uiHandler 5 s after the first like tap of a burst.
	 */
	Runnable singleLikeResetTask = new LikeResetRunnable(this);
	private boolean isUnregistering = false;
	/**
	 * Posted on uiHandler 10 s after each next-page request, through scheduleRefresh.
	 */
	Runnable refreshRunnable = new StreamerRefreshRunnable(this);
	Handler swipeHandler = new Handler();
	Runnable swipeRunnable = new SwipeRunnable(this);

	/**
	 * Opens the viewer for the given stream, unless the user is already busy in a live, a call or a channel.
	 *
	 * @param activity
	 *            : the activity that starts the viewer.
	 * @param bpChannel
	 *            : {@link LiveStream}, which stream the user wants to view.
	 * @param currentIndex
	 *            : position of the stream in the list.
	 * @param stremaerList
	 *            : streams the user can swipe through.
	 * @param requestType
	 *            : request that loaded the list, used to load more streams.
	 */
	public static void startViewer(Activity activity, final LiveStream bpChannel, int currentIndex, ArrayList<LiveStream> stremaerList, int requestType) {
		// Checked first, so with no connection none of the static swipe state or LiveSession is
		// touched.
		if (!NetworkUtils.isConnectedToInternet(App.getAppContext())) {
			Toast.makeText(App.getAppContext(), App.getAppContext().getString(R.string.check_network), Toast.LENGTH_SHORT).show();
			return;
		}

		// Only the first matching busy state shows its notice; the checks go live, then call, then
		// channel, and only when all three are clear does the viewer start.
		if (LiveSession.getInstance().isInLive()) {
			Toast.makeText(App.getAppContext(), App.getAppContext().getString(R.string.engage_notice_for_live), Toast.LENGTH_SHORT).show();
		} else if (CallUtils.isInCall()) {
			Toast.makeText(App.getAppContext(), App.getAppContext().getString(R.string.call_engage_notice_for_live), Toast.LENGTH_SHORT).show();
		} else if (LiveSession.getInstance().isChannelRunning()) {
			Toast.makeText(App.getAppContext(), App.getAppContext().getString(R.string.engage_notice_for_channel), Toast.LENGTH_SHORT).show();

		} else {
			Intent intent = new Intent(activity, LiveStreamingViewerActivity.class);
			// The swipe list and ids are static and shared, so they are cleared before reuse. A
			// list is copied only when it has more than one stream; with one stream the list stays
			// empty and the pager gets no other pages.
			LiveConstants.LIVE_SWIPABLE_USER_LIST.clear();
			LiveConstants.LIVE_SWIPABLE_USER_IDS.clear();
			if (stremaerList != null && stremaerList.size() > 1) {
				LiveConstants.LIVE_SWIPABLE_USER_LIST.addAll(stremaerList);
			}

			// setupStreamPager reads this position to pick the first page, and sendShareMessage
			// reads the source action to choose which next-page request to build.
			LiveConstants.LIVE_SWIPE_POSITION = currentIndex;
			LiveConstants.LIVE_SWIPE_SOURCE_ACTION = requestType;
			// Puts LiveSession in state 8 before the activity starts.
			LiveSession.getInstance().setSessionState(8);
			// Cleared so the new viewer does not treat playback or audio from an earlier stream as
			// already running.
			LiveConstants.isPlaybackStarted = false;
			LiveConstants.isAudioStarted = false;
			// The new viewer registers with the stream server its stream's details (2003) name, not
			// with an earlier stream's.
			LiveSession.getInstance().setStreamingServerIp(null);
			// Writes the chosen stream into LiveSession before the activity exists, because
			// initViewer and updateHeaderInfo read the publisher, stream and room from there.
			applyStreamToSession(bpChannel);

			if (stremaerList != null && stremaerList.size() > 0) {
				// The start time of the last stream in the list becomes the cursor for the
				// time-based next-page requests (sources 2005 and 2013) in sendShareMessage.
				LiveConstants.followingUpdateTime = stremaerList.get(stremaerList.size() - 1).getStartTime();
				LiveConstants.STREAM_SOURCES_START = stremaerList.get(stremaerList.size() - 1).getStartTime();
			}

			activity.startActivity(intent);
		}
	}

	/**
	 * Copies every field the viewer needs from one LiveStream into the LiveSession singleton,
	 * overwriting the previous stream's values. A null description is stored as an empty string,
	 * and the room id is boxed to Long for setRoomId. It also marks the session as viewing, and it
	 * serves startViewer, the notification path and each swipe.
	 */
	public static void applyStreamToSession(LiveStream bpChannel) {
		LiveSession.getInstance().setCountryCode(bpChannel.getCountry());
		LiveSession.getInstance().setPublisherId(bpChannel.getUserId());
		LiveSession.getInstance().setPublisherName(bpChannel.getName());
		LiveSession.getInstance().setStreamId(bpChannel.getStreamId());
		LiveSession.getInstance().setPublisherImageUrl(bpChannel.getImageUrl());
		LiveSession.getInstance().setTotalViewers(bpChannel.getViewerCount());
		LiveSession.getInstance().setTitle(bpChannel.getTitle());
		LiveSession.getInstance().setStreamType(bpChannel.getStreamType());
		LiveSession.getInstance().setDescription(bpChannel.getDescription() == null ? "" : bpChannel.getDescription());
		LiveSession.getInstance().setCallMediaType(bpChannel.getCallMediaType());
		LiveSession.getInstance().setRoomId(Long.valueOf(bpChannel.getRoomId()));
		LiveSession.getInstance().setCategory(bpChannel.getCategory());
		LiveSession.getInstance().setViewerLevel(bpChannel.getViewerLevel());
		LiveSession.getInstance().setLikeCount(bpChannel.getLikeCount());
		LiveSession.getInstance().setChatEnabled(bpChannel.isChatEnabled());
		LiveSession.getInstance().setLiveStartTime(bpChannel.getStartTime());
		LiveSession.getInstance().setTotalCoins(bpChannel.getCoinCount());
		LiveSession.getInstance().setFollowing(bpChannel.isFollowing());
		LiveSession.getInstance().setPublisherRingId(bpChannel.getRingId());
		LiveSession.getInstance().setCallEnabledByPublisher(bpChannel.getCallPermission());
		LiveSession.getInstance().setLiveViewing(true);
	}

	/**
	 * Sizes the video for portrait from the decoded video size. A wide video (ratio above 1) spans
	 * the screen width and keeps its ratio, e.g. 1280x720 on a 1080 px wide screen gives 1080/1280
	 * = 0.84375 and a height of round(607.5) = 608. Any other ratio fills the screen. With a 0x0
	 * video the float division gives NaN, the comparison is false and the video fills the screen.
	 */
	private void applyPortraitLayout() {
		if (videoView != null) {
			float aspectRatio = (float) videoView.getmVideoWidth() / (float) videoView.getmVideoHeight();
			AppLog.debug("TAG_ORIENTATION", "aspectRatio " + aspectRatio + " w:" + videoView.getmVideoWidth() + "H:" + videoView.getmVideoHeight());
			isLandscape = false;
			ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
			if (aspectRatio > 1) {
				int w = Resources.getSystem().getDisplayMetrics().widthPixels;
				float ratio = (float) w / videoView.getmVideoWidth();
				layoutParams.height = Math.round(ratio * videoView.getmVideoHeight());
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

			} else {
				layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			}
			videoView.setLayoutParams(layoutParams);
			// Landscape hides the call view, so portrait brings it back, but only while this
			// viewer is on a call or a call is connected in the room.
			if (LiveSession.getInstance().isOnLiveCall() || LiveSession.getInstance().hasConnectedCall()) {
				callContainer.setVisibility(View.VISIBLE);
			}

			// Closes an open gift panel and restores the chat area to 180 dp; a missing chat
			// container or its layout params only skip this step.
			try {
				if (isGiftPanelOpen) {
					isGiftPanelOpen = false;
					toggleGiftPanel(isGiftPanelOpen, giftPanel);
					footerLayout.setVisibility(View.VISIBLE);
				}
				ViewGroup.LayoutParams layoutParams2 = chatContainer.getLayoutParams();
				layoutParams2.height = ActivityUtils.dpToPx(180);
				chatContainer.setLayoutParams(layoutParams2);
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Sizes the video for landscape. A wide video fills the screen; a tall one takes the full
	 * screen height and a width scaled by the same ratio, e.g. 720x1280 with a 1080 px screen
	 * height gives 1080/1280 = 0.84375 and a width of round(607.5) = 608.
	 */
	private void applyLandscapeLayout() {
		if (videoView != null) {
			float aspectRatio = (float) videoView.getmVideoWidth() / (float) videoView.getmVideoHeight();
			AppLog.debug("TAG_ORIENTATION", "aspectRatio " + aspectRatio + " w:" + videoView.getmVideoWidth() + "H:" + videoView.getmVideoHeight());
			isLandscape = true;
			ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
			if (aspectRatio > 1) {
				layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			} else {
				DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
				layoutParams.height = displayMetrics.heightPixels;
				float ratio = (float) layoutParams.height / videoView.getmVideoHeight();
				layoutParams.width = Math.round(ratio * videoView.getmVideoWidth());
				AppLog.debug("TAG_ORIENTATION", "ratio:" + ratio + Math.round(ratio * videoView.getmVideoHeight()));
			}
			videoView.setLayoutParams(layoutParams);
			// The call view stays hidden in landscape until applyPortraitLayout shows it again.
			callContainer.setVisibility(View.INVISIBLE);

			try {
				ViewGroup.LayoutParams layoutParams2 = chatContainer.getLayoutParams();
				// The chat area shrinks to 85 dp so it does not cover the wider video.
				layoutParams2.height = ActivityUtils.dpToPx(85);
				chatContainer.setLayoutParams(layoutParams2);
			} catch (Exception e) {
			}

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only landscape and portrait change the layout; any other orientation value leaves the
		// current layout in place.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			applyLandscapeLayout();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			applyPortraitLayout();
		}
	}

	@Override
	protected void initViewer(Bundle savedInstanceState) {
		// The voice SDK is set up again when it still holds another user id than the logged-in
		// one, so calls and audio run as the current user.
		if (CallProperty.getInstance().getCurrentUserId() != SessionManager.getInstance(App.getAppContext()).getUserId()) {
			AppLog.debug("ACTIVITY_SESSION_TAG", "initiateVoiceSdk " + SessionManager.getInstance(App.getAppContext()).getUserId() + " getCurrentUserId: "
					+ CallProperty.getInstance().getCurrentUserId());
			VoiceSdkInitializer.initiateVoiceSdk();
		}

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		// DelayedStartRunnable runs once, 5 s after setup, on a handler made on this thread.
		new Handler().postDelayed(new DelayedStartRunnable(this), 5000L);

		// Both flags default to false when their extra is missing; isNewSession is false only when
		// the old-session extra is present and true.
		if (getIntent().hasExtra(LiveConstants.EXTRA_FROM_NOTIFICATION) && getIntent().getBooleanExtra(LiveConstants.EXTRA_FROM_NOTIFICATION, false)) {
			fromNotification = true;
		} else {
			fromNotification = false;
		}

		if (getIntent().hasExtra(LiveConstants.EXTRA_IS_ACTIVITY_OLD_SESSION) && getIntent().getBooleanExtra(LiveConstants.EXTRA_IS_ACTIVITY_OLD_SESSION, false)) {
			isNewSession = false;
		} else {
			isNewSession = true;
		}

		// Viewing needs a logged-in user who is not already in a call; otherwise the activity
		// finishes at once.
		if (!CallUtils.isInCall() && SessionManager.isLoggedIn(App.getAppContext())) {

			Intent intent = getIntent();
			String action = intent.getAction();
			Uri uri = intent.getData();
			// A deep link carries the publisher, stream and room in its query. A missing or
			// non-numeric utId or room id makes the parse throw, which shows a notice and
			// finishes. An open live also finishes the activity.
			if (uri != null) {
				AppLog.debug("ACTIVITY_SESSION_TAG", " action " + action + " data " + uri);
				fromDeepLink = true;
				if (LiveSession.getInstance().isInLive()) {
					finish();
					return;
				}
				try {
					String utId = uri.getQueryParameter("utId");
					String streamId = uri.getQueryParameter(LiveConstants.KEY_STREAM_ID);
					String roomId = uri.getQueryParameter(LiveConstants.KEY_ROOM_ID);

					LiveSession.getInstance().setPublisherId(Long.parseLong(utId));
					LiveSession.getInstance().setStreamId(streamId);
					LiveSession.getInstance().setRoomId(Long.valueOf(Long.parseLong(roomId)));
				} catch (Exception e) {
					AppLog.error(TAG, " " + e.toString());
					Toast.makeText(this, getResources().getString(R.string.unable_to_view), Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
			}
			initViews();
			AppLog.debug("ACTIVITY_SESSION_TAG",
					" utid:" + LiveSession.getInstance().getPublisherId() + ":STREAM_ID:" + LiveSession.getInstance().getStreamId() + ":roomId:" + LiveSession.getInstance().getRoomId());

			// From a notification, the posted notice is removed and the swipe list is cleared, so
			// there is nothing to swipe to. The id cancelled is the publisher user id plus 2001,
			// e.g. user 40 gives 2041.
			if (fromNotification) {
				LiveStream bpChannel = (LiveStream) getIntent().getSerializableExtra(LiveConstants.EXTRA_STREAM);

				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				if (bpChannel != null) {
					notificationManager.cancel((int) bpChannel.getUserId() + 2001);
				}

				LiveConstants.LIVE_SWIPABLE_USER_LIST.clear();
				LiveConstants.LIVE_SWIPABLE_USER_IDS.clear();
				LiveConstants.LIVE_SWIPE_POSITION = 0;
				AppLog.debug("ACTIVITY_SESSION_TAG", "Come from Notification ");
				if (bpChannel == null) {
					finish();
				} else {
					applyStreamToSession(bpChannel);
				}
			}

			// A new session registers (deferred until the details name the stream server), hides
			// the video until playback starts, asks for the stream details and starts the auth
			// register service if it is not running.
			if (isNewSession) {
				AppLog.debug("ACTIVITY_SESSION_TAG", "New Session ");
				registerViewer();
				LiveConstants.isPlaybackStarted = false;
				LiveConstants.isAudioStarted = false;
				videoContainer.setVisibility(View.INVISIBLE);

				AppLog.debug(TAG, "  liveStreamingHelper  " + LiveSession.getInstance().toString());
				loadStreamDetails();

				startAuthRegisterService();

			} else {

				// An old session restores a viewer that is already registered: the video stays
				// visible, and the room state is asked for again.
				AppLog.debug("ACTIVITY_SESSION_TAG", "Old Session ");
				isOldSession = true;
				videoContainer.setVisibility(View.VISIBLE);
				LiveRequests.requestRoomState(LiveSession.getInstance().getPublisherId(), 0);

				AppLog.debug("live_call_check_tag", LiveSession.getInstance().isOnLiveCall() + ": " + LiveSession.getInstance().getCallPartnerId() + " : "
						+ userProfile.getUtId() + " : " + LiveSession.getInstance().getPublisherId());

				// If this viewer's own call is active (partner is this user or the publisher), its
				// call view comes back. Otherwise a call between others is redrawn as connected
				// with a call time of 0, so updateLiveCallUi adds no call-started chat line.
				if (LiveSession.getInstance().isOnLiveCall()
						&& (LiveSession.getInstance().getCallPartnerId() == userProfile.getUtId()
								|| LiveSession.getInstance().getCallPartnerId() == LiveSession.getInstance().getPublisherId())) {
					setCallViewVisible(true, true);
				} else if (LiveSession.getInstance().hasConnectedCall()) {
					updateLiveCallUi(LiveSession.getInstance().getPublisherId(), LiveSession.getInstance().getCallPartnerId(), 1,
							LiveSession.getInstance().getCallPartnerName(), LiveSession.getInstance().getCallPartnerImageUrl(),
							LiveSession.getInstance().getCallMediaType(), 0L);
				}

				// With the session restored the loader is hidden, the counters are redrawn from
				// LiveSession, and donation info is asked for again.
				showLoader(false);

				updateCounters();
				sendLiveStatistics();
				AppLog.debug("live_call_check_tag", " " + getIntent().hasExtra(LiveBroadcastRegistry.KEY_PENDING_CALL) + " "
						+ getIntent().getBooleanExtra(LiveBroadcastRegistry.KEY_PENDING_CALL, true) + "  "
						+ getIntent().getLongExtra(LiveBroadcastRegistry.KEY_PENDING_CALL_USER_ID, 0L));
				// a call request that was pending when the viewer was reopened
				if (getIntent().hasExtra(LiveBroadcastRegistry.KEY_PENDING_CALL) && getIntent().getBooleanExtra(LiveBroadcastRegistry.KEY_PENDING_CALL, true)) {
					// The pending caller id defaults to 0 and the type to 1; a call request is
					// sent only for a positive id.
					long singlePacketUtid = getIntent().getLongExtra(LiveBroadcastRegistry.KEY_PENDING_CALL_USER_ID, 0L);
					int vType = getIntent().getIntExtra(LiveBroadcastRegistry.KEY_PENDING_CALL_TYPE, 1);
					if (singlePacketUtid > 0) {
						sendCallRequest(singlePacketUtid, true, vType, LiveSession.getInstance().getChannelType(), LiveSession.getInstance().getPublisherType());
					}
				}
			}

			// Joins the stream and asks for wallet info; any exception here finishes the activity.
			try {
				reportLiveEvent(LiveSession.getInstance().getStreamId(), LiveSession.getInstance().getRoomId());
			} catch (Exception e) {
				AppLog.printStackTrace(TAG, e);
				finish();
			}
			updateHeaderInfo();
			setupVideoView();

		} else {
			finish();
		}
	}

	/**
	 * Starts AuthRegisterService only when it is not already running, so reopening the viewer does
	 * not start it twice.
	 */
	private void startAuthRegisterService() {
		Boolean isServiceRunning = App.isServiceRunning(AuthRegisterService.class, this);
		if (!isServiceRunning) {
			AppLog.error(TAG, "Authregister Service");
			startService(new Intent(this, AuthRegisterService.class));
		}

	}

	/**
	 * Creates the video view, places it in the container and hands it to VoiceCallManager.
	 * VideoViewReadyRunnable is posted to the root layout, so it runs on the UI thread after this
	 * setup returns.
	 */
	private void setupVideoView() {
		videoView = new LiveChatView(this, false, false);
		videoContainer.addView(videoView);

		VoiceCallManager.getInstance().setVideoView(videoView);
		rootLayout.post(new VideoViewReadyRunnable(this));
	}

	/**
	 * Sends the join message for the stream and room, and asks for the wallet info that onResponse
	 * receives as action 1026.
	 */
	private void reportLiveEvent(String streamId, long selectedRoomId) {
		LiveMessageBuilder.joinStream(streamId, selectedRoomId);
		WalletApi.getWalletInfo();
	}

	/**
	 * Asks for the donation info of the page id held in LiveSession.
	 */
	final void sendLiveStatistics() {
		LiveMessageBuilder.requestDonationInfo(LiveSession.getInstance().getDonationPageId());
	}

	/**
	 * Redraws the publisher header from LiveSession. The image URL is trimmed and its spaces
	 * become %20, e.g. " my pic.jpg" becomes "my%20pic.jpg"; a null or empty URL loads "".
	 */
	final void updateHeaderInfo() {
		AppLog.debug(SWIPE_TAG, "SELECTED INDEX==== " + LiveConstants.LIVE_SWIPE_POSITION);
		AppLog.debug(CountryParser.TAG, "LiveStreamingHelper Data : " + LiveSession.getInstance().toString());

		LiveConstants.keepScreenOn(this);

		loadingView.setVisibility(View.GONE);
		String imageurl;

		if (LiveSession.getInstance().getPublisherImageUrl() != null && LiveSession.getInstance().getPublisherImageUrl().length() > 0) {
			imageurl = LiveSession.getInstance().getPublisherImageUrl().trim().replaceAll(" ", "%20");
		} else {
			imageurl = "";
		}

		LiveConstants.loadBlurredImage(imageurl, publisherBackgroundImage);
		LiveConstants.loadImage(imageurl, publisherImage);
		publisherNameText.setText(LiveSession.getInstance().getPublisherName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes LiveBroadcastRegistry and registers the listeners each time the screen comes
		// back.
		LiveBroadcastRegistry.getInstance().resume();
		registerListeners();

	}

	@Override
	protected void onPause() {
		super.onPause();
		AppLog.debug("live_call_check_tag", "onPause() " + LiveSession.getInstance().isInLive());
		// With a live open and the user logged in, the viewer is minimised rather than stopped;
		// after a logout the live is closed. Any other case does nothing here.
		if (LiveSession.getInstance().isInLive() && SessionManager.isLoggedIn(App.getAppContext())) {
			minimizeLive(false);
		} else if (!SessionManager.isLoggedIn(App.getAppContext())) {
			closeLive();

		}
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending callback and message on uiHandler, including the like
		// reset and the list refresh, so none runs after the activity is gone.
		uiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		AppLog.debug(TAG, "onKeyDown = fired");

		int currentStreamVolume;
		int maxStreamVolume;
		// The volume read depends on the call: STREAM_VOICE_CALL during a live call, STREAM_MUSIC
		// otherwise, matching the stream the keys change.
		if (!LiveSession.getInstance().isOnLiveCall()) {
			currentStreamVolume = AudioHelper.getInstance().getAudioManager(this).getStreamVolume(AudioManager.STREAM_MUSIC);
			maxStreamVolume = AudioHelper.getInstance().getAudioManager(this).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		} else {
			currentStreamVolume = AudioHelper.getInstance().getAudioManager(this).getStreamVolume(AudioManager.STREAM_VOICE_CALL);
			maxStreamVolume = AudioHelper.getInstance().getAudioManager(this).getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
		}

		AppLog.debug(TAG, "onKeyDown currentStreamVolume: " + currentStreamVolume + " maxStreamVolume: " + maxStreamVolume
				+ " keyCode: " + keyCode);

		switch (keyCode) {
			// Back undoes one layer per press, in order: chat input, gift panel, ended stream
			// (close), and then leaving the stream. Every branch returns, so it never reaches the
			// volume cases.
			case KeyEvent.KEYCODE_BACK: {
				AppLog.debug(TAG, "chat_bottom_view= " + (chatBottomView.getVisibility() == View.VISIBLE));
				if (chatBottomView.getVisibility() == View.VISIBLE) {
					AppLog.debug(TAG, "chat_bottom_view.getVisibility() ");
					hideChatInput();
					return true;
				} else if (this.isGiftPanelOpen) {
					isGiftPanelOpen = false;
					toggleGiftPanel(isGiftPanelOpen, giftPanel);
					footerLayout.setVisibility(View.VISIBLE);
					return true;
				} else if (this.isStreamEnded) {
					closeLive();
					return true;
				} else {
					// A reopened session saves the viewer state and video size for
					// LiveBroadcastRegistry, stops listening for dispatcher actions and finishes,
					// unless it is already minimising. A new session asks for confirmation
					// instead.
					if (isOldSession) {
						if (isMinimizing() == false) {
							LiveBroadcastRegistry.getInstance().saveViewerState(userProfile, videoView.getmVideoWidth(), videoView.getmVideoHeight());

							MessageDispatcher.getInstance().removeListener(listenedActions, LiveStreamingViewerActivity.this);
							finish();
						}
						return true;
					}
					confirmExit(false);
					return true;
				}
			}
			case KeyEvent.KEYCODE_VOLUME_UP:
				AppLog.debug(TAG, "KEYCODE_VOLUME_UP is pressed currentStreamVolume: " + currentStreamVolume + " maxStreamVolume: "
						+ maxStreamVolume);

				// At maximum music volume and with no call, volume up opens the gain dialog
				// (reusing it if it exists) and consumes the key.
				if (!LiveSession.getInstance().isOnLiveCall() && currentStreamVolume == maxStreamVolume) {
					if (gainDialog != null) {
						gainDialog.show();
					} else {
						showGainDialog();

					}
					return true;
				}

				break;

			case KeyEvent.KEYCODE_VOLUME_DOWN:
				AppLog.debug(TAG, "KEYCODE_VOLUME_DOWN is pressed currentStreamVolume: " + currentStreamVolume + " maxStreamVolume: "
						+ maxStreamVolume);
				// With no call and an audio gain from 10 to 12 inclusive, volume down opens the
				// gain dialog and consumes the key; otherwise the key goes to the system.
				if (!LiveSession.getInstance().isOnLiveCall() && LiveSession.getInstance().getAudioGain() >= 10 && LiveSession.getInstance().getAudioGain() <= 12) {
					if (gainDialog != null) {
						gainDialog.show();
					} else {
						showGainDialog();
					}
					return true;
				}
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void showRegistrationFailure() {
		// Skipped while the live is being finished, so a late failure does not stack a dialog over
		// the closing screen.
		if (!isFinishingLive) {
			showDialog(null, getResources().getString(R.string.registration_fail_msg),
					getResources().getString(R.string.close), null, new RegistrationFailListener(this));
		}
	}

	private void sendLike(int counter) {
		AppLog.debug(LIKE_TAG, "Sending Like " + counter);
		// Sends one like message with the given count, the user's name and picture, to the current
		// publisher.
		LiveRequests.sendLike(LiveSession.getInstance().getPublisherId(), userProfile.getFullName(), userProfile.getProfileImageUrl(), counter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.viewFrameLayout:
				AppLog.debug(TAG, "inside viewFrameLayout");
				// falls through: a tap on the video closes the chat input and the gift panel
			case R.id.vertical_viewpager: {
				if (chatBottomView.getVisibility() == View.VISIBLE) {
					AppLog.debug(TAG, "chat_bottom_view.getVisibility() ");
					hideChatInput();
				}
				if (isGiftPanelOpen) {
					isGiftPanelOpen = false;
					toggleGiftPanel(isGiftPanelOpen, giftPanel);
				}
			}
				break;
			// Both the streamer name and the pulse view open the publisher's profile dialog.
			case R.id.streamer:
			case R.id.centerCircularPulseLayout: {

				if (streamerInfoDialog != null && streamerInfoDialog.isAdded()) {
					break;
				}

				try {
					streamerInfoDialog = new ProfilePicDialog();
					Bundle bundle1 = new Bundle();
					bundle1.putLong("utId", LiveSession.getInstance().getPublisherId());
					bundle1.putString("userName", LiveSession.getInstance().getPublisherName());
					bundle1.putString("pro_img", LiveSession.getInstance().getPublisherImageUrl());
					bundle1.putLong("user_role_id", userRoleId);
					// The active time is the server time minus the live start time, e.g. 1,000,000
					// and 940,000 give 60,000 in the same units. It is left out when no start time
					// is known.
					if (LiveSession.getInstance().getLiveStartTime() > 0) {
						bundle1.putLong("publisherLiveActiveTime",
								OfflineMessageSender.getInstance().getServerTime() - LiveSession.getInstance().getLiveStartTime());
					}

					streamerInfoDialog.setArguments(bundle1);
					streamerInfoDialog.show(getFragmentManager(), null);
				} catch (Exception e) {
					AppLog.error(TAG, "" + e.toString());
				}

			}
				break;
			case R.id.donation_page_name_holder: {
				playClickAnimation(donationPageNameHolder);
				DonateNowHelper.open(this, LiveSession.getInstance().getDonationPageId(), "", LiveSession.getInstance().getDonationPageName(), 5);
			}
				break;

			case R.id.shareFacebook: {
				shareOnFacebook(getShareUrl(), this);

			}
				break;
			case R.id.shareTwitter: {
				shareOnTwitter(getShareUrl(), this);

			}
				break;
			case R.id.coinImg:
			case R.id.live_my_coin_text: {
				Intent walletIntent = new Intent(LiveStreamingViewerActivity.this, WalletHomeActivity.class);
				startActivity(walletIntent);
			}
				break;
			case R.id.gift_send: {
				AppLog.debug(TAG, "clicked gift_send  gift_send");
				sendGift();
			}
				break;
			case R.id.endImage: {
				// Cancels this viewer's call request to the id stored by startLiveCall, then hides
				// the request view.
				LiveRequests.cancelLiveCall(LiveSession.getInstance().getCallPublisherId());
				callRequestLayout.setVisibility(View.GONE);
			}
				break;

			case R.id.live_connected_call_layout_container: {
				AppLog.debug(TAG, "onClick, live_connected_call_layout_container");
				AppLog.debug(TAG, " view visible value: 0");

				// Swapping the call views only applies while a call is active or connected and its
				// media type is 2.
				if ((LiveSession.getInstance().isOnLiveCall() || LiveSession.getInstance().hasConnectedCall()) && LiveSession.getInstance().getCallMediaType() == 2) {
					swapCallViews();
				}
			}
				break;
			case R.id.live_connected_call_pro_pic: {

				if (connectedCallInfoDialog != null && connectedCallInfoDialog.isAdded()) {
					break;
				}
				try {

					connectedCallInfoDialog = new ProfilePicDialog();
					Bundle bundle1 = new Bundle();
					bundle1.putLong("utId", LiveSession.getInstance().getCallPartnerId());
					bundle1.putString("userName", LiveSession.getInstance().getCallPartnerName());
					bundle1.putString("pro_img", LiveSession.getInstance().getCallPartnerImageUrl());
					bundle1.putLong("user_role_id", userRoleId);
					connectedCallInfoDialog.setArguments(bundle1);
					connectedCallInfoDialog.show(getFragmentManager(), null);
				} catch (Exception e) {
					AppLog.error(TAG, "" + e.toString());
				}

			}

				break;
			case R.id.live_connected_call_reject_btn: {
				rejectCall();
			}

				break;

			case R.id.live_streaming_typebox_ll: {
				// A blocked user gets the block notice even when chat is enabled; only an
				// unblocked user with chat enabled gets the input.
				if (LiveSession.getInstance().isChatBlocked()) {
					CommonDialogs.showNotice(this, R.string.live_chat_access_block_msg);
				} else if (!LiveSession.getInstance().isChatEnabled()) {
					CommonDialogs.showNotice(this, R.string.live_chat_access);
				} else {
					typeBoxLayout.setVisibility(View.GONE);
					showChatInput();
				}
			}
				break;
			case R.id.live_streaming_gift_iv: {
				if (!LiveSession.getInstance().isGiftEnabled()) {
					CommonDialogs.showNotice(this, R.string.gift_send_message);
				} else {
					// Opening the gift panel shows its progress view unless the pager is disabled;
					// a reopened session also asks for donation info again.
					if (!isGiftPanelOpen) {
						isGiftPanelOpen = true;
						if (isPagerDisabled == false) {
							giftProgress.setVisibility(View.VISIBLE);
							if (isOldSession) {
								sendLiveStatistics();
							}
						}
						toggleGiftPanel(isGiftPanelOpen, giftPanel);
					}
				}
			}
				break;
			case R.id.footer_donation_icon_holder: {
				playClickAnimation(footerDonationHolder);
				if (!isGiftPanelOpen) {
					isGiftPanelOpen = true;
					if (isPagerDisabled == false) {
						giftProgress.setVisibility(View.VISIBLE);
					}
					toggleGiftPanel(isGiftPanelOpen, giftPanel);
				}
			}
				break;

			case R.id.live_streaming_share_iv: {
				showShareOptions();
			}
				break;
			case R.id.live_vote_holder:
				if (LiveSession.getInstance().isVoteLimitReached()) {
					CommonDialogs.showNoticeText(this, getResources().getString(R.string.vote_limit_msg));
				} else {
					// Sends one vote with this viewer's star, level and rank, then disables the
					// button and fades it from 0.1 back to full over 500 ms.
					LiveRequests.sendVote(LiveSession.getInstance().getPublisherId(), userProfile.getFullName(), userProfile.getProfileImageUrl(),
							LiveSession.getInstance().getRoomId(), LiveSession.getInstance().getViewerStar(), LiveSession.getInstance().getViewerLevel(),
							LiveSession.getInstance().getViewerRank());
					voteHolder.setEnabled(false);
					voteHolder.setAlpha((float) 0.1);
					voteHolder.animate().setDuration(500).alpha(1).alphaBy(1);
				}

				break;
			case R.id.live_like: {
				playClickAnimation(likeButton);
				showLikeAnimation();
				// Only the first tap of a burst sends a like at once and arms the 5 s reset; later
				// taps only count. The 100th tap, e.g. likeCount going 99 to 100, sends info type
				// 4 with "100".
				if (tapCount == 0) {
					uiHandler.postDelayed(singleLikeResetTask, 5000);
					AppLog.debug(LIKE_TAG, "Sending Single Like ");
					sendLike(1);
				}
				tapCount++;
				likeCount++;
				// every hundredth like is announced in the room
				if (likeCount % 100 == 0) {
					LiveRequests.sendLiveInfo(LiveSession.getInstance().getPublisherId(), userProfile.getFullName(),
							LiveSession.getInstance().getViewerStar(), LiveSession.getInstance().getViewerLevel(), 4, "" + likeCount);
				}

			}
				break;
			case R.id.live_streaming_cross_iv:
				// The player is released before closeLive, so playback stops first.
				releasePlayer();
				closeLive();
				break;
			case R.id.live_streaming_top_viewer_holder:
				// The four holders below share topViewersDialog, so while any of these dialogs is
				// added, none of them opens another.
				if (topViewersDialog != null && topViewersDialog.isAdded()) {
					break;
				}
				try {
					topViewersDialog = new TopViewersDialog();
					Bundle bundle1 = new Bundle();
					bundle1.putLong("user_role_id", userRoleId);
					bundle1.putString("dialog_title", getResources().getString(R.string.top_viewers));
					topViewersDialog.setArguments(bundle1);
					topViewersDialog.show(getFragmentManager(), null);
				} catch (Exception e) {
					AppLog.error(TAG, "" + e.toString());
				}
				break;

			case R.id.live_streaming_total_coin_holder:
				if (topViewersDialog != null && topViewersDialog.isAdded()) {
					break;
				}
				try {

					topViewersDialog = new TopViewersDialog();
					Bundle bundle1 = new Bundle();
					bundle1.putLong("user_role_id", userRoleId);
					// Same dialog as top viewers, flagged to list top contributors.
					bundle1.putBoolean("for_top_contributor", true);
					bundle1.putString("dialog_title",
							getResources().getString(R.string.top_contributors));
					topViewersDialog.setArguments(bundle1);
					topViewersDialog.show(getFragmentManager(), null);
				} catch (Exception e) {
					AppLog.error(TAG, "" + e.toString());
				}
				break;

			case R.id.live_streaming_star_holder: {
				String header = String.format(App.getAppContext().getString(R.string.star_title),
						"" + LiveSession.getInstance().getStarCount());
				String descriptionImageUrl = LiveSession.getInstance().getStarDescriptionUrl();
				// With no cached description image, asks for rank description 2 but shows the
				// dialog at once with the empty URL.
				if (descriptionImageUrl == null || descriptionImageUrl.length() < 1) {
					LiveRequests.requestRankDescription(2);
				}
				showInfoDialog(header, descriptionImageUrl, InfoDialogType.STAR);

			}

				break;
			case R.id.live_streaming_level_holder: {
				String header = String.format(App.getAppContext().getString(R.string.level_title),
						"" + LiveSession.getInstance().getLevel());

				String descriptionImageUrl = LiveSession.getInstance().getLevelDescriptionUrl();
				// Same as the star holder, asking for rank description 1 for levels.
				if (descriptionImageUrl == null || descriptionImageUrl.length() < 1) {
					LiveRequests.requestRankDescription(1);
				}
				showInfoDialog(header, descriptionImageUrl, InfoDialogType.LEVEL);
			}

				break;

			case R.id.donate_total_coin_holder:
				if (topViewersDialog != null && topViewersDialog.isAdded()) {
					break;
				}
				try {
					topViewersDialog = new TopViewersDialog();
					Bundle bundle1 = new Bundle();
					bundle1.putLong("user_role_id", userRoleId);
					bundle1.putString("dialog_title",
							getResources().getString(R.string.top_donation_collector));
					// Both donation holders pass for_donnation; the individual one also sets
					// for_donnation_contributor to list contributors.
					bundle1.putBoolean("for_donnation", true);

					topViewersDialog.setArguments(bundle1);
					topViewersDialog.show(getFragmentManager(), null);
				} catch (Exception e) {
					AppLog.error(TAG, "" + e.toString());
				}

				break;

			case R.id.donate_individual_coin_holder:

				if (topViewersDialog != null && topViewersDialog.isAdded()) {
					break;
				}
				try {

					topViewersDialog = new TopViewersDialog();
					Bundle bundle1 = new Bundle();
					bundle1.putLong("user_role_id", userRoleId);
					bundle1.putString("dialog_title",
							getResources().getString(R.string.top_contributors));
					bundle1.putBoolean("for_donnation", true);
					bundle1.putBoolean("for_donnation_contributor", true);

					topViewersDialog.setArguments(bundle1);
					topViewersDialog.show(getFragmentManager(), null);
				} catch (Exception e) {
					AppLog.error(TAG, "" + e.toString());
				}
				break;

			default:
				break;
		}

	}

	private void showGainDialog() {
		AppLog.debug(TAG, "gainDialogView");
		gainDialog = GainDialogHelper.showGainDialog(this);
	}

	/**
	 * Silently ignored in screen modes 1 and 2. Otherwise the checks go in order: gifts and
	 * donation both off, no or unavailable gift, then a balance below the price. A balance equal
	 * to the price passes, e.g. 50 coins for a 50-coin gift.
	 */
	private void sendGift() {
		int u = LiveConstants.getScreenMode(this);
		if (u == 2 || u == 1) {
			return;
		}

		if (!LiveSession.getInstance().isGiftEnabled() && !LiveSession.getInstance().isDonationLive()) {
			CommonDialogs.showNotice(this, R.string.gift_send_message);
		} else if (selectedGift == null || !selectedGift.isAvailable()) {
			CommonDialogs.showAlert(this,
					getResources().getString(R.string.gift_selection_message));
		} else if (LiveSession.getInstance().getCoinBalance() < selectedGift.getPrice()) {
			getCoinDialog().show(this, LiveSession.getInstance().getCoinBalance());
		} else {
			if (isGiftPanelOpen) {
				isGiftPanelOpen = false;
				toggleGiftPanel(false, giftPanel);
			}

			if (giftSendButton != null) {
				giftSendButton.setAlpha((float) 0.6);
			}

			AppLog.debug(RESPONSE_TAG, "send gift === ");
			if (pendingGiftRequests == null) {
				pendingGiftRequests = new HashMap<String, GiftProduct>();
			}
			// The random packet id ties the wallet reply (1040 or 1078) back to this gift in
			// pendingGiftRequests.
			String reg_id = PacketIdGenerator.getRandromPacketId();
			pendingGiftRequests.put(reg_id, selectedGift);
			// Builds the local gift notice (info type 2, sender id 0) shown at once by
			// showSentGift, before the server confirms.
			LiveInfo liveInfo = new LiveInfo();
			liveInfo.setSenderName(userProfile.getFullName());
			liveInfo.setSenderImageUrl(userProfile.getProfileImageUrl());
			liveInfo.setInfoType(2);
			liveInfo.setSenderId(0L);
			liveInfo.setGiftName(selectedGift.getName());
			liveInfo.setGiftId((long) selectedGift.getProductId());
			liveInfo.setGiftPrice(selectedGift.getPrice());

			// A donation live sends through the donation page with the page id; both paths send a
			// quantity of 1 and the stream id.
			if (LiveSession.getInstance().isDonationLive()) {
				liveInfo.setDonation(true);
				WalletApi.sendDonationGift(LiveSession.getInstance().getPublisherId(), LiveSession.getInstance().getDonationPageId(), selectedGift.getProductId(), 1,
						reg_id, LiveSession.getInstance().getStreamId());

			} else {
				WalletApi.sendGift(LiveSession.getInstance().getPublisherId(), selectedGift.getProductId(), 1,
						reg_id, LiveSession.getInstance().getStreamId());
			}

			showSentGift(liveInfo, userProfile.getUtId());
			// Cleared after sending, so a second send needs a new selection.
			selectedGift = null;
		}
	}

	/**
	 * Registers this viewer with the current publisher's stream server. With no server address or
	 * a port of 0 or less, it only marks isRegisterPending; startViewer and prepareForSwipe clear
	 * the address, so after them registration waits for the stream details (2003).
	 */
	private void registerViewer() {
		LiveSession liveStreamingHelper = LiveSession.getInstance();
		String streamIP = liveStreamingHelper.getStreamingServerIp();
		int streamPort = liveStreamingHelper.getStreamPort();
		String vIp = liveStreamingHelper.getViewerIp();
		int vPort = liveStreamingHelper.getViewerPort();

		AppLog.debug("ACTIVITY_SESSION_TAG", "registerViewer " + liveStreamingHelper.getPublisherId() + " streamIP: " + streamIP + " streamPort:"
				+ streamPort + " vIp: " + vIp + " vPort: " + vPort);

		if (null == streamIP || streamIP.length() <= 0 || streamPort <= 0) {
			// registration is sent once the stream details arrive
			AppLog.debug("ACTIVITY_SESSION_TAG", "registerViewer waiting ");
			isRegisterPending = true;
		} else {
			AppLog.debug("ACTIVITY_SESSION_TAG", "registerViewer Send");
			// Sends the camera state and the session id with the viewer's name and picture.
			LiveRequests.registerViewer(liveStreamingHelper.getPublisherId(), streamIP, streamPort, vIp, vPort,
					userProfile.getFullName(),
					userProfile.getProfileImageUrl(), liveStreamingHelper.getStreamId(),
					LiveSession.getInstance().getCameraState(), 1, SessionUtils.getSessionId());
		}
	}

	/**
	 * Creates the gift adapter on first use and fills it with a copy of the gift map values; an
	 * empty map leaves the adapter's current list unchanged.
	 */
	final void refreshGiftList() {

		if (giftAdapter == null) {
			giftAdapter = new GiftAdapter(this, this);
			giftListView.setAdapter(giftAdapter);
		}

		if (giftProducts.size() > 0) {
			giftAdapter.setGifts(new ArrayList<GiftProduct>(giftProducts.values()));
		}
	}

	/**
	 * Hides the header and footer icons while a swiped-to stream loads.
	 */
	private void hideHeaderAndFooter() {
		AppLog.debug(HEADER_TAG, "hideHeaderAndFooterIcon");
		headerIconLayout.setVisibility(View.GONE);
		footerDonationHolder.setVisibility(View.GONE);
		footerIconLayout.setVisibility(View.GONE);
		headerStarIcon.setVisibility(View.GONE);
		headerLevelIcon.setVisibility(View.GONE);
	}

	final void updateCounters() {
		// The highlighted vote icon shows while the viewer can still vote.
		if (!LiveSession.getInstance().isVoteLimitReached()) {
			voteIcon.setImageResource(R.drawable.live_vote_h);
		} else {
			voteIcon.setImageResource(R.drawable.live_vote);
		}
		AppLog.debug(TAG, LiveSession.getInstance().getCoinBalance() + " " + LiveSession.getInstance().getTotalLikes());
		// Coins and likes are written raw; totals, stars, level and viewers go through
		// LiveConstants.formatCount.
		myCoinText.setText("" + LiveSession.getInstance().getCoinBalance());
		likeCountText.setText("" + LiveSession.getInstance().getTotalLikes());

		coinCountText.setText(LiveConstants.formatCount(LiveSession.getInstance().getTotalCoins()));
		starText.setText(LiveConstants.formatCount(LiveSession.getInstance().getStarCount()));
		levelText.setText(LiveConstants.formatCount(LiveSession.getInstance().getLevel()));
		viewerCountText.setText(LiveConstants.formatCount(LiveSession.getInstance().getTotalViewers()));

		donationPageText.setText("" + LiveSession.getInstance().getDonationPageName());
		totalLikesText.setText("" + LiveSession.getInstance().getTotalLikes());
		donorCountText.setText("" + LiveSession.getInstance().getDonationContributorCount());
		// camera of the publisher is off
		if (LiveSession.getInstance().getCameraState() == 1) {
			// The camera-off overlay and publisher image replace the video. During a live call
			// with media type 2 the video container is shown again, since it carries the call; any
			// other call type keeps the image.
			cameraOffText.setVisibility(View.VISIBLE);
			cameraOffText.setText(getResources().getString(R.string.publisher_camera_off));
			cameraOffAnimation.setVisibility(View.VISIBLE);
			cameraOffAnimation.start();
			videoContainer.setVisibility(View.INVISIBLE);
			publisherBackgroundImage.setVisibility(View.VISIBLE);

			LiveConstants.loadImage(LiveSession.getInstance().getPublisherImageUrl(), cameraOffImage);
			if (LiveSession.getInstance().isOnLiveCall()) {
				if (LiveSession.getInstance().getCallMediaType() == 2) {
					videoContainer.setVisibility(View.VISIBLE);
					publisherBackgroundImage.setVisibility(View.INVISIBLE);
				} else {
					videoContainer.setVisibility(View.INVISIBLE);
					publisherBackgroundImage.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void filterGiftList() {
		// drops the gifts that cost no more than the room's minimum gift price
		if (giftProducts != null && giftProducts.size() > 0 && minGiftPrice > 0 && isGiftListFiltered == false) {
			for (Integer key : giftProducts.keySet()) {
				if (giftProducts.get(key).getPrice() <= minGiftPrice) {
					giftProducts.remove(key);
				}
			}
			isGiftListFiltered = true;
		}
	}

	@Override
	public void onResponse(ServerResponse response) {
		AppLog.debug(LiveStreamingBaseActivity.RESPONSE_TAG, response.getAction() + " data == " + response.getJsonObject().toString());
		try {
			JSONObject jObj = response.getJsonObject();
			int action = response.getAction();

			switch (action) {

				// Action 120 closes the live.
				case 120:
					closeLive();
					break;

				// wallet information
				case 1026: {
					// isSuccess is a shared field, not a local, and is left as this reply set it.
					isSuccess = jObj.optBoolean(ResponseKeys.SUCCESS);
					if (isSuccess) {
						AppLog.debug(TAG, "ACTION_GET_WALLET_INFORMATION " + jObj.toString());
						JSONObject object = jObj.getJSONObject(ApiKeys.infoText);
						myCoinAmount = object.optInt(ApiKeys.myCoin);
						myCoinBonus = object.optInt(ApiKeys.giftCoin);
						myCoinTotal = object.optInt(ApiKeys.totalCoin);
						AppLog.debug(TAG, " myCoinAmount = " + myCoinAmount + " " + myCoinBonus + " " + myCoinTotal);
						runOnUiThread(new WalletInfoUiRunnable(this));
					}
				}
					break;

				// gift products
				case 1039: {
					try {
						AppLog.debug(LiveStreamingBaseActivity.RESPONSE_TAG, "ACTION_GET_GIFT_PRODUCTS == ");
						isSuccess = jObj.optBoolean(ResponseKeys.SUCCESS);
						if (isSuccess && jObj.has(LiveConstants.KEY_GIFT_PRODUCTS)) {
							AppLog.debug(TAG, "VAR_LIVE_GIFT_PRODUCTS len == " + jObj.getJSONArray(LiveConstants.KEY_GIFT_PRODUCTS).length());
							new CountryParser();
							// The parsed products replace the whole gift map, the price floor is
							// applied, and the UI runnable refreshes the list.
							giftProducts = CountryParser.parseGiftProducts(jObj);
							filterGiftList();
							runOnUiThread(new GiftListUiRunnable(this));
						}
					} catch (Exception e) {
					}
				}
					break;

				// gift sent
				case 1040:
				case 1078: {
					// The result code defaults to 0 when missing. On success the pending entry is
					// removed, the gift is announced in the room with its id, name and price, and
					// the UI is updated; on failure the entry stays and the failure runnable gets
					// the reply.
					int grc = jObj.has("rc") ? jObj.getInt("rc") : 0;
					GiftProduct downLoadItem = pendingGiftRequests.get(response.getPacketId());
					if (jObj.optBoolean(ResponseKeys.SUCCESS)) {
						pendingGiftRequests.remove(response.getPacketId());
						JSONObject appObj = jObj.optJSONObject(ApiKeys.infoText);
						LiveRequests.sendGiftInfo(LiveSession.getInstance().getPublisherId(), userProfile.getFullName(),
								userProfile.getProfileImageUrl(), LiveSession.getInstance().getViewerStar(),
								LiveSession.getInstance().getViewerLevel(), downLoadItem.getProductId(), downLoadItem.getName(), downLoadItem.getPrice());

						runOnUiThread(new GiftSentUiRunnable(this, appObj));
					} else {
						runOnUiThread(new GiftFailedUiRunnable(this, jObj));
					}
					CoinBalanceUtils.logGiftTransaction(LiveSession.getInstance().getRoomId(), downLoadItem.getProductId(), downLoadItem.getName(),
							downLoadItem.getPrice(), isSuccess, grc);
				}
					break;

				// live streaming details
				case 2003: {
					if (jObj.optBoolean(ResponseKeys.SUCCESS)) {

						JSONObject appObj = jObj.optJSONObject(LiveConstants.KEY_STREAM_DETAILS);
						AppLog.debug(TAG, " ACTION_GET_LIVE_STREAMING_DETAILS " + LiveSession.getInstance().toString() + "  "
								+ appObj.getString(LiveConstants.KEY_STREAM_ID));
						// Details for another stream id, such as a reply for the stream before a
						// swipe, are ignored and fall through to the break.
						if (LiveSession.getInstance().getStreamId().equals(appObj.getString(LiveConstants.KEY_STREAM_ID))) {
							detailsLoaded = true;
							LiveSession.getInstance().setPublisherId(appObj.optLong("utId"));
							LiveSession.getInstance().setPublisherImageUrl(appObj.optString(LiveConstants.KEY_PROFILE_IMAGE));
							LiveSession.getInstance().setTotalViewers(appObj.optInt(LiveConstants.KEY_VIEWER_COUNT));
							LiveSession.getInstance().setTitle(appObj.optString(LiveConstants.KEY_CHANNEL_TITLE));
							LiveSession.getInstance().setStreamType(appObj.optInt(LiveConstants.KEY_STREAM_TYPE));
							// The stored duration is end time minus start time from the reply,
							// e.g. start 1,000 and end 4,600 give 3,600.
							LiveSession.getInstance().setLiveDuration(appObj.optLong(LiveConstants.KEY_END_TIME)
									- appObj.optLong(LiveConstants.KEY_START_TIME));
							LiveSession.getInstance().setLikeCount(appObj.optLong(LiveConstants.KEY_LIKE_COUNT));
							LiveSession.getInstance().setLiveStartTime(appObj.optLong(LiveConstants.KEY_START_TIME));
							LiveSession.getInstance().setChatEnabled(appObj.optInt(LiveConstants.KEY_CHAT_ENABLED) == 1);

							LiveSession.getInstance().setCategory(appObj.optInt(LiveConstants.KEY_CATEGORY_ID));
							LiveSession.getInstance().setRoomId(Long.valueOf(appObj.optLong(LiveConstants.KEY_ROOM_ID)));
							LiveSession.getInstance().setPublisherRingId(appObj.optString(ResponseKeys.RING_ID));
							LiveSession.getInstance().setCountryCode(appObj.optString(ApiKeys.country));
							LiveSession.getInstance().setChannelType(appObj.optInt(LiveConstants.KEY_CHANNEL_TYPE));
							LiveSession.getInstance().setStreamTime(appObj.optLong(LiveConstants.KEY_STREAM_TIME));
							LiveSession.getInstance().setDescription(appObj.optString(ApiKeys.description));

							// A positive end time means the stream has ended: the ended screen is
							// posted and the break skips registration and the counter update.
							final long waitingTime = appObj.optLong(LiveConstants.KEY_END_TIME);
							LiveSession.getInstance().setFeatured(appObj.optInt(LiveConstants.KEY_FEATURED) == 1);
							LiveSession.getInstance().setVerified(appObj.optInt(LiveConstants.KEY_VERIFIED) == 1);
							// the stream server this viewer registers with
							LiveSession.getInstance().setStreamingServerIp(appObj.optString("strmIp"));
							LiveSession.getInstance().setStreamPort(appObj.optInt("strmPrt"));

							JSONObject bvObj = jObj.optJSONObject(LiveConstants.KEY_VIEWER_SETTINGS);
							// Chat is marked blocked when bv is 0; a call is allowed when the call
							// flag is 1.
							LiveSession.getInstance().setChatBlocked(bvObj.optInt("bv") == 0);
							LiveSession.getInstance().setCallAllowed(bvObj.optInt(LiveConstants.KEY_CALL_ALLOWED) == 1);
							LiveSession.getInstance().setFollowing(bvObj.optBoolean(LiveConstants.KEY_FOLLOWING));
							LiveSession.getInstance().setCallEnabledByPublisher(bvObj.optInt("cnByPblshr", 0));
							LiveSession.getInstance().setPublisherType(bvObj.optInt("pType"));
							minGiftPrice = bvObj.optInt("minGift", 0); // 0 means no gift filter
							try {
								// The level block may be missing; optJSONObject then returns null,
								// and the resulting exception leaves the viewer's star, level and
								// rank unchanged.
								JSONObject lvObj = jObj.optJSONObject(LiveConstants.KEY_VIEWER_LEVEL_INFO);
								LiveSession.getInstance().setViewerStar(lvObj.optInt(LiveConstants.KEY_VIEWER_STAR, 0));
								LiveSession.getInstance().setViewerLevel(lvObj.optInt(LiveConstants.KEY_VIEWER_LEVEL, 0));
								LiveSession.getInstance().setViewerRank(lvObj.optInt(LiveConstants.KEY_VIEWER_RANK, 0));

							} catch (Exception e) {
								AppLog.error(TAG, "setViewerOwnLevel " + e.toString());
							}

							if (waitingTime > 0) {
								runOnUiThread(new StreamEndedUiRunnable(this));
								break;
							}
							// Only a new session sends a contribution and the deep link join. Both
							// send a registration deferred for these details (an old session's by
							// a swipe).
							if (isNewSession) {
								AppLog.debug("TAG_ORIENTATION", "2003 received " + LiveSession.getInstance().shouldSendContribution());
								if (LiveSession.getInstance().shouldSendContribution()) {
									sendViewerContribution();
								}
								if (isRegisterPending) {
									registerViewer();
									isRegisterPending = false;
								}

								if (fromDeepLink) {
									runOnUiThread(new DeepLinkJoinUiRunnable(this));
								}
							} else if (isRegisterPending) {
								registerViewer();
								isRegisterPending = false;
							}
							AppLog.debug(TAG, " coint === " + LiveSession.getInstance().getViewerCoin());
							runOnUiThread(new CountersUiRunnable(this));
						}
						break;
					}
					// Reached only when the reply reports failure; a mismatched stream id breaks
					// out above without this.
					runOnUiThread(new DetailsFailedUiRunnable(this));
				}
					break;

				// streamer list pages
				case 2005:
				case 2008:
				case 2009:
				case 2010:
				case 2013:
				case 2049:
				case 2051:
				case 2075:
					// Each page is parsed against the known swipe ids and merged into streamerMap.
					// The page info defaults to "1/1", a single complete page, and the pager UI
					// runs only once the tracker has every page.
					if (jObj.optBoolean(ResponseKeys.SUCCESS)) {
						ConcurrentHashMap<String, LiveStream> map = CountryParser.parseStreamMap(jObj, LiveConstants.LIVE_SWIPABLE_USER_IDS);

						streamerMap.putAll(map);

						String code = jObj.optString(ResponseKeys.PAGE_INFO, "1/1");

						pageTracker.onPageReceived(response.getPacketId(), code);
						if (pageTracker.isComplete()) {
							runOnUiThread(new StreamerPageUiRunnable(this, action, jObj));
						}
					} else {
						hasStreamerUpdate = false;
					}

					break;

				default:
					break;
			}

		} catch (JSONException e) {
			AppLog.error(TAG, "onReceivedMessage Exception" + e.toString());
		}
	}

	/**
	 * Sorts the list in place with StreamerWeightComparator; an empty or null list is left alone,
	 * and any error in the comparator is logged instead of thrown.
	 */
	void sortStreamersByWeight(List<LiveStream> streamerList) {
		try {
			if (streamerList != null && streamerList.size() > 0) {
				Collections.sort(streamerList, new StreamerWeightComparator(this));
			}

		} catch (Exception e) {
			AppLog.error(TAG, "sortStreamerByWgt  " + e.toString());
		}
	}

	/**
	 * The check is repeated here because both the details handler and onViewerRegisterSuccessful
	 * call this method. The chat flag sent is 0 when blocked and 1 otherwise.
	 */
	private void sendViewerContribution() {
		if (LiveSession.getInstance().shouldSendContribution()) {
			AppLog.debug("ACTIVITY_SESSION_TAG", "sendViewerContribution");
			LiveRequests.sendViewerContribution(LiveSession.getInstance().getPublisherId(),
					LiveSession.getInstance().getViewerCoin(),
					LiveSession.getInstance().isChatBlocked() ? 0 : 1,
					LiveSession.getInstance().getViewerStar(), LiveSession.getInstance().getViewerLevel(), LiveSession.getInstance().getViewerRank());
		}
	}

	// requests the next page of the list the viewer was opened from
	private void sendShareMessage(int streamCount) {
		String message = "";
		switch (LiveConstants.LIVE_SWIPE_SOURCE_ACTION) {

			// Sources 2005 and 2013 page by the start time cursor that startViewer took from the
			// last stream; sources 2008, 2009, 2010 and 2051 use the current list size as their
			// offset.
			case 2005: {
				message = LiveMessageBuilder.buildNewRequest(2, LiveConstants.followingUpdateTime,
						LiveConstants.LIMIT_OF_LIVE_STREAMER_SWIPE);
			}
				break;
			case 2008: {
				message = LiveMessageBuilder
						.requestMostViewedStreams(LiveConstants.LIVE_SWIPABLE_USER_LIST.size(), LiveConstants.LIMIT_OF_LIVE_STREAMER_SWIPE);
			}
				break;
			case 2009: {
				message = LiveMessageBuilder.recentStreams(LiveSession.getInstance().getFilterKey(),
						LiveSession.getInstance().getFilterValue(), LiveConstants.LIMIT_OF_LIVE_STREAMER_SWIPE, LiveConstants.LIVE_SWIPABLE_USER_LIST.size());
			}
				break;
			case 2010: {
				message = LiveMessageBuilder
						.popularFollowingStreams(LiveConstants.POPULAR_FOLLOWING_FILTER_KEY,
								LiveConstants.POPULAR_FOLLOWING_FILTER_VALUE, LiveConstants.LIVE_SWIPABLE_USER_LIST.size(), LiveConstants.LIMIT_OF_LIVE_STREAMER_SWIPE);
			}
				break;

			case 2013: {
				message = LiveMessageBuilder
						.buildFollowingStreamsRequest(2, LiveConstants.STREAM_SOURCES_START,
								LiveConstants.LIMIT_OF_LIVE_STREAMER_SWIPE);
			}
				break;
			case 2049: {
				message = LiveMessageBuilder.buildRoomRequest(LiveConstants.roomId,
						LiveConstants.ROOM_STREAMS_START,
						LiveConstants.LIMIT_OF_LIVE_STREAMER_SWIPE);
			}
				break;
			case 2051: {
				message = LiveMessageBuilder
						.buildFeaturedRequest(LiveConstants.LIVE_SWIPABLE_USER_LIST.size(),
								LiveConstants.LIMIT_OF_LIVE_STREAMER_SWIPE);
			}
				break;
			case 2075: {
				message = LiveMessageBuilder
						.donationPageStreams(LiveConstants.DONATION_PAGE_ID,
								LiveConstants.DONATION_PAGE_START, LiveConstants.LIMIT_OF_LIVE_STREAMER_SWIPE);
			}
				break;
			default:
				break;
		}
		// Sends through the tracker, so the page replies can be counted, marks the request as made
		// and schedules the refresh.
		pageTracker.send(message);
		isPageInfoSet = true;
		scheduleRefresh();

	}

	/**
	 * A donation live spends the total balance including bonus, any other live only the user's own
	 * coins, e.g. own 30, bonus 20, total 50 gives 50 or 30.
	 */
	void updateCoinBalance(int coinAmount, int bonusAmount, int totalCoinAmount) {
		AppLog.debug(GIFT_TAG, "totalCoinAmount " + totalCoinAmount);
		if (LiveSession.getInstance().isDonationLive()) {
			LiveSession.getInstance().setCoinBalance((long) totalCoinAmount);
		} else {
			LiveSession.getInstance().setCoinBalance((long) coinAmount);
		}
		myCoinText.setText("" + LiveSession.getInstance().getCoinBalance());
	}

	@Override
	public void onPagerEvent(int event, Object data) {
	}

	@Override
	public void onGiftSelected(GiftProduct gift) {
		// An unavailable gift is still stored as the selection but the send button is dimmed and
		// its name blanked; sendGift then refuses it.
		this.selectedGift = gift;
		if (!gift.isAvailable()) {
			giftSendButton.setAlpha(0.6F);
			((TextView) findViewById(R.id.txt_gift_name)).setText("");
		} else {
			((TextView) findViewById(R.id.txt_gift_name)).setText(gift.getName().trim());
			giftSendButton.setAlpha(1.0F);
		}
	}

	@Override
	public void onReceiverCallback(int event) {
		// Events 22 and 421 put an active live call on hold, 420 resumes it, and 33 and 422 close
		// the live; every event is logged.
		switch (event) {
			case 22:
			case 421:
				if (LiveSession.getInstance().isOnLiveCall()) {
					onCallHold();
					sendShareInfo(6);
				}
				break;
			case 33:
			case 422:
				closeLive();
				break;
			case 420:
				if (LiveSession.getInstance().isOnLiveCall()) {
					onCallResume();
					sendShareInfo(5);
				}
				break;
			default:
				break;
		}
		AppLog.debug(CALL_TAG, "receiverCallBack =" + event);
	}

	@Override
	public void onAudioRouteChanged(boolean enabled) {
	}

	@Override
	public void onVideoMuteChanged(boolean muted) {
	}

	@Override
	public void onPublisherPaused() {
	}

	@Override
	public void onPublisherResumed() {
	}

	@Override
	public void onStreamReconnected() {
	}

	@Override
	public void startLiveCall(long publisherId, String userName, String imageUrl, int callType) {
		AppLog.debug(TAG, "startLiveCall " + publisherId + "   " + LiveSession.getInstance().isOnLiveCall());
		int u = LiveConstants.getScreenMode(this);
		if (u != 2 && u != 1) {
			if (!LiveSession.getInstance().isOnLiveCall()) {
				LiveSession.getInstance().setCallMediaType(callType);
				LiveRequests.sendLiveCallRequest(publisherId, callType,
						SessionManager.getInstance(App.getAppContext()).getUserInfo().getFullName(),
						SessionManager.getInstance(App.getAppContext()).getUserInfo().getProfileImageUrl());
				callRequestLayout.setVisibility(View.VISIBLE);
				LiveSession.getInstance().setCallPublisherId(publisherId);
				LiveSession.getInstance().setCallPartnerId(userProfile.getUtId());
				LiveSession.getInstance().setCallPartnerName(userProfile.getFullName());
				LiveSession.getInstance().setCallPartnerImageUrl(userProfile.getProfileImageUrl());
				callRequestNameText.setText(userName);
				// The image URL is trimmed and spaces become %20 before loading, as in the header.
				LiveConstants.loadImage(imageUrl.trim().replaceAll(" ", "%20"), callRequestImage);
				if (topViewersDialog != null && topViewersDialog.isAdded()) {
					topViewersDialog.dismiss();
				}
			} else {
				Toast.makeText(App.getAppContext(), App.getAppContext().getResources().getString(R.string.call_engage_notice),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onLiveCallRejected() {
		runOnUiThread(new LiveCallRejectedUiRunnable(this));
	}

	@Override
	public void onGeneralInformation(long userId, long publisherId, String information) {
		LiveInfo liveInfo = LiveInfoParser.parse(information);
		AppLog.debug(TAG, "onGeneralInformation " + liveInfo.toString());
		switch (liveInfo.getInfoType()) {
			case 1:
				if (liveInfo.getPlatform() != null && liveInfo.getPlatform().length() > 0) {
					infoMessage = "has shared this LIVE on " + liveInfo.getPlatform();
				} else {
					infoMessage = "has shared this LIVE ";
				}
				chatAdapter.addShareMessage(liveInfo.getSenderName(), userId, infoMessage, liveInfo.getSenderStar(), liveInfo.getSenderLevel());
				break;
			case 2: {
				LiveFollower follower = new LiveFollower();
				follower.setName(liveInfo.getSenderName());
				follower.setUserId(userId);
				follower.setPublisherId(publisherId);
				follower.setImageUrl(liveInfo.getSenderImageUrl());
				infoMessage = " is following the publisher";
				chatAdapter.addFollowMessage(liveInfo.getSenderName(), userId, infoMessage, liveInfo.getSenderStar(), liveInfo.getSenderLevel());
				runOnUiThread(new FollowInfoUiRunnable(this, follower));
			}
				break;
			case 3:
				infoMessage = " shared LIVE recorded video on " + liveInfo.getPlatform();
				chatAdapter.addShareMessage(liveInfo.getSenderName(), userId, infoMessage, liveInfo.getSenderStar(), liveInfo.getSenderLevel());
				break;
			case 4:
				infoMessage = " sent " + liveInfo.getLikeCount() + " likes";
				chatAdapter.addLikeMessage(liveInfo.getSenderName(), userId, infoMessage, liveInfo.getSenderStar(), liveInfo.getSenderLevel());
				break;
			case 5:
				runOnUiThread(new GiftInfoUiRunnable(this, liveInfo, userId, publisherId));
				break;
			case 6:
				AppLog.debug(TAG, "LIVE_INFO_TYPE_IM_MESSAGE " + userId + " = " + userProfile.getUtId());
				// Chat from this user is skipped, since it was already shown when typed, as is
				// chat for another publisher's room; the publisher's own lines are marked.
				if (userId != userProfile.getUtId() && publisherId == LiveSession.getInstance().getPublisherId()) {
					LiveChatMessage chatMessage = new LiveChatMessage();
					chatMessage.setPublisherId(publisherId);
					chatMessage.setMessage(liveInfo.getMessage());
					chatMessage.setSenderName(liveInfo.getSenderName());
					chatMessage.setMessageType(1);
					chatMessage.setSenderId(userId);
					chatMessage.setSenderStar(liveInfo.getSenderStar());
					chatMessage.setSenderLevel(liveInfo.getSenderLevel());
					if (userId == LiveSession.getInstance().getPublisherId()) {
						chatMessage.setFromPublisher(true);
					}
					chatAdapter.addChatMessage(6, chatMessage);
				}
				break;
			case 7:
				AppLog.debug(TAG, "friendId " + userId + " " + publisherId + " " + userProfile.getUtId() + " "
						+ LiveSession.getInstance().getPublisherId() + "   " + liveInfo.getTargetUserId());
				// A block for this user with state 0 blocks chat and shows a notice; any other
				// state unblocks. A block of someone else is only shown when its state is 0.
				if (publisherId == LiveSession.getInstance().getPublisherId()) {
					if (liveInfo.getTargetUserId() == userProfile.getUtId()) {
						if (liveInfo.getBlockState() == 0) {
							String selfName = "You ( " + userProfile.getFullName() + " )";
							chatAdapter.addBlockMessage(selfName, liveInfo.getTargetUserId(), getResources().getString(R.string.live_chat_block_msg),
									liveInfo.getSenderStar(), liveInfo.getSenderLevel());
							LiveSession.getInstance().setChatBlocked(true);
							LiveFollower follower = new LiveFollower();
							follower.setName(userProfile.getFullName());
							follower.setUserId(liveInfo.getTargetUserId());
							follower.setUserId(liveInfo.getTargetUserId());
							follower.setPublisherId(publisherId);
							follower.setImageUrl(liveInfo.getSenderImageUrl());
							follower.setBlocked(true);
							runOnUiThread(new SelfBlockedUiRunnable(this, follower));
							break;
						}
						LiveSession.getInstance().setChatBlocked(false);
						break;
					}
					if (liveInfo.getBlockState() == 0) {
						LiveFollower follower = new LiveFollower();
						follower.setName(liveInfo.getSenderName());
						follower.setUserId(liveInfo.getTargetUserId());
						follower.setPublisherId(publisherId);
						follower.setImageUrl(liveInfo.getSenderImageUrl());
						follower.setBlocked(true);
						runOnUiThread(new UserBlockedUiRunnable(this, follower));
						chatAdapter.addBlockMessage(liveInfo.getSenderName(), liveInfo.getTargetUserId(),
								getResources().getString(R.string.live_chat_block_msg), liveInfo.getSenderStar(), liveInfo.getSenderLevel());
					}
				}
				break;
			case 9:
				AppLog.debug(TAG, "friendId " + userId + " " + publisherId + " " + userProfile.getUtId() + " " + LiveSession.getInstance().getPublisherId());
				if (publisherId == LiveSession.getInstance().getPublisherId() && userId != userProfile.getUtId()) {
					chatAdapter.addJoinMessage(liveInfo.getSenderName(), userId, liveInfo.getSenderStar(), liveInfo.getSenderLevel(),
							getResources().getString(R.string.new_joined));
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void sendShareInfo(int shareType) {
		int starCount = LiveSession.getInstance().getStarCount();
		int level = LiveSession.getInstance().getLevel();
		switch (shareType) {
			case 1:
				LiveRequests.sendLiveInfo(LiveSession.getInstance().getPublisherId(), userProfile.getFullName(), level, starCount, 3, "Facebook");
				break;
			case 2:
				LiveRequests.sendLiveInfo(LiveSession.getInstance().getPublisherId(), userProfile.getFullName(), level, starCount, 3, "ringID");
				break;
			case 3:
				LiveRequests.sendLiveInfo(LiveSession.getInstance().getPublisherId(), userProfile.getFullName(), level, starCount, 3, "Twitter");
				break;
			case 4:
				LiveRequests.sendLiveInfo(LiveSession.getInstance().getPublisherId(), userProfile.getFullName(), level, starCount, 2,
						userProfile.getProfileImageUrl());
				break;
			default:
				break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		AppLog.debug(SWIPE_TAG, "dispatchTouchEvent follow_publisher_ll="
				+ ((followPublisherLayout.getVisibility() == View.VISIBLE || followPublisherButton.getVisibility() == View.VISIBLE)
						&& isTouchInside(event, new View[] { followPublisherLayout, followPublisherButton }))
				+ " live_connected_call_layout_container="
				+ (callContainer.getVisibility() == View.VISIBLE && isTouchInside(event, new View[] { callContainer }))
				+ " footer_view_holder="
				+ (footerLayout.getVisibility() == View.VISIBLE && isTouchInside(event, new View[] { footerHolder, footerLayout }) || isLandscape));
		// On touch down, the pager stops swiping when the touch lands on the follow views, the
		// call view or the footer, or whenever in landscape (&& binds before ||). The block is
		// lifted on touch up, and every event still reaches the views.
		if (pagerController != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// touches on these views must not swipe the pager
				if ((followPublisherLayout.getVisibility() == View.VISIBLE || followPublisherButton.getVisibility() == View.VISIBLE)
						&& isTouchInside(event, new View[] { followPublisherLayout, followPublisherButton })) {
					verticalViewPager.setTouchBlocked(true);
				}
				if (callContainer.getVisibility() == View.VISIBLE && isTouchInside(event, new View[] { callContainer })) {
					verticalViewPager.setTouchBlocked(true);
				}
				if (footerLayout.getVisibility() == View.VISIBLE && isTouchInside(event, new View[] { footerHolder, footerLayout }) || isLandscape) {
					verticalViewPager.setTouchBlocked(true);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				verticalViewPager.setTouchBlocked(false);
			}
			touchTracker.track(event);
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Copies the static swipe list into the pager list and records each stream's user id as a
	 * string; these ids go to parseStreamMap for the page replies.
	 */
	final void setupStreamPager() {
		for (LiveStream stream : LiveConstants.LIVE_SWIPABLE_USER_LIST) {
			streamerList.add(stream);
			String streamId = String.valueOf(stream.getUserId());
			LiveConstants.LIVE_SWIPABLE_USER_IDS.add(streamId);
		}
		try {
			hasStreamerUpdate = true;
			// Asks for the next page when five or fewer streams lie after the current position,
			// e.g. 8 streams at position 3 gives 5, and only if no page was asked for yet.
			if (LiveConstants.LIVE_SWIPABLE_USER_LIST.size() - LiveConstants.LIVE_SWIPE_POSITION <= 5 && hasStreamerUpdate && !isPageInfoSet) {
				sendShareMessage(LiveConstants.LIVE_SWIPE_SOURCE_ACTION);
			}
			viewerPagerAdapter = new LiveViewerPagerAdapter(getSupportFragmentManager(), streamerList);
			verticalViewPager.setAdapter(viewerPagerAdapter);
			verticalViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
			// Opens on the stream picked in startViewer; the page listener handles later swipes.
			verticalViewPager.setCurrentItem(LiveConstants.LIVE_SWIPE_POSITION);
			if (pagerIndicator != null) {
				pagerIndicator.refresh();
			}
			verticalViewPager.setPageListener(new StreamPageChangeListener(this));
			videoContainer.invalidate();
			verticalViewPager.invalidate();
			setupPagerViews();
			// The loading animation runs only for a new session; a reopened one is already
			// playing.
			if (isNewSession) {
				loadingAnimation.setVisibility(View.VISIBLE);
				loadingAnimation.start();
			}
		} catch (Exception e) {
			AppLog.error("ACTIVITY_SESSION_TAG", "onPostExecute " + e.toString());
		}
	}

	/**
	 * Runs refreshRunnable once, 10 s from now.
	 */
	private void scheduleRefresh() {
		if (uiHandler != null) {
			uiHandler.postDelayed(refreshRunnable, 10000L);
		}
	}

	/**
	 * Hides the overlay animations at once by setting alpha to 0 and clearing their animations,
	 * cancels the overlay animator, and clears isAnimating.
	 */
	private void resetAnimations() {
		giftAnimationLayer.setAlpha(0.0F);
		giftAnimationLayer.clearAnimation();
		likeBurstView.setAlpha(0.0F);
		likeBurstView.clearAnimation();
		likeBubbleView.setAlpha(0.0F);
		likeBubbleView.clearAnimation();
		starAnimationView.setAlpha(0.0F);
		starAnimationView.clearAnimation();
		levelAnimationView.setAlpha(0.0F);
		levelAnimationView.clearAnimation();
		donationPageNameHolder.setAlpha(0.0F);
		donationPageNameHolder.clearAnimation();
		if (overlayAnimator != null) {
			overlayAnimator.cancel();
		}
		loadingView.setAlpha(0.0F);
		loadingView.clearAnimation();
		joinAnimationView.setAlpha(0.0F);
		joinAnimationView.clearAnimation();
		followAnimationView.setAlpha(0.0F);
		followAnimationView.clearAnimation();
		footerDonationHolder.setAlpha(0.0F);
		footerDonationHolder.clearAnimation();
		shareAnimationView.setAlpha(0.0F);
		shareAnimationView.clearAnimation();
		voteHolder.setAlpha(0.0F);
		voteHolder.clearAnimation();
		likeButton.setAlpha(0.0F);
		likeButton.clearAnimation();
		viewerCountText.setAlpha(0.0F);
		viewerCountText.clearAnimation();
		coinCountText.setAlpha(0.0F);
		coinCountText.clearAnimation();
		isAnimating = false;
	}

	/**
	 * Resets the left flag, rewinds the loading animation by stopping and starting it, clears the
	 * playback flags and registers, which waits for the details because prepareForSwipe cleared
	 * the server address.
	 */
	private void processRegisterOnSwipe() {
		publisherLeft = false;
		publisherBackgroundImage.setVisibility(View.VISIBLE);
		loadingAnimation.setVisibility(View.VISIBLE);
		loadingAnimation.stop();
		loadingAnimation.start();
		LiveConstants.isAudioStarted = false;
		LiveConstants.isPlaybackStarted = false;
		AppLog.debug(SWIPE_TAG, "Animation Start");
		registerViewer();
		AppLog.debug(SWIPE_TAG, "processRegisterOnSwipe " + LiveSession.getInstance().getPublisherName());
	}

	/**
	 * Resets the screen for the stream already written to LiveSession. It closes panels, releases
	 * the gift player, clears chat, call views, the timer and the counters, redraws the header,
	 * and then joins and registers for that stream.
	 */
	final void prepareForSwipe() {
		if (isGiftPanelOpen) {
			isGiftPanelOpen = false;
			toggleGiftPanel(false, giftPanel);
		}
		if (chatBottomView.getVisibility() == View.VISIBLE) {
			AppLog.debug(TAG, "chat_bottom_view.getVisibility() ");
			hideChatInput();
		}
		if (giftAnimationPlayer != null) {
			giftAnimationPlayer.release();
			giftAnimationPlayer = null;
		}
		callContainer.setVisibility(View.GONE);
		callInfoLayout.setVisibility(View.GONE);
		callEndView.setVisibility(View.GONE);
		resetAnimations();
		hideHeaderAndFooter();
		// The next stream's details (2003) name its stream server, so registration waits for them.
		LiveSession.getInstance().setStreamingServerIp(null);
		reportLiveEvent(LiveSession.getInstance().getStreamId(), LiveSession.getInstance().getRoomId());
		LiveConstants.loadImage(LiveSession.getInstance().getPublisherImageUrl(), publisherBackgroundImage);
		chatMessages.clear();
		giftMessages.clear();
		chatAdapter.clearMessages();
		callTimer.setBase(SystemClock.elapsedRealtime());
		callTimer.stop();
		setCallActive(false);
		LiveSession.getInstance().setCallStartTime(0L);
		resetCounters();
		publisherBackgroundImage.setVisibility(View.VISIBLE);
		videoContainer.setVisibility(View.GONE);
		cameraOffText.setVisibility(View.GONE);
		cameraOffAnimation.stop();
		cameraOffAnimation.setVisibility(View.GONE);
		setCallViewVisible(false, false);
		String imageurl;
		if (LiveSession.getInstance().getPublisherImageUrl() != null && LiveSession.getInstance().getPublisherImageUrl().length() > 0) {
			imageurl = LiveSession.getInstance().getPublisherImageUrl().trim().replaceAll(" ", "%20");
		} else {
			imageurl = "";
		}
		LiveConstants.loadBlurredImage(imageurl, publisherBackgroundImage);
		LiveConstants.loadImage(imageurl, publisherImage);
		publisherNameText.setText(LiveSession.getInstance().getPublisherName());
		liveTimeText.setText("");
		processRegisterOnSwipe();
	}

	/**
	 * Leaves the current stream before switching. The call cancel and the unregister use the old
	 * publisher id, so they must come before applyStreamToSession overwrites it; likes pending
	 * under likeToken are dropped and the session goes to state 7.
	 */
	void processUnregisterOnSwipe(LiveStream stream) {
		isUnregistering = true;
		lastActiveTime = LiveSession.getInstance().getPublisherId();
		pausePlayer();
		if (LiveSession.getInstance().isOnLiveCall()) {
			LiveRequests.cancelLiveCall(LiveSession.getInstance().getPublisherId());
			setCallViewVisible(false, false);
		}
		AppLog.debug("live_call_check_tag", "processUnregisterOnSwipe  " + LiveSession.getInstance().isOnLiveCall());
		LiveRequests.unregisterViewer(LiveSession.getInstance().getPublisherId());
		releaseStream();
		uiHandler.removeCallbacksAndMessages(likeToken);
		LiveSession.getInstance().setLastLikeTime(0L);
		LiveSession.getInstance().setSessionState(7);
		AppLog.debug(SWIPE_TAG, "processUnregisterOnSwipe " + LiveSession.getInstance().getPublisherId());
		applyStreamToSession(stream);
		LiveConstants.isPlaybackStarted = false;
		LiveConstants.isAudioStarted = false;
	}

	/**
	 * Call state 1 draws a connected call and stores its partner in LiveSession; any other state
	 * ends it. Only a positive call time adds the call-started chat line, and a null image URL
	 * becomes "".
	 */
	final void updateLiveCallUi(long publisherId, long calleeId, int callState, String calleeName, String calleeImageUrl, int mediaType,
			long callTime) {
		try {
			String imageUrl = calleeImageUrl == null ? "" : calleeImageUrl;
			if (callState == 1) {
				if (callTime > 0L) {
					chatAdapter.addCallStartedMessage(calleeName, calleeId, callTime);
				}
				callContainer.setVisibility(View.VISIBLE);
				callInfoLayout.setVisibility(View.VISIBLE);
				callTimer.setVisibility(View.GONE);
				callTimerLabel.setVisibility(View.GONE);
				callPartnerImage.setOnClickListener(null);
				LiveSession.getInstance().setCallConnected(true);
				// The partner name is only overwritten when non-empty; an empty name hides the
				// name label.
				if (calleeName != null && calleeName.length() > 0) {
					LiveSession.getInstance().setCallPartnerName(calleeName);
				}
				LiveSession.getInstance().setCallPartnerImageUrl(calleeImageUrl);
				LiveSession.getInstance().setCallPartnerId(calleeId);
				LiveSession.getInstance().setCallPublisherId(calleeId);
				LiveSession.getInstance().setCallMediaType(mediaType);
				callPartnerImage.setOnClickListener(new CallPartnerClickListener(this, calleeId, calleeName, calleeImageUrl));
				if (LiveSession.getInstance().getCallPartnerName() != null && LiveSession.getInstance().getCallPartnerName().length() >= 1) {
					callPartnerNameText.setText(LiveSession.getInstance().getCallPartnerName());
				} else {
					callPartnerNameText.setVisibility(View.GONE);
				}
				LiveConstants.loadImage(imageUrl.replaceAll(" ", "%20"), callPartnerImage);
				callPulseView.start();
				AppLog.debug(TAG, "mType " + mediaType);
				// Media type 2 waits 5 s before VideoCallDelayRunnable; any other type gets the
				// fixed inset size 352x204 and setCallViewSize(64, 108) now, and drops the call
				// timeout.
				if (mediaType == 2) {
					callHandler.postDelayed(new VideoCallDelayRunnable(this), 5000L);
				} else {
					LiveConstants.callViewWidth = 352;
					LiveConstants.callViewHeight = 204;
					setCallViewSize(64, 108);
					callHandler.removeCallbacks(callTimeoutRunnable);
				}
			} else {
				LiveSession.getInstance().setCallConnected(false);
				chatAdapter.addCallEndedMessage(calleeName, calleeId, callTime);
				callHandler.removeCallbacks(callTimeoutRunnable);
				callContainer.setVisibility(View.GONE);
				callInfoLayout.setVisibility(View.GONE);
				chatAdapter.setCallMode(0);
				callPulseView.stop();
				// Cleared so onInsetSize sizes the call view again for the next call; a camera-off
				// publisher gets the image back.
				isCallViewSized = false;
				if (LiveSession.getInstance().getCameraState() == 1) {
					videoContainer.setVisibility(View.INVISIBLE);
					publisherBackgroundImage.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			AppLog.error(TAG, "liveCallConnectedUIForViewer   " + e.toString());
		}
	}

	@Override
	public void onInformation(String information) {
		AppLog.debug(TAG, "information " + information.toString());
		if (!infoShown) {
			infoShown = true;
			runOnUiThread(new InformationUiRunnable(this, information));
		}
	}

	@Override
	public void onViewerRegisterSuccessful(long publisherId) {
		AppLog.debug("ACTIVITY_SESSION_TAG", "StreamingViewerRegisterSuccessful");
		if (publisherId == LiveSession.getInstance().getPublisherId()) {
			registerTime = System.currentTimeMillis();
			ChatLogHelper.onLiveRegistered();
			isRegistered = true;
			AppLog.debug("ACTIVITY_SESSION_TAG", "onViewerRegisterSuccessful");
			LiveSession.getInstance().setRegistered(true);
			if (detailsLoaded) {
				sendViewerContribution();
			}
			// Starts audio through LiveBroadcastRegistry and points the volume keys at the music
			// stream.
			LiveBroadcastRegistry.getInstance().initAudio(3, 8000, 4, 2);
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}

	@Override
	public void onLikeReceived(long publisherId, int likeCount, int senderStar, int senderLevel, long senderId) {
		runOnUiThread(new LikeUpdateUiRunnable(this, publisherId, likeCount, senderStar, senderLevel, senderId));
	}

	@Override
	public void onCallRequestStatus(long publisherId, long userId, int status) {
		runOnUiThread(new CallRequestStatusUiRunnable(this, userId, publisherId, status));
	}

	@Override
	public void onPublisherLeft(long publisherId) {
		// Only the current publisher's departure sets publisherLeft and updates the screen.
		if (publisherId == LiveSession.getInstance().getPublisherId()) {
			publisherLeft = true;
			runOnUiThread(new PublisherLeftUiRunnable(this));
		}
	}

	@Override
	public void onViewerUnregisterConfirmation(long publisherId, String information, boolean success) {
		AppLog.debug(SWIPE_TAG, "onViewerUnregisterConfirmation == " + isUnregistering + " " + (publisherId == lastActiveTime));
	}

	@Override
	public void onLiveCallConnectedStatus(long publisherId, long calleeId, int callState, String calleeName, String calleeImageUrl, int mediaType,
			long callTime) {
		AppLog.debug("live_call_check_tag", "onLiveCallConnectedStatus " + publisherId + " calleeId " + calleeId + " = " + userProfile.getUtId()
				+ " callState " + callState + " calleeName " + calleeName + " time ===" + callTime);
		// Skipped when the callee is this user or the publisher is another one, so a call by
		// someone else in this room is the only one drawn here.
		if (calleeId != userProfile.getUtId() && publisherId == LiveSession.getInstance().getPublisherId()) {
			runOnUiThread(new CallConnectedUiRunnable(this, callState, calleeId, publisherId, calleeName, calleeImageUrl, mediaType, callTime));
		}
	}

	@Override
	public void onLiveCallStateChanged(long publisherId, long calleeId, int state) {
		runOnUiThread(new CallStateUiRunnable(this, publisherId, calleeId, state));
	}

	@Override
	public void onPublisherSummary(long publisherId, int totalViewer, int totalLike, int totalVote, int totalCoin, int animationStatus,
			int donationPageTotalCoin) {
		AppLog.debug(LIKE_TAG, "onReceivingPublisherSummary publisherId:" + publisherId + "=" + LiveSession.getInstance().getPublisherId()
				+ " totalViewer:" + totalViewer + " totalLike:" + totalLike + "  totalCoin " + totalCoin + " totalVote :" + totalVote
				+ "animationStatus " + animationStatus + " donationPageTotalCoin:" + donationPageTotalCoin);
		runOnUiThread(new PublisherSummaryUiRunnable(this, publisherId, totalViewer, totalVote, totalLike, donationPageTotalCoin, totalCoin,
				animationStatus));
	}

	@Override
	public void onInsetSize(int width, int height) {
		// Sizes the call view once per call, while a call is active or connected; updateLiveCallUi
		// clears the flag when the call ends.
		if (!isCallViewSized && (LiveSession.getInstance().isOnLiveCall() || LiveSession.getInstance().hasConnectedCall())) {
			isCallViewSized = true;
			AppLog.debug("live_call_check_tag", "insetSize " + isCallViewSized + " width: " + width + " height:" + height);
			runOnUiThread(new InsetSizeUiRunnable(this, width, height));
		}
	}

	@Override
	public void onVoteResponse(long publisherId, int reasonCode, String information) {
		AppLog.debug("VOTE_COUNT_TAG", "publisherId " + publisherId + " reasonCode:" + reasonCode + " information:" + information);
		runOnUiThread(new VoteResponseUiRunnable(this, reasonCode, information));
	}

	@Override
	public void onVoteCountUpdate(long publisherId, long viewerId, String viewerFullName, String viewerProfileImageURL, int totalVoteCount,
			int viewerStar, int viewerLevel, int viewerRank) {
		AppLog.debug("VOTE_COUNT_TAG", "publisherId " + publisherId + " viewerId:" + viewerId + " viewerFullName:" + viewerFullName
				+ " viewerProfileImageURL:" + viewerProfileImageURL + " totalVoteCount:" + totalVoteCount);
		runOnUiThread(new VoteCountUiRunnable(this, publisherId, totalVoteCount, viewerFullName, viewerId, viewerProfileImageURL));
	}

	@Override
	public void onPopUpInfoResponse(long publisherId, int infoType, String information) {
		AppLog.debug(TAG, "onPopUpInfoResponse " + infoType + " information " + information);
		runOnUiThread(new PopUpInfoUiRunnable(this, infoType, information));
	}

	@Override
	public void onLiveInfo(long userId, long publisherId, String userName, int senderLevel, int senderStar, int infoType, String information) {
		switch (infoType) {
			case 1:
				if (information != null && information.length() > 0) {
					infoMessage = "has shared this LIVE on " + information;
				} else {
					infoMessage = "has shared this LIVE ";
				}
				chatAdapter.addShareMessage(userName, userId, infoMessage, senderStar, senderLevel);
				break;
			case 2: {
				AppLog.debug(INFO_TAG, "friendId " + userId + " " + publisherId + " " + userProfile.getUtId() + " "
						+ LiveSession.getInstance().getPublisherId() + " LIVE_INFO_TYPE_FOLLOW ");
				LiveFollower follower = new LiveFollower();
				follower.setName(userName);
				follower.setUserId(userId);
				follower.setPublisherId(publisherId);
				follower.setImageUrl(information);
				infoMessage = " is following the publisher";
				chatAdapter.addFollowMessage(userName, userId, infoMessage, senderStar, senderLevel);
				runOnUiThread(new FollowNoticeUiRunnable(this, follower));
			}
				break;
			case 3:
				infoMessage = " shared LIVE recorded video on " + information;
				chatAdapter.addShareMessage(userName, userId, infoMessage, senderStar, senderLevel);
				break;
			case 4:
				infoMessage = " sent " + information + " likes";
				chatAdapter.addLikeMessage(userName, userId, infoMessage, senderStar, senderLevel);
				break;
			case 6:
				AppLog.debug(INFO_TAG, "friendId " + userId + " " + publisherId + " " + userProfile.getUtId() + " " + LiveSession.getInstance().getPublisherId());
				if (userId != userProfile.getUtId() && publisherId == LiveSession.getInstance().getPublisherId()) {
					LiveChatMessage chatMessage = new LiveChatMessage();
					chatMessage.setPublisherId(publisherId);
					chatMessage.setMessage(information);
					chatMessage.setSenderName(userName);
					chatMessage.setMessageType(1);
					chatMessage.setSenderId(userId);
					chatMessage.setSenderStar(senderStar);
					chatMessage.setSenderLevel(senderLevel);
					if (userId == LiveSession.getInstance().getPublisherId()) {
						chatMessage.setFromPublisher(true);
					}
					chatAdapter.addChatMessage(6, chatMessage);
				}
				break;
			case 9:
				AppLog.debug(TAG, "friendId " + userId + " " + publisherId + " " + userProfile.getUtId() + " " + LiveSession.getInstance().getPublisherId());
				if (publisherId == LiveSession.getInstance().getPublisherId() && userId != userProfile.getUtId()) {
					chatAdapter.addJoinMessage(userName, userId, senderStar, senderLevel, getResources().getString(R.string.new_joined));
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onLiveGift(long userId, long publisherId, String viewerName, String viewerImageUrl, int senderStar, int senderLevel, long giftId,
			String giftName, int giftPrice) {
		AppLog.debug(GIFT_TAG, "onLiveGift  userId:" + userId + "=" + userProfile.getUtId() + " viewerName:" + viewerName + " giftName : " + giftName);
		runOnUiThread(new LiveGiftUiRunnable(this, publisherId, userId, viewerName, viewerImageUrl, senderStar, senderLevel, giftId, giftName,
				giftPrice));
	}

	@Override
	public void onChatBlocked(long publisherId, long blockedUserId, String blockedUserName, String blockedUserImageUrl, int blockState) {
		AppLog.debug(TAG, "blockedUserId " + blockedUserId + " " + publisherId + " " + userProfile.getUtId() + " "
				+ LiveSession.getInstance().getPublisherId());
		if (publisherId == LiveSession.getInstance().getPublisherId()) {
			if (blockedUserId == userProfile.getUtId()) {
				if (blockState == 0) {
					String selfName = "You ( " + userProfile.getFullName() + " )";
					chatAdapter.addBlockMessage(selfName, blockedUserId, getResources().getString(R.string.live_chat_block_msg), 0, 0);
					LiveSession.getInstance().setChatBlocked(true);
					LiveFollower follower = new LiveFollower();
					follower.setName(userProfile.getFullName());
					follower.setUserId(blockedUserId);
					follower.setPublisherId(publisherId);
					follower.setImageUrl(blockedUserImageUrl);
					follower.setBlocked(true);
					runOnUiThread(new SelfBlockNoticeUiRunnable(this, follower));
				} else {
					LiveSession.getInstance().setChatBlocked(false);
				}
			} else if (blockState == 0) {
				LiveFollower follower = new LiveFollower();
				follower.setName(blockedUserName);
				follower.setUserId(blockedUserId);
				follower.setPublisherId(publisherId);
				follower.setImageUrl(blockedUserImageUrl);
				follower.setBlocked(true);
				runOnUiThread(new UserBlockNoticeUiRunnable(this, follower));
				chatAdapter.addBlockMessage(blockedUserName, blockedUserId, getResources().getString(R.string.live_chat_block_msg), 0, 0);
			}
		}
	}

	@Override
	public void onCallInvitation(long publisherId, long callerId, int callType, String callerName, String callerImageUrl, long callTime,
			String information, String extra) {
	}

	@Override
	public void onPublisherInfoUpdate(long publisherId, int totalViewer, int totalLike, int totalVote, int totalCoin, int starCount, int level,
			long liveTime, String information, int cameraState, int donationCoin) {
		runOnUiThread(new PublisherInfoUiRunnable(this, totalViewer, totalLike, starCount, level, information, cameraState, liveTime, donationCoin,
				publisherId, totalCoin, totalVote));
	}

	@Override
	public void onViewerListUpdate(long publisherId, ArrayList<ViewerDTO> viewerList, int totalViewer) {
		try {
			// Cleared on every update, even when the list is null and nothing is shown.
			viewerListLoading = false;
			if (viewerList != null) {
				runOnUiThread(new ViewerListUiRunnable(this, viewerList, publisherId, totalViewer));
			}
		} catch (Exception e) {
			AppLog.error(TAG, "onViewerListUpdate " + e.toString());
		}
	}

	@Override
	public void onViewerCountUpdate(long publisherId, int updateType, long viewerId, String viewerName, String viewerImageUrl, int totalViewer,
			int viewerStar, int viewerLevel, int viewerRank, ArrayList<ViewerDTO> viewerList, int totalCoin) {
		try {
			runOnUiThread(new ViewerCountUiRunnable(this, updateType, publisherId, viewerId, viewerStar, viewerName, viewerImageUrl, totalViewer,
					viewerLevel, viewerRank, totalCoin));
		} catch (Exception e) {
			AppLog.error("VIEWER_COUNT_TAG", "onViewerCountUpdate " + e.toString());
		}
	}

	@Override
	public void onSdkEvent(int event) {
		AppLog.debug(SWIPE_TAG, "sdkEventCallBack == " + event);
		switch (event) {
			case 68:
				runOnUiThread(new StreamInterruptedUiRunnable(this));
				break;
			case 82:
				setVideoEnabled(false);
				break;
			case 85:
				AppLog.debug("live_call_check_tag", "LiveCallRinging");
				runOnUiThread(new CallRingingUiRunnable(this));
				break;
			case 86:
				AppLog.debug("live_call_check_tag", "LiveCallAnsweredWithVoice");
				startAudioCall();
				break;
			case 87:
				runOnUiThread(new CallBusyUiRunnable(this));
				AppLog.debug(TAG, "LiveCallBusy");
				break;
			case 88:
			case 90:
				AppLog.debug(TAG, "LiveCallDisconnected");
				endLiveCall();
				break;
			case 89:
				AppLog.debug("live_call_check_tag", "LiveCallConnected");
				if (LiveSession.getInstance().getCallMediaType() == 1) {
					startAudioCall();
					break;
				}
				startVideoCall();
				break;
			case 93:
				AppLog.debug("live_call_check_tag", "LiveCallAnsweredWithVideo");
				startVideoCall();
				break;
			case 95:
				runOnUiThread(new CallHoldUiRunnable(this));
				break;
			case 96:
				runOnUiThread(new CallResumeUiRunnable(this));
				break;
			// Events 98 to 102 all show the same call-failed state.
			case 98:
			case 99:
			case 100:
			case 101:
			case 102:
				runOnUiThread(new CallFailedUiRunnable(this));
				break;
			case 103:
				runOnUiThread(new CallTimeoutUiRunnable(this));
				break;
			case 106:
				runOnUiThread(new CallRejectedUiRunnable(this));
				break;
			case 118:
				runOnUiThread(new CallCancelledUiRunnable(this));
				break;
			case 120:
				AppLog.debug("live_call_check_tag", "viewerInsufficientBalance  " + isFinishingLive);
				runOnUiThread(new InsufficientBalanceUiRunnable(this));
				break;
			case 1010:
				// publisherLeft is set here before the UI runnable runs, so code checking it sees
				// the publisher as gone at once.
				publisherLeft = true;
				runOnUiThread(new PublisherUnavailableUiRunnable(this));
				break;
			case 1011:
				runOnUiThread(new PublisherResumedUiRunnable(this));
				break;
			default:
				break;
		}
	}

	@Override
	public void onIncomingLiveCall(long callerId, int callType, String callerName, String callerImageUrl) {
		AppLog.debug("live_call_check_tag", " onIncomingLiveCall " + callType);
		runOnUiThread(new IncomingLiveCallUiRunnable(this, callerId, callType));
	}
}
