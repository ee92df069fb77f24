/*
 * Responds to a Firebase messaging token refresh by resetting a stored preference flag to false
 * and, only while a user is logged in, sending the current token to the server.
 * sendFcmTokenToServer is static, so it can also be called without a token refresh.
 */
package com.lantazo.ring;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.lantazo.server.requests.DeviceTokenApi;
import com.lantazo.account.session.SessionManager;
import com.lantazo.utils.PreferenceStore;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        AppLog.debug("MyFirebaseIIDService", "onTokenRefresh gcmToken " + FirebaseInstanceId.getInstance().getToken());

        PreferenceStore.putBoolean("pref_dvc_tkn_snt_stts", false);
        if (SessionManager.isLoggedIn(App.getContext())) {
            sendFcmTokenToServer();
        }
    }

    public static void sendFcmTokenToServer() {
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        AppLog.debug("MyFirebaseIIDService", "FCMToken: " + fcmToken);

        // An empty or null token is never sent.
        if (!TextUtils.isEmpty(fcmToken)) {
            DeviceTokenApi.sendDeviceToken(fcmToken);
        }
    }

}
