package com.lantazo.ring.videoplayer;

import app.core.communication.CommunicationHub;
import app.core.packet.OutgoingPacket;
import app.request.ServerRequests;

import com.lantazo.newsfeed.helper.FriendTagInfo;
import com.lantazo.newsfeed.helper.StatusAndTaggedFriendsDto;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comments on a song or video of an album (action type 3): writing one (181) and editing one
 * (1189), with the same fields as the comments on a post's images.
 */
public final class VideoPlayerHelper {

    private VideoPlayerHelper() {
    }

    /**
     * Sends a comment on the media content contentId. Source type 1001 names the target by feed
     * id and type, any other by album id. Returns the packet id, or null when nothing was sent.
     */
    public static String sendComment(String tag, String nfId, String albumId, StatusAndTaggedFriendsDto statusDTO,
                                     String contentId, String mediaUrl, int uploadType, String thumbUrl, long duration,
                                     int wallOwnerType, int type, int sourceType, int mediaType, int privacy,
                                     long userTableId, String pId, long roleUserId) {
        try {
            String packetId = pId != null ? pId : PacketIdGenerator.getRandromPacketId();
            JSONObject object = new JSONObject();
            object.put(ApiKeys.action, 181);
            object.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            object.put(ApiKeys.packageId, packetId);
            if (statusDTO.getStatus() == null) {
                statusDTO.setStatus("");
            }
            object.put(ApiKeys.comment, statusDTO.getStatus());
            putTags(object, statusDTO);
            object.put("cntntId", contentId);
            if (!mediaUrl.isEmpty()) {
                object.put("url", mediaUrl);
            }
            object.put("uType", uploadType);
            object.put("rtCntntType", sourceType);
            if (sourceType == 1001) {
                object.put("nfId", nfId);
                object.put(ApiKeys.type, type);
            } else {
                object.put("albId", albumId);
            }
            object.put("thmbUrl", thumbUrl);
            if (duration > 0) {
                object.put("drtn", duration);
            }
            object.put("utId", userTableId);
            object.put("pvc", privacy);
            object.put("wOnrT", wallOwnerType);
            object.put("actT", 3);
            object.put("mdaT", mediaType);
            ServerRequests.addServiceUtidWithRoleCheck(object, roleUserId);
            ServerRequests.addServiceUtidWithLiveAppCheck(object);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(new OutgoingPacket(packetId, 181, 4, object));
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(tag, e);
            return null;
        }
    }

    /** Edits the comment commentId on the media content contentId. */
    public static void editComment(String tag, StatusAndTaggedFriendsDto statusDTO, String nfId, String contentId,
                                   String commentId, String albumId, int rt, int commentAs, int wallOwnerType,
                                   int mediaType, int privacy, long pageId, long userId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject object = new JSONObject();
            object.put(ApiKeys.action, 1189);
            object.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            object.put(ApiKeys.packageId, packetId);
            if (statusDTO.getStatus() == null) {
                statusDTO.setStatus("");
            }
            object.put(ApiKeys.comment, statusDTO.getStatus());
            putTags(object, statusDTO);
            object.put("cntntId", contentId);
            object.put(ApiKeys.commentId, commentId);
            if (rt == 1001) {
                if (nfId != null && !nfId.isEmpty()) {
                    object.put("nfId", nfId);
                }
                object.put(ApiKeys.KEY_COMMENT_TYPE, commentAs);
            }
            object.put("wOnrT", wallOwnerType);
            object.put("utId", userId);
            object.put("albId", albumId);
            object.put("mdaT", mediaType);
            object.put("pvc", privacy);
            object.put("actT", 3);
            ServerRequests.addServiceUtidWithRoleCheck(object, pageId);
            ServerRequests.addServiceUtidWithLiveAppCheck(object);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(new OutgoingPacket(packetId, 1189, 4, object));
        } catch (JSONException e) {
            AppLog.printStackTrace(tag, e);
        }
    }

    /** Each tag as its start index in the text and the tagged user's id. */
    private static void putTags(JSONObject object, StatusAndTaggedFriendsDto statusDTO) throws JSONException {
        if (statusDTO.hasTaggedFriends()) {
            JSONArray tags = new JSONArray();
            for (FriendTagInfo tagInfo : statusDTO.getStatusFriendTagInfoDTOs()) {
                JSONObject tag = new JSONObject();
                tag.put(ApiKeys.START_INDEX, tagInfo.getStartIndex());
                tag.put("utId", tagInfo.getUserTableId());
                tags.put(tag);
            }
            object.put("cmnTgLst", tags);
        }
    }
}
