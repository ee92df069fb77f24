/*
 * Shows the publisher a summary of a finished live broadcast and offers ways to share it. onCreate
 * registers for server action 2068 and for call SDK events. It then reads the stream figures from
 * the launching Intent, asks the server for a fresh summary when a stream id was passed, binds the
 * views and fills them from the Intent values. A successful 2068 reply overwrites the counts and
 * duration in onResponse and posts LiveEndSummaryRunnable to the UI thread. All three share
 * buttons use the query-string link from buildLiveShareUrl; the close button and the back key both
 * run leaveCallIfOwnLive and then exitToHome. Both listeners are cleared in onDestroy.
 */
package com.lantazo.live;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.live.listener.SdkEventListener;
import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.messenger.chatlog.ChatLogHelper;
import com.lantazo.messenger.common.MessageUtils;
import com.lantazo.messenger.helper.ShareHelper;
import com.lantazo.network.ServerResponse;
import com.lantazo.newsfeed.MyBookActivity;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.TwitterShareHelper;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.account.session.SessionManager;
import com.lantazo.utils.AccountUtils;
import com.lantazo.utils.DeviceInfo;
import com.lantazo.utils.JsonKeys;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.voicecall.CallSdkManager;
import com.lantazo.voicecall.VoiceCallManager;
import com.lantazo.voicesdk.CallProperty;

import java.util.UUID;

import org.json.JSONObject;

public class LiveEndActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, SdkEventListener {

	public static String TAG = "LiveEndActivity";

	private TextView publisherNameView;
	ImageView publisherBgImage;
	private TextView totalTimeView;
	private TextView totalViewerView;
	private TextView totalFollowerView;
	private TextView totalCoinView;
	private Button closeButton;
	private ImageView shareRingidButton;
	private ImageView shareFacebookButton;
	private ImageView shareTwitterButton;
	ShareDialog shareDialog;

	private long totalViewers;
	private long totalFollowers;
	private long totalCoins;
	private long totalShares;
	private long durationMillis;
	private String publisherName;
	private boolean isFlagged;
	private String profileImageUrl = "";
	private Long ownerUserId;
	private long utId;
	private long userRoleId;
	private int pType;
	private String roomId;
	private String liveUuid = "";

	/**
	 * The same array is passed to addListener and removeListener, so registration and removal
	 * cover the same actions; onResponse acts only on 2068.
	 */
	protected int[] receivedActions = { 2068 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_end_screen_publisher);
		FacebookSdk.sdkInitialize(this);
		CallSdkManager.getInstance().setSdkEventListener(this);

		// The listener is added before startLiveSession sends the summary request, so an early
		// reply is not missed. readIntentExtras must run before startLiveSession, which needs
		// liveUuid, and bindViews must run before showSummary, which writes into the bound views.
		MessageDispatcher.getInstance().addListener(receivedActions, this);
		readIntentExtras();
		startLiveSession();
		bindViews();
		showSummary();
	}

	private void readIntentExtras() {
		Intent iin = getIntent();
		// Assumes the Intent carries extras; a null getExtras() would throw here. Absent keys fall
		// back to null, 0 or false, so a missing stream id leaves liveUuid null and
		// startLiveSession skips the request.
		liveUuid = iin.getExtras().getString(LiveConstants.KEY_STREAM_ID);

		durationMillis = iin.getExtras().getLong("duration");
		publisherName = iin.getExtras().getString(LiveConstants.KEY_NAME);
		isFlagged = iin.getExtras().getBoolean(LiveConstants.KEY_FLAGGED);
		totalViewers = iin.getExtras().getLong(LiveConstants.KEY_VIEW_COUNT);
		totalFollowers = iin.getExtras().getLong(LiveConstants.KEY_FOLLOWER_COUNT);
		totalCoins = iin.getExtras().getLong(LiveConstants.KEY_COIN_COUNT);
		profileImageUrl = iin.getExtras().getString(LiveConstants.KEY_PROFILE_IMAGE);
		// The value stored under KEY_CATEGORY_ID is boxed into ownerUserId and later written back
		// under the same key in the share link.
		ownerUserId = iin.getExtras().getLong(LiveConstants.KEY_CATEGORY_ID);
		utId = iin.getExtras().getLong("utId");
		roomId = iin.getExtras().getString(JsonKeys.KEY_ROOM_ID);
		pType = iin.getExtras().getInt("pType");
		// Defaults to 0 when absent and is passed on as extRoleID when sharing inside the app.
		userRoleId = iin.getExtras().getLong("user_role_id", 0);
	}

	private void startLiveSession() {
		// A non-empty id that is not a valid UUID string makes UUID.fromString throw
		// IllegalArgumentException, and onCreate does not catch it.
		if (!TextUtils.isEmpty(liveUuid)) {
			LiveMessageBuilder.requestStreamSummary(UUID.fromString(liveUuid));
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the SDK listener and the dispatcher registration so that no callback reaches this
		// activity after it is destroyed.
		CallSdkManager.getInstance().setSdkEventListener((SdkEventListener) null);
		MessageDispatcher.getInstance().removeListener(receivedActions, this);
		super.onDestroy();
	}

	private void bindViews() {
		publisherBgImage = (ImageView) findViewById(R.id.live_end_publisher_img_bg);
		publisherNameView = (TextView) findViewById(R.id.live_end_publisher_name);
		totalTimeView = (TextView) findViewById(R.id.live_end_total_time);
		totalViewerView = (TextView) findViewById(R.id.live_end_total_viewer);
		totalFollowerView = (TextView) findViewById(R.id.live_end_total_follower);
		totalCoinView = (TextView) findViewById(R.id.live_end_total_coin);
		shareRingidButton = (ImageView) findViewById(R.id.shareRingid);
		shareRingidButton.setOnClickListener(this);
		shareFacebookButton = (ImageView) findViewById(R.id.shareFacebook);
		shareFacebookButton.setOnClickListener(this);
		shareTwitterButton = (ImageView) findViewById(R.id.shareTwitter);
		shareTwitterButton.setOnClickListener(this);
		closeButton = (Button) findViewById(R.id.live_send_button);
		// The layout's send button serves as the close button here, so its text is replaced with
		// the close string.
		closeButton.setText(getResources().getString(R.string.close));
		closeButton.setOnClickListener(this);

	}

	final void showSummary() {

		// A negative duration is clamped so that the time shows 00:00:00 rather than negative
		// parts.
		if (durationMillis < 0) {

			durationMillis = 0;
		}
		ChatLogHelper.getDurationText(durationMillis);

		// Example: 3725000 ms gives 3725 s, so seconds are 3725 % 60 = 5, minutes 62 % 60 = 2 and
		// hours 1, shown as 01:02:05. Hours wrap at 24, so a 25-hour duration shows 01.
		int seconds = (int) (durationMillis / 1000) % 60;
		int minutes = (int) ((durationMillis / (60 * 1000)) % 60);
		int hours = (int) ((durationMillis / (60 * 60 * 1000)) % 24);

		// Two-digit parts for the hh:mm:ss display
		String hoursStr = (hours < 10) ? (String.valueOf("0" + hours)) : (String.valueOf("" + hours));
		String minutesStr = (minutes < 10) ? (String.valueOf("0" + minutes)) : (String.valueOf("" + minutes));
		String secondsStr = (seconds < 10) ? (String.valueOf("0" + seconds)) : (String.valueOf("" + seconds));

		publisherNameView.setText(publisherName);
		totalTimeView.setText(hoursStr + ":" + minutesStr + ":" + secondsStr);
		totalViewerView.setText("" + totalViewers);
		totalFollowerView.setText("" + totalFollowers);
		totalCoinView.setText("" + totalCoins);

		LiveEndBackgroundTarget target = new LiveEndBackgroundTarget(this, publisherBgImage);
		// ImageView.setAlpha(int) takes a value from 0 to 255, so 70 draws the background image
		// mostly transparent behind the figures.
		publisherBgImage.setAlpha(70);

		// The image is loaded with the application context into LiveEndBackgroundTarget rather
		// than straight into the view; SOURCE makes Glide cache the original downloaded data on
		// disk.
		Glide.with(App.getAppContext()).load(ShareHelper.getImageUrl(profileImageUrl)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(target);
	}

	final void leaveCallIfOwnLive() {
		// The call is ended only when the call SDK's current user id differs from the session's
		// user id; when the two match, the call is left running.
		if (CallProperty.getInstance().getCurrentUserId() != SessionManager.getInstance(App.getAppContext()).getUserId()) {
			VoiceCallManager.endCall();
		}
	}

	private void exitToHome() {

		// When this activity is the task root, the home activity is started with index 1 selected
		// before this one finishes, so a screen remains after it closes.
		if (isTaskRoot()) {
			HomeActivity.startMainHomeActivityAndSetSelectedIndex(this, 1);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				// Back takes the same path as the close button and returns true, so the superclass
				// key handling is skipped for it.
				leaveCallIfOwnLive();
				exitToHome();
				consumed = true;
			}
				break;
			default: {
				consumed = super.onKeyDown(keyCode, event);
			}
				break;
		}
		return consumed;
	}

	@Override
	public void onLocalDataReceived(int action, Object data) {

	}

	@Override
	public void onSdkEvent(int sdkEventCode) {
		switch (sdkEventCode) {
			// Only SDK event 76 is acted on, by posting LiveEndCallEventRunnable to the UI thread;
			// every code, handled or not, is logged.
			case 76:
				runOnUiThread(new LiveEndCallEventRunnable(this));

				break;
		}
		AppLog.debug(TAG, "sdkEventCallBack " + sdkEventCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.shareRingid:
				shareViaRingid();
				break;
			case R.id.shareFacebook:
				String url = buildShareUrl();

				shareOnFacebook(url);
				break;
			// The Twitter button goes through shareViaRingidChat, which passes the encoded link to
			// TwitterShareHelper.
			case R.id.shareTwitter:
				String share = buildShareUrl();

				shareViaRingidChat(share);
				break;
			case R.id.live_send_button:
				leaveCallIfOwnLive();
				exitToHome();
				break;
		}
	}

	private String buildShareUrl() {
		// Only spaces are encoded: a room id "my room" becomes "my%20room", and other reserved
		// characters pass through unchanged.
		return buildLiveShareUrl().replaceAll(" ", "%20");
	}

	protected void shareViaRingid() {
		Intent intent = new Intent(this, MyBookActivity.class);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Live Share");
		intent.putExtra("extRoleID", userRoleId);
		String url = buildShareUrl();
		intent.putExtra(Intent.EXTRA_TEXT, url);
		AppLog.error(TAG, "share url : " + url);
		startActivity(intent);
	}

	protected String buildLiveShareUrl() {
		StringBuilder sbUrl = new StringBuilder();
		// Example: with web URL W, utId 5, roomId r1 and pType 2, the link reads W +
		// "liveShare?utId=5&" + room key "=r1&pType=2&", followed by the stream and category pairs
		// in that order. A null roomId or liveUuid is appended as the text "null".
		sbUrl.append(DeviceInfo.getWebUrl()).append("liveShare").append("?").append("utId=").append(utId).append("&").append(JsonKeys.KEY_ROOM_ID).append("=").append(roomId).append("&").append("pType=").append(pType).append("&").append(LiveConstants.KEY_STREAM_ID).append("=").append(liveUuid).append("&").append(LiveConstants.KEY_CATEGORY_ID).append("=").append(ownerUserId);
		return sbUrl.toString();
	}

	protected void shareOnFacebook(String link) {
		FacebookSdk.sdkInitialize(this);
		// A new ShareDialog is created on each tap with this activity as host, and it shows a link
		// post for the parsed URL.
		shareDialog = new ShareDialog(this);
		ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(link)).build();
		shareDialog.show(content);
	}

	protected void shareViaRingidChat(String link) {
		// A null link shows the share error. Otherwise sharing is attempted only when the device
		// reports an internet connection; without one, the no-internet message is shown.
		if (link == null) {
			MessageUtils.show(LiveEndActivity.this, getResources().getString(R.string.share_error));
		} else if (NetworkUtils.isConnectedToInternet(this)) {
			TwitterShareHelper shareTask = new TwitterShareHelper(this, LiveEndActivity.this);
			shareTask.setShareLink(true, link);

			shareTask.share();
		} else {
			AccountUtils.showNoInternetMessage((Context) LiveEndActivity.this);
		}
	}

	@Override
	public void onResponse(ServerResponse response) {

		try {
			final JSONObject jObj = response.getJsonObject();
			final int action = response.getAction();
			AppLog.debug(TAG, "onReceivedMessage " + jObj.toString());
			switch (action) {
				case 2068:
					// When success is false nothing changes, and the Intent values stay on screen.
					if (jObj.optBoolean(JsonKeys.KEY_SUCCESS)) {

						// optJSONObject returns null when the summary is absent, so the next
						// optLong call throws; the catch below logs it and the earlier values
						// stay.
						JSONObject options = jObj.optJSONObject(LiveConstants.KEY_SUMMARY);
						totalViewers = options.optLong(LiveConstants.KEY_VIEW_COUNT);
						totalFollowers = options.optLong(LiveConstants.KEY_FOLLOWER_COUNT);
						totalCoins = options.optLong(LiveConstants.KEY_COIN_COUNT);
						totalShares = options.optLong(LiveConstants.KEY_SHARE_COUNT);

						// Duration is replaced only when the server sends a positive end time: a
						// start of 1000 and an end of 61000 give 60000 ms, shown as 00:01:00. A
						// missing start time defaults to 0, so the duration becomes the end time
						// itself.
						long startTime = options.optLong(LiveConstants.KEY_START_TIME, 0l);
						long endTime = options.optLong(LiveConstants.KEY_END_TIME, 0l);
						if (endTime > 0) {
							durationMillis = endTime - startTime;
						}
						// The fields are updated here in onResponse, and the redisplay is posted
						// to the UI thread.
						runOnUiThread(new LiveEndSummaryRunnable(this));
					}
					break;
			}
		} catch (Exception e) {
			AppLog.error(TAG, "");
		}
	}

}
