package com.lantazo.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lantazo.connection.ConnectionStateManager;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.server.requests.DeviceTokenApi;
import com.lantazo.account.session.SessionManager;
import com.lantazo.messenger.helper.OfflineMessageSender;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;

/**
 * A BroadcastReceiver intent class for manipulating internet connectivity state
 * changes and send queued offline chat messages when found a connection.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
	static String logTag = NetworkChangeReceiver.class.getSimpleName();

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// getActiveNetworkInfo throws SecurityException without the network-state permission. The
		// broadcast is then only logged.
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			// -1 stands for no connected network, so losing the network counts as a type change.
			int type = networkInfo != null ? networkInfo.getType() : -1;
			AppLog.debug(logTag, "on receive :" + type);
			boolean connected = networkInfo != null && networkInfo.getDetailedState().equals(NetworkInfo.DetailedState.CONNECTED);
			if (connected) {
				// Repeated CONNECTED broadcasts for the same type are ignored. lastNetworkType
				// starts at a value matching no type, so the first broadcast is always handled.
				if (lastNetworkType != type) {
					lastNetworkType = type;
					// Offline messages are only flushed, and the network marked available, when a
					// session exists.
					if (SessionManager.isLoggedIn(App.getContext())) {
						MessageDispatcher.trace(logTag + " onReceive() && Connected");
						MessageDispatcher.getInstance();
						sendOfflineChatMessages(context);
						ConnectionStateManager.getInstance().setNetworkUnavailable(false);
					}
				}
			} else if (lastNetworkType != -1) {
				lastNetworkType = -1;
				MessageDispatcher.trace(logTag + " onReceive() Not Connected");
				AppLog.debug(logTag, "No Network Available ");
				ConnectionStateManager.getInstance().setNetworkUnavailable(true);
			}
			lastNetworkType = connected ? type : -1;
		} catch (SecurityException e) {
			AppLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * Network type seen by the last onReceive() call, -1 when there was no connected
	 * network; used to react only when the connectivity state changes.
	 */
	private static int lastNetworkType = Integer.MIN_VALUE;

	private void sendOfflineChatMessages(Context context) {
		// Any failure here is swallowed so it never escapes onReceive.
		try {
			long uid = SessionManager.getInstance(App.getContext()).getUserId();
			String password = PreferenceStore.getString("encrpt_password", null);
			AppLog.debug(logTag, "sendOfflineChatMessageRequest isDontHaltCommunication " + DeviceInfo.isDontHaltCommunication());
			// All three must hold: a non-zero user id, a stored password and the device flag. The
			// device token goes out before the queued messages.
			if (uid != 0 && !TextUtils.isEmpty(password) && DeviceInfo.isDontHaltCommunication()) {
				DeviceTokenApi.sendDeviceToken();
				OfflineMessageSender.getInstance().sendOfflineMessages(logTag);
			}
		} catch (Exception e) {
		}
	}

}
