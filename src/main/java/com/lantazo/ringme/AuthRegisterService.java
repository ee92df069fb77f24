/*
 * Long-lived background service that opens the server connection, starts the device-token and
 * offline-messaging helpers, and stores the state a login reply brings. onCreate registers a
 * time-change receiver and a dispatcher listener, resets the token service if the session is
 * invalid, then connects and starts the helpers. A login reply (action 20) goes to
 * saveLoginResponse, which writes profile, session and settings to preferences and SessionManager
 * and replaces the global group map. Removing the task tears down calls, chat sessions, dispatcher
 * and connection unless a share is in progress.
 */
package com.lantazo.ringme;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import com.lantazo.server.requests.DeviceTokenApi;
import com.lantazo.account.session.SessionManager;
import com.lantazo.data.DataInitializer;
import com.lantazo.connection.ConnectionStateManager;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.messenger.helper.ChatSessionManager;
import com.lantazo.messenger.helper.OfflineMessageSender;
import com.lantazo.messenger.helper.ShareHelper;
import com.lantazo.user.UserInfo;
import com.lantazo.entities.UserProfile;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.ui.AppGlobals;
import com.lantazo.ring.ui.group.GroupMap;
import com.lantazo.utils.ActionLogger;
import com.lantazo.utils.CoinBalanceUtils;
import com.lantazo.utils.DeviceInfo;
import com.lantazo.utils.KeepAlive;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.utils.ResponseKeys;
import com.lantazo.voicecall.VoiceCallManager;
import com.lantazo.wallet.OtpStatusProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthRegisterService extends Service implements ResponseListener {
	String logTag = "AppLogPrint";
	private String signalingTag = "AuthSignalingPacket";
	/**
	 * These same action ids are passed to ConnectionStateManager.unregister in onDestroy.
	 */
	private int[] signalingActions = new int[] { 20, 76 };

	IntentFilter timeChangeFilter = new IntentFilter();

	/**
	 * Registered in onCreate for time and time-zone changes, and unregistered in onDestroy.
	 */
	private final BroadcastReceiver timeChangeReceiver = new TimeChangeReceiver(this);

	@Override
	public IBinder onBind(Intent arg0) {
		AppLog.debug(logTag, "onBind Called");
		// Returning null means clients can start this service but cannot bind to it.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed. The intent
		// itself is ignored.
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		AppLog.debug(logTag, "AuthRegisterService from onCreate");

		timeChangeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		timeChangeFilter.addAction(Intent.ACTION_TIME_CHANGED);
		registerReceiver(timeChangeReceiver, timeChangeFilter);
		MessageDispatcher.getInstance().addListener(signalingActions, this);

		// If the session is already invalid at startup, the token service is reset before the
		// connection opens. startService below runs in either case.
		if (DeviceInfo.isSessionInvalid(logTag)) {
			DeviceTokenApi.resetService(logTag);
		}

		ConnectionManager.getInstance().connect(0);
		DeviceTokenApi.startService(logTag);
		DataInitializer.init(App.getContext());

		// offline messaging starts
		long userTableId = SessionManager.getInstance(App.getContext()).getUserId();
		String encryptedPassword = PreferenceStore.getString("encrpt_password", null);

		// Offline messaging starts only when there is a stored user id, a saved encrypted password
		// and a valid session. Voice calls need only the user id.
		if (userTableId != 0 && !TextUtils.isEmpty(encryptedPassword)) {
			if (!DeviceInfo.isSessionInvalid(logTag)) {
				OfflineMessageSender.getInstance().start(logTag + " oncret");
			}
		}
		if (userTableId != 0) {
			VoiceCallManager.init();
		}

	}

	@Override
	public void onDestroy() {
		AppLog.debug(logTag, "onDestroy Called");
		unregisterReceiver(timeChangeReceiver);
		try {
			// Disconnect failures are ignored, so the listener is still unregistered and the
			// dispatcher still released.
			ConnectionManager.getInstance().disconnect(0x01);
		} catch (Exception e) {
		}
		ConnectionStateManager.unregister(logTag, signalingActions, this);
		MessageDispatcher.release(logTag + " onDestroy()");
		super.onDestroy();
	}

	@Override
	public void onResponse(ServerResponse packet) {
		try {
			AppLog.debug(signalingTag, packet.getJsonObject().toString() + " Time==" + System.currentTimeMillis() + " action==="
					+ packet.getAction());

			JSONObject jData = packet.getJsonObject();
			int action = packet.getAction();

			switch (action) {
				// saveLoginResponse runs for both success and failure, so CoinBalanceUtils always
				// receives the result. The token service is started again only on success.
				case 20:
					saveLoginResponse(logTag, jData);
					if (jData.getBoolean(ResponseKeys.SUCCESS)) {
						DeviceTokenApi.startService(logTag);
					}
					break;
			}

		} catch (Exception ex) {
			AppLog.error(logTag, ex.toString());
		}
	}

	/**
	 * Calls when the user swipe out the application from task bar
	 */
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		AppLog.debug(logTag, "onTaskRemoved Called");
		// While ShareHelper reports a share in progress, nothing is torn down and
		// super.onTaskRemoved is not called.
		if (!ShareHelper.isSharing()) {
			AppLog.debug(logTag, "onTaskRemoved Called 2");
			destroyProcess2();
			super.onTaskRemoved(rootIntent);
		}
	}

	/**
	 * Tears down in order: share, notifications, calls, connection, keep-alive, chat sessions,
	 * dispatcher, connection state, token service, offline sender, global state, and finally the
	 * service itself. Only the notification, call and offline-sender steps catch their own
	 * exceptions, so an exception in any other step ends the teardown early.
	 */
	private void destroyProcess2() {
		AppLog.debug(logTag, "destroyProcess Called");

		ShareHelper.cancel(App.getContext());

		NotificationManager notificationManager;
		try {
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
		} catch (Exception ex) {

		}
		try {
			VoiceCallManager.stop();
			VoiceCallManager.getActiveCalls().clear();
		} catch (Exception e) {
		}

		ConnectionManager.getInstance().disconnect(0x02);

		AppLog.debug(logTag, "stopKeepAlive Called");

		KeepAlive.stop(App.getContext());

		ChatSessionManager.stopAll();

		MessageDispatcher.getInstance().stop();
		MessageDispatcher.getInstance().clear();

		ConnectionStateManager.getInstance().close();

		AppLog.debug(logTag, "stopService Called");

		DeviceTokenApi.stopService(logTag);
		AppLog.debug(logTag, "sendAwayStatus Called");

		long userTableId = SessionManager.getInstance(App.getContext()).getUserId();
		String encryptedPassword = PreferenceStore.getString("encrpt_password", null);

		// Uses the same user-id and password test as onCreate, so the offline sender is stopped
		// only when it could have been started.
		if (userTableId != 0 && !TextUtils.isEmpty(encryptedPassword)) {
			try {
				AppLog.debug(logTag, "stopKeepAlive Called");
				OfflineMessageSender.getInstance().stop();
			}

			catch (Exception e) {
			}
		}

		AppGlobals.clearAll(logTag);
		AppLog.debug(logTag, "Authregisterservive destroyProcess() called ");
		stopSelf();
	}

	/**
	 * Throws JSONException if SUCCESS is missing. On success it also throws if the session id,
	 * full name, profile id, utId, offline IP or offline port is missing, and preferences written
	 * before the missing key stay written. Keys read through has or opt are optional. On failure
	 * only CoinBalanceUtils runs, with an empty name and profile id.
	 */
	public static void saveLoginResponse(String tag, JSONObject packetData) throws JSONException {
		boolean isLoginSuccess = packetData.getBoolean(ResponseKeys.SUCCESS);
		String name = "";
		String profileId = "";
		UserProfile userProfile = new UserProfile();

		if (isLoginSuccess) {
			PreferenceStore.putString("sessionid", packetData.getString(ResponseKeys.SESSION_ID));
			PreferenceStore.putBoolean("pref_is_loggedin", true);
			PreferenceStore.putBoolean("issessionexpire", false);
			name = packetData.getString(ResponseKeys.FULL_NAME);
			userProfile.setFullName(name);
			String profileImageUrl = packetData.optString(ResponseKeys.PROFILE_IMAGE, "");
			userProfile.setProfileImage(profileImageUrl);
			// Gender and current city default to "" when absent. Other optional fields are left
			// unset instead.
			if (packetData.has(ResponseKeys.GENDER)) {
				userProfile.setGender(packetData.getString(ResponseKeys.GENDER));
			} else {
				userProfile.setGender("");
			}
			profileId = packetData.getString(ResponseKeys.PROFILE_ID);
			userProfile.setProfileId(profileId);
			if (packetData.has(ResponseKeys.PROFILE_TYPE)) {
				String profileType = packetData.getString(ResponseKeys.PROFILE_TYPE);
				userProfile.setProfileType(profileType);
			}
			if (packetData.has("am")) {
				userProfile.setAboutMe(packetData.getString("am"));
			}
			if (packetData.has("cc")) {
				userProfile.setCountryCode(packetData.getString("cc"));
			}
			if (packetData.has("hc")) {
				userProfile.setHomeCity(packetData.getString("hc"));
			}
			if (packetData.has("mDay")) {
				userProfile.setMarriageDay(packetData.getLong("mDay"));
			}
			if (packetData.has(ResponseKeys.EMAIL)) {
				userProfile.setEmail(packetData.getString(ResponseKeys.EMAIL));
			}
			if (packetData.has(ResponseKeys.BIRTHDAY)) {
				userProfile.setBirthDate(packetData.getString(ResponseKeys.BIRTHDAY));
				userProfile.setBirthday(packetData.getString(ResponseKeys.BIRTHDAY));
			}

			// OtpStatusProvider gets true only when imnv is exactly 1; a missing imnv counts as 0.
			// Each part of the number is empty when its key is absent.
			int IMNV = packetData.optInt("imnv", 0);
			// The number and ring id are read from the packet: the profile holds neither yet.
			String userRingId = packetData.optString(ResponseKeys.DIALING_CODE) + packetData.optString(ResponseKeys.MOBILE_NUMBER);
			OtpStatusProvider.update(IMNV == 1, userRingId, packetData.optString(ResponseKeys.RING_ID));

			if (packetData.has(ResponseKeys.RING_ID)) {
				userProfile.setRingId(packetData.getString(ResponseKeys.RING_ID));
			}

			if (packetData.has(ResponseKeys.CURRENT_CITY)) {
				userProfile.setCurrentCity(packetData.getString(ResponseKeys.CURRENT_CITY));
			} else {
				userProfile.setCurrentCity("");
			}
			// Positions map to share settings: 0 email, 1 mobile, 2 birthday, 3 photo, 4 cover
			// image. A shorter array leaves the later settings untouched, and positions past 4 are
			// ignored.
			if (packetData.has("pvc")) {
				JSONArray jarray = packetData.getJSONArray("pvc");
				for (int i = 0; i < jarray.length(); i++) {
					int value = jarray.getInt(i);
					if (i == 0) {
						PreferenceStore.putInt("shareemial", value);
					} else if (i == 1) {
						PreferenceStore.putInt("sharemobile", value);
					} else if (i == 3) {
						PreferenceStore.putInt("sharephoto", value);
					} else if (i == 2) {
						PreferenceStore.putInt("sharebirthday", value);
					} else if (i == 4) {
						PreferenceStore.putInt("sharecoverimage", value);
					}
				}
			}
			if (packetData.has(ResponseKeys.MOBILE_PHONE)) {
				String washMobile = packetData.getString(ResponseKeys.MOBILE_PHONE);
				// A value of one character or less, such as "" or "0", counts as no mobile and is
				// not stored.
				if (washMobile.length() > 1) {
					userProfile.setHasMobile(true);
					userProfile.setMobilePhone(washMobile);
				} else {
					userProfile.setHasMobile(false);
				}
			} else {
				userProfile.setHasMobile(false);
			}
			if (packetData.has("prImId")) {
				userProfile.setProfileImageId(packetData.getString("prImId"));
			}
			if (packetData.has("cImId")) {
				userProfile.setCoverImageId(packetData.getString("cImId"));
			}

			if (packetData.has(ResponseKeys.COIN_BALANCE)) {
				userProfile.setCoinBalance(packetData.getLong(ResponseKeys.COIN_BALANCE));
			}
			if (packetData.has(ResponseKeys.CALL_ACCESS)) {
				userProfile.setCallAccess(packetData.getInt(ResponseKeys.CALL_ACCESS));
			}
			if (packetData.has(ResponseKeys.CHAT_ACCESS)) {
				userProfile.setChatAccess(packetData.getInt(ResponseKeys.CHAT_ACCESS));
			}
			userProfile.setUserTableId(packetData.getLong("utId"));

			if (packetData.has(ResponseKeys.COIN_BALANCE)) {
				// Integer division drops the remainder, so 2500 becomes 2. That result is saved
				// under "balance" below.
				AppGlobals.coinBalance = packetData.getInt(ResponseKeys.COIN_BALANCE) / 1000;
			}

			PreferenceStore.putString("offline_im_ip", packetData.getString(ResponseKeys.OFFLINE_IP));
			PreferenceStore.putInt("offline_im_port", packetData.getInt(ResponseKeys.OFFLINE_PORT));
			PreferenceStore.putString("username", userProfile.getRingId());
			PreferenceStore.putString("prefRingID", userProfile.getRingId());
			PreferenceStore.putInt("prefImnv", packetData.optInt("imnv", 0));

			// An absent value writes 0, so a time from an earlier login never carries over.
			if (packetData.has(ResponseKeys.LAST_ONLINE_TIME)) {
				PreferenceStore.putLong("prefLastOnlineTime_new", packetData.getLong(ResponseKeys.LAST_ONLINE_TIME));
			} else {
				PreferenceStore.putLong("prefLastOnlineTime_new", 0L);
			}

			UserInfo svcUserInfo = null;
			if (packetData.has("svc")) {
				JSONObject svcInfo = packetData.getJSONObject("svc");
				svcUserInfo = ActionLogger.parseUserInfo(svcInfo);
			}

			ActionLogger.logAction(tag, 20, packetData);
			SessionManager.saveLogin(App.getContext(), userProfile, svcUserInfo);

			AppGlobals.sessionExpired = false;

			// A new GroupMap drops the groups of any earlier session. GroupListActivity lists from
			// this shared map.
			AppGlobals.groupMap = new GroupMap();

			PreferenceStore.putInt("balance", AppGlobals.coinBalance);
			PreferenceStore.putBoolean("autologin", true);

			if (packetData.has("wle")) {
				PreferenceStore.putInt("prefWeblgn", packetData.getInt("wle"));
			}
			if (packetData.has("ple")) {
				PreferenceStore.putInt("prefDsklgn", packetData.getInt("ple"));
			}

			if (packetData.has("cfs")) {
				PreferenceStore.putInt("prefcfs", packetData.getInt("cfs"));
			}

			if (packetData.has("pns")) {
				PreferenceStore.putInt("prefpns", packetData.getInt("pns"));
			}

			if (packetData.has("cls")) {
				PreferenceStore.putInt("prefcls", packetData.getInt("cls"));
			}

			if (packetData.has("mood")) {
				PreferenceStore.putInt("prefMoodInt", packetData.getInt("mood"));
			}

			// Restarts only after the offline IP and port above have been saved.
			OfflineMessageSender.getInstance().restart();
		}
		String balance = "";
		// The rc value is passed on as text and stays empty when absent. The third argument is
		// always 0.
		if (packetData.has("rc")) {
			balance = packetData.optInt("rc") + "";
		}
		CoinBalanceUtils.onLoginResult(name, profileId, 0, balance, isLoginSuccess);
	}

	@Override
	public void onLocalDataReceived(int actionType, Object extra) {
		AppLog.debug(logTag, "  Localaction==" + actionType);
	}

}
