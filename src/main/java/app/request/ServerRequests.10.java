package app.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.lantazo.baseclasses.Profile;
import com.lantazo.live.services.model.LiveScheduleDateDto;
import com.lantazo.newsfeed.helper.AudioMedia;
import com.lantazo.newsfeed.helper.FriendTagInfo;
import com.lantazo.newsfeed.helper.MediaItem;
import com.lantazo.newsfeed.helper.StatusAndTaggedFriendsDto;
import com.lantazo.newsfeed.helper.VideoMedia;
import com.lantazo.newsfeed.FeedImage;
import com.lantazo.newsfeed.LinkPreview;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.profile.ui.ProfileImageType;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.ringme.AlbumDTO;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.comm.CommunicationHub;
import app.core.packet.OutgoingPacket;

/**
 * Static builders for server requests. Each one puts its action code and packet id into a JSON
 * body and gives it to the communication provider as an OutgoingPacket. The same packet id goes in
 * the PACKET_ID field and in the packet itself, so a reply can be matched by that id.
 */
public class ServerRequests {

    static String logTag = "MakeServerRequest";

    /**
     * Sent without a session, so no session id is added. Any exception is logged under the
     * caller's tag and not thrown.
     */
    public static void sendRecoverySuggestionRequest(String a_tag, Context a_context, String a_mobileNo, boolean a_idAdditional) {
        try {
            String pckId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();

            json.put(ApiKeys.action, 222);
            json.put(ApiKeys.PACKET_ID, pckId);
            json.put("rb", a_mobileNo);
            json.put("did", PacketIdGenerator.GET_DEVICEID(a_context));
            json.put(ApiKeys.DEVICE_TYPE, "281");
            json.put(ApiKeys.RECOVERY_TYPE, 2);
            json.put("isAdtnl", a_idAdditional);

            OutgoingPacket packet = new OutgoingPacket(pckId, 222, 3, json);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(packet);

        } catch (Exception e) {
            AppLog.printStackTrace(a_tag, e);
        }
    }

    /**
     * The incoming notification's packet id is reused as this packet's id and as the notification
     * id. Only JSON errors are caught.
     */
    public static void sendPushNotificationAck(String a_pckId) {
        try {
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 223);
            json.put(ApiKeys.PACKET_ID, a_pckId);
            json.put(ApiKeys.NOTIFICATION_PACKET_ID, a_pckId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket packet = new OutgoingPacket(a_pckId, 223, 6, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    public static void sendRegistrationToServer(String regId) {
        String pckId = PacketIdGenerator.getRandromPacketId();
        JSONObject json = new JSONObject();
        try {
            json.put(ApiKeys.action, 205);
            json.put(ApiKeys.PACKET_ID, pckId);
            json.put(ApiKeys.REGISTRATION_ID, regId);
            json.put(ApiKeys.HANDSET_TYPE, 1);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            OutgoingPacket packet = new OutgoingPacket(pckId, 205, 4, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Sent without a session. The service utid is added through the live-app helper before
     * sending.
     */
    public static void sendRequestForCelebrityCategory(String a_tag) {
        try {
            String pckId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();

            json.put(ApiKeys.action, 285);
            json.put(ApiKeys.PACKET_ID, pckId);

            addServiceUtidWithLiveAppCheck(json);

            OutgoingPacket packet = new OutgoingPacket(pckId, 285, 10, json);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(packet);

        } catch (JSONException e) {
            AppLog.printStackTrace(a_tag, e);
        }
    }

    /**
     * Wraps one key and value in a single-entry map and delegates to the map overload. Its return
     * value is passed through unchanged.
     */
    public static String sendPrivacyRequest(String prefKey, int value) {
        LinkedHashMap<String, Integer> privacyMap = new LinkedHashMap<String, Integer>();
        privacyMap.put(prefKey, value);
        return sendPrivacyRequest(privacyMap);
    }

    /**
     * Builds and sends a feed post and returns its packet id so the caller can match the reply.
     * Unlike the other builders here, JSON errors are thrown to the caller. sttDto must not be
     * null. When wpt is 5 to 10 and cntntsIds is null, mediaItems must not be null. In that case
     * every item must be an AudioMedia (wpt 5 to 7) or a VideoMedia (wpt 8 to 10), or the cast
     * throws ClassCastException.
     */
    public static String sendPostStatusRequest(int nfType, int wpt, StatusAndTaggedFriendsDto sttDto, Profile feedProfile, String location,
                                               String shareContentId, long groupId, String groupName, int priv, ArrayList<FeedImage> feedImages,
                                               LinkPreview linkPreview, ArrayList<MediaItem> mediaItems, LatLng friendLatLng,
                                               ArrayList<Long> tagList, ArrayList<Integer> friendLists, int fpvc, ArrayList<String> cntntsIds, AlbumDTO album,
                                               long wOnrId, LiveScheduleDateDto liveScheduleDateDto, int type, long wonerTabelID) throws JSONException {

        // With no profile, the owner type defaults to 1 and no wOnrId is sent here.
        int feedType = 1;
        if (feedProfile != null) {
            feedType = feedProfile.getProfileType();
        }
        String packetId = PacketIdGenerator.getRandromPacketId();

        JSONObject json = new JSONObject();

        json.put(ApiKeys.action, nfType);
        json.put(ApiKeys.PACKET_ID, packetId);
        json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
        json.put("wOnrT", feedType);
        if (feedProfile != null) {
            json.put("wOnrId", feedProfile.getUserTableId());
        }
        // Owner types 5 and 40 also send the current user's table id as gstId. This happens only
        // when a profile is given.
        if (feedProfile != null && feedType == 5) {
            json.put("gstId", UserTableHelper.getInstance(App.getContext()).getUserTableId());
        }
        if (feedProfile != null && feedType == 40) {
            json.put("gstId", UserTableHelper.getInstance(App.getContext()).getUserTableId());
        }
        // This writes "" back into the caller's dto, so a null status never reaches the server and
        // the caller sees the change.
        if (sttDto.getStatus() == null) {
            sttDto.setStatus("");
        }
        json.put(ApiKeys.STT, sttDto.getStatus());
        if (sttDto.hasTaggedFriends()) {
            JSONArray friendTags = new JSONArray();
            for (FriendTagInfo tagdto : sttDto.getStatusFriendTagInfoDTOs()) {
                JSONObject tagFrndDobj = new JSONObject();
                tagFrndDobj.put(ApiKeys.START_INDEX, tagdto.getStartIndex());
                tagFrndDobj.put("utId", tagdto.getUserTableId());
                friendTags.put(tagFrndDobj);
            }
            json.put("stsTags", friendTags);
        }
        json.put(ApiKeys.POST_TYPE, wpt);
        // Privacy is sent as a string, for example 2 becomes "2".
        json.put("vldt", "" + priv);

        // A share (191) sends the shared feed id and its owner. The fpvc step below also skips
        // shares.
        if (nfType == 191) {
            json.put("sfId", shareContentId);
            json.put("sfwOnrId", wOnrId);
        }
        //LINK
        else if (nfType == 177) {
            // Null link fields become "" so every key is present. With org.json, putting a null
            // value removes the key instead of storing it.
            if (linkPreview != null) {
                JSONObject linkDobj = new JSONObject();
                linkDobj.put("lnkURL", linkPreview.getMainUrl());
                if (linkPreview.getTitle() == null) {
                    linkDobj.put("lnkTtl", "");
                } else {
                    linkDobj.put("lnkTtl", linkPreview.getTitle());
                }
                if (linkPreview.getDescription() == null) {
                    linkDobj.put("lnkDsc", "");
                } else {
                    linkDobj.put("lnkDsc", linkPreview.getDescription());
                }
                if (linkPreview.getSiteUrl() == null) {
                    linkDobj.put("lnkDmn", "");
                } else {
                    linkDobj.put("lnkDmn", linkPreview.getSiteUrl());
                }
                if (linkPreview.getImageUrl() == null) {
                    linkDobj.put("lnlImgURL", "");
                } else {
                    linkDobj.put("lnlImgURL", linkPreview.getImageUrl());
                }
                linkDobj.put("lnkT", linkPreview.getLinkType());
                json.put("lnk", linkDobj);
            }
        }

        if (groupId > 0) {
            json.put(ApiKeys.groupId, groupId);
            json.put(ApiKeys.groupName, groupName);
        }

        // Serial numbers are sent only when the album has both a name and an id. They continue
        // from the album's last serial number: with lastSerialNumber 10 and three images the
        // values are 11, 12 and 13, and lstSl carries 10.
        if (feedImages != null && feedImages.size() > 0) {
            JSONObject albumJson = new JSONObject();
            JSONArray imagelist = new JSONArray();
            int serial = 1;
            for (FeedImage feedImage : feedImages) {
                JSONObject imagesDobj = new JSONObject();
                if (album != null && !TextUtils.isEmpty(album.getAlbn()) && !TextUtils.isEmpty(album.getAlbId())) {
                    imagesDobj.put("sl", album.getLastSerialNumber() + (serial++));
                }
                // An image that already has an id is sent by id alone. Only images without an id
                // carry URL, caption and size.
                if (!TextUtils.isEmpty(feedImage.getImageId())) {
                    imagesDobj.put(ApiKeys.IMG_ID, feedImage.getImageId());
                } else {
                    imagesDobj.put(ApiKeys.iURL, feedImage.getImageUrlWithoutPrefix());
                    imagesDobj.put(ApiKeys.IMG_TITLE, feedImage.getCaption());
                    imagesDobj.put(ApiKeys.HEIGHT, feedImage.getImageHeight());
                    imagesDobj.put(ApiKeys.WIDTH, feedImage.getImageWidth());
                    // A new album has a name but no id. Its height and width are overwritten by
                    // each new image, so the last image without an id sets them. The cover URL
                    // comes from the first image.
                    if (album != null && TextUtils.isEmpty(album.getAlbId()) && !TextUtils.isEmpty(album.getAlbn())) {
                        albumJson.put(ApiKeys.HEIGHT, feedImage.getImageHeight());
                        albumJson.put(ApiKeys.WIDTH, feedImage.getImageWidth());
                    }
                }
                imagelist.put(imagesDobj);
            }
            albumJson.put(ApiKeys.IMGES_LISTS, imagelist);
            if (album != null && !TextUtils.isEmpty(album.getAlbId())) {
                albumJson.put("albId", album.getAlbId());
            }
            if (album != null && !TextUtils.isEmpty(album.getAlbn())) {
                albumJson.put(ApiKeys.ALB_TITLE, album.getAlbn());
            }
            if (album != null && TextUtils.isEmpty(album.getAlbId()) && !TextUtils.isEmpty(album.getAlbn()) && feedImages.size() > 0) {
                albumJson.put("cvrURL", feedImages.get(0).getImageUrlWithoutPrefix());
            }
            if (album != null && !TextUtils.isEmpty(album.getAlbn()) && !TextUtils.isEmpty(album.getAlbId())) {
                albumJson.put("lstSl", album.getLastSerialNumber());
            }
            albumJson.put("imT", "1");
            json.put("albmDtls", albumJson);
        }

        // audio media (media type 1)
        if (((wpt == 5) || (wpt == 6) || (wpt == 7)) && (cntntsIds == null)) {

            JSONObject albumJson = new JSONObject();

            albumJson.put("mdaT", 1);

            JSONArray audiosArray = new JSONArray();
            JSONArray audioTagArray = new JSONArray();
            // Tags are read from the first item only. The same array is then attached to every
            // item and to the top-level body.
            if (mediaItems.size() > 0) {
                AudioMedia audioMedia = (AudioMedia) mediaItems.get(0);
                if (audioMedia.getMediaTags() != null && audioMedia.getMediaTags().size() > 0) {
                    audioTagArray = new JSONArray(audioMedia.getMediaTags());
                }
            }
            String albumCoverUrl = null;

            int serial = 1;
            for (int i = 0; i < mediaItems.size(); i++) {
                AudioMedia audioMedia = (AudioMedia) mediaItems.get(i);
                JSONObject audioDobj = new JSONObject();
                if (album != null && !TextUtils.isEmpty(album.getAlbn()) && !TextUtils.isEmpty(album.getAlbId())) {
                    audioDobj.put("sl", album.getLastSerialNumber() + (serial++));
                }
                audioDobj.put("strmURL", audioMedia.getUrl());
                if (audioMedia.getThumbImageUrl() != null && audioMedia.getThumbImageUrl().length() != 0) {
                    audioDobj.put("thmbURL", audioMedia.getThumbImageUrl());
                } else {
                    // An empty string keeps thmbURL present when an item has no thumbnail.
                    audioDobj.put("thmbURL", "");
                }
                audioDobj.put("tih", audioMedia.getThumbImageHeight());
                audioDobj.put("tiw", audioMedia.getThumbImageWidth());
                audioDobj.put("drtn", audioMedia.getDuration());
                audioDobj.put("ttl", audioMedia.getTitle());
                audioDobj.put("artst", audioMedia.getArtist());

                if (audioTagArray.length() > 0) {
                    audioDobj.put(ApiKeys.AUDIO_TAG_ARRAY, audioTagArray);
                }

                // The cover URL is the first non-blank thumbnail. From that item on, each item
                // carries cover height and width from its own thumbnail. Items before it carry
                // none.
                if (albumCoverUrl == null || albumCoverUrl.trim().length() == 0) {
                    albumCoverUrl = audioMedia.getThumbImageUrl();
                }
                if (albumCoverUrl != null && albumCoverUrl.trim().length() > 0) {
                    audioDobj.put(ApiKeys.CVR_HEIGHT, audioMedia.getThumbImageHeight());
                    audioDobj.put(ApiKeys.CVR_WIDTH, audioMedia.getThumbImageWidth());
                }

                audiosArray.put(audioDobj);
            }

            if (album != null && !TextUtils.isEmpty(album.getAlbn())) {
                albumJson.put("albn", album.getAlbn());
            }
            // cvrURL is sent only when there is no album id, so an existing album keeps its cover.
            if (album != null && !TextUtils.isEmpty(album.getAlbId())) {
                albumJson.put("albId", album.getAlbId());
            } else if (albumCoverUrl != null && albumCoverUrl.trim().length() > 0) {
                albumJson.put("cvrURL", albumCoverUrl);
            }
            if (album != null && !TextUtils.isEmpty(album.getAlbn()) && !TextUtils.isEmpty(album.getAlbId())) {
                albumJson.put("lstSl", album.getLastSerialNumber());
            }
            if (audioTagArray.length() > 0) {
                json.put(ApiKeys.AUDIO_TAG_ARRAY, audioTagArray);
            }
            albumJson.put("mdaLst", audiosArray);
            json.put("albmDtls", albumJson);

        // video media (media type 2)
        } else if (((wpt == 8) || (wpt == 9) || (wpt == 10)) && (cntntsIds == null)) {
            JSONObject albumJson = new JSONObject();
            albumJson.put("mdaT", 2);

            JSONArray videosArray = new JSONArray();
            JSONArray videoTagArray = new JSONArray();

            if (mediaItems.size() > 0) {
                VideoMedia videoMedia = (VideoMedia) mediaItems.get(0);
                if (videoMedia.getMediaTags() != null && videoMedia.getMediaTags().size() > 0) {
                    videoTagArray = new JSONArray(videoMedia.getMediaTags());
                }
            }
            String albumCoverUrl = null;

            int serial = 1;
            for (int i = 0; i < mediaItems.size(); i++) {
                VideoMedia videoMedia = (VideoMedia) mediaItems.get(i);
                JSONObject videosDobj = new JSONObject();
                if (album != null && !TextUtils.isEmpty(album.getAlbn()) && !TextUtils.isEmpty(album.getAlbId())) {
                    videosDobj.put("sl", album.getLastSerialNumber() + (serial++));
                }
                videosDobj.put("strmURL", videoMedia.getUrl());
                if (videoMedia.getThumbImageUrl() != null && videoMedia.getThumbImageUrl().length() != 0) {
                    videosDobj.put("thmbURL", videoMedia.getThumbImageUrl());
                } else {
                    videosDobj.put("thmbURL", "");
                }
                videosDobj.put("tih", videoMedia.getVideoHieght());
                videosDobj.put("tiw", videoMedia.getVideoWidth());
                videosDobj.put("drtn", videoMedia.getDuration());
                videosDobj.put("ttl", videoMedia.getTitle());
                videosDobj.put("artst", videoMedia.getArtist());
                videosDobj.put("mdaT", 2);

                if (videoTagArray.length() > 0) {
                    videosDobj.put(ApiKeys.AUDIO_TAG_ARRAY, videoTagArray);
                }

                if (albumCoverUrl == null || albumCoverUrl.trim().length() == 0) {
                    albumCoverUrl = videoMedia.getThumbImageUrl();
                }
                if (albumCoverUrl != null && albumCoverUrl.trim().length() > 0) {
                    videosDobj.put(ApiKeys.CVR_HEIGHT, videoMedia.getVideoHieght());
                    videosDobj.put(ApiKeys.CVR_WIDTH, videoMedia.getVideoWidth());
                }

                videosArray.put(videosDobj);
            }

            if (album != null && !TextUtils.isEmpty(album.getAlbn())) {
                albumJson.put("albn", album.getAlbn());
            }
            if (album != null && !TextUtils.isEmpty(album.getAlbId())) {
                albumJson.put("albId", album.getAlbId());
            } else if (albumCoverUrl != null && albumCoverUrl.trim().length() > 0) {
                albumJson.put("cvrURL", albumCoverUrl);
            }
            if (album != null && !TextUtils.isEmpty(album.getAlbn()) && !TextUtils.isEmpty(album.getAlbId())) {
                albumJson.put("lstSl", album.getLastSerialNumber());
            }
            if (videoTagArray.length() > 0) {
                json.put(ApiKeys.AUDIO_TAG_ARRAY, videoTagArray);
            }
            albumJson.put("mdaLst", videosArray);
            json.put("albmDtls", albumJson);

        }

        if (cntntsIds != null) {
            JSONArray cntntIDLst = new JSONArray();
            for (String id : cntntsIds) {
                cntntIDLst.put(id);
            }
            json.put("cntntIDLst", cntntIDLst);
        }

        // Location is sent only when coordinates exist. A null location text drops the lctn key.
        if (friendLatLng != null) {
            JSONObject locDobj = new JSONObject();
            locDobj.put("lctn", location);
            locDobj.put(ApiKeys.latitude, friendLatLng.latitude);
            locDobj.put(ApiKeys.longitude, friendLatLng.longitude);
            json.put("loctn", locDobj);
        }

        // Empty tag and friend-list collections send no key, the same as null.
        if ((tagList != null) && (tagList.size() != 0)) {
            JSONArray tagFrndArray = new JSONArray();
            for (Long id : tagList) {
                tagFrndArray.put(id);
            }
            json.put("tFrndIds", tagFrndArray);
        }

        if ((friendLists != null) && (friendLists.size() != 0)) {
            JSONArray frndListIds = new JSONArray();
            for (Integer id : friendLists) {
                frndListIds.put(id);
            }
            json.put("mdIds", frndListIds);
        }

        // A scheduled live post always replaces the wOnrId put earlier from feedProfile. When type
        // is 1 it uses wonerTabelID, otherwise the current user's table id. A later put wins, so
        // this block must stay after the feedProfile block.
        if (liveScheduleDateDto != null) {
            json.put(ApiKeys.LIVE_COMMNT_TYPE, 1);
            JSONObject liveObj = new JSONObject();
            liveObj.put(ApiKeys.UTC_TIME, liveScheduleDateDto.getUtcTime());
            json.put("live", liveObj);
            if (type == 1) {
                json.put("wOnrId", wonerTabelID);
            } else {
                json.put("wOnrId", UserTableHelper.getInstance(App.getContext()).getUserTableId());
            }
        } else if (type == 1) {
            json.put("wOnrId", wonerTabelID);
        }

        // fpvc is sent only when it is positive and the post is not a share.
        if ((nfType != 191) && fpvc > 0) {
            json.put("fpvc", fpvc);
        }

        OutgoingPacket packet = new OutgoingPacket(packetId, nfType, 4, json);
        CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        return packetId;
    }

    /**
     * The id is created before the try block, so it is returned even when building or sending
     * fails.
     */
    public static String sendProfessionSuggestionList(String searchParam) {
        String packetId = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 40);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put(ApiKeys.PACKET_ID, packetId);
            json.put(ApiKeys.SEARCH_PARAM, searchParam);

            OutgoingPacket packet = new OutgoingPacket(packetId, 40, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
        return packetId;
    }

    /**
     * Returns the packet id on success and null when JSON building fails.
     */
    public static String sendPurchaseProductUsingCashWallet(long productId, String ipAddress) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 1103);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put(ApiKeys.PACKET_ID, packetId);
            json.put(ApiKeys.productId, productId);
            json.put(ApiKeys.iURL, ipAddress);

            OutgoingPacket packet = new OutgoingPacket(packetId, 1103, 4, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

            return packetId;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Image type 2 is sent as action 63 with imT 2. Any other type is sent as action 103 with imT
     * 3. The owner type and svcutId are always included. Any exception is logged under a_tag.
     */
    public static void sendProfileOrCoverImageToServer(String a_tag, FeedImage a_feedImage, int a_workplaceType, long a_svcutId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject json = new JSONObject();

            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put(ApiKeys.PACKET_ID, packetId);

            JSONArray imagesArr = new JSONArray();
            JSONObject imageObj = new JSONObject();

            imageObj.put(ApiKeys.iURL, a_feedImage.getImageUrlWithoutPrefix());
            imageObj.put("imgId", a_feedImage.getImageId());
            imagesArr.put(imageObj);

            JSONObject topobj = new JSONObject();
            topobj.put("imageList", imagesArr);
            json.put("albmDtls", topobj);

            int packetActionId;
            if (2 == a_feedImage.getImageType()) {
                json.put("imT", a_feedImage.getImageType());
                packetActionId = 63;
                json.put(ApiKeys.action, packetActionId);
                json.put("wOnrT", a_workplaceType);
            } else {
                packetActionId = 103;
                json.put(ApiKeys.action, packetActionId);
                json.put("imT", 3);
                json.put("wOnrT", a_workplaceType);
            }
            json.put("svcutId", a_svcutId);

            OutgoingPacket packet = new OutgoingPacket(packetId, packetActionId, 4, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(a_tag, e);
        }
    }

    /**
     * Uses 0 for both extra arguments of the four-argument overload.
     */
    public static void sendProfileRequest(long userTableId, boolean isThisFriend) {
        sendProfileRequest(userTableId, isThisFriend, 0, 0);
    }

    /**
     * Picks the remove action from the type: skill 229, work 233, education 239. Both service-utid
     * helpers run before sending.
     */
    public static void sendRemoveWorkEducationSkillRequest(int workEducationSkillType, String uuId, long a_svcutId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            int packetActionId = 0;

            if (workEducationSkillType == ProfileImageType.SKILL) {
                json.put(ApiKeys.action, 229);
                packetActionId = 229;
            } else if (workEducationSkillType == ProfileImageType.WORK) {
                json.put(ApiKeys.action, 233);
                packetActionId = 233;
            } else if (workEducationSkillType == ProfileImageType.EDUCATION) {
                json.put(ApiKeys.action, 239);
                packetActionId = 239;
            }
            json.put("uuId", uuId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put(ApiKeys.PACKET_ID, packetId);

            addServiceUtidWithRoleCheck(json, a_svcutId);
            addServiceUtidWithLiveAppCheck(json);

            OutgoingPacket packet = new OutgoingPacket(packetId, packetActionId, 4, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Same action as sendReportSpamRequest (1002), with the content id of the comment added.
     */
    public static void sendReportCommentSpamRequest(int itemType, int reportType, String userCommentContentId, String ringComment) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.PACKET_ID, packetId);
            json.put(ApiKeys.action, 1002);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("spmt", itemType);
            json.put("rsnid", reportType);
            json.put("spmid", userCommentContentId);
            json.put(ApiKeys.CONTENT_ID, ringComment);

            OutgoingPacket packet = new OutgoingPacket(packetId, 1002, 4, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Reports an item with action 1002. The comment variant above adds CONTENT_ID.
     */
    public static void sendReportSpamRequest(int itemType, int reportType, String spamId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.PACKET_ID, packetId);
            json.put(ApiKeys.action, 1002);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("spmt", itemType);
            json.put("rsnid", reportType);
            json.put("spmid", spamId);

            OutgoingPacket packet = new OutgoingPacket(packetId, 1002, 4, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }
}
