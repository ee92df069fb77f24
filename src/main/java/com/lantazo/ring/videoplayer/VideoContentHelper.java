package com.lantazo.ring.videoplayer;

import com.lantazo.newsfeed.helper.MediaDTO;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;

import org.json.JSONObject;

import app.core.communication.CommunicationHub;
import app.core.packet.OutgoingPacket;
import app.request.ServerRequests;

/**
 * Asks the server for one media content's details (action 262) and turns the "mdaCntntDTO" of
 * the answer into a MediaDTO.
 */
public final class VideoContentHelper {

    private VideoContentHelper() {
    }

    public static void sendMediaContentDetailsRequest(String tag, String contentId, long ownerUtId, long roleId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(ApiKeys.action, 262);
            jobj.put(ApiKeys.packageId, packetId);
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobj.put("cntntId", contentId);
            jobj.put("utId", ownerUtId);
            ServerRequests.addServiceUtidWithRoleCheck(jobj, roleId);
            ServerRequests.addServiceUtidWithLiveAppCheck(jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(new OutgoingPacket(packetId, 262, 5, jobj));
        } catch (Exception e) {
            AppLog.printStackTrace(tag, e);
        }
    }

    /** "mdaT" type (1 audio, 2 video), "strmURL", "thmbURL", "ttl", "drtn", "utId", "mdaPrvcy". */
    public static MediaDTO processMediaContentJSON(JSONObject json) {
        MediaDTO media = new MediaDTO(json.optInt("mdaT", 2));
        media.setStreamUrl(json.optString("strmURL", ""));
        media.setThumbImageUrl(json.optString("thmbURL", ""));
        media.setTitle(json.optString("ttl", ""));
        media.setDuration(json.optLong("drtn"));
        media.setUtid(json.optLong("utId"));
        media.setMediaPrivacy(json.optInt("mdaPrvcy"));
        return media;
    }
}
