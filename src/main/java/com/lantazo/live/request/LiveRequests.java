/*
 * Builds each live-room signal as a JSONObject of short server keys and sends it through one
 * private send(). Most signals aimed at a room start from publisher(), a fresh object that already
 * holds "pblshrId". send() then adds the action, a random packet id and the current session id,
 * wraps them in an OutgoingPacket and hands that to CommunicationHub. Every JSONException or send
 * failure is only logged: a field that fails is left out, the packet still goes, and the packet id
 * is returned anyway. sendVote is the one signal that goes through LiveStreamRequests instead and
 * returns no id.
 */
package com.lantazo.live.request;

import com.lantazo.live.model.LiveSession;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.communication.CommunicationHub;
import app.core.packet.OutgoingPacket;
import live.stream.request.LiveStreamRequests;

/**
 * The live room's signals: what the publisher and the viewers tell the live server while a live
 * runs (registration, chat and the other room notices, likes, votes, gifts, calls). Each goes out
 * as one packet through the communication layer and returns its packet id. The server answers
 * each and passes the room notices on to the others in the room under the same action.
 * <p>
 * Actions: 2012 room notice (chat is type 6, see LiveConstants.ACTION_LIVE_CHAT), 2048 vote, and
 * 2201 to 2214 below.
 */
public class LiveRequests {

    private static final String TAG = "LiveRequests";

    /**
     * Each number is written both under ApiKeys.action in the JSON and as the OutgoingPacket's
     * action, and the server passes room notices on under the same number.
     */
    public static final int ACTION_REGISTER_PUBLISHER = 2201;
    public static final int ACTION_UNREGISTER_PUBLISHER = 2202;
    public static final int ACTION_REGISTER_VIEWER = 2203;
    public static final int ACTION_UNREGISTER_VIEWER = 2204;
    public static final int ACTION_ROOM_STATE = 2205;
    public static final int ACTION_LIKE = 2206;
    public static final int ACTION_GIFT_INFO = 2207;
    public static final int ACTION_VIEWER_CONTRIBUTION = 2208;
    public static final int ACTION_CALL_REQUEST = 2209;
    public static final int ACTION_CALL_END = 2210;
    public static final int ACTION_RANK_DESCRIPTION = 2211;
    public static final int ACTION_ADD_FRIEND = 2212;
    public static final int ACTION_LIVE_STATS = 2213;
    public static final int ACTION_PUBLISHER_REGISTERED = 2214;

    /** Registers the publisher's stream with the media server it streams to. */
    public static String registerPublisher(String mediaIp, int mediaPort, String osVersion, String deviceModel,
            String deviceId, String streamId, int mediaType, int deviceType, int pageType, int chargeAmount,
            String sessionId, String sessionToken) {
        JSONObject json = new JSONObject();
        try {
            // The publisher's own media server address goes as "mIp" and "mPrt", the stream it is
            // registering as "streamId".
            json.put("mIp", mediaIp);
            json.put("mPrt", mediaPort);
            json.put("osV", osVersion);
            json.put("dvcMdl", deviceModel);
            json.put("dvcId", deviceId);
            json.put("streamId", streamId);
            json.put("mType", mediaType);
            json.put("dvc", deviceType);
            json.put("pType", pageType);
            json.put("chrg", chargeAmount);
            // sessionId is a String here, so "lSId" goes out as a JSON string, while
            // unregisterPublisher and sendLiveStats write the same key as a number.
            json.put("lSId", sessionId);
            json.put("tkn", sessionToken);
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return send(ACTION_REGISTER_PUBLISHER, json);
    }

    /** Tells the server the publisher left the room. */
    public static String unregisterPublisher(long roomId, long sessionId, long channelId) {
        JSONObject json = new JSONObject();
        try {
            // All three ids go as JSON numbers; the body carries no stream id, only room, session
            // and channel.
            json.put("rmid", roomId);
            json.put("lSId", sessionId);
            json.put("chnlId", channelId);
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return send(ACTION_UNREGISTER_PUBLISHER, json);
    }

    /** Tells the server the publisher's media registration succeeded, so viewers may join. */
    public static String notifyPublisherRegistered() {
        JSONObject json = new JSONObject();
        try {
            // The stream id is read from the LiveSession singleton when this runs, so the session
            // must already hold it; if getStreamId returns null, org.json's put drops the
            // "streamId" key instead of sending null.
            json.put("streamId", LiveSession.getInstance().getStreamId());
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return send(ACTION_PUBLISHER_REGISTERED, json);
    }

    /** The started live's figures the room shows: its ids, charge, ranks, what it allows, its donation page. */
    public static String sendLiveStats(int liveId, int sessionId, int chargeAmount, int level, int starCount,
            int voiceOn, int videoOn, int recordOn, int pageVerified, long donationPageId, String donationPageName,
            String donationPageImage) {
        JSONObject json = new JSONObject();
        try {
            // liveId and sessionId are ints here, unlike the long session id of
            // unregisterPublisher, so large values must fit in 32 bits.
            json.put("lvId", liveId);
            json.put("lSId", sessionId);
            json.put("chrg", chargeAmount);
            json.put("lvl", level);
            json.put("star", starCount);
            // The allow settings and pageVerified go as ints, so they reach the server as JSON
            // numbers, not booleans.
            json.put("vcOn", voiceOn);
            json.put("vdOn", videoOn);
            json.put("rcLive", recordOn);
            json.put("pgVrfd", pageVerified);
            json.put("dnPgId", donationPageId);
            // A null donation page name or image makes org.json drop that key rather than send a
            // JSON null.
            json.put("dnPgNm", donationPageName);
            json.put("dnPgIm", donationPageImage);
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return send(ACTION_LIVE_STATS, json);
    }

    /** Registers this viewer with the publisher's stream and the viewer's media server. */
    public static String registerViewer(long publisherId, String streamIp, int streamPort, String viewerIp,
            int viewerPort, String fullName, String profileImageUrl, String streamId, int cameraState, int deviceType,
            String sessionId) {
        JSONObject json = new JSONObject();
        try {
            // The viewer sends both the publisher's stream address ("strmIp", "strmPrt") and its
            // own media address ("vIp", "vPrt").
            json.put("pblshrId", publisherId);
            json.put("strmIp", streamIp);
            json.put("strmPrt", streamPort);
            json.put("vIp", viewerIp);
            json.put("vPrt", viewerPort);
            json.put("fn", fullName);
            json.put("prIm", profileImageUrl);
            json.put("streamId", streamId);
            json.put("cam", cameraState);
            json.put("dvc", deviceType);
            // Here "lSId" is a String, as in registerPublisher.
            json.put("lSId", sessionId);
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return send(ACTION_REGISTER_VIEWER, json);
    }

    /** Leaves the publisher's room. */
    public static String unregisterViewer(long publisherId) {
        // The body holds only "pblshrId"; send() adds the common keys.
        return send(ACTION_UNREGISTER_VIEWER, publisher(publisherId));
    }

    /** Asks for the room's counts and call state again, for a viewer that comes back to it. */
    public static String requestRoomState(long publisherId, int stateType) {
        // publisher() gives a new object, so adding "sTyp" here can't affect any other request.
        JSONObject json = publisher(publisherId);
        try {
            json.put("sTyp", stateType);
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return send(ACTION_ROOM_STATE, json);
    }

    /** Sends count likes to the publisher. */
    public static String sendLike(long publisherId, String fullName, String profileImageUrl, int count) {
        JSONObject json = publisher(publisherId);
        try {
            json.put("fn", fullName);
            json.put("prIm", profileImageUrl);
            // A batch of likes goes as one packet: count 5 sends a single request with "lkCnt" 5,
            // not five requests.
            json.put("lkCnt", count);
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return send(ACTION_LIKE, json);
    }

    /** Votes for the publisher of the stream (2048); the server knows the voter by the session. */
    public static void sendVote(long publisherId, String fullName, String profileImageUrl, long roomId, int star,
            int level, int rank) {
        // Goes through LiveStreamRequests, not send(), so no packet id comes back; the room id,
        // the publisher id and the stream id read from LiveSession at call time are what it
        // passes.
        LiveStreamRequests.sendVoteRequest(roomId, publisherId, LiveSession.getInstance().getStreamId());
    }

    /**
     * A room notice from a viewer (2012): a share (type 1, the platform), a follow (2), a recorded
     * video share (3), likes (4, their number), a chat message (6, its text), a join (9).
     */
    public static String sendLiveInfo(long publisherId, String fullName, int senderStar, int senderLevel,
            int infoType, String information) {
        JSONObject json = publisher(publisherId);
        try {
            json.put("fn", fullName);
            json.put("star", senderStar);
            json.put("lvl", senderLevel);
            // infoType picks what "info" means: for a chat message (type 6) it is the text, for
            // likes (type 4) their number written as text.
            json.put("infoTyp", infoType);
            json.put("info", information);
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        // 2012 is a literal, not one of the constants above; sendShareInfo sends under the same
        // number, so both arrive as the same kind of room notice.
        return send(2012, json);
    }

    /** A room notice from the publisher (2012), which names itself by user id instead of name. */
    public static String sendShareInfo(long publisherId, long userId, int senderStar, int senderLevel, int infoType,
            String information) {
        JSONObject json = publisher(publisherId);
        try {
            // The publisher names itself by "utId" and sends no name or image, unlike
            // sendLiveInfo, which sends "fn".
            json.put("utId", userId);
            json.put("star", senderStar);
            json.put("lvl", senderLevel);
            json.put("infoTyp", infoType);
            json.put("info", information);
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return send(2012, json);
    }

    /** Tells the room that this viewer sent a gift the wallet has paid for. */
    public static String sendGiftInfo(long publisherId, String fullName, String profileImageUrl, int senderStar,
            int senderLevel, int giftId, String giftName, int giftPrice) {
        // Only tells the room about the gift; no payment happens in this request.
        JSONObject json = publisher(publisherId);
        try {
            json.put("fn", fullName);
            json.put("prIm", profileImageUrl);
            json.put("star", senderStar);
            json.put("lvl", senderLevel);
            json.put("gftId", giftId);
            json.put("gftNm", giftName);
            // The price goes as an int exactly as the caller gives it; nothing here checks it
            // against the gift id.
            json.put("gftPrc", giftPrice);
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return send(ACTION_GIFT_INFO, json);
    }

    /** This viewer's coins given to the publisher, whether it may chat, and its ranks. */
    public static String sendViewerContribution(long publisherId, long coins, int chatAllowed, int star, int level,
            int rank) {
        JSONObject json = publisher(publisherId);
        try {
            // Coins are a long, so totals beyond the int range still fit.
            json.put("coin", coins);
            json.put("chtOn", chatAllowed);
            json.put("star", star);
            json.put("lvl", level);
            json.put("rnk", rank);
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return send(ACTION_VIEWER_CONTRIBUTION, json);
    }

    /** Asks userId for a live call of the media type (1 voice, 2 video). */
    public static String sendLiveCallRequest(long userId, int mediaType, String fullName, String profileImageUrl) {
        // A call request isn't built from publisher(): it is aimed at the user in "utId", whom the
        // publisher or a viewer may be asking.
        JSONObject json = new JSONObject();
        try {
            json.put("utId", userId);
            json.put("mType", mediaType);
            json.put("fn", fullName);
            json.put("prIm", profileImageUrl);
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return send(ACTION_CALL_REQUEST, json);
    }

    /** Ends or withdraws the live call with userId. */
    public static String cancelLiveCall(long userId) {
        // The same body, only "utId", both ends a running call and withdraws one not yet answered,
        // so the caller must know which it means.
        JSONObject json = new JSONObject();
        try {
            json.put("utId", userId);
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return send(ACTION_CALL_END, json);
    }

    /** Asks for the page that explains the levels (type 1) or the stars (type 2). */
    public static String requestRankDescription(int type) {
        JSONObject json = new JSONObject();
        try {
            // Only the type goes under ApiKeys.type; 1 asks for the levels page and 2 for the
            // stars page, and other values are sent unchecked.
            json.put(ApiKeys.type, type);
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return send(ACTION_RANK_DESCRIPTION, json);
    }

    /** The publisher asks a viewer who joined its live to be friends. */
    public static String sendAddFriendRequest(long publisherId, long userId, String userName, String profileImageUrl,
            int profileType) {
        // Carries both ids: "pblshrId" for the live and "utId" for the viewer being asked.
        JSONObject json = publisher(publisherId);
        try {
            json.put("utId", userId);
            json.put("fn", userName);
            json.put("prIm", profileImageUrl);
            json.put("pType", profileType);
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return send(ACTION_ADD_FRIEND, json);
    }

    /**
     * Returns a new object on each call, so each caller owns its JSON and may add fields without
     * touching another request.
     */
    private static JSONObject publisher(long publisherId) {
        JSONObject json = new JSONObject();
        try {
            json.put("pblshrId", publisherId);
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return json;
    }

    /**
     * send() writes the common keys after the caller's fields, so it is the only place that sets
     * action, packet id and session id; the session id is read when the packet is sent, not when
     * the fields were built.
     */
    private static String send(int action, JSONObject json) {
        // The id is made before the try, so it is returned even when building the packet or
        // sending it throws.
        String packetId = PacketIdGenerator.getRandromPacketId();
        try {
            json.put(ApiKeys.action, action);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // Every signal here uses the same third argument, 5, to OutgoingPacket.
            OutgoingPacket packet = new OutgoingPacket(packetId, action, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
        return packetId;
    }
}
