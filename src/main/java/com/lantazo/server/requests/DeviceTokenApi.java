/*
 * Builds and sends the account's JSON request packets through CommunicationHub: the sign-up, the
 * new ring id and the device token. Toggle settings, mobile verification and sign-in are handed to
 * ServerRequests. Each packet gets a fresh random packet id, placed both in the JSON and in the
 * OutgoingPacket. startService, stopService and resetService work together over a static running
 * flag and stored preferences, and reset clears the session id, the signed-in preference and the
 * token-sent flag.
 */
package com.lantazo.server.requests;

import android.content.Context;
import android.text.TextUtils;

import app.core.communication.CommunicationHub;
import app.core.packet.OutgoingPacket;
import app.request.ServerRequests;

import com.lantazo.ring.AppLog;
import com.lantazo.ring.FcmTokenHolder;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.utils.SessionUtils;
import com.lantazo.utils.SignUpData;

import org.json.JSONObject;

/**
 * Requests of the account's device and settings screens, and the device-token service: signed
 * out with stored credentials it signs in; signed in it hands the push token to the server once.
 */
public class DeviceTokenApi {
    /** The device-token packet's action code. */
    public static final int ACTION_DEVICE_TOKEN = 330;
    /** The new-ring-id packet's action code; the answer names the id under uId. */
    public static final int ACTION_NEW_RING_ID = 131;
    /** Whether the current push token has reached the server. */
    public static final String KEY_TOKEN_SENT = "pref_dvc_tkn_snt_stts";

    /**
     * Set by startService and cleared by stopService and resetService; within this class only
     * isRunning reads it, and none of the send methods look at it.
     */
    private static boolean running = false;

    /** Changes one toggle setting (action 216 with the setting number and value). */
    public static String sendPrivacySetting(String tag, int settingNumber, int value) {
        return ServerRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(tag, settingNumber, value);
    }

    /**
     * Asks for a sign-up code for the number (verificationCode null), or sends the code received
     * (action 100). requestType 1 asks for an SMS, 2 for a call. Returns the packet id, "" if not
     * sent.
     */
    public static String sendVerificationRequest(Context context, String ringId, String dialingCode,
                                                 String mobileNumber, String verificationCode, int requestType) {
        return ServerRequests.sendVerifyMobileCodeRequestForSignUp(context, ringId, dialingCode, mobileNumber,
                verificationCode, requestType);
    }

    /**
     * Sends the sign-up (action 126) with the name, password, ring id and number collected;
     * session-less, as there is no session yet.
     */
    public static void sendSignUp(String tag, Context context, SignUpData data) throws Exception {
        // Unlike sendNewRingIdRequest, this method does not catch JSON errors but throws them to
        // the caller, so reporting a failed sign-up is left to the caller.
        String packetId = PacketIdGenerator.getRandromPacketId();
        JSONObject root = new JSONObject();
        root.put(ApiKeys.action, 126);
        root.put(ApiKeys.packageId, packetId);
        root.put(ApiKeys.uniqueId, data.ringId);
        root.put("nm", data.name);
        root.put(ApiKeys.userPassword, data.password);
        root.put(ApiKeys.device, 2);
        root.put("did", PacketIdGenerator.GET_DEVICEID(context));
        root.put("pkg", context.getPackageName());
        root.put(ApiKeys.mobile, data.mobileNumber);
        root.put(ApiKeys.mobileDc, data.dialingCode);
        AppLog.debug(tag, "sign-up " + packetId);
        CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(
                new OutgoingPacket(packetId, 126, 3, root));
    }

    /**
     * Asks the server for a new ring id for a sign-up on this device (action 131); session-less,
     * as there is no session yet.
     */
    public static void sendNewRingIdRequest(String tag, Context context) {
        String packetId = PacketIdGenerator.getRandromPacketId();
        // A failure to build or hand over the packet is only logged, and the caller gets no sign
        // that nothing was sent.
        try {
            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, ACTION_NEW_RING_ID);
            root.put(ApiKeys.packageId, packetId);
            root.put(ApiKeys.device, 2);
            root.put("did", PacketIdGenerator.GET_DEVICEID(context));
            AppLog.debug(tag, "new ring id " + packetId);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(
                    new OutgoingPacket(packetId, ACTION_NEW_RING_ID, 3, root));
        } catch (Exception e) {
            AppLog.printStackTrace(tag, e);
        }
    }

    /**
     * Starts the service: without a session it signs in with the stored ring id and password
     * (action 20); with one it sends the push token if it has not been sent yet.
     */
    public static void startService(String tag) {
        running = true;
        AppLog.debug(tag, "DeviceTokenApi startService");
        // The two branches exclude each other: a call while signed out only asks to sign in and
        // never sends the token in the same call.
        if (!SessionUtils.isLoggedin()) {
            ServerRequests.sendLoginRequest(1);
        } else if (!PreferenceStore.getBoolean(KEY_TOKEN_SENT, false)) {
            sendDeviceToken();
        }
    }

    /** Stops the service; nothing more is sent until it starts again. */
    public static void stopService(String tag) {
        AppLog.debug(tag, "DeviceTokenApi stopService");
        running = false;
    }

    /** Forgets the invalid session, so that the next start signs in afresh. */
    public static void resetService(String tag) {
        AppLog.debug(tag, "DeviceTokenApi resetService");
        running = false;
        // The token flag is cleared along with the session, so a later start with a new session
        // sends the token again instead of relying on the old flag.
        PreferenceStore.putString("sessionid", "");
        PreferenceStore.putBoolean("pref_is_loggedin", false);
        PreferenceStore.putBoolean(KEY_TOKEN_SENT, false);
    }

    public static boolean isRunning() {
        return running;
    }

    /** Sends the current push token. */
    public static void sendDeviceToken() {
        // If FcmTokenHolder returns null or an empty token, the overload below returns without
        // sending.
        sendDeviceToken(FcmTokenHolder.getFCMToken());
    }

    /**
     * Hands the push token to the server with the session id, so that it can reach this device;
     * the sent flag is then set. An empty token is not sent.
     */
    public static void sendDeviceToken(String token) {
        // Returning before the flag is set leaves KEY_TOKEN_SENT false when there is no token, so
        // a later startService tries again.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, ACTION_DEVICE_TOKEN);
            json.put(ApiKeys.packageId, packetId);
            // Unlike the session-less requests above, this packet carries the session id and goes
            // through the session-bound send.
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put(ApiKeys.date, token);
            json.put(ApiKeys.device, 2);
            CommunicationHub.getCommunicationProvider()
                    .sendPacketWithProperCheck(new OutgoingPacket(packetId, ACTION_DEVICE_TOKEN, 4, json));
            // Set only after the send call returns without throwing; an exception skips this line
            // and leaves the token due on the next start. The flag records that the packet was
            // handed over, not that the server answered.
            PreferenceStore.putBoolean(KEY_TOKEN_SENT, true);
        } catch (Exception e) {
            AppLog.printStackTrace("DeviceTokenApi", e);
        }
    }
}
