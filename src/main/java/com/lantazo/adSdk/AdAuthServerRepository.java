/*
 * Builds a JSON report of a seen ad and registers this object with ActionDispatcher for its
 * action. It then sends the packet through CommunicationHub, and turns the reply that carries the
 * same client packet id into a reward or an AdsException for the callback. pendingPacketId links
 * each request to its reply, and the listener stays registered only until that reply arrives. The
 * callback should be set before the reply comes, since a reply that finds no callback is consumed
 * and dropped.
 */
package com.lantazo.adSdk;

import com.lantazo.adSdk.adtypes.rewardedad.model.AdvertiseSeenReward;
import com.lantazo.adSdk.model.AdsException;
import com.lantazo.adSdk.repository.AdRepository;
import com.lantazo.adSdk.repository.AdRepositoryCallbackAdapter;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.communication.CommunicationHub;
import app.core.packet.OutgoingPacket;
import core.network.dispatch.ActionDispatcher;
import core.net.model.ActionMessage;
import core.network.dispatch.ActionReceiveListener;

/**
 * Reports seen ads to the backend with this repository's action. The backend's answer to a report
 * (the coins granted and the wait until the next ad, in milliseconds) or its error goes to the
 * callback, on the main thread.
 */
public class AdAuthServerRepository implements AdRepository, ActionReceiveListener {
    private static final String TAG = "AdAuthServerRepository";
    /**
     * Action code written into the request, used both to register with the dispatcher and to
     * address the outgoing packet.
     */
    private final int action;
    private AdRepositoryCallbackAdapter callback;
    /**
     * Id of the one report awaiting a reply, null when none is pending; a second send replaces it,
     * so only the latest report's reply is matched.
     */
    private String pendingPacketId;

    public AdAuthServerRepository(int action) {
        this.action = action;
    }

    public void setAdRepositoryCallback(AdRepositoryCallbackAdapter callback) {
        this.callback = callback;
    }

    @Override
    public void sendAdvertiseSeen(int rewardAdvertisementType, String cpId, int rewardValue) {
        // Delegates to the four-argument form with an empty extra field.
        sendAdvertiseSeen(rewardAdvertisementType, cpId, rewardValue, "");
    }

    public void sendAdvertiseSeen(int adType, String adId, int value, String extra) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, action);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("adType", adType);
            jsonObject.put("adId", adId);
            jsonObject.put("value", value);
            jsonObject.put("extra", extra);
            // Stored and registered before sending, so a reply that arrives right after the send
            // already finds an id to match.
            pendingPacketId = packetId;
            ActionDispatcher.getInstance().addActionReceiveListener(new int[]{action}, this);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(new OutgoingPacket(packetId, action, 4, jsonObject));
        } catch (JSONException e) {
            // On a JSON error nothing is sent, no listener is added and the callback is never
            // called.
            AppLog.printStackTrace(TAG, e);
        }
    }

    @Override
    public void onReceivedMessage(ActionMessage message) {
        // Replies to other packets on the same action, or replies arriving when nothing is
        // pending, are ignored and leave the listener registered.
        if (pendingPacketId == null || !pendingPacketId.equals(message.getClientPacketID())) {
            return;
        }
        // Cleared and unregistered before the callback runs, so a duplicate reply is ignored.
        pendingPacketId = null;
        ActionDispatcher.getInstance().removeActionReceiveListener(new int[]{action}, this);
        if (callback == null) {
            return;
        }
        JSONObject json = message.getJsonObject();
        // A missing success flag counts as failure, and missing coin or interval fields become 0
        // through optInt and optLong.
        if (json.optBoolean(ApiKeys.success)) {
            callback.onAdvertiseSeen(new AdvertiseSeenReward(json.optInt(ApiKeys.coinAmount), json.optLong(ApiKeys.interval)));
        } else {
            AdsException error = new AdsException();
            error.setMessage(json.optString(ApiKeys.message));
            callback.onError(error);
        }
    }

    @Override
    public void onLocalDataReceived(int action, Object data) {
    }
}
