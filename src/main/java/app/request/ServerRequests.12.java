package app.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.nrbagent.AgentType;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.ActivityUtils;
import com.lantazo.utils.SessionUtils;
import com.lantazo.wallet.WalletDialogs;
import com.lantazo.ring.FcmTokenHolder;
import app.net.packet.OutgoingPacket;
import app.net.comm.CommunicationHub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds JSON request packets and hands them to the communication provider. Methods that return a
 * String give back the packet id, or "" when building or sending failed.
 */
public class ServerRequests {

    static String logTag = "MakeServerRequest";

    /**
     * Sign-up mobile verification. No session id is put here, and it goes through the session-less
     * send, so it works before login.
     */
    public static String sendVerifyMobileCodeRequestForSignUp(Context context, String mobileOperator, String countryCode, String mobileNumber, String verificationCode, int isSelectedForMail) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.packageId, packetId);
            jObj.put(ApiKeys.uniqueId, mobileOperator);
            jObj.put(ApiKeys.action, 100);
            jObj.put(ApiKeys.mobileDc, countryCode);
            jObj.put(ApiKeys.mobile, mobileNumber);
            if (verificationCode != null) {
                jObj.put("vc", verificationCode);
            }
            jObj.put("sb", isSelectedForMail);
            jObj.put(ApiKeys.version, "281");
            jObj.put(ApiKeys.device, 2);
            jObj.put("did", PacketIdGenerator.GET_DEVICEID(context));
            String apkSource = WalletDialogs.getApkSource();
            jObj.put("as", apkSource);
            String fcmToken = FcmTokenHolder.getFCMToken();
            // The token is added only when present and non-empty; otherwise the key is absent.
            if (fcmToken != null && fcmToken.length() > 0)
                jObj.put(ApiKeys.date, fcmToken);

            jObj.put("mdlNm", Build.MODEL);
            jObj.put("osVsn", Build.VERSION.RELEASE);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, jObj.getInt(ApiKeys.action), 3, jObj);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            // This returns "" and not the id generated above, so callers can treat an empty result
            // as not sent.
            return "";
        }
        return packetId;
    }

    /**
     * The logTag parameter shadows the class field, so failures are logged under the caller's tag.
     */
    public static void sendVerifyRecoverdPasscodeRequest(String logTag, Context context, String rb, String un, String vc, int lt, int apt, boolean isAdtnl, String hcd) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.action, 218);
            jObj.put(ApiKeys.packageId, packetId);
            jObj.put("rb", rb);
            jObj.put(ApiKeys.uniqueId, un);
            jObj.put("vc", vc);
            jObj.put("lt", lt);
            jObj.put("did", PacketIdGenerator.GET_DEVICEID(context));
            jObj.put(ApiKeys.version, "281");
            jObj.put(ApiKeys.device, 2);
            // These two keys are sent as fixed values and do not depend on isAdtnl or apt.
            jObj.put("isAdtnl", true);
            jObj.put("hcd", hcd);
            jObj.put("apt", 1);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 218, 3, jObj);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(outgoingPacket);

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Only JSONException is caught, so any other runtime exception reaches the caller.
     */
    public static void sendWorkListRequest(long workId, boolean isWorkIdGiven) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.action, 234);
            // When isWorkIdGiven is false, workId is ignored and utId is not sent.
            if (isWorkIdGiven) {
                jObj.put("utId", workId);
            }
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put(ApiKeys.packageId, packetId);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, jObj.getInt(ApiKeys.action), 5, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }

    }

    /**
     * Any failure returns "" and is not logged.
     */
    public static String updateComWoAgreeStatus(long comTid, int comWoTyp, int type) {
        String packetId = "";

        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.action, 622);
            jObj.put(ApiKeys.packageId, packetId);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put("comWoTyp", comWoTyp);
            jObj.put(ApiKeys.memberId, comTid);
            jObj.put("type", type);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, jObj.getInt(ApiKeys.action), 16, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            return "";
        }
        return packetId;
    }

    public static String updateServiceOrderList(int ut, long idValue, String remark, String transferId) {
        String packetId = "";

        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.action, 631);
            jObj.put(ApiKeys.packageId, packetId);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put("ut", ut);
            jObj.put(ApiKeys.idValue, idValue);
            // An empty or null remark or transferId leaves its key out.
            if (!android.text.TextUtils.isEmpty(remark))
                jObj.put("rmk", remark);
            if (!android.text.TextUtils.isEmpty(transferId))
                jObj.put(ApiKeys.transferId, transferId);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, jObj.getInt(ApiKeys.action), 16, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            return "";
        }
        return packetId;
    }

    /**
     * A null agntTyp throws inside the try, so the method returns "".
     */
    public static String voteForAgent(String rId, AgentType agntTyp) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.action, 1034);
            jObj.put(ApiKeys.packageId, packetId);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put("rid", rId);
            jObj.put("agntTyp", agntTyp.getValue());
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, jObj.getInt(ApiKeys.action), 4, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            return "";
        }
        return packetId;
    }

    public static void FOLLOW_UNFOLLOW_CELEBRITY(boolean isForToFollow, long utId, long serviceUtId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.action, 1063);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put(ApiKeys.packageId, packetId);
            jObj.put("follow", isForToFollow);
            jObj.put("utId", utId);
            addServiceUtidWithRoleCheck(jObj, serviceUtId);
            addServiceUtidWithLiveAppCheck(jObj);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, jObj.getInt(ApiKeys.action), 4, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Only in the live app type, this sets svcutId to the current user's table id. It overwrites
     * any svcutId already in the object, so callers must place it after any put of their own that
     * should lose.
     */
    public static void addServiceUtidWithLiveAppCheck(JSONObject jobj) throws JSONException {
        if (ActivityUtils.isAppTypeRingIdLive()) {
            jobj.put("svcutId", UserTableHelper.getInstance(App.getContext()).getUserTableId());
        }
    }

    public static void sendAllAlbumImageListRequestWithUtid(boolean hasMoreData, long friendUtId, int imageLimit, String albumId, String imageNfId, long serviceUTId) {
        try {
            // These replace the shared static collections with new empty ones before sending, so
            // anything gathered by an earlier request is dropped. Code still holding the old
            // references keeps the old contents.
            PacketIdGenerator.imageMap = new HashMap<>();
            PacketIdGenerator.imageList = new ArrayList<>();
            PacketIdGenerator.albumMap = new HashMap<>();
            PacketIdGenerator.albumList = new ArrayList<>();

            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            // futId is sent only when hasMoreData is true; otherwise friendUtId is ignored.
            if (hasMoreData)
                jObj.put("futId", friendUtId);
            // albId is left out when albumId is null, but an empty string is still sent.
            if (albumId != null)
                jObj.put("albId", albumId);
            jObj.put(ApiKeys.action, 97);
            jObj.put("lmt", imageLimit);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put(ApiKeys.packageId, packetId);
            if (!TextUtils.isEmpty(imageNfId))
                jObj.put("pvtUUID", imageNfId);

            // serviceUTId
            addServiceUtidWithRoleCheck(jObj, serviceUTId);
            addServiceUtidWithLiveAppCheck(jObj);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, jObj.getInt(ApiKeys.action), 5, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    public static String sendHomeFeedBannerSettings(int bannerLocation) {
        String packetId = "";

        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.action, 45);
            jObj.put(ApiKeys.packageId, packetId);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put("bnrLctn", bannerLocation);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, jObj.getInt(ApiKeys.action), 5, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
        return packetId;
    }

    /**
     * Failures are logged under the caller's tag, not the class field.
     */
    public static void sendNewsportalFollowCatagoryIds(String logTag, ArrayList<String> newSelectedSubscriptionList, ArrayList<String> deSelectedSelectionList, long utId, int sbT, int pType, long svcUtId) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put("utId", utId);
            jObj.put(ApiKeys.action, 296);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put(ApiKeys.packageId, packetId);
            jObj.put(ApiKeys.subscriptionType, sbT);
            jObj.put("pType", pType);

            if (newSelectedSubscriptionList != null) {
                int size = newSelectedSubscriptionList.size();
                JSONArray array = new JSONArray();
                for (int i = 0; i < size; i++) {
                    array.put(newSelectedSubscriptionList.get(i));
                }
                jObj.put(ApiKeys.newSubscriptionIds, array);
            } else {
                // JSONObject.put with a null value removes the key rather than writing JSON null,
                // so a null list leaves the key out entirely, while an empty list sends an empty
                // array.
                jObj.put(ApiKeys.newSubscriptionIds, null);
            }
            if (deSelectedSelectionList != null) {
                int size = deSelectedSelectionList.size();
                JSONArray array = new JSONArray();
                for (int i = 0; i < size; i++) {
                    array.put(deSelectedSelectionList.get(i));
                }
                jObj.put(ApiKeys.newUnsubscriptionIds, array);
            } else {
                jObj.put(ApiKeys.newUnsubscriptionIds, null);
            }
            addServiceUtidWithRoleCheck(jObj, svcUtId);
            addServiceUtidWithLiveAppCheck(jObj);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, jObj.getInt(ApiKeys.action), 4, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }

    }

    /**
     * The action becomes 95 for a friend or stays 21 otherwise. The friend branch ignores
     * serviceUTId and pType.
     */
    public static void sendProfileRequest(long utId, boolean isFriend, int pType, long serviceUTId) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            int action = 21;
            if (isFriend) {
                action = 95;
                jObj.put(ApiKeys.action, action);
                jObj.put("utId", utId);
                addServiceUtidWithLiveAppCheck(jObj);
            } else {
                jObj.put(ApiKeys.action, action);
                // svcutId and pType go out only for a non-zero id other than the user's own. With
                // 0 or the own id, both are omitted.
                if (serviceUTId != 0 && serviceUTId != UserTableHelper.getInstance(App.getContext()).getUserTableId()) {
                    jObj.put("svcutId", serviceUTId);
                    jObj.put("pType", pType);
                }
                // This runs after the svcutId and pType puts above, and a later put replaces an
                // earlier one. In the live app type, the own user table id and own profile type
                // therefore win over the passed serviceUTId and pType.
                addServiceUtidWithLiveAppCheck(jObj);
                if (ActivityUtils.isAppTypeRingIdLive()) {
                    jObj.put("pType", UserTableHelper.getInstance(App.getContext()).getUserProfileType());
                }
            }
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put(ApiKeys.packageId, packetId);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, jObj.getInt(ApiKeys.action), 5, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }

    }

    /**
     * A null vcMap throws inside the try and returns "". A null value in an entry removes that key
     * from upvc rather than sending null.
     */
    public static String sendPrivacyRequest(LinkedHashMap<String, Integer> vcMap) {
        String packetID = "";
        try {
            packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put(ApiKeys.action, 74);
            jObj.put(ApiKeys.packageId, packetID);
            JSONObject vcObject = new JSONObject();
            for (Map.Entry<String, Integer> entry : vcMap.entrySet()) {
                vcObject.put(entry.getKey(), entry.getValue());
            }
            jObj.put("upvc", vcObject);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, jObj.getInt(ApiKeys.action), 4, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
        return packetID;
    }

    /**
     * Only the role check is applied here, not the live app check.
     */
    public static void sendReportSpamRequest(int spmT, int rsnId, String spmId, long serviceUTId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.packageId, packetId);
            jObj.put(ApiKeys.action, 1002);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put("spmt", spmT);
            jObj.put("rsnid", rsnId);
            jObj.put("spmid", spmId);
            addServiceUtidWithRoleCheck(jObj, serviceUTId);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, jObj.getInt(ApiKeys.action), 4, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * utId is sent only when positive, so 0 or a negative id leaves it out. pType is always 1.
     */
    public static String sendUserDetailsRequest(long utId) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.action, 204);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            if (utId > 0) {
                jObj.put("utId", utId);
            }
            jObj.put("pType", 1);
            jObj.put(ApiKeys.packageId, packetId);
            addServiceUtidWithLiveAppCheck(jObj);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, jObj.getInt(ApiKeys.action), 5, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);

        }
        // This returns the packet id even when a later step throws. It is empty only if id
        // generation itself failed, so a non-empty result does not prove the packet was sent.
        return packetId;
    }


    public static void sendLikeUnlikeImageUpdate(String nfId, String albId, int wOnrT, int type, int lkd, long serviceUTId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.action, 184);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put(ApiKeys.packageId, packetId);
            jObj.put("rtCntntType", 1001);
            jObj.put("nfId", nfId);
            jObj.put("cntntId", albId);
            jObj.put("lkd", lkd);

            jObj.put("wOnrT", wOnrT);
            jObj.put(ApiKeys.type, type);
            jObj.put("actT", 2);
            addServiceUtidWithRoleCheck(jObj, serviceUTId);
            addServiceUtidWithLiveAppCheck(jObj);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, jObj.getInt(ApiKeys.action), 4, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }

    }

    public static void sendMediaAlbumListRequest(String logTag, long futId, int mdaT, String nfid, int lmt, long serviceUTId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.action, 256);
            jObj.put(ApiKeys.packageId, packetId);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put("mdaT", mdaT);
            if (!TextUtils.isEmpty(nfid))
                jObj.put("pvtUUID", nfid);
            jObj.put("lmt", lmt);
            // The user's own id or page id is not sent as utId.
            if (!UserTableHelper.getInstance(App.getContext()).isMySelfOrPage(futId))
                jObj.put("utId", futId);
            // The last put to a key wins, so if both helpers set the same key, the role check
            // below decides the value here. The other methods use the opposite order.
            addServiceUtidWithLiveAppCheck(jObj);
            //setServiceUTID
            addServiceUtidWithRoleCheck(jObj, serviceUTId);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, jObj.getInt(ApiKeys.action), 5, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }


}
