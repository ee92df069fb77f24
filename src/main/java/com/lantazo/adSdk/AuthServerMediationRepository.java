/*
 * Sends one request for mediation groups over the packet channel and waits for the reply whose
 * client packet id matches. loadMediationGroupByAdType stores the packet id and ad type, registers
 * with ActionDispatcher and sends the request. onReceivedMessage matches the reply, unregisters
 * through dispose, and hands the callback either findGroup's MediationGroup or an AdsException.
 * findGroup and parseSource only parse JSON and share no state.
 */
package com.lantazo.adSdk;

import com.lantazo.adSdk.mediation.MediationGroup;
import com.lantazo.adSdk.mediation.adSource.AdMobAdSource;
import com.lantazo.adSdk.mediation.adSource.AdSource;
import com.lantazo.adSdk.mediation.adSource.InmobiAdSourceParser;
import com.lantazo.adSdk.mediation.repository.MediationRepository;
import com.lantazo.adSdk.mediation.repository.MediationRepositoryCallbackAdapter;
import com.lantazo.adSdk.model.AdsException;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.core.communication.CommunicationHub;
import app.core.packet.OutgoingPacket;
import core.net.model.ActionMessage;
import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;

/**
 * Asks the backend for the mediation groups (the ad networks and their fill rates) and gives the
 * callback the group of the requested ad type, or an error when the answer has none.
 */
public class AuthServerMediationRepository implements MediationRepository, ActionReceiveListener {
    /**
     * Action code for the request and for registering with the dispatcher.
     */
    public static final int ACTION_MEDIATION_GROUPS = 1081;
    private static final String TAG = "AuthServerMediationRepository";
    private MediationRepositoryCallbackAdapter callback;
    private String pendingPacketId;
    /**
     * Ad type of the pending request; the reply's groups are filtered by this value.
     */
    private int pendingAdType;

    @Override
    public void setMediationRepositoryCallback(MediationRepositoryCallbackAdapter callback) {
        this.callback = callback;
    }

    @Override
    public void loadMediationGroupByAdType(int adType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, ACTION_MEDIATION_GROUPS);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("adType", adType);
            // Stored before the send so that a quick reply can already be matched; a second call
            // before the reply replaces both the id and the ad type.
            pendingPacketId = packetId;
            pendingAdType = adType;
            ActionDispatcher.getInstance().addActionReceiveListener(new int[]{ACTION_MEDIATION_GROUPS}, this);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(
                    new OutgoingPacket(packetId, ACTION_MEDIATION_GROUPS, 4, jsonObject));
        } catch (JSONException e) {
            // On a JSON error nothing is sent and the callback hears nothing.
            AppLog.printStackTrace(TAG, e);
        }
    }

    @Override
    public void dispose() {
        // Clearing the id makes any late reply be ignored, even if the dispatcher still delivers
        // it.
        pendingPacketId = null;
        ActionDispatcher.getInstance().removeActionReceiveListener(new int[]{ACTION_MEDIATION_GROUPS}, this);
    }

    @Override
    public void onReceivedMessage(ActionMessage message) {
        if (pendingPacketId == null || !pendingPacketId.equals(message.getClientPacketID())) {
            return;
        }
        // Unregisters before the callback runs, so a duplicate reply is dropped.
        dispose();
        if (callback == null) {
            return;
        }
        MediationGroup group = null;
        try {
            // A malformed group, such as one missing adType, adSources or a source's required
            // fields, throws here; group stays null and the error is reported like a missing
            // group.
            group = findGroup(message.getJsonObject(), pendingAdType);
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        if (group != null) {
            callback.onMediationGroup(group);
        } else {
            AdsException error = new AdsException();
            // The server's message is preferred; the fallback names the ad type, e.g. "no
            // mediation group for ad type 3".
            error.setMessage(message.getJsonObject().optString(ApiKeys.message, "no mediation group for ad type " + pendingAdType));
            callback.onError(error);
        }
    }

    /** The group of this ad type in the answer's "mediationGroups", or null. */
    static MediationGroup findGroup(JSONObject json, int adType) throws JSONException {
        JSONArray groups = json.optJSONArray("mediationGroups");
        // A reply without a true success flag yields null, even if it carries groups.
        if (!json.optBoolean(ApiKeys.success) || groups == null) {
            return null;
        }
        // The first group whose adType matches wins and later duplicates are never read; groups
        // before it must still parse, since getJSONObject and getInt throw on a bad entry.
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            if (group.getInt("adType") != adType) {
                continue;
            }
            List<AdSource> sources = new ArrayList<>();
            JSONArray array = group.getJSONArray("adSources");
            for (int j = 0; j < array.length(); j++) {
                // Sources keep the reply's order, and one bad source fails the whole group because
                // the exception leaves findGroup.
                sources.add(parseSource(array.getJSONObject(j)));
            }
            return new MediationGroup(adType, sources);
        }
        return null;
    }

    private static AdSource parseSource(JSONObject json) throws JSONException {
        String network = json.getString("adNetworkId");
        // InMobi sources are built entirely by InmobiAdSourceParser, so the network id and fill
        // rate lines below never touch them.
        if ("inmobi".equals(network)) {
            return new InmobiAdSourceParser().parse(json);
        }
        AdSource source;
        if ("admob".equals(network)) {
            AdMobAdSource admob = new AdMobAdSource();
            JSONObject credentials = json.getJSONObject("credentials");
            // appId may be absent and then becomes an empty string, while adUnitId is required.
            admob.setAppId(credentials.optString("appId"));
            admob.setAdUnitId(credentials.getString("adUnitId"));
            source = admob;
        } else {
            // Any other network id gets a plain AdSource carrying only its id and fill rate, which
            // MediationInterstitialAd skips.
            source = new AdSource();
        }
        source.setAdNetworkId(network);
        // fillRate is required; a missing value throws and fails the whole group.
        source.setFillRate(json.getInt("fillRate"));
        return source;
    }

    @Override
    public void onLocalDataReceived(int action, Object data) {
    }
}
