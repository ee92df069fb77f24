/*
 * Shows a channel viewer screen that joins a channel's live stream and shows a bouncing loader and
 * a darkened cover image until the media layer reports the stream ready. It leaves the channel on
 * back, on the cross button or on certain media events. onCreate claims the shared LiveSession
 * in-live flag, reads the ChannelInfo extra, registers this activity with MessageDispatcher,
 * CallReceiverRegistry and CallManager, builds the views, then joins the channel and requests its
 * details. Server responses and media callbacks update the channelDto and mediaTitle fields and
 * swap visibility between the cover image and the video frame through runOnUiThread. While paused,
 * a ChannelNotification service runs with the current channel; onDestroy unregisters the listeners
 * and releases the in-live flag only if this instance set it.
 */
package com.lantazo.channel;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantazo.account.session.SessionManager;
import com.lantazo.channel.activity.ChannelProfileActivity;
import com.lantazo.channel.utils.ChannelDisplayView;
import com.lantazo.channel.utils.ChannelNotification;
import com.lantazo.channel.utils.api.ChannelParser;
import com.lantazo.channel.utils.ChannelRequests;
import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.channel.utils.model.ChannelMediaItemDTO;
import com.lantazo.live.LiveTags;
import com.lantazo.live.audio.LiveBroadcastRegistry;
import com.lantazo.live.listener.LiveEventListener;
import com.lantazo.live.listener.LiveMediaListener;
import com.lantazo.live.player.video.LiveChatView;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.utils.AdsConfig;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.live.utils.LiveViewerUtils;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.messenger.chatlog.ChatLogAnalytics;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.App;
import com.lantazo.ring.R;
import com.lantazo.ring.AppLog;
import com.lantazo.utils.CoinBalanceUtils;
import com.lantazo.utils.DialogClickListener;
import com.lantazo.utils.DialogUtils;
import com.lantazo.utils.ResponseKeys;
import com.lantazo.utils.SessionUtils;
import com.lantazo.voicecall.CallManager;
import com.lantazo.voicecall.receiver.CallEventListener;
import com.lantazo.voicecall.receiver.CallReceiverRegistry;
import com.lantazo.voicecall.utils.AlertDialogListener;
import com.lantazo.voicesdk.ViewerDTO;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelViewerActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, ResponseListener, LiveViewListener, LiveEventListener, LiveMediaListener, CallEventListener {

	private Intent intent;
	/**
	 * Set in readIntentData once the extra is read; onDestroy reports the time since it as the
	 * channel duration, and it stays 0 if reading the extra failed.
	 */
	private long startTime;
	/**
	 * Stamped in onAudioStarted; exitChannel logs the watch time as now minus this value, and it
	 * holds 0 until audio has started.
	 */
	private long playStartTime;
	protected LinearLayout viewFrame, topInfoLayout;
	protected TextView animText;
	protected ImageView blurImage, audioPicture;
	private ImageView channelProPic, crossButton;
	protected LinearLayout loaderLayout;
	protected View objectView;

	protected View shadowView;

	/**
	 * Passed to both loader interpolators; with AccelerateInterpolator the slide-out follows t
	 * raised to 2 times this factor, so 0.8 gives t^1.6, a softer ease-in than the default square.
	 */
	public float interpolatorFactor = 0.8f;
	public static int STATE_IDLE = 0;
	public static int STATE_PLAYING = 1;
	protected boolean mediaReady, loading;
	/**
	 * Vertical travel of the loader object in pixels; negative, so the slide-out lifts the object
	 * 120 px above its resting position.
	 */
	protected static float slideDistance = -120;
	private String previewAdsUrl = null, coverUrl, channelPicUrl;
	String mediaTitle;
	ChannelInfo channelDto;
	ChannelDisplayView channelDisplay;
	String logTag = "ChannelViewerActivity";
	private String previewAdsTag = "ChannelPreviewAds";
	protected LiveChatView videoView = null;
	/**
	 * Action ids passed to MessageDispatcher.addListener in onCreate; the same array is passed to
	 * removeListener in onDestroy.
	 */
	protected int[] eventIds = { 2023, 2034 };

	/**
	 * Set by the first onInformation, so only one information dialog is shown per activity
	 * instance.
	 */
	boolean infoShown = false;
	/**
	 * True only when this instance set LiveSession's in-live flag in onCreate, so onDestroy of an
	 * instance that was refused does not clear a flag held by another viewer.
	 */
	private boolean ownsLiveFlag = false;
	int channelType;
	public static int REQUEST_CODE = 321;

	/**
	 * Refits the video to the new orientation: landscape fills the screen, while portrait fills
	 * the width and, for a video wider than tall, scales the height by the screen width. Example:
	 * a 1280x720 video on a 1080 px wide screen has a ratio of about 1.78, so its height becomes
	 * round(1080 / 1280 * 720) = 608 px.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (channelDisplay != null) {
			channelDisplay.showIfReady();

		}

		if (videoView != null) {
			// Casting to float before dividing gives 1.78 for 1280x720 instead of the integer 1.
			float videoRatio = (float) videoView.getmVideoWidth() / videoView.getmVideoHeight();

			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
				videoView.setLayoutParams(layoutParams);
			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
				if (videoRatio > 1) {
					int width = Resources.getSystem().getDisplayMetrics().widthPixels;
					layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
					layoutParams.height = Math.round((float) width / videoView.getmVideoWidth() * videoView.getmVideoHeight());
				} else {
					layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
					layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				}
				videoView.setLayoutParams(layoutParams);
			}
		}

		// The top margin is applied again with a fresh LiveConstants.getTopOffset value for the
		// new configuration; a null channelDisplay or a layout param of another type is caught and
		// only logged.
		try {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) channelDisplay.getLayoutParams();
			params.setMargins(0, LiveConstants.getTopOffset(this), 0, 0);
			channelDisplay.setLayoutParams(params);
		} catch (Exception e) {
			AppLog.error(logTag, "" + e.toString());
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_channel_viewer);
		intent = getIntent();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
			getWindow().setStatusBarColor(getResources().getColor(R.color.black));

		}
		// A second viewer is refused with a toast while LiveSession reports a live session, so at
		// most one instance holds the flag.
		if (LiveSession.getInstance().isInLive()) {

			Toast.makeText(App.getContext(), App.getContext().getString(R.string.engage_notice_for_live), Toast.LENGTH_SHORT).show();
			finish();

		} else {
			// ownsLiveFlag records that this instance set the flag, for onDestroy.
			LiveSession.getInstance().setInLive(true);
			ownsLiveFlag = true;
			// readIntentData must run before initViews, which loads the channel picture from
			// channelDto.
			readIntentData();
			// Listeners are registered before the join and the detail requests at the end, so the
			// responses to those requests have a receiver.
			MessageDispatcher.getInstance().addListener(eventIds, this);
			CallReceiverRegistry.getInstance().addListener(this);
			CallManager.getInstance().setLiveEventListener((LiveEventListener) this);
			CallManager.getInstance().setLiveMediaListener((LiveMediaListener) this);
			CallManager.getInstance().setViewListener((LiveViewListener) this);
			loading = false;
			initViews();
			// The video frame stays hidden behind the darkened cover until a media-ready callback
			// swaps the two.
			viewFrame.setVisibility(View.GONE);
			blurImage.setVisibility(View.VISIBLE);
			loaderLayout.setVisibility(View.GONE);
			videoView = new LiveChatView(this, false, true);
			viewFrame.addView(videoView);
			previewAdsUrl = AdsConfig.previewAds.getUrl();
			AppLog.debug(AdsConfig.LOG_TAG, "ChannelViewerActivity previewAdsUrl " + previewAdsUrl);

			// Starts the loader bounce; slideInContent and slideOutContent then chain each other.
			loaderLayout.setVisibility(View.VISIBLE);
			slideInContent();

			AppLog.debug(AdsConfig.LOG_TAG, " ChannelViewerActivity previewAdsUrl is  null");

			CallManager.getInstance().setVideoView(videoView);

			// With no channel from the intent, no join or request is sent and the screen stays on
			// the loader.
			if (channelDto != null) {
				reportChannelView();
				ChannelRequests.getChannelDetails(channelDto.getChannelId());
				ChannelRequests.getChannelMediaName(channelDto.getChannelId());
			}
		}
	}

	/**
	 * Reads the serialized ChannelInfo extra and copies its image URLs and type. If the extra is
	 * missing, channelDto stays null, the first getter throws, and the exception is only logged,
	 * so the start tracking is skipped and startTime stays 0.
	 */
	private void readIntentData() {
		try {
			if (intent.hasExtra("channel_dto")) {
				channelDto = (ChannelInfo) intent.getExtras().getSerializable("channel_dto");
			}

			// channelPicUrl takes the thumbnail and coverUrl the profile image; loadMediaIcon
			// falls back to them in that order after mediaTitle.
			channelPicUrl = channelDto.getThumbnailUrl();
			coverUrl = channelDto.getProfileImageUrl();
			channelType = channelDto.getType();
			CoinBalanceUtils.trackChannelStart(channelDto);
			startTime = System.currentTimeMillis();
		} catch (Exception e) {
			AppLog.error(logTag, "getIntentData " + e.toString());
		}

	}

	/**
	 * The notification service runs only while this screen is paused; coming back stops the
	 * service that onPause started.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		stopChannelService();
	}

	/**
	 * stopService is called on every resume; any failure is only logged.
	 */
	private void stopChannelService() {
		try {
			if (App.isServiceRunning(ChannelNotification.class, this)) {

			}
			stopService(new Intent(this, ChannelNotification.class));
		}
		catch (Exception e) {
			AppLog.error(logTag, "stopNotification");
		}
	}
	private void startChannelService() {
		try {
			if (!App.isServiceRunning(ChannelNotification.class, this)) {

			}
			startService(new Intent(this, ChannelNotification.class));
		}
		catch (Exception e) {
			AppLog.error(logTag, "stopNotification");
		}
	}

	/**
	 * The channel is stored in ChannelNotification.channelInfo before the service is started, and
	 * nothing is started when no channel was read.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (channelDto != null) {
			ChannelNotification.channelInfo = channelDto;
			startChannelService();
		}
	}

	/**
	 * Joins the channel's stream. Type 1 maps to media type 1 and every other type maps to 2, and
	 * the same value goes to both LiveSession and joinChannel; for example, a channel of type 3
	 * joins with 2.
	 */
	private void reportChannelView() {
		if (channelDto != null) {
			AppLog.error(logTag, channelDto.toString());
			LiveSession.getInstance().setLiveMediaType((channelDto.getType() == 1) ? 1 : 2);
			LiveViewerUtils.joinChannel(channelDto.getPublisherId(), channelDto.getServerAddress(), channelDto.getServerPort(),
					SessionManager.getInstance(this).getUserId(), SessionManager.getInstance(this).getUserInfo().getFullName(),
					channelDto.getChannelId(), (channelDto.getType() == 1) ? 1 : 2,
					1, SessionUtils.getSessionId());
		}
	}

	/**
	 * Unregisters from the dispatcher, the call registry and CallManager, and records the viewing
	 * duration; the in-live flag and the notification service are released only when ownsLiveFlag
	 * is set.
	 */
	@Override
	protected void onDestroy() {
		AppLog.debug(logTag, "onDestroy() ");
		infoShown = false;
		MessageDispatcher.getInstance().removeListener(eventIds, this);
		CallManager.getInstance().setLiveEventListener((LiveEventListener) null);
		CallManager.getInstance().setLiveMediaListener((LiveMediaListener) null);
		CallReceiverRegistry.getInstance().removeListener(this);
		CoinBalanceUtils.trackChannelDuration(channelDto, System.currentTimeMillis() - startTime);
		if (ownsLiveFlag) {
			LiveSession.getInstance().setInLive(false);
			stopChannelService();
		}
		super.onDestroy();
	}

	/**
	 * Back leaves the channel through exitChannel and returns true, so the default back handling
	 * does not also run; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		AppLog.debug(logTag, "onKeyDown = fired");

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			AppLog.debug(logTag, "isStreamer false");
			exitChannel();
			return true;
		}

		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Looks up the views, tints the speckled default cover in SRC_ATOP mode, and wires the click
	 * listeners. channelProPic, topInfoLayout and crossButton are found inside channelDisplay, not
	 * the activity root.
	 */
	private void initViews() {

		viewFrame = (LinearLayout) findViewById(R.id.viewFrameLayout);
		blurImage = (ImageView) findViewById(R.id.blur_image);
		blurImage.setOnClickListener(this);
		blurImage.setColorFilter(getResources().getColor(R.color.rng_black_tranparent_80), PorterDuff.Mode.SRC_ATOP);
		// blurBitmap walks every pixel on the UI thread, so its cost grows with the size of the
		// default cover.
		Bitmap org = BitmapFactory.decodeResource(getResources(), R.drawable.default_cover_image);
		blurImage.setImageBitmap(blurBitmap(org));

		animText = (TextView) findViewById(R.id.ani);
		loaderLayout = (LinearLayout) findViewById(R.id.loader);
		objectView = findViewById(R.id.object);
		shadowView = findViewById(R.id.shadow);

		audioPicture = (ImageView) findViewById(R.id.audioChannelMediaPicture);

		viewFrame.setOnClickListener(this);
		channelDisplay = (ChannelDisplayView) findViewById(R.id.channelDisplayView);
		channelDisplay.onAttach();
		topInfoLayout = (LinearLayout) channelDisplay.findViewById(R.id.channel_top_info_layout);
		channelProPic = (ImageView) channelDisplay.findViewById(R.id.channelProPic);
		crossButton = (ImageView) channelDisplay.findViewById(R.id.crossBtn);
		channelProPic.setOnClickListener(this);
		loadChannelPicture(channelDto);

		// Offsets channelDisplay from the top by LiveConstants.getTopOffset, the same margin that
		// onConfigurationChanged applies again.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) channelDisplay.getLayoutParams();
		params.setMargins(0, LiveConstants.getTopOffset(this), 0, 0);
		channelDisplay.setLayoutParams(params);
		channelDisplay.show2();

		crossButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitChannel();
			}
		});

	}

	/**
	 * Loads the channel's profile image into channelProPic; a null or empty URL leaves the current
	 * picture, and a null infoDto throws inside the try and is only logged. Called from initViews
	 * and again when a channel details response replaces channelDto.
	 */
	public void loadChannelPicture(ChannelInfo infoDto) {
		try {

			if (channelDisplay != null) {
				if (infoDto.getProfileImageUrl() != null && infoDto.getProfileImageUrl().length() > 0) {
					LiveConstants.loadImage(infoDto.getProfileImageUrl(), channelProPic);
				}
			}
		} catch (Exception e) {
			AppLog.error(logTag, "setChannelNameAndPicture " + e.toString());
		}
	}

	/**
	 * Drops the cross button to 0.1 alpha and fades it back toward full over 400 ms.
	 */
	protected void animateCrossButton() {
		crossButton.setAlpha(0.1f);

		crossButton.animate().setDuration(400).alpha(1f).alphaBy(1f);
	}

	// blacks out every pixel whose channels all fall below a random threshold
	public Bitmap blurBitmap(Bitmap bmp) {
		// Returns a new ARGB_8888 bitmap and leaves bmp unchanged, since getPixels copies into the
		// array. Blackened pixels get full alpha from Color.rgb; the others keep their original
		// ARGB value.
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int[] pixels = new int[width * height];
		bmp.getPixels(pixels, 0, width, 0, 0, width, height);
		Random rand = new Random();
		for (int i = 0; i < height; ++i) {
			for (int j = 0; j < width; ++j) {

				// Row-major index: row i starts at i * width.
				int index = i * width + j;
				int red = Color.red(pixels[index]);
				int green = Color.green(pixels[index]);
				int blue = Color.blue(pixels[index]);

				// nextInt(255) yields 0 to 254, so a threshold of 0 never blacks a pixel. Example:
				// a pixel (100, 50, 30) is blacked when the threshold is 101 or more, which is 154
				// of the 255 values, about 60 percent of the time; pure white is never blacked.
				int threshold = rand.nextInt(255);
				if (red < threshold && green < threshold && blue < threshold) {
					pixels[index] = Color.rgb(0, 0, 0);
				}

			}
		}

		Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bm.setPixels(pixels, 0, width, 0, 0, width, height);
		return bm;

	}

	/**
	 * Lifts objectView by slideDistance with ease-in while the shadow shrinks to 20 percent of its
	 * width; the set's 500 ms duration overrides the durations of its animators.
	 */
	public void slideOutContent() {
		ObjectAnimator slideOut = ObjectAnimator.ofFloat(objectView, "translationY", 0, slideDistance);
		ObjectAnimator shadowOut = ObjectAnimator.ofFloat(shadowView, "scaleX", 1, 0.2f);
		slideOut.setDuration(500);
		slideOut.setInterpolator(new AccelerateInterpolator(interpolatorFactor));

		final AnimatorSet set = new AnimatorSet();
		set.setDuration(500);
		set.playTogether(slideOut, shadowOut);
		// slideOutContent and slideInContent start each other on end, so the loop runs until the
		// activity finishes. A cancelled AnimatorSet also reports onAnimationEnd, so cancelling
		// alone does not stop it.
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// keeps the loader bouncing
				if (!isFinishing()) {
					slideInContent();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		set.start();
	}

	/**
	 * Reverse of slideOutContent: drops objectView back to 0 with ease-out while the shadow grows
	 * back to full width, so one bounce cycle takes 1000 ms.
	 */
	public void slideInContent() {
		ObjectAnimator slideIn = ObjectAnimator.ofFloat(objectView, "translationY", slideDistance, 0);
		ObjectAnimator shadowIn = ObjectAnimator.ofFloat(shadowView, "scaleX", 0.2f, 1);
		slideIn.setDuration(500);
		slideIn.setInterpolator(new DecelerateInterpolator(interpolatorFactor));

		final AnimatorSet set = new AnimatorSet();
		set.setDuration(500);
		set.playTogether(slideIn, shadowIn);
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// keeps the loader bouncing
				if (!isFinishing()) {
					slideOutContent();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		set.start();
	}

	/**
	 * Reached from back, the cross button and onMediaEvent. It stops channel audio, leaves the
	 * publisher's channel, clears the static viewer and player flags, logs the watch time and
	 * finishes; the unregistering is left to onDestroy.
	 */
	protected void exitChannel() {
		LiveBroadcastRegistry.getInstance().stopAudio(2);
		// Only a loaded channel is left.
		if (channelDto != null) {
			LiveViewerUtils.leaveChannel(channelDto.getPublisherId());
		}
		LiveConstants.viewerActive = false;
		LiveConstants.playerActive = false;
		ChatLogAnalytics.logChannelWatchTime(System.currentTimeMillis() - playStartTime);
		finish();
	}

	/**
	 * blurImage and viewFrame also route here but fall to default; only the profile picture opens
	 * ChannelProfileActivity with the current channelDto.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.channelProPic:
			AppLog.debug(logTag, "channelProPic click");
			ChannelProfileActivity.startPlaying(this, channelDto, true);
			break;

		default:
			break;
		}
	}

	/**
	 * Handles dispatcher responses by action id. The whole switch sits in one try, so a missing
	 * key or a null channelDto ends the handling with a log entry.
	 */
	@Override
	public void onResponse(ServerResponse response) {
		try {
			// toString(4) can throw JSONException; catching it on its own keeps a logging failure
			// from skipping the handling below.
			AppLog.debug(LiveTags.TAG, response.getAction() + " data == " + response.getJsonObject().toString(4));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONObject jsonObject = response.getJsonObject();
			switch (response.getAction()) {
			case 2023:

				// On success the parsed channel replaces channelDto, which onPause, exitChannel
				// and the other handlers then use; otherwise a dialog is shown whose button
				// finishes the activity.
				if (jsonObject.optBoolean(ResponseKeys.SUCCESS)) {
					AppLog.error(logTag, jsonObject.toString());
					channelDto = ChannelParser.parseChannel(jsonObject.getJSONObject("cdto"));
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadChannelPicture(channelDto);
						}
					});
				} else {

					DialogUtils.showMessageDialog(this, this.getString(R.string.channel_currently_not_available_msg), this.getString(R.string.close),
							new DialogClickListener() {
								@Override
								public void onPositiveClick() {
									finish();
								}

								@Override
								public void onNegativeClick() {
								}
							}, false);
				}
				break;
			case 2033:
				// Only a response whose chnlId equals the current channel's id is considered.
				if (jsonObject.getString("chnlId").equals(channelDto.getChannelId())) {
					if (jsonObject.getBoolean(ResponseKeys.SUCCESS)) {
						if (jsonObject.has("cmdto")) {
							ChannelParser.parseMediaItem(jsonObject.getJSONObject("cmdto"));
						}
					}
				}
				break;
			case 2034:
				// mediaTitle receives the media item's thumbnail URL, which loadMediaIcon tries
				// before the channel's own images.
				final ChannelMediaItemDTO item = ChannelParser.parseMediaItem(jsonObject.getJSONObject("cmdto"));
				mediaTitle = item.getThumbnailUrl();
				AppLog.debug("MEDIA_TITLE_TYPE", "ACTION_GET_CHANNEL_MEDIA_ITEM  " + item.toString());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadMediaIcon();
					}
				});
				break;
			default:
				break;
			}
		} catch (Exception e) {
			AppLog.error(logTag, "onReceivedMessage Exception" + e.toString());
		}
	}

	/**
	 * Uses the first non-empty value of mediaTitle, channelPicUrl and coverUrl, else a bundled
	 * icon. Example: with mediaTitle null and channelPicUrl set, the channel thumbnail is loaded
	 * into audioPicture.
	 */
	final void loadMediaIcon() {

		if (mediaTitle != null && mediaTitle.length() > 0) {
			LiveConstants.loadImage(mediaTitle, audioPicture);
		} else if (channelPicUrl != null && channelPicUrl.length() > 0) {
			LiveConstants.loadImage(channelPicUrl, audioPicture);
		} else if (coverUrl != null && coverUrl.length() > 0) {
			LiveConstants.loadImage(coverUrl, audioPicture);
		} else {
			audioPicture.setImageResource(R.drawable.media_music_default_icon);
		}
	}

	/**
	 * Only logs the title; no view is changed.
	 */
	private void setNowPlaying(String title) {
		if (title != null && title.length() > 0) {
		}
		AppLog.debug("MEDIA_TITLE_TYPE", "setNowPlaying title = " + title);
	}

	/**
	 * These callbacks with empty bodies override methods of the implemented listener interfaces
	 * and ignore their events.
	 */
	@Override
	public void onLiveEvent(int eventType, Object tempDto) {

	}

	@Override
	public void onCallAction(long callingRingId, int actionType, String number, String status) {

	}

	@Override
	public void onPublisherStatus(long publisherId, int status, int serverId, int channelId, int rootId, int profileType,
			int viewerCount, long roomId, String roomName, int roomType, int audienceStatus) {

	}

	@Override
	public void onViewerListReceived(long publisherId, ArrayList<ViewerDTO> viewers, int viewerCount) {

	}

	@Override
	public void onRoomAction(long publisherId, int actionType, long roomId, String roomName, String publisherName, int serverId, int channelId,
			int rootId, int profileType, ArrayList<ViewerDTO> viewers, int myAudienceStatus) {

	}

	/**
	 * Sets up playback on the music stream, points the hardware volume keys at that stream, and
	 * stamps playStartTime for the watch time that exitChannel logs.
	 */
	@Override
	public void onAudioStarted(long friendTableId) {

		LiveBroadcastRegistry.getInstance().initAudio(AudioManager.STREAM_MUSIC, 44100, 12, 2);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		playStartTime = System.currentTimeMillis();
		ChatLogAnalytics.logChannelPlayStarted();

	}

	@Override
	public void onStreamSwitched(long publisherId, int profileType, int switchType, int publisherId_ifvoiceCall, long chatId) {

	}

	@Override
	public void onUserEntered(long roomId, long userId, int entryType) {

	}

	/**
	 * Marks media ready and, on the UI thread, hides the cover and shows the video frame; the
	 * checks skip visibility calls that would change nothing.
	 */
	@Override
	public void onMediaReady(long friendTableId) {
		mediaReady = true;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (blurImage.getVisibility() != View.GONE) {
					blurImage.setVisibility(View.GONE);
				}
				if (viewFrame.getVisibility() != View.VISIBLE) {
					viewFrame.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Same swap as onMediaReady, without setting mediaReady.
	 */
	@Override
	public void onPlaybackStarted(long publicationId, String publisherHashId, boolean isAlbum) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (blurImage.getVisibility() != View.GONE) {
					blurImage.setVisibility(View.GONE);
				}
				if (viewFrame.getVisibility() != View.VISIBLE) {
					viewFrame.setVisibility(View.VISIBLE);
				}

			}
		});

	}

	@Override
	public void onCallStatus(long callingRingId, long roomId, String status) {

	}

	/**
	 * Event 1010 shows the video as onMediaReady does, 1011 puts the cover back over a hidden
	 * video frame, and other events are only logged.
	 */
	@Override
	public void sdkEventCallBack(int eventType) {
		AppLog.debug(logTag, "sdkEventCallBack == " + eventType);
		switch (eventType) {
		case 1010:
			mediaReady = true;

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (blurImage.getVisibility() != View.GONE) {
						blurImage.setVisibility(View.GONE);
					}
					if (viewFrame.getVisibility() != View.VISIBLE) {
						viewFrame.setVisibility(View.VISIBLE);
					}

				}
			});
			break;
		case 1011:
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if (blurImage.getVisibility() != View.VISIBLE) {
						blurImage.setVisibility(View.VISIBLE);
					}
					if (viewFrame.getVisibility() != View.GONE) {
						viewFrame.setVisibility(View.GONE);
					}

				}
			});
			break;

		default:
			break;
		}
	}

	/**
	 * Events 11 and 420 leave the channel through exitChannel; every event, those included, is
	 * then logged.
	 */
	@Override
	public void onMediaEvent(int event) {
		switch (event) {

		case 11:
		case 420:
			exitChannel();
			break;
		default:
			break;
		}
		AppLog.error(logTag, "event-->" + event);
	}

	/**
	 * Acts only when the reported id equals the channel's publisher id, then passes the name to
	 * setNowPlaying on the UI thread.
	 */
	@Override
	public void onMediaInfoReceived(long channelId, final String channelName, String mediaUrl, int drm) {
		AppLog.error("MEDIA_TITLE_TYPE", "PublisherId->   " + channelDto.getPublisherId() + "==" + channelId + "   MediaName--> " + channelName);
		if (channelDto.getPublisherId() == channelId) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setNowPlaying(channelName);
				}
			});

		}
	}

	/**
	 * Shows the first information message in a dialog with the video hidden behind the cover, and
	 * OK shows the video again. Later messages are only logged, because infoShown stays true until
	 * onDestroy.
	 */
	@Override
	public void onInformation(final String info) {
		AppLog.debug(logTag, "information " + info.toString());

		if (!infoShown) {
			infoShown = true;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if (blurImage.getVisibility() != View.VISIBLE) {
						blurImage.setVisibility(View.VISIBLE);
					}
					if (viewFrame.getVisibility() != View.GONE) {
						viewFrame.setVisibility(View.GONE);
					}

					DialogUtils.showMessageDialog(ChannelViewerActivity.this, info, getString(R.string.ok),
							new DialogClickListener() {
								@Override
								public void onPositiveClick() {
									if (blurImage.getVisibility() != View.GONE) {
										blurImage.setVisibility(View.GONE);
									}
									if (viewFrame.getVisibility() != View.VISIBLE) {
										viewFrame.setVisibility(View.VISIBLE);
									}
								}

								@Override
								public void onNegativeClick() {
								}
							}, false);

				}
			});
		}
	}

	@Override
	public void onConferenceInfo(long roomId, long userId, int multCnf, String userInfo, String roomInfo, int roomType, long roomCreatorId) {

	}

	@Override
	public void onUserLeft(long roomId, long userId, int entryType) {

	}

	@Override
	public void onVideoQuality(long userId, int videoWidth, int videoHeight, int frameRate, int bitRate, int audioQuality, int videoQuality) {

	}

	@Override
	public void onStatusChanged(int status, int reason) {

	}

	@Override
	public void onCallEnded(long callingRingId, int actionType, String status) {

	}

	@Override
	public void onMediaSessionStarted(long callingId, long mediaSessionId, String audioMimeType, String videoMimeType, int videoWidth,
			int videoHeight, int frameRate, int bitRate) {

	}

	@Override
	public void onCallFailed(long callingRingId, int actionType, String status) {

	}

	@Override
	public void onChatMessage(long chatId, long friendTableId, String message, int msgType, int fontStyle, int status, String messageId) {

	}

	@Override
	public void onMessageReceived(long mcId, long senderId, String message, String senderName, int profileType, int messageType,
			long mcServerTimeStamp, String mcReferenceId, int fontStyle) {

	}

	@Override
	public void onMediaMessage(long chatId2, long friendTableId, String imageUri, String audioUri, int msgType) {

	}

	@Override
	public void onCallLog(long chatId, long friendTableId, int callStatus, String roomId, String endCause, long callDuration,
			String callId, String callerName) {

	}

	/**
	 * Builds a dialog from the title, message and action fields and reports the pressed button to
	 * listener. Missing fields read as empty text and action 0, which gives a single OK button.
	 * Action 1 gives download and cancel; action 2 gives download and later, reporting update or
	 * later; other values add no buttons.
	 */
	protected void showAlertDialog(JSONObject data, final AlertDialogListener listener) {
		try {
			String msg = data.optString("title");
			String msgDetails = data.optString("message");
			int action = data.optInt("action");

			if (!isFinishing()) {
				AlertDialog.Builder alertdialogBuilder = new AlertDialog.Builder(this);
				// set title
				alertdialogBuilder.setTitle(msg);

				// set dialog message
				alertdialogBuilder.setMessage(msgDetails);
				if (action == 0) {
					alertdialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							listener.onOkClicked();
							dialog.cancel();
						}
					});
				} else if (action == 1) {
					alertdialogBuilder.setPositiveButton(getResources().getString(R.string.download_msg), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							listener.onDownloadClicked();
							dialog.cancel();
						}
					}).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							listener.onCancelClicked();
							dialog.cancel();
						}
					});
				} else if (action == 2) {
					alertdialogBuilder.setPositiveButton(getResources().getString(R.string.download_msg), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							listener.onUpdateClicked();
							dialog.cancel();
						}
					}).setNegativeButton(getResources().getString(R.string.later), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							listener.onLaterClicked();
							dialog.cancel();
						}
					});
				}
				AlertDialog alertDialog = alertdialogBuilder.create();
				// The dialog is not cancelable, so it closes through its buttons; isFinishing is
				// checked again so show is not called on a finishing activity.
				alertDialog.setCancelable(false);
				if (!isFinishing()) {
					alertDialog.show();
				}
			}
		} catch (Exception e) {
		}
	}

}
