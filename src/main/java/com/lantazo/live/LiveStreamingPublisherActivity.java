/*
 * Drives the publisher side of a live broadcast, from the entry checks through setup, the start
 * handshake and SDK registration, to the in-stream callbacks and teardown. The start flow runs in
 * a fixed order. showLiveStarting sends the init request, and the server answers with action 2000,
 * which fills in stream and media-server details and sets sdkStartSuccess. startLive then
 * registers the publisher with that media server, posts the SDK registration and sends the
 * start-live request, which the server answers with action 2001. Most SDK and server callbacks
 * only hand a task to runOnUiThread, while shared state such as ids, counts, media type and call
 * partner lives in the LiveSession singleton.
 */
package com.lantazo.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lantazo.user.UserInfo;
import com.lantazo.account.session.SessionManager;
import com.lantazo.live.audio.LiveBroadcastRegistry;
import com.lantazo.live.dialog.ProfilePicDialog;
import com.lantazo.live.dialog.TopViewersDialog;
import com.lantazo.live.fragment.LiveIntroFragment;
import com.lantazo.live.fragment.LiveStartFragment;
import com.lantazo.live.fragment.LiveStartListener;
import com.lantazo.live.livechat.LiveChatMessage;
import com.lantazo.live.model.LiveCallStat;
import com.lantazo.live.model.LiveFollower;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.live.request.LiveRequests;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.live.utils.LiveTimer;
import com.lantazo.live.utils.LiveTimerListener;
import com.lantazo.live.player.video.LiveChatView;
import com.lantazo.messenger.chatlog.ChatLogStore;
import com.lantazo.messenger.common.MessageUtils;
import com.lantazo.messenger.helper.OfflineMessageSender;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.pageCreation.SetUpPageProfileActivity;
import com.lantazo.ring.pageCreation.WelcomeToPageCreateActivity;
import com.lantazo.ring.profile.ui.DonateNowHelper;
import com.lantazo.utils.CoinBalanceUtils;
import com.lantazo.utils.DeviceInfo;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.ResponseKeys;
import com.lantazo.utils.SessionUtils;
import com.lantazo.voicecall.CallViewRegistry;
import com.lantazo.voicecall.audio.MuteManager;
import com.lantazo.voicecall.sdk.LiveSdkListener;
import com.lantazo.voicecall.VoiceCallManager;
import com.lantazo.voicecall.utils.CallUtils;
import com.lantazo.voicesdk.ViewerDTO;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Publisher screen built on the shared live base activity. It is also the receiver for
 * start-fragment events, countdown ticks and every live SDK callback, so each of those paths ends
 * up in this one class.
 */
public class LiveStreamingPublisherActivity extends LiveStreamingBaseActivity implements LiveStartListener,
		LiveTimerListener, LiveSdkListener {

	/**
	 * Log tags only: the general tag, one for raw SDK event ids, and one that follows the
	 * init/start/register handshake messages.
	 */
	public static String TAG = "LiveStreamingPublisherActivity";
	public static String SDK_EVENT_LOG_TAG = "SDK_EVENT_LOG";
	public static String AUTH_SIGNALING_LOG_TAG = "AUTH_SIGNALING_TAG";
	/**
	 * Countdown timer, created lazily by getLiveTimer so that showLiveStarting and startLive both
	 * set the listener on, and start, the same instance.
	 */
	LiveTimer liveTimer;
	/**
	 * Last activity text built in onPublisherActivity; it is overwritten on every share, follow or
	 * like event.
	 */
	String shareMessage;
	/**
	 * Only created in setupLiveStream's normal branch, so scheduleKeepAlive and the rc 85 retry
	 * depend on setup having reached that point.
	 */
	Handler keepAliveHandler;
	private ProfilePicDialog profilePicDialog;
	private ProfilePicDialog connectedProfilePicDialog;
	/**
	 * Lets the rc 85 branch resend the init and start requests at most once for this activity
	 * instance; later rc 85 replies only run the retry UI task.
	 */
	boolean retryStarted = false;

	/**
	 * Posted 30 s after each scheduleKeepAlive call on keepAliveHandler.
	 */
	Runnable keepAliveRunnable = new KeepAliveTask(this);

	Handler delayHandler = new Handler();
	/**
	 * Posted one second after the countdown starts, on the path where the user type is 10 and the
	 * start fragment is skipped.
	 */
	Runnable showLiveRunnable = new CountdownEndTask(this);

	Handler startLiveHandler = new Handler();

	/**
	 * Posted one second after startLive sends the publisher registration stats, so SDK
	 * registration follows that request rather than running alongside it.
	 */
	Runnable startLiveRunnable = new SdkRegisterTask(this);

	/**
	 * Entry point that decides whether the publisher screen may open at all. It refuses with a
	 * toast when offline, in a call, or when a channel or another live is already engaged. It then
	 * always uses the first of the user's own pages. Its utId goes into the "page_utid" extra,
	 * unless the page has no profile image yet, in which case profile setup opens instead. With no
	 * pages at all, page creation opens.
	 */
	public static void startPublisherActivity(Activity activity) {

		AppLog.debug(TAG, "startPublisherActivity Called .........................");
		if (NetworkUtils.isConnectedToInternet(App.getInstance())) {
			// The busy checks are ordered: call first, then channel, then live, so only the first
			// matching notice is shown.
			if (CallUtils.isInCall()) {
				Toast.makeText(App.getInstance(), App.getInstance().getString(R.string.call_engage_notice_for_live),
						Toast.LENGTH_SHORT).show();
			} else if (LiveSession.getInstance().isChannelEngaged()) {
				Toast.makeText(App.getInstance(),
						App.getInstance().getString(R.string.engage_notice_for_channel),
						Toast.LENGTH_SHORT).show();
			} else if (LiveSession.getInstance().isLiveEngaged()) {
				Toast.makeText(App.getInstance(), App.getInstance().getString(R.string.engage_notice_for_live),
						Toast.LENGTH_SHORT).show();
			} else {
				if (SessionManager.getInstance(App.getInstance()).getOwnPages().hasItems()) {
					UserInfo userInfo = SessionManager.getInstance(App.getInstance()).getOwnPages()
							.getItems().get(0);
					// A null or empty image URL sends the user to set up the page profile instead
					// of going live.
					if (TextUtils.isEmpty(userInfo.getProfileImageUrl())) {
						SetUpPageProfileActivity.start(activity, userInfo.getUtId());
					} else {
						Intent intent = new Intent(activity,
								LiveStreamingPublisherActivity.class);
						intent.putExtra("page_utid", SessionManager.getInstance(App.getInstance())
								.getOwnPages().getItems().get(0).getUtId());
						activity.startActivity(intent);

					}
				} else {
					// No owned page means the user has nothing to publish as, so the page-creation
					// flow is started instead.
					WelcomeToPageCreateActivity.startActivity(activity, 1, true);
				}

			}

		} else {
			Toast.makeText(App.getInstance(), App.getInstance().getString(R.string.check_network),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Prepares the screen before going live: session state 5, reset of earlier live state, and
	 * this user set as live owner. It bails out with finish() if a channel is engaged. Otherwise
	 * it marks live as engaged, copies publisher name, id and image into LiveSession, hides every
	 * bar and shows the intro fragment.
	 */
	@Override
	protected void setupLiveStream(Bundle savedInstanceState) {
		LiveSession.getInstance().setSessionState(5);
		resetLiveState();
		VoiceCallManager.setLiveOwner(userInfo.getUtId());
		// Checked again here because the state can change between startPublisherActivity and this
		// activity's setup.
		if (LiveSession.getInstance().isChannelEngaged()) {
			Toast.makeText(App.getInstance(), App.getInstance().getString(R.string.engage_notice_for_channel),
					Toast.LENGTH_SHORT).show();
			finish();
		} else {
			initLiveViews();
			LiveSession.getInstance().setLiveEngaged(true);
			// Null image URLs are stored as "" so later reads of getPublisherImageUrl can call
			// length() and trim() without a null check.
			LiveSession.getInstance().setPublisherName(userInfo.getFullName().toString().trim());
			LiveSession.getInstance().setPublisherRingId(userInfo.getRingId());
			LiveSession.getInstance().setPublisherName(userInfo.getFullName().toString().trim());
			LiveSession.getInstance().setPublisherImageUrl(
					userInfo.getProfileImageUrl() == null ? ""
							: userInfo.getProfileImageUrl());

			LiveConstants.keepScreenOn(this);
			titleView.setText(LiveSession.getInstance().getLiveTitle());
			// Spaces in the stored URL are encoded as %20 before loading; for example "a b.jpg"
			// becomes "a%20b.jpg". An empty URL is passed on unchanged as "".
			String profileUrl = "";
			if (LiveSession.getInstance().getPublisherImageUrl() != null
					&& LiveSession.getInstance().getPublisherImageUrl().length() > 0) {
				profileUrl = LiveSession.getInstance().getPublisherImageUrl().trim().replaceAll(" ", "%20");
				AppLog.debug(TAG, " Publisher Profile urls==" + profileUrl);
			}
			LiveConstants.loadImage(profileUrl, publisherImage);
			LiveConstants.loadBlurredImage(profileUrl, publisherBackgroundImage);
			// Bars stay hidden until showLiveControls makes the bottom and chat bars visible again
			// after the start flow.
			topBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			chatBar.setVisibility(View.GONE);
			setupLiveView();
			addFragment(LiveIntroFragment.newInstance(userInfo),
					LiveIntroFragment.class.getName(), 0, 0);
			// Created only here, after the channel-engaged check, so a screen that finished early
			// has no handler; onDestroy checks for that.
			keepAliveHandler = new Handler();

			publisherView.setClickable(false);

			// Voting stays disabled for the publisher itself, while the icon is still set so the
			// holder looks normal.
			voteHolder.setEnabled(false);
			voteIcon.setImageResource(R.drawable.live_vote);
		}
	}

	/**
	 * Depends on the background-live setting: when it is allowed the stream is only paused,
	 * otherwise the live is stopped. The two conditions are complements, so exactly one branch
	 * runs.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		AppLog.debug(TAG, "onPause");
		if (SessionManager.isBackgroundLiveAllowed(App.getInstance())) {
			pauseStream(true);
		} else if (!SessionManager.isBackgroundLiveAllowed(App.getInstance())) {
			stopLive();
		}
	}

	/**
	 * Tears down the live. It clears the info flag, chat views and UI via DestroyUiTask, releases
	 * the SDK, and sends an unregister with the current room, session and channel ids. It then
	 * sets session state 6 before super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		infoShown = false;
		// Callbacks are re-enabled before the SDK is released; onResume does the same.
		enableSdkCallbacks();
		clearChatViews();
		runOnUiThread(new DestroyUiTask(this));
		releaseSdk();

		AppLog.debug(AUTH_SIGNALING_LOG_TAG, " publisher_registerCompleteWithSDK:"
				+ publisherRegistered);
		AppLog.debug(AUTH_SIGNALING_LOG_TAG,
				" publisherUnregister from onDestroy ");
		// Sent even when registration never finished; the line before logs whether
		// publisherRegistered was set.
		LiveRequests.unregisterPublisher(LiveSession.getInstance().getRoomId(),
				LiveSession.getInstance().getSessionId(), LiveSession.getInstance().getChannelId());
		// the handler is only created once the live setup has run
		if (keepAliveHandler != null) {
			keepAliveHandler.removeCallbacksAndMessages(callbackToken);
		}
		// State 6 pairs with the 5 set in setupLiveStream and marks the publisher session as
		// finished.
		LiveSession.getInstance().setSessionState(6);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		AppLog.debug(TAG, "onResume ");
		enableSdkCallbacks();
		super.onResume();
	}

	/**
	 * Only when touchListener is set: a press in the bottom or chat bar locks scrolling until
	 * ACTION_UP, and chat bar presses also go to chatAdapter. The event is always passed on to
	 * super afterwards.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (touchTracker != null) {

			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				if (isTouchInside(ev, new View[] { bottomBar, chatBar })) {
					touchTracker.setLocked(true);
				}
				if (isTouchInside(ev, new View[] { chatBar })) {
					chatAdapter.onTouch(ev);
				}
			} else if (ev.getAction() == MotionEvent.ACTION_UP) {
				touchTracker.setLocked(false);
			}

			// Every event, not only down and up, is passed to the tracker while it exists, so
			// moves are tracked between the lock and unlock.
			touchTracker.track(ev);
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Only the back key is handled here and is always consumed, returning true. Other keys return
	 * whatever the superclass returns.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean response = true;
		AppLog.debug(TAG, "onKeyDown = fired");
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			AppLog.debug(TAG,
					"chat_bottom_view= "
							+ (chatBottomView.getVisibility() == View.VISIBLE));
			// Back closes an open chat input first. A registered publisher goes through
			// finishOrClose(true); before registration the screen simply finishes.
			if (chatBottomView.getVisibility() == View.VISIBLE) {
				AppLog.debug(TAG, "chat_bottom_view.getVisibility() ");
				hideChatInput();
			} else if (publisherRegistered) {
				finishOrClose(true);
			} else {
				finish();
			}
			break;
		default:
			response = super.onKeyDown(keyCode, event);
			break;
		}
		return response;
	}

	/**
	 * Does nothing when no fragment has that tag, so it can be called again after the fragment is
	 * gone.
	 */
	private void removeFragmentByTag(String tag) {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().remove(fragment).commit();
		}
	}

	/**
	 * Fragments are kept off the back stack, so the back key never pops them and onKeyDown decides
	 * what back does.
	 */
	private void addFragment(Fragment fragment, String tag, int enter, int exit) {
		getSupportFragmentManager().beginTransaction().setCustomAnimations(enter, exit)
				.add(R.id.fragment_container, fragment, tag).disallowAddToBackStack().commit();
	}

	/**
	 * Creates the chat view, adds it to the container, registers this activity with the broadcast
	 * registry (flag true) and hands the view to the call view registry.
	 */
	private void setupLiveView() {
		liveChatView = new LiveChatView(this, true, false);
		chatContainer.addView(liveChatView);
		LiveBroadcastRegistry.getInstance().register(this, true);
		CallViewRegistry.getInstance().setLiveView(liveChatView);
	}

	/**
	 * Lazily builds the countdown on countdownView, with 3 passed to the LiveTimer constructor,
	 * then reuses it on every later call.
	 */
	private LiveTimer getLiveTimer() {
		if (liveTimer == null) {
			liveTimer = new LiveTimer(countdownView, 3);
		}
		return liveTimer;
	}

	/**
	 * Single click handler for every control on the screen. Each dialog branch first checks
	 * isAdded so that a fast double tap does not stack a second copy of the same dialog.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.viewFrameLayout:
			AppLog.debug(TAG, "onClick, inside viewFrameLayout");
			break;
		case R.id.streamer:
		case R.id.centerCircularPulseLayout:
			// A new dialog is built on each open, and failures while showing it are logged and
			// swallowed.
			if (profilePicDialog == null || !profilePicDialog.isAdded()) {
				AppLog.debug(TAG, "live_streaming_publisher_pro_pic");
				try {
					profilePicDialog = new ProfilePicDialog();
					Bundle bundle = new Bundle();
					bundle.putLong("utId", userInfo.getUtId());
					bundle.putString("userName",
							userInfo.getFullName());
					bundle.putString("pro_img", userInfo.getProfileImageUrl());
					bundle.putLong("user_role_id", userRoleId);
					// Active time is only sent once a start time exists. For example, a server
					// time of 1,000,500 and a start time of 1,000,000 give 500.
					if (LiveSession.getInstance().getLiveStartTime() > 0) {
						bundle.putLong(
								"publisherLiveActiveTime",
								OfflineMessageSender.getInstance()
										.getServerTime()
										- LiveSession.getInstance().getLiveStartTime());
					}
					profilePicDialog.setArguments(bundle);
					profilePicDialog.show(getFragmentManager(), null);
				} catch (Exception e) {
					AppLog.error(TAG, "" + e.toString());
				}
			}
			break;
		case R.id.donation_page_name_holder:
			playClickAnimation(donationPageNameHolder);
			DonateNowHelper.open(LiveStreamingPublisherActivity.this,
					LiveSession.getInstance()
							.getDonationPageId(),
							"",
					LiveSession.getInstance().getDonationPageName(),
					5);
			break;
		case R.id.shareFacebook:
			shareOnFacebook(getShareUrl(), LiveStreamingPublisherActivity.this);
			break;
		case R.id.shareTwitter:
			shareOnTwitter(getShareUrl(), LiveStreamingPublisherActivity.this);
			break;
		case R.id.live_switch_camera:
			switchCamera();
			break;
		case R.id.endImage:
			// Cancels the pending outgoing call request to the stored partner and hides the
			// calling panel.
			LiveRequests.cancelLiveCall(LiveSession.getInstance().getCallPartnerId());
			callRequestLayout.setVisibility(View.GONE);
			break;
		case R.id.live_connected_call_layout_container:
			AppLog.debug(TAG, "onClick, live_connected_call_layout_container");
			AppLog.debug(TAG,
					"isLiveCallConnectedWithMe: "
							+ LiveSession.getInstance().isOnLiveCall());
			// Views are only swapped while a live call is up and its media type is 2; a call of
			// type 1 does nothing here.
			if (LiveSession.getInstance().isOnLiveCall()
					&& LiveSession.getInstance().getCallMediaType() == 2) {
				swapCallViews();
			}
			break;
		case R.id.live_connected_call_pro_pic:
			if (connectedProfilePicDialog == null
					|| !connectedProfilePicDialog.isAdded()) {
				try {
					connectedProfilePicDialog = new ProfilePicDialog();
					Bundle bundle = new Bundle();
					bundle.putLong("utId", LiveSession.getInstance().getCallPartnerId());
					bundle.putString("userName",
							LiveSession.getInstance().getCallPartnerName());
					bundle.putString("pro_img",
							LiveSession.getInstance().getCallPartnerImageUrl());
					bundle.putLong("user_role_id", userRoleId);
					connectedProfilePicDialog.setArguments(bundle);
					connectedProfilePicDialog.show(getFragmentManager(), null);
				} catch (Exception e) {
					AppLog.error(TAG, "" + e.toString());
				}
			}
			break;
		case R.id.live_connected_call_reject_btn:
			rejectCall();
			break;
		case R.id.live_streaming_typebox_ll:
			if (LiveSession.getInstance().isChatEnabled()) {
				typeBoxLayout.setVisibility(View.GONE);
				showChatInput();
			} else {
				Toast.makeText(LiveStreamingPublisherActivity.this,
						getString(R.string.live_chat_access), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.live_mute:
			// Toggles the current mute state; MuteManager receives the button, so it can update
			// it.
			if (MuteManager.getInstance()
					.isMuted()) {
				MuteManager.getInstance().setMuted(this,
						muteButton, false);
			} else {
				MuteManager.getInstance().setMuted(this,
						muteButton, true);
			}
			break;
		case R.id.live_streaming_share_iv:
			showShareOptions();
			break;
		// Ends any live call before closing, so the call is not left running when the screen goes.
		case R.id.live_streaming_cross_iv:
			endLiveCall();
			finishOrClose(true);
			break;
		case R.id.live_streaming_top_viewer_holder:
			// The top-viewer, top-contributor and both donation branches share topViewersDialog.
			// They differ only in title and the boolean flags in the bundle, so opening one while
			// another is showing is skipped.
			if (topViewersDialog == null || !topViewersDialog.isAdded()) {
				try {
					topViewersDialog = new TopViewersDialog();
					Bundle bundle = new Bundle();
					bundle.putLong("user_role_id", userRoleId);
					bundle.putString("dialog_title", getResources()
							.getString(R.string.top_viewers));
					topViewersDialog.setArguments(bundle);
					topViewersDialog.show(getFragmentManager(), null);
				} catch (Exception e) {
					AppLog.error(TAG, "" + e.toString());
				}
			}
			break;
		case R.id.live_streaming_total_coin_holder:
			if (topViewersDialog == null || !topViewersDialog.isAdded()) {
				try {
					topViewersDialog = new TopViewersDialog();
					Bundle bundle = new Bundle();
					bundle.putLong("user_role_id", userRoleId);
					bundle.putBoolean("for_top_contributor", true);
					bundle.putString("dialog_title", getResources()
							.getString(R.string.top_contributors));
					topViewersDialog.setArguments(bundle);
					topViewersDialog.show(getFragmentManager(), null);
				} catch (Exception e) {
					AppLog.error(TAG, "" + e.toString());
				}
			}
			break;
		case R.id.live_streaming_star_holder:
			String starMsg = String.format(App.getInstance().getString(R.string.star_title),
					"" + LiveSession.getInstance().getStarCount());
			String starShareUrl = LiveSession.getInstance().getStarDescriptionUrl();
			// When no description URL is cached, a rank description request is sent (2 for star, 1
			// for level). The dialog still opens right away with the current value, which may be
			// null or empty.
			if (starShareUrl == null || starShareUrl.length() < 1) {
				LiveRequests.requestRankDescription(2);
			}
			showInfoDialog(starMsg, starShareUrl, InfoDialogType.STAR);
			break;
		case R.id.live_streaming_level_holder:
			String levelMsg = String.format(App.getInstance().getString(R.string.level_title),
					"" + LiveSession.getInstance().getLevel());
			String levelUrl = LiveSession.getInstance().getLevelDescriptionUrl();
			if (levelUrl == null || levelUrl.length() < 1) {
				LiveRequests.requestRankDescription(1);
			}
			showInfoDialog(levelMsg, levelUrl, InfoDialogType.LEVEL);
			break;
		case R.id.donate_total_coin_holder:

			if (topViewersDialog == null || !topViewersDialog.isAdded()) {
				try {
					topViewersDialog = new TopViewersDialog();
					Bundle bundle = new Bundle();
					bundle.putLong("user_role_id", userRoleId);
					bundle.putString("dialog_title", getResources()
							.getString(R.string.top_donation_collector));
					bundle.putBoolean("for_donnation", true);
					topViewersDialog.setArguments(bundle);
					topViewersDialog.show(getFragmentManager(), null);
				} catch (Exception e) {
					AppLog.error(TAG, "" + e.toString());
				}
			}
			break;
		case R.id.donate_individual_coin_holder:
			if (topViewersDialog == null || !topViewersDialog.isAdded()) {
				try {
					topViewersDialog = new TopViewersDialog();
					Bundle bundle = new Bundle();
					bundle.putLong("user_role_id", userRoleId);
					bundle.putString("dialog_title", getResources()
							.getString(R.string.top_contributors));
					bundle.putBoolean("for_donnation", true);
					bundle.putBoolean("for_donnation_contributor", true);
					topViewersDialog.setArguments(bundle);
					topViewersDialog.show(getFragmentManager(), null);
				} catch (Exception e) {
					AppLog.error(TAG, "" + e.toString());
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Registers the publisher with the media server whose IP and port came from the 2000 reply. It
	 * also sends device details, stream id, media type, page type, the tariff truncated to int,
	 * and the session id and token.
	 */
	final void sendLiveStartStats() {
		LiveSession liveSession = LiveSession.getInstance();
		LiveRequests.registerPublisher(liveSession.getStreamingServerIp(),
				liveSession.getStreamPort(), DeviceInfo.getOsVersion(),
				DeviceInfo.getDeviceModel(), DeviceInfo.getDeviceId(),
				liveSession.getStreamId(), LiveSession.getInstance()
						.getLiveMediaType(), 1, LiveSession
						.getInstance().getPageType(), (int) LiveSession
						.getInstance().getTarrifAmount(), SessionUtils
						.getSessionId(), LiveSession
						.getInstance().getSessionToken());
	}

	/**
	 * Handles server replies by action id: 2000 is the init reply, 2001 the start-live reply, 2002
	 * the end-live reply, and 120 stops the live. Any exception outside the inner 2001 catch is
	 * swallowed without logging.
	 */
	@Override
	public void onLiveDataChanged(ServerResponse actionResponse) {

		AppLog.debug(TAG,
				actionResponse.getAction() + " data == "
						+ actionResponse.getJsonObject().toString());
		try {
			JSONObject data = actionResponse.getJsonObject();
			switch (actionResponse.getAction()) {
			// start live response
			case 2001:
				try {
					// Stored in the base-class field, so it also reflects the latest of the 2000,
					// 2001 and 2002 replies.
					requestSuccess = data.optBoolean(ResponseKeys.SUCCESS);
					int rc = data.optInt("rc");
					AppLog.error(LiveMessageBuilder.TAG,
							"isSuccess == " + requestSuccess);
					// On success the live info and stats are copied into LiveSession. If the live
					// info key is missing, getJSONObject throws, the inner catch logs it, and the
					// rest of the block, including logStartLive, is skipped.
					if (requestSuccess) {
						AppLog.debug(AUTH_SIGNALING_LOG_TAG, " 2001 sucs");
						liveStartSuccess = true;

						JSONObject responseData = data
								.getJSONObject(LiveConstants.KEY_LIVE_INFO);
						AppLog.debug(RESPONSE_LOG_TAG,
								"Response ==" + responseData.toString());
						AppLog.debug(TAG,
								"startLive "
										+ responseData.optLong("utId"));
						LiveSession.getInstance().setPublisherId(
								responseData.optLong("utId"));
						LiveSession.getInstance().setStreamId(
								responseData.optString(LiveConstants.KEY_STREAM_ID));
						LiveSession.getInstance().setStreamUrl(
								responseData.optString(LiveConstants.KEY_STREAM_URL));
						LiveSession.getInstance().setPublisherName(
								responseData.optString(LiveConstants.KEY_FULL_NAME));
						LiveSession.getInstance().setViewerCount(
								(long) responseData.optInt(LiveConstants.KEY_VIEWER_COUNT));
						LiveSession.getInstance().setLikeCount(
								(long) responseData.optInt(LiveConstants.KEY_LIKE_COUNT));
						LiveSession.getInstance().setShareUrl(
								responseData.optString(LiveConstants.KEY_SHARE_URL));
						LiveSession.getInstance().setLiveStartTime(
								responseData.optLong(LiveConstants.KEY_START_TIME));
						LiveSession.getInstance().setGiftEnabled(
								responseData.optInt(LiveConstants.KEY_GIFT_ENABLED) == 1);
						LiveSession.getInstance().setCategory(
								responseData.optInt(LiveConstants.KEY_CATEGORY_ID));
						LiveSession
						.getInstance()
						.setServerTime(
								Long.valueOf(responseData
										.optLong(LiveConstants.KEY_SERVER_TIME)));

						// Stats supply the coins earned, total viewers, the donation flag, star
						// and user levels, and total coins; a count that is absent reads as 0.
						JSONObject statsJsonObj = data
								.optJSONObject(LiveConstants.KEY_STATS);
						int coinCount = statsJsonObj
								.optInt("cnByPblshr");

						LiveSession.getInstance().setCoinCount(coinCount);
						LiveSession.getInstance().setTotalViewers(
								statsJsonObj.optInt(LiveConstants.KEY_TOTAL_VIEWERS, 0));
						LiveSession.getInstance().setDonationEnabled(
								statsJsonObj
										.optInt(LiveConstants.KEY_DONATION_ENABLED) == 1);
						LiveSession.getInstance().setStarLevel(
								statsJsonObj
										.optInt(LiveConstants.KEY_STAR_LEVEL));
						LiveSession.getInstance().setUserLevel(
								statsJsonObj
										.optInt(LiveConstants.KEY_USER_LEVEL));
						LiveSession.getInstance().setTotalCoins(
								statsJsonObj.optLong(LiveConstants.KEY_COIN));

						// isVideo is 1 when chat is enabled and isVoice is 1 when calls are
						// enabled. Both go to sendLiveStats as they stand.
						int isVideo = LiveSession.getInstance().isChatEnabled() ? 1
								: 0;
						int isVoice = LiveSession.getInstance().isCallEnabled() ? 1
								: 0;

						// Refreshes after the counters above are set, so it sees this reply's
						// values.
						LiveSession.getInstance().refreshStats();

						// Charging is only switched on when the reply carries charging info. A
						// missing coin amount defaults to 0.
						if (data.has(LiveConstants.KEY_CHARGING_INFO)) {
							JSONObject chargingData = data
									.optJSONObject(LiveConstants.KEY_CHARGING_INFO);
							LiveSession.getInstance().setChargingEnabled(true);
							LiveSession.getInstance()
									.setChargingUtId(chargingData.optLong("utId"));
							LiveSession.getInstance().setChargingName(
									chargingData.optString(LiveConstants.KEY_NAME));
							LiveSession.getInstance().setChargeCoin(
									chargingData.optInt(LiveConstants.KEY_COIN, 0));
						}

						// The live id, session id and tariff are narrowed to int here; the star,
						// level, call, chat, recording and donation page fields go as they are.
						LiveRequests.sendLiveStats(
								(int) LiveSession.getInstance().getLiveId(),
								(int) LiveSession.getInstance()
										.getSessionId(),
								(int) LiveSession.getInstance().getTarrifAmount(),
								LiveSession.getInstance().getLevel(),
								LiveSession.getInstance().getStarCount(), isVoice,
								isVideo,
								LiveSession.getInstance().isLiveRecordOn() ? 1
										: 0,
						LiveSession.getInstance().isDonationPageVerified() ? 1 : 0,
						LiveSession.getInstance().getDonationPageId(),
						LiveSession.getInstance().getDonationPageName(),
								LiveSession.getInstance().getDonationPageImage());

						// View changes for the successful start run on the UI thread, because this
						// callback may arrive on another thread.
						runOnUiThread(new StartLiveSuccessTask(this));
					} else if (rc == 85) {
						// rc 85 triggers one resend of the init and start requests. The pending
						// keep-alive is removed before rescheduling so two do not run at once.
						AppLog.debug(AUTH_SIGNALING_LOG_TAG,
								"Sending 2000 again after getting rc 85");
						if (retryStarted == false) {
							retryStarted = true;
							sendStartRequest();
							sendLiveInit();
							keepAliveHandler.removeCallbacks(keepAliveRunnable);
							scheduleKeepAlive();
						}
						// Runs on every rc 85 reply, including those after the single resend.
						runOnUiThread(new StartLiveRetryTask(this));

					} else if (rc == 84) {
						// rc 84 is a rejection: the UI is updated and the server's message, or "",
						// is shown.
						runOnUiThread(new StartLiveRejectedTask(this));

						getPopupHelper().showMessage(
								LiveStreamingPublisherActivity.this,
								data.optString(ResponseKeys.MESSAGE, ""), 0L);
					}

					// Logged for success and for any rc, including codes that matched no branch
					// above.
					CoinBalanceUtils.logStartLive(requestSuccess, LiveSession.getInstance().getLiveTitle(),
							LiveSession.getInstance().getLiveStartTime(), rc);
				} catch (Exception ex) {
					AppLog.error(TAG, "onReceivedMessage " + ex.toString());
				}
				break;
			// End-live reply: only logged with the session id, end time and rc; no UI change
			// happens here.
			case 2002:
				AppLog.debug(TAG, "ACTION_END_LIVE_STREAM : +++++ "
						+ LiveSession.getInstance().getEndTime() + "  "
						+ LiveSession.getInstance().getSessionId());
				requestSuccess = data.optBoolean(ResponseKeys.SUCCESS);
				CoinBalanceUtils.logEndLive(requestSuccess, LiveSession.getInstance().getLiveTitle(),
						LiveSession.getInstance().getSessionId(), LiveSession.getInstance().getEndTime(),
						data.optInt("rc"));
				break;
			case 120:
				stopLive();
				break;

			// init live response
			case 2000:

				// Init reply. sdkStartSuccess is set before the page info is read, so if that key
				// is missing it stays true while the outer catch skips InitLiveSuccessTask.
				requestSuccess = data.optBoolean(ResponseKeys.SUCCESS);
				if (requestSuccess) {
					AppLog.debug(AUTH_SIGNALING_LOG_TAG, " 2000 sucs");
					// This flag gates startLive: without it startLive only resends the init
					// request.
					sdkStartSuccess = true;
					LiveSession.getInstance().setStreamUrl(
							data.optString(LiveConstants.KEY_STREAM_URL));
					LiveSession.getInstance().setDurationLimit(
							(long) data.optInt(LiveConstants.KEY_DURATION_LIMIT));
					LiveSession.getInstance().setPublishQuality(
							data.optInt(LiveConstants.KEY_PUBLISH_QUALITY));
					// the media server the publisher registers its stream with (2201)
					LiveSession.getInstance().setStreamingServerIp(data.optString("mIp"));
					LiveSession.getInstance().setStreamPort(data.optInt("mPrt"));

					// getJSONObject throws when page info is absent, unlike the opt reads above,
					// and the outer catch then ends handling silently.
					JSONObject pageInfoJson = data
							.getJSONObject(LiveConstants.KEY_PAGE_INFO);
					LiveSession.getInstance().setPageName(
							pageInfoJson.optString(LiveConstants.KEY_PAGE_NAME));
					LiveSession.getInstance().setPageType(
							pageInfoJson.optInt(LiveConstants.KEY_PAGE_TYPE));

					// Posted to the UI thread once all init data is stored in LiveSession.
					runOnUiThread(new InitLiveSuccessTask(this));
				}

				break;

			default:
				break;
			}
		} catch (Exception ex) {
		}

	}

	@Override
	public void onSdkDataEvent(int actionId, Object actionResponse) {
	}

	/**
	 * Sends the init request that the 2000 reply answers. The role-aware variant is used when
	 * userRoleId is positive.
	 */
	private void sendStartRequest() {
		AppLog.debug(AUTH_SIGNALING_LOG_TAG, "Sending 2000");
		if (userRoleId > 0) {
			LiveMessageBuilder.sendInitLiveWithRole(userRoleId);
		} else {
			LiveMessageBuilder.sendInitLive();
		}
	}

	/**
	 * Sends the start-live request with stream id, title, coordinates and the call and chat flags.
	 * The final argument is 10 for user type 10 and 1 for any other type, and the role variant is
	 * used when userRoleId is positive.
	 */
	final void sendLiveInit() {

		LiveSession liveSession = LiveSession.getInstance();

		AppLog.debug(TAG,
				liveSession.getLiveTitle() + "  "
						+ liveSession.getLatitude() + "  "
						+ liveSession.getLongitude() + " "
						+ liveSession.isCallEnabled() + " "
						+ liveSession.isChatEnabled()
						+ " StreamId: "
						+ liveSession.getStreamId());

		if (userRoleId > 0) {
			if (userInfo.getUserType() == 10) {
				LiveMessageBuilder.sendStartLiveWithRole(
						liveSession.getStreamId(), liveSession
								.getLiveTitle(), liveSession.getLatitude(), liveSession
								.getLongitude(),
						liveSession.isCallEnabled(),
						liveSession.isChatEnabled(),
						userRoleId, 10);
			} else {
				LiveMessageBuilder.sendStartLiveWithRole(
						liveSession.getStreamId(), liveSession
								.getLiveTitle(), liveSession.getLatitude(), liveSession
								.getLongitude(),
						liveSession.isCallEnabled(),
						liveSession.isChatEnabled(),
						userRoleId, 1);
			}
		} else {
			if (userInfo.getUserType() == 10) {
				LiveMessageBuilder.sendStartLive(
						liveSession.getStreamId(), liveSession
								.getLiveTitle(), liveSession.getLatitude(), liveSession
								.getLongitude(),
						liveSession.isCallEnabled(),
						liveSession.isChatEnabled(), 10);
			} else {
				LiveMessageBuilder.sendStartLive(
						liveSession.getStreamId(), liveSession
								.getLiveTitle(), liveSession.getLatitude(), liveSession
								.getLongitude(),
						liveSession.isCallEnabled(),
						liveSession.isChatEnabled(), 1);
			}
		}
	}

	/**
	 * One post 30 s ahead; callers remove any pending copy first when they reschedule.
	 */
	final void scheduleKeepAlive() {
		keepAliveHandler.postDelayed(keepAliveRunnable, 30000);
	}

	/**
	 * Called once the intro is done. For user type 10 it sends init and goes straight to the
	 * countdown, posting CountdownEndTask one second later. Other types send init and show the
	 * start fragment, which can then call startLive.
	 */
	@Override
	public void showLiveStarting() {
		removeFragmentByTag(
				LiveIntroFragment.class.getName());
		if (userInfo.getUserType() == 10) {
			sendStartRequest();
			countdownView.setVisibility(View.VISIBLE);
			getLiveTimer().setListener(this);
			getLiveTimer()
					.start();

			delayHandler.postDelayed(showLiveRunnable,
					1000);
		} else {
			// Init is sent before the start fragment appears, so the 2000 reply can arrive while
			// the user is still on that screen.
			sendStartRequest();
			addFragment(
					LiveStartFragment.newInstance(userInfo),
					LiveStartFragment.class
							.getName(),
					R.anim.bounce_in, R.anim.bounce_in);
		}
	}

	/**
	 * Only proceeds once the 2000 reply has set sdkStartSuccess. It then sends publisher stats,
	 * posts SDK registration one second later, starts the keep-alive, marks liveStarted, removes
	 * the start fragment and starts the countdown.
	 */
	@Override
	public void startLive() {
		AppLog.debug(TAG, "startLive()");
		if (sdkStartSuccess) {
			AppLog.debug(AUTH_SIGNALING_LOG_TAG,
					"Sending SDK reg from startLive");
			sendLiveStartStats();
			startLiveHandler.postDelayed(startLiveRunnable, 1000);
			scheduleKeepAlive();
			liveStarted = true;
			removeFragmentByTag(
					LiveStartFragment.class.getName());
			countdownView.setVisibility(View.VISIBLE);
			getLiveTimer().setListener(this);
			getLiveTimer()
					.start();
		} else {
			// Not ready yet, so init is resent and the user is told to wait. Nothing is queued, so
			// startLive has to be triggered again.
			AppLog.debug(AUTH_SIGNALING_LOG_TAG, "Sending 2000 from startLive");
			sendStartRequest();
			MessageUtils.show(LiveStreamingPublisherActivity.this,
					getResources().getString(R.string.initiate_live_msg));
		}
	}

	/**
	 * Shows the live controls once the countdown is done. The waiting view stays up until the 2001
	 * reply has set liveStartSuccess.
	 */
	final void showLiveControls() {
		if (!liveStartSuccess) {
			waitingView.setVisibility(View.VISIBLE);
		} else {
			waitingView.setVisibility(View.GONE);
		}
		bottomBar.setVisibility(View.VISIBLE);
		chatBar.setVisibility(View.VISIBLE);

		// The running timer and the small profile image are only shown for media type 1.
		if (LiveSession.getInstance().getLiveMediaType() == 1) {
			timerView.setVisibility(View.VISIBLE);
			timerView.start();
			LiveConstants.loadImage(LiveSession.getInstance().getPublisherImageUrl(),
					smallProfileImage);
		}

		// The mic icon follows the current mute state, so a mute set earlier in this screen is
		// kept.
		if (MuteManager.getInstance()
				.isMuted()) {
			muteButton.setBackgroundResource(R.drawable.live_new_mute_icon);
		} else {
			muteButton.setBackgroundResource(R.drawable.live_new_mic_icon);
		}

		viewerCountText.setText(""
				+ LiveSession.getInstance().getViewerCount());
		enableLiveControls(true);
	}

	/**
	 * Timer callbacks only post tasks via runOnUiThread, so view updates happen on the UI thread
	 * whatever thread the timer uses.
	 */
	@Override
	public void onLiveTimerChanged(LiveTimer liveTimer) {
		runOnUiThread(new TimerTickTask(this));
	}

	@Override
	public void onLiveEnded() {
		runOnUiThread(new LiveEndTask(this));
	}

	/**
	 * Receiver codes come in pairs: 11/420 stop ringing and send share info type 5, 22/421 run
	 * CallConnectedTask two seconds later, and 33/422 stop the live.
	 */
	@Override
	public void onReceiverCallback(int receiverCallBack) {
		switch (receiverCallBack) {
		case 11:
		case 420:
			stopRinging();
			sendShareInfo(5);
			break;
		case 22:
		case 421:
			// new Handler() binds to the looper of the calling thread, so the delayed task runs
			// there before CallConnectedTask does its own work.
			Handler handler = new Handler();
			handler.postDelayed(new CallConnectedTask(this), 2000);
			break;
		case 33:
		case 422:
			stopLive();
			break;
		}
		AppLog.debug(RECEIVER_LOG_TAG, "receiverCallBack =" + receiverCallBack);
	}

	@Override
	public void onLiveMessage(long value1, long value2, String src) {

	}

	/**
	 * Reports a share to the server. Types 1 to 3 send kind 3 with a platform label, type 4 sends
	 * kind 2 with the profile image URL, and any other type sends nothing.
	 */
	@Override
	public void sendShareInfo(int type) {
		// The star count is passed as totalViewer and the level as totalLike.
		int totalViewer = LiveSession.getInstance().getStarCount();
		int totalLike = LiveSession.getInstance().getLevel();
		switch (type) {
		case 1:
			LiveRequests.sendShareInfo(LiveSession.getInstance().getPublisherId(),
					userInfo.getUtId(), totalLike, totalViewer, 3,
					"Facebook");
			break;
		case 2:
			LiveRequests
					.sendShareInfo(LiveSession.getInstance().getPublisherId(),
							userInfo.getUtId(),
							totalLike,
							totalViewer,
							3, "ringID");
			break;
		case 3:
			LiveRequests.sendShareInfo(LiveSession.getInstance().getPublisherId(),
					userInfo.getUtId(), totalLike, totalViewer, 3,
					"Twitter");
			break;
		case 4:
			LiveRequests.sendShareInfo(LiveSession.getInstance().getPublisherId(),
					userInfo.getUtId(), totalLike, totalViewer, 2,
					userInfo.getProfileImageUrl());
			break;
		}
	}

	/**
	 * Limits onInformation to one shown message until onDestroy clears it.
	 */
	boolean infoShown = false;

	@Override
	public void onInformation(String information) {
		AppLog.debug(TAG, "information " + information.toString());
		if (!infoShown) {
			infoShown = true;
			runOnUiThread(new InformationTask(this, information));
		}
	}

	@Override
	public void onLiveSessionInfo(long publisherId,
			long publisherUtId, int sessionType, String fullName,
			String firstName, int duration, long channelId) {
	}

	/**
	 * Status changes are forwarded unchanged to LiveStatusTask on the UI thread.
	 */
	@Override
	public void onLiveStatusChanged(long publisherUtId, long roomId, int statusCode) {
		runOnUiThread(new LiveStatusTask(this, publisherUtId, roomId, statusCode));
	}

	/**
	 * Adds viewer activity to the chat: 1 share with optional platform, 2 follow, 3 recorded-video
	 * share, 4 likes, 6 chat text and 9 join. Other types are ignored.
	 */
	@Override
	public void onPublisherActivity(long userId, long publisherId,
			String userName, int userRole, int profileType, int activityType,
			String message) {
		switch (activityType) {
		case 1:
			if (message != null && message.length() > 0) {
				shareMessage = "has shared this LIVE on " + message;
			} else {
				shareMessage = "has shared this LIVE ";
			}
			chatAdapter.addShareMessage(userName, userId, shareMessage,
					profileType, userRole);
			break;
		case 2:
			LiveFollower follower = new LiveFollower();
			follower.setName(userName);
			follower.setUserId(userId);
			follower.setPublisherId(publisherId);
			follower.setMessage(message);
			shareMessage = " is following the publisher";
			chatAdapter.addFollowMessage(userName, userId, shareMessage,
					profileType, userRole);
			runOnUiThread(new FollowerTask(this, follower));
			break;
		case 3:
			chatAdapter.addShareMessage(userName, userId, "shared LIVE recorded video",
					profileType, userRole);
			break;
		case 4:
			shareMessage = " sent " + message + " likes";
			chatAdapter.addLikeMessage(userName, userId, shareMessage,
					profileType, userRole);
			break;
		case 6:
			// Type 6 ignores the user's own messages and messages for a different publisher.
			AppLog.debug(FRIEND_LOG_TAG, "friendId " + userId + " "
					+ publisherId + " " + userInfo.getUtId()
					+ " " + LiveSession.getInstance().getPublisherId());
			if (userId != userInfo.getUtId()
					&& publisherId == LiveSession.getInstance().getPublisherId()) {
				// Senders listed in FRIEND_IDS are not shown as chat; an add-friend request is
				// sent for them instead.
				if (!LiveConstants.FRIEND_IDS.contains(userId)) {
					LiveChatMessage chatMessage = new LiveChatMessage();
					chatMessage.setPublisherId(publisherId);
					chatMessage.setMessage(message);
					chatMessage.setSenderName(userName);
					chatMessage.setMessageType(1);
					chatMessage.setSenderId(userId);
					chatMessage.setProfileType(profileType);
					chatMessage.setUserRole(userRole);
					chatAdapter.addChatMessage(6, chatMessage);
				} else {
					LiveRequests.sendAddFriendRequest(LiveSession.getInstance().getPublisherId(),
							userId, userName, "", 0);
				}
			}
			break;
		case 9:
			AppLog.debug(TAG,
					"friendId " + userId + " "
							+ publisherId + " " + userInfo.getUtId()
							+ " " + LiveSession.getInstance().getPublisherId());
			if (publisherId == LiveSession.getInstance().getPublisherId()) {
				chatAdapter.addJoinMessage(userName, userId, profileType,
						userRole, getResources().getString(R.string.new_joined));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a block notice only when the blocking user is this publisher and userRole is 0.
	 */
	@Override
	public void onUserBlocked(long userUtId, long blockedUserId, String blockedUserName, String message, int userRole) {
		AppLog.debug(TAG,
				"blockedUserId " + blockedUserId + " "
						+ userUtId + " " + userInfo.getUtId() + " "
						+ LiveSession.getInstance().getPublisherId());
		if (userUtId == LiveSession.getInstance().getPublisherId()
				) {
			if (userRole == 0) {
				chatAdapter.addBlockMessage(blockedUserName, blockedUserId,
						getResources().getString(R.string.live_chat_block_msg),
						0, 0);
			}
		}
	}

	/**
	 * Logs the summary and passes every count to PublisherSummaryTask on the UI thread.
	 */
	@Override
	public void onPublisherSummary(long publisherId, int totalViewer, int totalLike, int raiseCount, int totalCoin, int animationStatus, int donationPageTotalCoin) {
		AppLog.debug(SUMMARY_LOG_TAG,
				"onReceivingPublisherSummary publisherId:" + publisherId
						+ "=" + LiveSession.getInstance().getPublisherId()
						+ " totalViewer:" + totalViewer + " totalLike:"
						+ totalLike + " " + LiveSession.getInstance().getTotalLikes()
						+ "animationStatus " + animationStatus + " donationPageTotalCoin:" + donationPageTotalCoin + " totalCoin:"
						+ totalCoin);

		runOnUiThread(new PublisherSummaryTask(this, publisherId, totalViewer, raiseCount, totalLike,
				donationPageTotalCoin, totalCoin, animationStatus));
	}

	/**
	 * Only the first animation status is acted on; later calls are dropped while animationStarted
	 * stays true.
	 */
	@Override
	public void onAnimationStatus(final int status, int animationNo) {
		if(!animationStarted) {
			animationStarted = true;
			runOnUiThread(new AnimationStatusTask(this, status, animationNo));
		}
	}

	/**
	 * Each of these callbacks wraps its arguments in a task and hands it to runOnUiThread.
	 */
	@Override
	public void onCallStateUpdate(final long presence, final int callState, String message) {
		runOnUiThread(new CallStateTask(this));
	}

	@Override
	public void onViewerJoined(long publisherUtId, long viewerUtId, String viewerName, String moodMessage, int moodInt, int profileType, int userrole, int isFollowing) {
		runOnUiThread(new ViewerJoinedTask(this, publisherUtId, moodInt, viewerName, viewerUtId, moodMessage));
	}

	@Override
	public void onPopUpInfoResponse(long publisherUtId, int caseType, String msg) {
		AppLog.debug(TAG,
						"onPopUpInfoResponse " + caseType + " information "
								+ msg);
		runOnUiThread(new PopUpInfoTask(this, caseType, msg));
	}

	@Override
	public void onChatMessage(long userUtId, long publisherUtId, String profileImage,
			String userName, int sendPrivate, int userRole, long chatId, String message, int moodId) {
		runOnUiThread(new ChatMessageTask(this, message, profileImage, moodId, userUtId, userName,
				sendPrivate, userRole, chatId));
	}

	@Override
	public void onPublisherStatsUpdate(long publisherId, int viewerCount, int likeCount, int raiseCount,
			int coinCount, int donationCount, int followerCount, long eventId, String message, int status,
			int type) {
	}

	@Override
	public void onLiveInfoUpdate(long publisherId, long endTime, int userRole, String name, String message, long id, String oldFirstName, String newFirstName) {
		runOnUiThread(new LiveInfoUpdateTask(this, publisherId, userRole, endTime, name, message, id,
				oldFirstName, newFirstName));
	}

	@Override
	public void onViewerListUpdate(long publisherUtId, ArrayList<ViewerDTO> viewers, int viewStatus) {
	}

	@Override
	public void onViewerCountUpdate(long publisherId, int viewerCount, long viewerId, String viewerName, String smallProfileImage, int userRole, int isFollowing, int isBlocked, int canBlock, ArrayList<ViewerDTO> viewers, int viewStatus) {
		try {
			runOnUiThread(new ViewerCountTask(this, viewerCount, publisherId, viewerId, isFollowing,
					viewerName, smallProfileImage, userRole, isBlocked, canBlock, viewStatus));
		} catch (Exception e) {
			AppLog.error("VIEWER_COUNT_TAG", "onViewerCountUpdate " + e.toString());
		}
	}

	@Override
	public void onLiveEvent(final long eventId) {
	}

	@Override
	public void onLiveCounterUpdate(long publisherId, int likeCount,
			int reviewCount, int raiseCount, long displayedEventId) {
	}

	@Override
	public void onViewerCoinUpdate(long publisherId, long balance, int status) {
		runOnUiThread(new ViewerCoinTask(this, balance, publisherId, status));
	}

	@Override
	public void onLiveMuteChanged(long publisherUtId) {
	}

	@Override
	public void onPublisherRegistered(long publisherId, String publisherName, boolean isSuccess) {
		runOnUiThread(new PublisherRegisteredTask(this));
	}

	/**
	 * Maps SDK event ids to actions. 67 means registration succeeded, 69, 78, 82, 95, 96, 106 and
	 * 117 are stream and SDK notices, 85 to 93 are call ringing, answer, busy, bye and connect, 98
	 * to 103 report chat connection, and 120 rejects the call.
	 */
	@Override
	public void onSdkEvent(int receivingEventId) {
		AppLog.debug(SDK_EVENT_LOG_TAG,
				"sdkEventCallBack eventValue == " + receivingEventId);
		switch (receivingEventId) {
		case 67:
			// This flag is what makes the back key use finishOrClose instead of finish.
			publisherRegistered = true;
			ChatLogStore.clearLiveLogs();
			AppLog.debug(AUTH_SIGNALING_LOG_TAG, "  publisherRegister sucs ");
			// Replaces the server start time from the 2001 reply with the device clock. This is
			// the value the profile dialog subtracts from the server time.
			LiveSession.getInstance().setLiveStartTime(System.currentTimeMillis());
			LiveBroadcastRegistry.getInstance().setStatus(1);
			LiveRequests.notifyPublisherRegistered();
			runOnUiThread(new PublisherRegisterSuccessTask(this));
			break;

		case 69:
			runOnUiThread(new SdkStateTask(this));
			break;
		case 78:
			runOnUiThread(new SdkFailureTask(this));
			break;
		case 82:
			// Called directly rather than through runOnUiThread, unlike the other notices.
			showReconnecting(true);
			break;

		case 85:
			AppLog.debug("live_call_check_tag", "LiveCallRinging");
			runOnUiThread(new CallRingingTask(this));
			break;

		case 86:
			AppLog.debug("live_call_check_tag", "LiveCallAnsweredWithVoice");
			startAudioCall();
			break;

		case 87:
			runOnUiThread(new CallBusyTask(this));
			AppLog.debug(TAG, "LiveCallBusy");
			break;

		case 88:
		case 90:
			onCallBye();
			AppLog.debug(TAG, "LiveCallBye");
			break;

		case 89:
			AppLog.debug("live_call_check_tag", "LiveCallConnected");
			// Connected calls use audio for media type 1 and video for any other type.
			if (LiveSession.getInstance().getCallMediaType() == 1) {
				startAudioCall();
			} else {
				startVideoCall();
			}
			break;

		case 93:
			AppLog.debug("live_call_check_tag", "LiveCallAnsweredWithVideo");
			startVideoCall();
			break;

		case 95:
			runOnUiThread(new StreamNoticeTask(this));
			break;
		case 96:
			runOnUiThread(new StreamRecoveryTask(this));
			break;
		case 98:
		case 99:
		case 100:
		case 101:
		case 102:
		case 103:
			runOnUiThread(new ChatConnectionTask(this));
			break;
		case 106:
			runOnUiThread(new RecordingNoticeTask(this));
			break;
		case 117:
			runOnUiThread(new MediaNoticeTask(this));
			break;

		// The call is rejected when event 120 arrives; the viewer balance is logged with it.
		case 120:
			AppLog.debug("live_call_check_tag", "viewerInsufficientBalance  "
					+ viewerBalance);
			rejectCall();
			break;
		default:
			break;
		}

	}

	@Override
	public void onIncomingLiveCall(long publisherId, int status, String publisherName, String fullname) {
		AppLog.debug("live_call_check_tag", " onIncomingLiveCall " + status);
		runOnUiThread(new IncomingLiveCallTask(this, fullname, publisherName, publisherId, status));
	}

	@Override
	public void onLiveCallStat(LiveCallStat sdkLiveCallStat) {
	}

	/**
	 * While streaming, the toggle is dimmed to 0.5 and disabled, and the broadcast registry is
	 * unregistered. Otherwise both are restored and this activity registers again with flag false.
	 */
	@Override
	public void setStreamingControls(boolean streamStarted) {
		if (streamStarted) {
			toggleButton.setEnabled(false);
			toggleButton.setAlpha(0.5f);
			LiveBroadcastRegistry.getInstance().unregister();
			publisherBackgroundImage.setVisibility(View.VISIBLE);
		} else {
			toggleButton.setEnabled(true);
			toggleButton.setAlpha(1.0f);
			LiveBroadcastRegistry.getInstance().register(this, false);
			publisherBackgroundImage.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setPublisherFlag(boolean publisherFlag) {
		this.publisherFlag = publisherFlag;
	}

	@Override
	public void onSwitchCameraRequested() {
		switchCamera();
	}

	/**
	 * Starts an outgoing live call only when none is active; otherwise a busy toast is shown. The
	 * request carries this user's own name and image URL, and the calling panel shows the
	 * partner's name.
	 */
	@Override
	public void startLiveCall(long publisherUtId, String publisherName, String callerName, int sessionType) {
		AppLog.debug(TAG, "startLiveCall " + publisherUtId);
		// The media type is stored before the request so the connect and swap logic later reads
		// the type chosen here.
		if (!LiveSession.getInstance().isOnLiveCall()) {
			LiveSession.getInstance().setCallMediaType(sessionType);
			LiveRequests.sendLiveCallRequest(publisherUtId, sessionType,
					SessionManager.getInstance(App.getInstance()).getUserInfo().getFullName(),
					SessionManager.getInstance(App.getInstance()).getUserInfo().getProfileImageUrl());
			callRequestLayout.setVisibility(View.VISIBLE);
			LiveSession.getInstance().setCallPartnerId(publisherUtId);
			LiveSession.getInstance().setCallPartnerId(publisherUtId);
			LiveSession.getInstance().setCallPartnerName(publisherName);
			// callerName is what gets stored as the partner image URL and loaded into the call
			// image. It is trimmed and has spaces encoded as %20 first.
			LiveSession.getInstance().setCallPartnerImageUrl(callerName);
			callRequestNameText.setText(publisherName);
			callStatusView.setText(getResources().getString(R.string.calling));
			LiveConstants.loadImage(callerName.trim()
					.replaceAll(" ", "%20"), callRequestImage);
			// Closes the viewer list so the calling panel is not covered.
			if (topViewersDialog != null && topViewersDialog.isAdded()) {
				topViewersDialog.dismiss();
			}
		} else {
			Toast.makeText(
					App.getInstance(),
					App.getInstance().getResources()
							.getString(R.string.call_engage_notice),
					Toast.LENGTH_SHORT).show();
		}
	}
}
