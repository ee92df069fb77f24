package app.request;

import android.text.TextUtils;
import com.lantazo.newsfeed.helper.FeedPageParams;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.ringme.AlbumDTO;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;
import app.core.packet.OutgoingPacket;
import app.core.comm.CommunicationHub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Server request builders for account, album, blocking, call, celebrity and comment features.
public class ServerRequests {
    /**
     * Methods with a TAG parameter hide this field and log under the caller's tag instead.
     */
    static String TAG = "MakeServerRequest";

    /**
     * Fire-and-forget: the packet id is not returned, and any failure is only logged.
     */
    public static void sendAccountDeactivateRequest(int reasonId, int loginWay) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 316);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("rsnid", reasonId);
            // The header action 316 must match the action placed in the JSON above.
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 316, 4, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
    }

    public static void sendAccountDeactivateWarningRequest() {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 321);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            // The header action 321 must match the action placed in the JSON above.
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 321, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
    }


    /**
     * Returns the packet id so the caller can match the reply. Returns an empty string if anything
     * throws, including the send call.
     */
    public static String sendAddDeleteVolunteerOfDonationPageRequest(long donationId, boolean isVolunteer) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 2074);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("dnPgId", donationId);
            jsonObject.put("isVlntr", isVolunteer);
            addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2074, 4, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
        return "";
    }

    /**
     * actionValue is both the JSON action and the packet action, so the two always match. JSON
     * errors and send failures propagate to the caller, unlike most builders in this class, which
     * log them and return.
     */
    public static void sendAddOrUdateWorkEducationSkillRequest(int actionValue, String entity, JSONObject entityJson, long utId) throws JSONException {
        String packetId = PacketIdGenerator.getRandromPacketId();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ApiKeys.action, actionValue);
        // entity is used as a raw JSON key. If entityJson is null, org.json drops that key instead
        // of sending null.
        jsonObject.put(entity, entityJson);
        jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
        jsonObject.put(ApiKeys.packageId, packetId);
        addServiceUtidWithRoleCheck(jsonObject, utId);
        addServiceUtidWithLiveAppCheck(jsonObject);
        OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, actionValue, 4, jsonObject);
        CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);


    }

    /**
     * Returns the packet id, or an empty string when building or sending throws a JSONException.
     * Other exceptions are not caught here.
     */
    public static String sendAddSecondaryPhoneRequest(String dc, String mobileNo, String vrifCode, int SBType) {
        try {

            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 318);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.mobileDc, dc);
            jsonObject.put(ApiKeys.mobile, mobileNo);
            // A null or empty verification code leaves vc out of the request instead of sending an
            // empty value.
            if (!TextUtils.isEmpty(vrifCode)) {
                jsonObject.put("vc", vrifCode);
            }
            jsonObject.put("sb", SBType);
            jsonObject.put("apt", 1);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 318, 4, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return "";
    }

    /**
     * The TAG parameter hides the class field, so a failure here is logged under the caller's tag.
     * albumDTO must not be null; a null is only logged.
     */
    public static void sendAlbumItemListRequest(String TAG, AlbumDTO albumDTO, String pivotUUID, int limit, long utId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 261);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("mdaT", albumDTO.getAlbumContentType());
            // The pivot is left out when null or empty, which requests the first page of items.
            if (!TextUtils.isEmpty(pivotUUID)) {
                jsonObject.put("pvtUUID", pivotUUID);
            }
            jsonObject.put("albId", albumDTO.getAlbId());
            jsonObject.put(ApiKeys.albumName, albumDTO.getAlbn());
            jsonObject.put("utId", albumDTO.getAlbumOwnerId());
            jsonObject.put("lmt", limit);
            addServiceUtidWithLiveAppCheck(jsonObject);
            addServiceUtidWithRoleCheck(jsonObject, utId);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 261, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
    }

    public static void sendAlbumListRequest(long userId, int limit, String pivotUUID, long utId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 96);
            // futId is sent only for another user. Passing 0 or the signed-in user's own id asks
            // for the caller's own albums.
            if (userId != 0 && !UserTableHelper.getInstance(App.getContext()).isMySelf(userId)) {
                jsonObject.put("futId", userId);
            }
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("lmt", limit);
            // The pivot is left out when null or empty, so the list starts from the beginning.
            if (!TextUtils.isEmpty(pivotUUID)) {
                jsonObject.put("pvtUUID", pivotUUID);
            }
            addServiceUtidWithRoleCheck(jsonObject, utId);
            addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 96, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
    }

    public static void sendAlbumListRequestWithPageId(long userId, long pageId, int limit, String pivotUUID, long utId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 96);
            // Page id wins over user id. Examples: userId 7 (not me) with pageId 0 sends futId 7.
            // userId 7 with pageId 9 (not my page) sends futId 9. pageId 9 that is my page sends
            // no futId at all, even though userId 7 is someone else, because this check needs
            // pageId == 0.
            if (userId != 0 && !UserTableHelper.getInstance(App.getContext()).isMySelf(userId) && pageId == 0) {
                jsonObject.put("futId", userId);
            }
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("lmt", limit);
            if (!TextUtils.isEmpty(pivotUUID)) {
                jsonObject.put("pvtUUID", pivotUUID);
            }
            // This can also overwrite a futId set above. It only runs when pageId is positive, so
            // a zero or negative pageId never reaches the page lookup.
            if (pageId > 0 && !UserTableHelper.getInstance(App.getContext()).getPageHelper().isMyPage(pageId)) {
                jsonObject.put("futId", pageId);
            }

            addServiceUtidWithRoleCheck(jsonObject, utId);
            addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 96, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
    }

    public static void sendAllAlbumImageListRequestWithUtid(boolean isPageOwner, long friendId, int limit, String pivotUUID, String loadType) {
        // Delegates to the six-argument overload with utId fixed at 0L.
        sendAllAlbumImageListRequestWithUtid(isPageOwner, friendId, limit, pivotUUID, loadType, 0L);
    }

    public static void sendAwayStatus(String TAG){
        CommunicationHub.getCommunicationProvider().sendAwayPacket();
    }

    public static void sendBlockUnblockRequest(String TAG, int BV, long[] uidList, long utId) {
        try {
            // An empty list sends nothing and needs no packet id. A null array throws here and is
            // only logged.
            if (uidList.length == 0) {
                return;
            }
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 243);
            jsonObject.put("bv", BV);
            JSONArray idList = new JSONArray();
            // Ids are sent in array order. Duplicates are not removed.
            for (long aUidList : uidList) {
                idList.put(aUidList);
            }
            jsonObject.put("idList", idList);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            addServiceUtidWithRoleCheck(jsonObject, utId);
            addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 243, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
    }

    public static String sendBlockedListFetchRequest(long id, long utId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 251);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("bType", 1);
            // The ut field is sent only for a positive id. Zero or a negative id leaves it out.
            if (id > 0) {
                jsonObject.put("ut", id);
            }
            addServiceUtidWithRoleCheck(jsonObject, utId);
            addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 251, 5, jsonObject);
            // Uses sendPacketWithoutResender, like the deactivation requests, rather than
            // sendPacketWithProperCheck as most other builders here do.
            CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
        return "";
    }

    public static void sendBreakingNewsFeedRequest(int utType, long utId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.action, 302);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // utId is written directly as the utId field instead of going through
            // addServiceUtidWithRoleCheck.
            jsonObject.put("utId", utId);
            addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 302, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
    }

    public static String sendBusinessPageBreakingFeedRequest() {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.action, 303);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 303, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
        return "";
    }

    public static String sendCallChargeList(int numbertype) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1017);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("type", numbertype);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 1017, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
        return "";
    }

    public static String sendCallTariffUpdate(int tariff, int numberType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1019);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("trf", tariff);
            jsonObject.put("type", numberType);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 1019, 4, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
        return "";
    }

    public static String sendCelebrityEventListRequest(int state, int limit, int cat) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 506);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("clt", cat);
            jsonObject.put(ApiKeys.state, state);
            jsonObject.put("lmt", limit);
            addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 506, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
        return "";
    }

    /**
     * The TAG parameter hides the class field, so failures are logged under the caller's tag.
     */
    public static String sendCelebrityFeedRequest(String TAG, int limit, FeedPageParams feedPageParams, int scaleFactor, boolean isNewFeedNeeded, long wallOwnerId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            // feedPageParams must not be null here. A null throws, is logged, and the method
            // returns an empty string. The pivot is sent only when the timestamp is non-zero, so
            // timestamp 0 asks for the first page.
            if (feedPageParams.getTimestamp() != 0) {
                jsonObject.put("pvtUUID", feedPageParams.getPivotId());
            }
            jsonObject.put(ApiKeys.action, 288);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("lmt", limit);
            jsonObject.put(ApiKeys.scaleFactor, scaleFactor);
            jsonObject.put("svd", isNewFeedNeeded);
            jsonObject.put("pType", 10);
            // The wall owner is sent only for a positive id.
            if (wallOwnerId > 0) {
                jsonObject.put("wOnrId", wallOwnerId);
            }
            addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 288, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
        return "";
    }

    public static String sendCelebrityFutureLiveFeedRequest(int scaleFactor, int limit, FeedPageParams feedPageParams, long wallOwnerId, int celebrityType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 93);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.scaleFactor, scaleFactor);
            jsonObject.put("lmt", limit);
            // Unlike the other feed requests, a null feedPageParams is accepted here and treated
            // like a first-page request with no pivot.
            if (feedPageParams != null && feedPageParams.getTimestamp() != 0) {
                jsonObject.put("pvtUUID", feedPageParams.getPivotId());
            }
            if (wallOwnerId > 0) {
                jsonObject.put("wOnrId", wallOwnerId);
            }

            // pType is sent only for a positive celebrity type.
            if (celebrityType > 0) {
                jsonObject.put("pType", celebrityType);
            }

            addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 93, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
        return "";
    }

    public static String sendCelebrityHighLightFeedRequest(String TAG, int limit, FeedPageParams feedPageParams, int scaleFactor, int nfTy, int wallOwnerType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            if (feedPageParams.getTimestamp() != 0) {
                jsonObject.put("pvtUUID", feedPageParams.getPivotId());
            }
            // The caller's nfTy becomes both the JSON action and the packet action. Feeds that
            // share this builder differ only by that code.
            jsonObject.put(ApiKeys.action, nfTy);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("lmt", limit);
            jsonObject.put(ApiKeys.scaleFactor, scaleFactor);
            // The wall owner type is sent only when it is positive.
            if (wallOwnerType > 0) {
                jsonObject.put("wOnrT", wallOwnerType);
            }
            addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, nfTy, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
        return "";
    }

    public static String sendCelebrityRoomDetailsRequest(String TAG) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 2062);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2062, 11, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
        return "";
    }

    public static String sendCelebrityRoomFeedRequest(String TAG, int nfTypeValue, int limit, FeedPageParams feedPageParams, int scaleFactor, boolean isNewFeedNeeded, long wallOwnerId, boolean isOwnPost, int celebrityType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            if (feedPageParams.getTimestamp() != 0) {
                jsonObject.put("pvtUUID", feedPageParams.getPivotId());
            }
            // The caller's nfTypeValue is used for both the JSON action and the packet action.
            jsonObject.put(ApiKeys.action, nfTypeValue);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("lmt", limit);
            jsonObject.put(ApiKeys.scaleFactor, scaleFactor);
            // The wall owner and celebrity type go only on requests for someone else's post. Here
            // wOnrId is sent even when wallOwnerId is 0 or negative, unlike the other feed
            // requests, which require it to be positive.
            if (!isOwnPost) {
                jsonObject.put("wOnrId", wallOwnerId);
                if (celebrityType > 0) {
                    jsonObject.put("pType", celebrityType);
                }
            }

            addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, nfTypeValue, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
        return "";
    }

    public static String sendCollectorListFetchRequest(long donationId, long pivotId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1077);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("dnPgId", donationId);
            // The pivot is always sent, including 0. The page size is fixed at 10.
            jsonObject.put("pvtid", pivotId);
            jsonObject.put("lmt", 10);
            addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 1077, 11, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
        return "";
    }

    public static void sendCommentFeedRequest(String TAG, String nfId, String pivotUUID, int scaleFactor, String commentId,
                                              int postType, int nfTypeValue, long utId) {
        try {

            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1084);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            if (!TextUtils.isEmpty(nfId)) {
                jsonObject.put("nfId", nfId);
                jsonObject.put(ApiKeys.type, postType);
                // With an nfId, the content id is attached only for post types 2, 5 and 8, and
                // only when it is non-empty. For every other type it is dropped, even if one was
                // passed.
                if (postType == 2 || postType == 5 || postType == 8) {
                    if (!TextUtils.isEmpty(commentId)) {
                        jsonObject.put("cntntId", commentId);
                    }

                }
            } else {
                // With no nfId, cntntId is sent whatever postType is. A null commentId leaves the
                // key out, because org.json removes a key when put is given null.
                jsonObject.put("cntntId", commentId);
            }

            jsonObject.put("actT", nfTypeValue);
            jsonObject.put(ApiKeys.scaleFactor, scaleFactor);
            // The page size is fixed at 10. The pivot below is sent only when non-empty.
            jsonObject.put("lmt", 10);
            if (!TextUtils.isEmpty(pivotUUID)) {
                jsonObject.put("pvtUUID", pivotUUID);
            }
            addServiceUtidWithRoleCheck(jsonObject, utId);
            addServiceUtidWithLiveAppCheck(jsonObject);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 1084, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);


        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }

    }

    /**
     * JSON errors reach the caller instead of being logged here. Any exception from the send call
     * also propagates, because this method has no catch.
     */
    public static void sendCommentLikeFetchRequest(String nfId, long pivotId, int scaleFactor, long utId) throws JSONException {
        String packetId = PacketIdGenerator.getRandromPacketId();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ApiKeys.action, 1116);
        jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
        jsonObject.put(ApiKeys.packageId, packetId);
        jsonObject.put(ApiKeys.commentId, nfId);
        // Pivot, scale factor and limit are sent only for a positive pivotId. The first fetch,
        // with pivotId 0 or less, carries just the comment id and the service fields.
        if (pivotId > 0) {
            jsonObject.put("pvtid", pivotId);
            jsonObject.put(ApiKeys.scaleFactor, scaleFactor);
            jsonObject.put("lmt", 10);
        }
        addServiceUtidWithRoleCheck(jsonObject, utId);
        addServiceUtidWithLiveAppCheck(jsonObject);
        OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 1116, 5, jsonObject);
        CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
    }

}
