package app.request;

import android.content.Context;
import android.text.TextUtils;

import com.lantazo.model.UserRoleDto;
import com.lantazo.newsfeed.FeedImage;
import com.lantazo.newsfeed.helper.AudioMedia;
import com.lantazo.newsfeed.helper.EditStatusDto;
import com.lantazo.newsfeed.helper.FriendTagInfo;
import com.lantazo.newsfeed.helper.StatusAndTaggedFriendsDto;
import com.lantazo.newsfeed.helper.VideoMedia;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.ringme.FriendUpdateStore;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.comm.CommunicationHub;
import app.net.packet.OutgoingPacket;

/**
 * Builds and sends JSON request packets. Every method writes its action number both into the JSON
 * body and into the OutgoingPacket, and the two must stay equal.
 */
public class ServerRequests {
    /**
     * Log tag for the methods that take no tag argument.
     */
    static String logTag = "MakeServerRequest";

    /**
     * Packs the ids into a byte array, 8 bytes each, and sends it. A null array fails at the log
     * call, and an empty one sends nothing.
     */
    public static void sendContactListFetchRequestMain(String tag,long[] utIds) {
        AppLog.debug(tag, utIds.length + " " + utIds);

        // The first buffer is sized for every id, so the send happens only at the last id and
        // carries all of them. For example, 3 ids give one 24-byte request, sent when i is 2.
        int maxUtId = utIds.length;
        int currentUtId = 0;
        int allUtId = 0;

        byte[] utIdByte = new byte[8 * maxUtId];
        for (int i = 0; i < utIds.length; i++) {
            // each id is written as 8 big-endian bytes
            long value = utIds[i];
            utIdByte[allUtId++] = (byte) (value >> 56);
            utIdByte[allUtId++] = (byte) (value >> 48);
            utIdByte[allUtId++] = (byte) (value >> 40);
            utIdByte[allUtId++] = (byte) (value >> 32);
            utIdByte[allUtId++] = (byte) (value >> 24);
            utIdByte[allUtId++] = (byte) (value >> 16);
            utIdByte[allUtId++] = (byte) (value >> 8);
            utIdByte[allUtId++] = (byte) (value);

            currentUtId++;
            // After a send, the next buffer size is the count of ids left, capped at 10. At the
            // last id that count is utIds.length - i - 1, which is 0, so the loop ends right after
            // the single send.
            if (currentUtId == maxUtId) {
                sendUtIdsRequest(tag, utIdByte);
                currentUtId = 0;
                // Resets the write position so a new buffer is filled from byte 0.
                allUtId = 0;
                if (utIds.length - i <= 10) {
                    maxUtId = utIds.length - i - 1;
                } else {
                    maxUtId = 10;
                }
                utIdByte = new byte[8 * maxUtId];
            }
        }
    }

    /**
     * Asks for the contact id list using the two stored update times. Returns false when throttled
     * or on any exception, and true once the packet has been handed to the hub.
     */
    public static boolean sendContactUtidListRequest(String tag,Context context,boolean istimebased) {
        try {
            // A call that is not time based is skipped if the last sync was within the past hour
            // (3600000 ms = 60 * 60 * 1000).
            if (!istimebased && (System.currentTimeMillis() - PacketIdGenerator.lastUtidSyncTime) <= 3600000) {
                return false;
            }
            // Two stored times are read. A shorter array throws, and the catch turns that into a
            // false result.
            long[] time = new FriendUpdateStore(context).getFriendUpdateTime(GroupManager.getInstance(context).getUserIdentity());
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.KEY_ACTION, 29);
            jsonObject.put(ApiKeys.KEY_PACKET_ID, packetId);
            jsonObject.put("ut", time[0]);
            jsonObject.put(ApiKeys.KEY_FRIEND_UPDATE_TIME, time[1]);
            jsonObject.put(ApiKeys.KEY_SESSION_ID, SessionUtils.getSessionId());
            OutgoingPacket packetSend = new OutgoingPacket(packetId, 29,5,jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packetSend);
            // The sync time and both counters change only after the send returns without throwing,
            // so a failed send leaves the one-hour window as it was.
            PacketIdGenerator.lastUtidSyncTime = System.currentTimeMillis();
            PacketIdGenerator.utidRequestCount = 0;
            PacketIdGenerator.utidResponseCount = 0;
        } catch (Exception e) {
            AppLog.printStackTrace(tag, e);
            return false;
        }
        return true;
    }

    /**
     * Requests one page of contributors. Returns the packet id, or an empty string if building or
     * sending threw.
     */
    public static String sendContributorListFetchRequest(long dnPageId,long pvtId) {
        String requestId = "";
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.KEY_ACTION, 1083);
            jsonObject.put(ApiKeys.KEY_PACKET_ID, packetId);
            jsonObject.put(ApiKeys.KEY_SESSION_ID, SessionUtils.getSessionId());
            jsonObject.put("dnPgId", dnPageId);
            jsonObject.put("pvtid", pvtId);
            // The page size sent is fixed at 10.
            jsonObject.put("lmt", 10);
            ServerRequests.addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket packetSend = new OutgoingPacket(packetId, 1083,11,jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packetSend);
            // Assigned only after the send returns, so an exception at any earlier step leaves the
            // result empty.
            requestId = packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
        return requestId;
    }

    /**
     * Sends the current position and returns its packet id. Only a JSONException is caught, which
     * returns an empty string; other exceptions reach the caller.
     */
    public static String sendCurrentLocationUpdate(String locationDetailName, double latitude, double longitude) {
        JSONObject jsonObject = null;
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.KEY_ACTION, 61);
            jsonObject.put(ApiKeys.KEY_PACKET_ID, packetId);
            jsonObject.put(ApiKeys.KEY_SESSION_ID, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.KEY_LATITUDE, latitude);
            jsonObject.put(ApiKeys.KEY_CURRENT_LONGITUDE, longitude);
            // A null or empty name leaves the key out instead of sending a blank.
            if (!TextUtils.isEmpty(locationDetailName)) {
                jsonObject.put(ApiKeys.KEY_LOCATION_NAME, locationDetailName);
            }
            OutgoingPacket packetSend = new OutgoingPacket(packetId, 61,4,jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packetSend);
            return packetId;
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }



    /**
     * An actionType of 1 removes a comment on a feed. Any other value removes a comment on a
     * content item, where rt 1001 also names the feed and comment type, and other rt values name
     * the album and media type instead. Any exception is logged and dropped.
     */
    public static void sendDeleteCommentUpdate(String tag,int actionType, long onrId, String commentId, long mdId, int rt, String nfId, int commentAs, int privacy, String cntntId, String albumId, long pgUtId) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.KEY_ACTION, 1183);
            jsonObject.put(ApiKeys.KEY_SESSION_ID, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.KEY_PACKET_ID, packetId);

            jsonObject.put("actT", actionType);
            jsonObject.put("onrId", onrId);
            jsonObject.put(ApiKeys.KEY_COMMENT_ID, commentId);

            if (actionType == 1) {
                jsonObject.put(ApiKeys.KEY_FEED_ID, nfId);
                jsonObject.put("pvc", privacy);
                jsonObject.put(ApiKeys.KEY_COMMENT_TYPE, commentAs);
                // Only comment types 2, 5 and 8 carry a content id on the feed path.
                if (commentAs == 2 || commentAs == 5 || commentAs == 8) {
                    jsonObject.put("cntntId", cntntId);
                }
            } else {
                jsonObject.put("rtCntntType", rt);
                jsonObject.put("cntntId", cntntId);
                jsonObject.put("pvc", privacy);
                if (rt == 1001) {
                    jsonObject.put(ApiKeys.KEY_FEED_ID, nfId);
                    jsonObject.put(ApiKeys.KEY_COMMENT_TYPE, commentAs);
                } else {
                    jsonObject.put("albId", albumId);
                    jsonObject.put("mdaT", mdId);
                }
            }
            ServerRequests.addServiceUtidWithRoleCheck(jsonObject, pgUtId);
            ServerRequests.addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket packetSend = new OutgoingPacket(packetId, 1183,4,jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packetSend);
        } catch (Exception e) {
            AppLog.printStackTrace(tag, e);
        }
    }

    /**
     * Unlike most senders here, nothing is caught. A JSONException from building the body, or any
     * failure while sending, goes to the caller.
     */
    public static void sendDeleteStatusUpdate(String nfId, long pgUtId) throws JSONException {
        String packetId = PacketIdGenerator.getRandromPacketId();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("nfId", nfId);
        jsonObject.put(ApiKeys.KEY_ACTION, 179);
        jsonObject.put(ApiKeys.KEY_SESSION_ID, SessionUtils.getSessionId());
        jsonObject.put(ApiKeys.KEY_PACKET_ID, packetId);
        ServerRequests.addServiceUtidWithRoleCheck(jsonObject, pgUtId);
        ServerRequests.addServiceUtidWithLiveAppCheck(jsonObject);
        OutgoingPacket packetSend = new OutgoingPacket(packetId, 179,4,jsonObject);
        CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packetSend);

    }

    /**
     * Any exception is logged and swallowed, so the caller gets no sign of failure.
     */
    public static void sendDivertRequest(long userTableId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.KEY_SESSION_ID, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.KEY_ACTION, 133);
            jsonObject.put(ApiKeys.KEY_PACKET_ID, packetId);
            jsonObject.put("utId", userTableId);
            OutgoingPacket packetSend = new OutgoingPacket(packetId, 133,6,jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packetSend);

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Edits a comment on a content item (actT 2). A null status is replaced by an empty string in
     * the caller's statusDTO, not only in the packet. Only a JSONException is caught; other
     * exceptions reach the caller.
     */
    public static void sendEditImageCommentUpdate(StatusAndTaggedFriendsDto statusDTO, String feedId, String imageId, String albumId, String commentId, int rt, int commentAs, int privacyOnroom, int mediaType, int privacy, long pageId, long userId) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.KEY_ACTION, 1189);
            jsonObject.put(ApiKeys.KEY_SESSION_ID, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.KEY_PACKET_ID, packetId);
            if (statusDTO.getStatus() == null) {
                statusDTO.setStatus("");
            }
            jsonObject.put(ApiKeys.KEY_COMMENT_TEXT, statusDTO.getStatus());

            // Each tag is sent as its start index in the text and the tagged user's id.
            if (statusDTO.hasTaggedFriends()) {
                JSONArray taglst = new JSONArray();
                for (FriendTagInfo tagInfo : statusDTO.getStatusFriendTagInfoDTOs()) {
                    JSONObject jo = new JSONObject();
                    jo.put(ApiKeys.KEY_TAG_START_INDEX, tagInfo.getStartIndex());
                    jo.put("utId", tagInfo.getUserTableId());
                    taglst.put(jo);
                }
                jsonObject.put("cmnTgLst", taglst);
            }
            jsonObject.put("cntntId", imageId);
            jsonObject.put(ApiKeys.KEY_COMMENT_ID, commentId);

            // The feed id and comment type are sent only with rt 1001, and the feed id only when
            // it is non-empty.
            if (rt == 1001) {
                if (!TextUtils.isEmpty(feedId)) {
                    jsonObject.put("nfId", feedId);
                }
                jsonObject.put(ApiKeys.KEY_COMMENT_TYPE, commentAs);
            }
            jsonObject.put("wOnrT", privacyOnroom);
            jsonObject.put("utId", userId);
            jsonObject.put("albId", albumId);
            jsonObject.put("mdaT", mediaType);
            jsonObject.put("pvc", privacy);
            jsonObject.put("actT", 2);
            ServerRequests.addServiceUtidWithRoleCheck(jsonObject, pageId);
            ServerRequests.addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket packetSend = new OutgoingPacket(packetId, 1189,4,jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packetSend);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Edits a comment on a feed (actT 1). Here rt is written as the comment type, and a null
     * status is again replaced inside statusDTO itself. Any exception is logged and dropped.
     */
    public static void sendEditStatusCommentUpdate(String tag,String nfId, String commentId, StatusAndTaggedFriendsDto statusDTO, String imageId, int privacyOnroom, int rt, int privacy, long pageId, long userId) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("nfId", nfId);
            jsonObject.put(ApiKeys.KEY_COMMENT_ID, commentId);
            jsonObject.put(ApiKeys.KEY_ACTION, 1189);
            jsonObject.put(ApiKeys.KEY_SESSION_ID, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.KEY_PACKET_ID, packetId);
            if (statusDTO.getStatus() == null) {
                statusDTO.setStatus("");
            }
            jsonObject.put(ApiKeys.KEY_COMMENT_TEXT, statusDTO.getStatus());

            if (statusDTO.hasTaggedFriends()) {
                JSONArray taglst = new JSONArray();
                for (FriendTagInfo tagInfo : statusDTO.getStatusFriendTagInfoDTOs()) {
                    JSONObject jo = new JSONObject();
                    jo.put(ApiKeys.KEY_TAG_START_INDEX, tagInfo.getStartIndex());
                    jo.put("utId", tagInfo.getUserTableId());
                    taglst.put(jo);
                }
                jsonObject.put("cmnTgLst", taglst);
            }
            jsonObject.put("wOnrT", privacyOnroom);
            jsonObject.put("utId", userId);
            jsonObject.put(ApiKeys.KEY_COMMENT_TYPE, rt);
            // Types 2, 5 and 8 attach the content id, but only when one was given.
            if ((rt == 2 || rt == 5 || rt == 8) && !TextUtils.isEmpty(imageId)) {
                jsonObject.put("cntntId", imageId);

            }
            jsonObject.put("actT", 1);
            jsonObject.put("pvc", privacy);
            ServerRequests.addServiceUtidWithRoleCheck(jsonObject, pageId);
            ServerRequests.addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket packetSend = new OutgoingPacket(packetId, 1189,4,jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packetSend);


        } catch (Exception e) {
            AppLog.printStackTrace(tag, e);
        }

    }

    /**
     * Builds an edit of an existing feed post and returns its packet id. A JSONException, and any
     * runtime failure such as a media item of the wrong class, reach the caller.
     */
    public static String sendEditStatusRequest(EditStatusDto statusDTO, UserRoleDto userRoleDto) throws JSONException {
        String packetId = PacketIdGenerator.getRandromPacketId();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ApiKeys.KEY_ACTION, 178);
        // When status text is present, the tag list is always sent, and it is empty if no friend
        // is tagged.
        if (statusDTO.statusAndTags != null) {
            jsonObject.put(ApiKeys.KEY_STATUS_TEXT, statusDTO.statusAndTags.getStatus());
            JSONArray jsonArray = new JSONArray();
            if (statusDTO.statusAndTags.hasTaggedFriends()) {
                for (FriendTagInfo userTagInfo : statusDTO.statusAndTags.getStatusFriendTagInfoDTOs()) {
                    JSONObject jo = new JSONObject();
                    jo.put(ApiKeys.KEY_TAG_START_INDEX, userTagInfo.getStartIndex());
                    jo.put("utId", userTagInfo.getUserTableId());
                    jsonArray.put(jo);
                }
            }
            jsonObject.put("stsTags", jsonArray);
        }
        // Null link parts are sent as empty strings so that every link key is present.
        if (statusDTO.linkInfo != null) {
            JSONObject jsonObjectLink = new JSONObject();
            jsonObjectLink.put("lnkURL", statusDTO.linkInfo.getMainUrl());
            if (statusDTO.linkInfo.getTitle() == null) {
                jsonObjectLink.put("lnkTtl", "");
            } else {
                jsonObjectLink.put("lnkTtl", statusDTO.linkInfo.getTitle());
            }
            if (statusDTO.linkInfo.getDescription() == null) {
                jsonObjectLink.put("lnkDsc", "");
            } else {
                jsonObjectLink.put("lnkDsc", statusDTO.linkInfo.getDescription());
            }
            if (statusDTO.linkInfo.getSiteUrl() == null) {
                jsonObjectLink.put("lnkDmn", "");
            } else {
                jsonObjectLink.put("lnkDmn", statusDTO.linkInfo.getSiteUrl());
            }
            if (statusDTO.linkInfo.getImageUrl() == null) {
                jsonObjectLink.put("lnlImgURL", "");
            } else {
                jsonObjectLink.put("lnlImgURL", statusDTO.linkInfo.getImageUrl());
            }
            jsonObjectLink.put("lnkT", statusDTO.linkInfo.getLinkType());

            jsonObject.put("lnk", jsonObjectLink);
        }

        // The live block is added only for role 1 on a page whose profile type is 10, and only
        // when a live time is set. The old live time is then dereferenced without a null check.
        if (userRoleDto.getUserCurrentRole() == 1 && GroupManager.getInstance(App.getContext()).getPageHelper()
                .getPageProfile(userRoleDto.getRoleId()).getProfileType() == 10 && statusDTO.liveTime != null) {
            jsonObject.put(ApiKeys.KEY_LIVE_FLAG, 1);
            JSONObject liveObj = new JSONObject();
            liveObj.put(ApiKeys.KEY_LIVE_TIME, statusDTO.liveTime.getUtcTime());
            liveObj.put(ApiKeys.KEY_OLD_LIVE_TIME, statusDTO.getOldLiveTimeDto().getUtcTime());
            jsonObject.put("live", liveObj);
        }
        // Coordinates are added only when a location name is also present.
        if (statusDTO.locationName != null) {
            JSONObject locationObj = new JSONObject();
            locationObj.put("lctn", statusDTO.locationName);
            if (statusDTO.location != null) {
                locationObj.put(ApiKeys.KEY_LATITUDE, statusDTO.location.latitude);
                locationObj.put(ApiKeys.KEY_LONGITUDE, statusDTO.location.longitude);
            }
            jsonObject.put("loctn", locationObj);
        }
        // The tagged friend list is always sent, and it is empty when none are given.
        JSONArray friends = new JSONArray();
        if (statusDTO.taggedFriendIds != null) {
            for (Long friendId : statusDTO.taggedFriendIds) {
                friends.put(friendId);
            }
            jsonObject.put("tFrndIds", friends);
        } else {
            jsonObject.put("tFrndIds", friends);
        }
        if (statusDTO.mediaIds != null) {
            JSONArray mediaContent = new JSONArray();
            for (Integer mediacontentId : statusDTO.mediaIds) {
                mediaContent.put(mediacontentId);
            }
            jsonObject.put("mdIds", mediaContent);
        }
        // A privacy or validity of zero or below leaves its key out.
        if (statusDTO.feedPrivacy > 0) {
            jsonObject.put("fpvc", statusDTO.feedPrivacy);
        }
        if (statusDTO.validity > 0) {
            jsonObject.put("vldt", statusDTO.validity);
        }
        jsonObject.put("wOnrT", statusDTO.wallOwnerType);
        jsonObject.put(ApiKeys.KEY_SESSION_ID, SessionUtils.getSessionId());
        jsonObject.put(ApiKeys.KEY_PACKET_ID, packetId);
        jsonObject.put("nfId", statusDTO.newsFeedId);

        // Content types 2 to 4 carry images, 5 to 7 audio, and 8 to 10 video. Any other type sends
        // no media, removal or edit fields.
        switch (statusDTO.contentType) {
            case 2:
            case 3:
            case 4:
                if (statusDTO.images != null && statusDTO.images.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (FeedImage feedImage : statusDTO.images) {
                        JSONObject imgObj = new JSONObject();
                        imgObj.put(ApiKeys.KEY_IMAGE_URL, feedImage.getImageUrlWithoutPrefix());
                        imgObj.put(ApiKeys.KEY_CAPTION, feedImage.getCaption());
                        imgObj.put(ApiKeys.KEY_IMAGE_HEIGHT, feedImage.getImageHeight());
                        imgObj.put(ApiKeys.KEY_IMAGE_WIDTH, feedImage.getImageWidth());
                        array.put(imgObj);
                    }
                    jsonObject.put(ApiKeys.KEY_IMAGE_LIST, array);
                }

                // In the image lists, each map key is an image id and each value is its new
                // caption.
                JSONArray removedImgs = new JSONArray();
                if (statusDTO.removedIds != null && statusDTO.removedIds.size() > 0) {
                    for (String imgId : statusDTO.removedIds) {
                        removedImgs.put(imgId);
                    }
                    jsonObject.put("rmviids", removedImgs);
                }
                JSONArray editedArray = new JSONArray();
                if (statusDTO.editedCaptions != null && statusDTO.editedCaptions.size() > 0) {
                    for (Map.Entry<String, String> entry : statusDTO.editedCaptions.entrySet()) {
                        JSONObject editobject = new JSONObject();
                        editobject.put("imgId", entry.getKey());
                        editobject.put(ApiKeys.KEY_CAPTION, entry.getValue());
                        editedArray.put(editobject);
                    }
                    jsonObject.put("edtimglst", editedArray);
                }
                break;
            case 5:
            case 6:
            case 7:
                JSONArray muslst = new JSONArray();
                JSONArray tags = new JSONArray();
                if (statusDTO.mediaItems != null && statusDTO.mediaItems.size() > 0) {
                    // Tags are taken from the first item only and attached to every item in the
                    // list.
                    AudioMedia tagmedia = (AudioMedia) statusDTO.mediaItems.get(0);
                    if (tagmedia.getMediaTags() != null && tagmedia.getMediaTags().size() > 0) {
                        tags = new JSONArray(tagmedia.getMediaTags());
                    }
                    for (int i = 0; i < statusDTO.mediaItems.size(); i++) {
                        AudioMedia audioMedia = (AudioMedia) statusDTO.mediaItems.get(i);
                        JSONObject audioObj = new JSONObject();

                        audioObj.put("albn", audioMedia.getAlbumName());
                        audioObj.put("albId", audioMedia.getAlbumId());
                        audioObj.put("strmURL", audioMedia.getUrl());
                        // A null or empty thumbnail URL is sent as an empty string so the key is
                        // always present.
                        if (audioMedia.getThumbImageUrl() != null && audioMedia.getThumbImageUrl().length() != 0) {
                            audioObj.put("thmbURL", audioMedia.getThumbImageUrl());
                        } else {
                            audioObj.put("thmbURL", "");
                        }
                        audioObj.put("tih", audioMedia.getThumbImageHeight());
                        audioObj.put("tiw", audioMedia.getThumbImageWidth());
                        audioObj.put("drtn", audioMedia.getDuration());
                        audioObj.put("ttl", audioMedia.getTitle());
                        audioObj.put("artst", audioMedia.getArtist());
                        // Media type 1 marks audio here, and 2 marks video in the case below.
                        audioObj.put("mdaT", 1);
                        audioObj.put("mpvc", statusDTO.mediaPrivacy);
                        if (tags.length() > 0) {
                            audioObj.put(ApiKeys.KEY_MEDIA_TAGS, tags);
                        }
                        muslst.put(audioObj);
                    }
                    jsonObject.put("nmlst", muslst);

                }
                JSONArray removedMusics = new JSONArray();
                if (statusDTO.removedIds != null && statusDTO.removedIds.size() > 0) {
                    for (String imgId : statusDTO.removedIds) {
                        removedMusics.put(imgId);
                    }
                    jsonObject.put("rmvmids", removedMusics);
                }
                JSONArray musicedits = new JSONArray();
                // For audio and video, each map value is sent as the title, keyed by content id.
                if (statusDTO.editedCaptions != null && statusDTO.editedCaptions.size() > 0) {
                    for (Map.Entry<String, String> entry : statusDTO.editedCaptions.entrySet()) {
                        JSONObject musicobjedit = new JSONObject();
                        musicobjedit.put("cntntId", entry.getKey());
                        musicobjedit.put("ttl", entry.getValue());
                        musicedits.put(musicobjedit);
                    }
                    jsonObject.put("edtmlst", musicedits);

                }
                break;
            case 8:
            case 9:
            case 10:
                JSONArray vids = new JSONArray();
                JSONArray tagsVideo = new JSONArray();

                if (statusDTO.mediaItems != null && statusDTO.mediaItems.size() > 0) {
                    // As with audio, the first video's tags are applied to all videos.
                    VideoMedia videoMedia = (VideoMedia) statusDTO.mediaItems.get(0);
                    if (videoMedia.getMediaTags() != null && videoMedia.getMediaTags().size() > 0) {
                        tagsVideo = new JSONArray(videoMedia.getMediaTags());
                    }
                    for (int i = 0; i < statusDTO.mediaItems.size(); i++) {
                        VideoMedia video = (VideoMedia) statusDTO.mediaItems.get(i);
                        JSONObject videoobj = new JSONObject();
                        videoobj.put("albn", video.getAlbumName());
                        videoobj.put("albId", video.getAlbumId());
                        videoobj.put("strmURL", video.getUrl());
                        if (video.getThumbImageUrl() != null && video.getThumbImageUrl().length() != 0) {
                            videoobj.put("thmbURL", video.getThumbImageUrl());
                        } else {
                            videoobj.put("thmbURL", "");
                        }
                        videoobj.put("tih", video.getThumbImageHeight());
                        videoobj.put("tiw", video.getThumbImageWidth());
                        videoobj.put("drtn", video.getDuration());
                        videoobj.put("ttl", video.getTitle());
                        videoobj.put("artst", video.getArtist());
                        videoobj.put("mdaT", 2);
                        videoobj.put("mpvc", statusDTO.mediaPrivacy);
                        if (tagsVideo.length() > 0) {
                            videoobj.put(ApiKeys.KEY_MEDIA_TAGS, tagsVideo);
                        }
                        vids.put(videoobj);
                    }
                    jsonObject.put("nmlst", vids);

                }
                JSONArray removedvids = new JSONArray();
                if (statusDTO.removedIds != null && statusDTO.removedIds.size() > 0) {
                    for (String imgId : statusDTO.removedIds) {
                        removedvids.put(imgId);
                    }
                    jsonObject.put("rmvmids", removedvids);
                }
                JSONArray videoedits = new JSONArray();
                if (statusDTO.editedCaptions != null && statusDTO.editedCaptions.size() > 0) {
                    for (Map.Entry<String, String> entry : statusDTO.editedCaptions.entrySet()) {
                        JSONObject videoobjedit = new JSONObject();
                        videoobjedit.put("cntntId", entry.getKey());
                        videoobjedit.put("ttl", entry.getValue());
                        videoedits.put(videoobjedit);
                    }
                    jsonObject.put("edtmlst", videoedits);
                }
                break;
        }
        ServerRequests.addServiceUtidWithRoleCheck(jsonObject, userRoleDto.getRoleId());
        ServerRequests.addServiceUtidWithLiveAppCheck(jsonObject);
        OutgoingPacket packetSend = new OutgoingPacket(packetId, 178,4,jsonObject);
        CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packetSend);
        return packetId;
    }

    /**
     * The id is sent only for a user profile. With isUserProfile false, the request carries no id
     * at all.
     */
    public static void sendEducationListRequest(long pgId, boolean isUserProfile) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.KEY_ACTION, 235);
            if (isUserProfile) {
                jsonObject.put("utId", pgId);
            }
            jsonObject.put(ApiKeys.KEY_SESSION_ID, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.KEY_PACKET_ID, packetId);
            OutgoingPacket packetSend = new OutgoingPacket(packetId, 235,5,jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packetSend);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

}
