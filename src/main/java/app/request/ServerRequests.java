/*
 * Builds and sends the client's server requests. Each static method fills a JSONObject with an
 * action code, a fresh PacketIdGenerator id and usually the session id, wraps it in an
 * OutgoingPacket and hands it to CommunicationHub's provider. Most requests go through
 * sendPacketWithProperCheck. Searches and a few other calls use sendPacketWithoutResender, and
 * login, sign-up and recovery use the session-less path. Two helpers add the "svcutId" key, and
 * when a method calls both, the later call wins because put replaces the key. Most methods return
 * the packet id, or an empty string when building fails, and log instead of rethrowing.
 */
package app.request;

import android.text.TextUtils;
import app.core.communication.CommunicationHub;
import app.core.packet.OutgoingPacket;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.nrbagent.AgentType;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.ring.ui.group.GroupMember;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.utils.SessionUtils;
import com.lantazo.wallet.cashout.model.CashoutRequestHolder;
import com.lantazo.wallet.model.CashoutRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.lantazo.newsfeed.helper.FeedPageParams;
import com.lantazo.utils.CheckInEventSender;
import com.lantazo.wallet.cashout.model.CashoutRequestHolder;
import com.lantazo.wallet.model.CashoutRequest;
import android.content.Context;
import com.lantazo.ringme.FriendUpdateStore;
import android.app.Activity;
import com.lantazo.utils.ActivityUtils;
import com.lantazo.utils.SignupHelper;
import com.lantazo.wallet.WalletDialogs;
import com.lantazo.ringme.AlbumDTO;
import com.lantazo.model.UserRoleDto;
import com.lantazo.newsfeed.FeedImage;
import com.lantazo.newsfeed.helper.AudioMedia;
import com.lantazo.newsfeed.helper.EditStatusDto;
import com.lantazo.newsfeed.helper.FriendTagInfo;
import com.lantazo.newsfeed.helper.StatusAndTaggedFriendsDto;
import com.lantazo.newsfeed.helper.VideoMedia;
import java.util.Map;
import android.os.Build;
import app.core.chat.db.GroupMemberStore;
import app.core.chat.manager.GroupInfoManager;
import com.lantazo.imsdk.GroupInformation;
import com.lantazo.imsdk.MemberDTO;
import com.lantazo.ring.FcmTokenHolder;
import java.util.ArrayList;
import com.lantazo.newsfeed.helper.FeedStatusInfo;
import com.lantazo.utils.NetworkUtils;
import com.google.android.gms.maps.model.LatLng;
import com.lantazo.baseclasses.Profile;
import com.lantazo.live.services.model.LiveScheduleDateDto;
import com.lantazo.newsfeed.helper.MediaItem;
import com.lantazo.newsfeed.LinkPreview;
import com.lantazo.ring.profile.ui.ProfileImageType;
import java.util.LinkedHashMap;
import com.lantazo.baseclasses.BasicProfile;
import com.lantazo.ring.profile.ui.NewProfileAboutActivity;
import com.lantazo.utils.localization.LocalizationUtils;
import com.lantazo.utils.localization.dataModel.LanguageDTO;
import java.util.HashMap;




public class ServerRequests {

    /**
     * Log tag used by most methods here when they catch an exception. Several methods take their
     * own tag argument instead, and some have a parameter named logTag that hides this field
     * inside their body.
     */
    static String logTag = "MakeServerRequest";

    /**
     * Follows or unfollows with no service user id. The 0L passed on fails the role check's
     * greater-than-zero test, so svcutId is added only if the live-app check adds the current
     * user's id.
     */
    public static void FOLLOW_UNFOLLOW_CELEBRITY(final boolean isFollow, final long utId) {
        FOLLOW_UNFOLLOW_CELEBRITY(isFollow, utId, 0L);
    }

    /**
     * Sends action 273 with the resolution argument under the "ut" key and 5 as the
     * OutgoingPacket's third argument. Failures, including a JSONException from put, are logged
     * under the caller's tag. The method returns nothing, so the packet id stays inside it.
     */
    public static void SendRequestForMoodList(String tag, long resolution) {
        try {
            String packageId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.action, 273);
            jObj.put("ut", resolution);
            jObj.put(ApiKeys.packageId, packageId);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket outPacket = new OutgoingPacket(packageId, 273, 5, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(tag, e);
        }
    }


    /**
     * Sends action 23 with packed ids as raw bytes. Each byte becomes one JSON number in "utIDs",
     * in the signed range -128 to 127. For example, the id 200 packed as eight big-endian bytes
     * gives seven zeros followed by -56, because (byte) 200 is -56. The "uo" flag comes from the
     * "pref_uo" preference and is false when unset. This private method is called only from
     * sendContactListFetchRequestMain.
     */
    private static void sendUtIdsRequest(String tag, byte[] ids) {
        try {
            String packageId = PacketIdGenerator.getRandromPacketId();

            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.action, 23);
            jObj.put(ApiKeys.packageId, packageId);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put("uo", PreferenceStore.getBoolean("pref_uo", false));

            JSONArray jArray = new JSONArray();
            for (byte utIds : ids) {
                jArray.put(utIds);
            }
            jObj.put("utIDs", jArray);
            OutgoingPacket outPacket = new OutgoingPacket(packageId, 23, 5, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);

        } catch (Exception e) {
            AppLog.printStackTrace(tag, e);
        }
    }

    /**
     * Accepts a friend request for the given user table id with action 129, sent under "utId" with
     * 4 as the OutgoingPacket's third argument. No svcutId is added on any path, unlike most
     * requests in this class. Failures are logged under the caller's tag and nothing is returned.
     */
    public static void acceptFriend(String tag, long userId) {
        try {
            String packageId = PacketIdGenerator.getRandromPacketId();

            JSONObject jObj = new JSONObject();
            jObj.put("utId", userId);
            jObj.put(ApiKeys.action, 129);
            jObj.put(ApiKeys.packageId, packageId);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            OutgoingPacket outPacket = new OutgoingPacket(packageId, 129, 4, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);

        } catch (Exception e) {
            AppLog.printStackTrace(tag, e);
        }
    }

    /**
     * Registers an agent under action 508 with agntTyp taken from AgentType.NRB. The country comes
     * from orgn under ApiKeys.country, and the district id from dstId. Returns the packet id, or
     * an empty string if anything throws; the catch block is empty, so such a failure leaves no
     * log entry.
     */
    public static String addRingStoreNRBAgent(String name, String umblNmbr, String mblDC, String orgn, int dstId, String area) {
        try {
            String packageID = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(ApiKeys.action, 508);
            jobj.put(ApiKeys.packageId, packageID);
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobj.put("nm", name);
            jobj.put("mblDc", mblDC);
            jobj.put("mbl", umblNmbr);
            jobj.put("distId", dstId);
            jobj.put(ApiKeys.country, orgn);
            jobj.put("area", area);
            jobj.put("agntTyp", AgentType.NRB.getValue());
            OutgoingPacket op = new OutgoingPacket(packageID, 508, 4, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);

            return packageID;
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Uses the same action 508 as the overload above but with AgentType.COUNTRYWIDE. prnt is sent
     * as "distId" and orgn as "subDistId", and no country key is set. Exceptions are swallowed
     * without logging and yield an empty string.
     */
    public static String addRingStoreAgent(String name, String umblNmbr, String mblDC, int prnt, int orgn, String area) {
        try {
            String packageID = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(ApiKeys.action, 508);
            jobj.put(ApiKeys.packageId, packageID);
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobj.put("nm", name);
            jobj.put("mblDc", mblDC);
            jobj.put("mbl", umblNmbr);
            jobj.put("distId", prnt);
            jobj.put("subDistId", orgn);
            jobj.put("area", area);
            jobj.put("agntTyp", AgentType.COUNTRYWIDE.getValue());
            OutgoingPacket op = new OutgoingPacket(packageID, 508, 4, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);

            return packageID;
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Sends action 516 with the mobile number under ApiKeys.referrerId and the agent type's value
     * as "agntTyp". A null type makes getValue() throw inside the try, and the method then returns
     * an empty string without logging.
     */
    public static String addRingAgentReferrer(String mblNumber, AgentType type) {
        try {
            String packageID = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(ApiKeys.action, 516);
            jobj.put(ApiKeys.packageId, packageID);
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobj.put(ApiKeys.referrerId, mblNumber);
            jobj.put("agntTyp", type.getValue());
            OutgoingPacket op = new OutgoingPacket(packageID, 516, 4, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);

            return packageID;
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Sends action 317 with the address under "el". Only JSONException is caught here, so any
     * other exception reaches the caller. The packet id is returned on success, an empty string
     * after a logged JSONException.
     */
    public static String addSecondaryEmail(String email, String verificationCode) {
        try {
            String packageID = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(ApiKeys.action, 317);
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobj.put(ApiKeys.packageId, packageID);
            jobj.put("el", email);
            // The code key "evc" is added only for a non-empty, non-null verificationCode, so a
            // call without a code sends the address alone.
            if (!TextUtils.isEmpty(verificationCode)) {
                jobj.put("evc", verificationCode);
            }
            OutgoingPacket op = new OutgoingPacket(packageID, 317, 4, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);

            return packageID;
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }

        return "";
    }

    /**
     * Requests a page of images from one album with action 97 and 5 as the OutgoingPacket's third
     * argument. The limit goes under "lmt" and the image id as the pivot "pvtUUID". The pivot is
     * put even when null, and org.json then leaves the key out.
     */
    public static void forAlbumImageList(long utid, String albumId, int limit, String imageId, long subscriberUtId) {
        try {
            // An empty or null albumId returns here, before a packet id is drawn or anything is
            // sent.
            if (TextUtils.isEmpty(albumId)) {
                return;
            }

            String packageID = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobj.put(ApiKeys.packageId, packageID);
            jobj.put(ApiKeys.action, 97);
            // futId is added only when utid is neither the current user nor one of their pages, as
            // decided by GroupManager.isMySelfOrPage.
            if (!GroupManager.getInstance(App.getContext()).isMySelfOrPage(utid)) {
                jobj.put("futId", utid);
            }
            jobj.put("albId", albumId);
            jobj.put("lmt", limit);
            jobj.put("pvtUUID", imageId);
            // The role check is the only svcutId source in this method. A subscriber id equal to
            // the current user's id, or zero, leaves the key out.
            addServiceUtidWithRoleCheck(jobj, subscriberUtId);

            OutgoingPacket op = new OutgoingPacket(packageID, 97, 5, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }


    /**
     * Requests action 1097 with the status argument sent as "type", plus the live-app service id.
     * Returns the packet id, or an empty string after logging any exception under the class tag.
     */
    public static String forCashOutMethods(int status) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(ApiKeys.action, 1097);
            jobj.put(ApiKeys.packageId, packetId);
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobj.put("type", status);
            addServiceUtidWithLiveAppCheck(jobj);
            OutgoingPacket op = new OutgoingPacket(packetId, 1097, 5, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);

            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }

    /**
     * Submits a cash-out with action 1098 for the holder's selected payment method. request and
     * its payment method model must be non-null; a null makes a getter throw inside the try, which
     * is logged. The payment method id and the type argument lead the payload, followed by one
     * entry per field in the model's field list.
     */
    public static void forCashOutRequest(CashoutRequestHolder request, int type) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            CashoutRequest cashoutRequest = request.getPaymentMethodModel();

            jobj.put(ApiKeys.action, 1098);
            jobj.put(ApiKeys.packageId, packetId);
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobj.put("paymentMethodId", cashoutRequest.getId());
            jobj.put("type", type);


            // Each field becomes {fieldId, value}, with the value taken from the model by field
            // type. STRING uses the extra field, MAIL the email, MOBILE the mobile number and
            // NUMBER the amount as a string. A type outside these four leaves the entry with only
            // its fieldId.
            JSONArray fields = new JSONArray();
            for (int index = 0; index < cashoutRequest.getFieldList().size(); index++) {
                CashoutRequest.CashoutField cashoutField = cashoutRequest.getFieldList().get(index);
                JSONObject object = new JSONObject();
                object.put("fieldId", cashoutField.getId());

                switch (cashoutField.getType()) {
                    case STRING:
                        object.put("value", cashoutRequest.getExtraField());
                        break;
                    case MAIL:
                        object.put("value", cashoutRequest.getEmail());
                        break;
                    case MOBILE:
                        object.put("value", cashoutRequest.getMobileNumber());
                        break;
                    case NUMBER:
                        // The amount is joined to an empty string, so a NUMBER field of id 3 with
                        // an amount that prints as 500 gives {"fieldId":3,"value":"500"}.
                        object.put("value", "" + cashoutRequest.getAmount());
                        break;
                }

                fields.put(object);
            }

            jobj.put("fields", fields);
            addServiceUtidWithLiveAppCheck(jobj);
            OutgoingPacket op = new OutgoingPacket(packetId, 1098, 5, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Submits a community-wallet cash-out under action 607. It uses the same per-field mapping as
     * forCashOutRequest, but with 16 as the OutgoingPacket's third argument. Failures are logged
     * under the class tag and nothing is returned.
     */
    public static void forCommunityWalletCashOutRequest(CashoutRequestHolder request, int type) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            CashoutRequest cashoutRequest = request.getPaymentMethodModel();

            jobj.put(ApiKeys.action, 607);
            jobj.put(ApiKeys.packageId, packetId);
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobj.put("paymentMethodId", cashoutRequest.getId());
            jobj.put("type", type);

            // Agent details are added only for payment method id 14 with a selected agent id above
            // zero. Inside that case, subPmntMtd is added only when its own id is above zero. For
            // method 14 with agent 0, neither key is sent.
            if (cashoutRequest.getId() == 14 && cashoutRequest.getSelectedAgentId() > 0) {
                jobj.put("agentId", cashoutRequest.getSelectedAgentId());
                if (cashoutRequest.getAgentSelectedMethodId() > 0) {
                    jobj.put("subPmntMtd", cashoutRequest.getAgentSelectedMethodId());
                }
            }

            JSONArray fields = new JSONArray();
            for (int index = 0; index < cashoutRequest.getFieldList().size(); index++) {
                CashoutRequest.CashoutField cashoutField = cashoutRequest.getFieldList().get(index);
                JSONObject object = new JSONObject();
                object.put("fieldId", cashoutField.getId());

                switch (cashoutField.getType()) {
                    case STRING:
                        object.put("value", cashoutRequest.getExtraField());
                        break;
                    case MAIL:
                        object.put("value", cashoutRequest.getEmail());
                        break;
                    case MOBILE:
                        object.put("value", cashoutRequest.getMobileNumber());
                        break;
                    case NUMBER:
                        object.put("value", "" + cashoutRequest.getAmount());
                        break;
                }

                fields.put(object);
            }

            jobj.put("fields", fields);
            addServiceUtidWithLiveAppCheck(jobj);
            OutgoingPacket op = new OutgoingPacket(packetId, 607, 16, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Requests action 46 with only the common keys and, for the live app type, svcutId. Failures
     * are logged and nothing is returned.
     */
    public static void forFloatingHeaderMenu() {
        try {
            String packageID = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(ApiKeys.action, 46);
            jobj.put(ApiKeys.packageId, packageID);
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            addServiceUtidWithLiveAppCheck(jobj);
            OutgoingPacket op = new OutgoingPacket(packageID, 46, 5, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Sends action 2072 with 11 as the OutgoingPacket's third argument. The packet holds the
     * common keys and the live-app service id; the limit, contest id and subscriber id arguments
     * do not enter the JSON built here.
     */
    public static void forContestantLiveAndScheduleList(int limit, String cntId, int subscriberUtId) {
        try {
            String packageID = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(ApiKeys.action, 2072);
            jobj.put(ApiKeys.packageId, packageID);
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            addServiceUtidWithLiveAppCheck(jobj);
            OutgoingPacket op = new OutgoingPacket(packageID, 2072, 11, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Requests a celebrity list with action 286. The packet id is drawn before the try, so it is
     * returned even if building fails; an empty result cannot signal failure here. catId is added
     * only when above zero and cntr only when non-empty, while clt, lmt and state are always sent.
     */
    public static String forCelebrityList(String tag, int clt, int searchType, int catId, long resolution, int limit, long subscriberUtId, String cntr, int status) {
        JSONObject jObj = null;
        String packageId = PacketIdGenerator.getRandromPacketId();
        try {
            jObj = new JSONObject();
            jObj.put(ApiKeys.action, 286);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put(ApiKeys.packageId, packageId);
            if (catId > 0) {
                jObj.put("catId", catId);
            }

            jObj.put("clt", clt);
            if (!TextUtils.isEmpty(cntr)) {
                jObj.put("cntr", cntr);
            }

            jObj.put("lmt", limit);
            jObj.put(ApiKeys.state, status);
            // The live-app check runs first and the role check second. When both apply, the
            // subscriber id replaces the current user's id, because the second put overwrites
            // svcutId.
            addServiceUtidWithLiveAppCheck(jObj);
            addServiceUtidWithRoleCheck(jObj, subscriberUtId);

            OutgoingPacket outPacket = new OutgoingPacket(packageId, 286, 5, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);

        } catch (JSONException e) {
            AppLog.printStackTrace(tag, e);
        }

        return packageId;
    }


    /**
     * Adds svcutId from an explicit value rather than from GroupManager. Any non-zero id, a
     * negative one included, is added, and zero leaves the object unchanged. Only
     * sendLikeUnlikeStatusUpdate calls this overload, for statuses whose service type is 1.
     */
    public static void addServiceUtidWithLiveAppCheck(JSONObject jObj, long serviceUtid) throws JSONException {
        if (serviceUtid != 0) {
            jObj.put("svcutId", serviceUtid);
        }
    }

    // Adds the service user id only when it is set and is not the current user's own id.
    public static void addServiceUtidWithRoleCheck(JSONObject jObj, long subscriberUtId) throws JSONException {
        // Example: with the current user's table id 42, a subscriberUtId of 0, -5 or 42 adds
        // nothing. A value of 77 sets svcutId to 77, replacing any value already under that key.
        if (subscriberUtId > 0 && (subscriberUtId != GroupManager.getInstance(App.getContext()).getUserTableId())) {
            jObj.put("svcutId", subscriberUtId);
        }
    }

    /**
     * Creates a channel with action 311 and 4 as the OutgoingPacket's third argument. Returns the
     * packet id, or an empty string after a JSONException is logged under the caller's tag.
     */
    public static String createChannelRequest(String tag, String name, int type) {
        try {
            String packageID = PacketIdGenerator.getRandromPacketId();
            JSONObject jObject = new JSONObject();
            jObject.put(ApiKeys.action, 311);
            jObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObject.put(ApiKeys.packageId, packageID);
            // The name and type go inside a nested "pDTO" object rather than at the top level,
            // under ApiKeys.fullName and "type".
            JSONObject payloadObject = new JSONObject();
            payloadObject.put(ApiKeys.fullName, name);
            payloadObject.put("type", type);
            jObject.put("pDTO", payloadObject);
            OutgoingPacket packet = new OutgoingPacket(packageID, 311, 4, jObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

            return packageID;
        } catch (JSONException e) {
            AppLog.printStackTrace(tag, e);
        }

        return "";
    }

    /**
     * Requests the edit history of a feed item with action 1016. The feed id goes under
     * ApiKeys.newsFeedId and the editId as the pivot "pvtid". Failures are logged under the class
     * tag and nothing is returned.
     */
    public static void editHistoryList(String feedId, long editId, long subscriberUtId, int limit) {
        try {
            String packageId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObject = new JSONObject();
            jObject.put(ApiKeys.action, 1016);
            jObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObject.put(ApiKeys.packageId, packageId);
            jObject.put(ApiKeys.newsFeedId, feedId);
            // The scale factor is fixed at 2 for this request. lmt is sent only when the limit is
            // positive, so a limit of 0 omits the key.
            jObject.put(ApiKeys.scaleFactor, 2);
            jObject.put("pvtid", editId);
            if (limit > 0) {
                jObject.put("lmt", limit);
            }
            // The role check runs after the live-app check, so a valid subscriber id replaces the
            // current user's id in svcutId.
            addServiceUtidWithLiveAppCheck(jObject);
            addServiceUtidWithRoleCheck(jObject, subscriberUtId);
            OutgoingPacket outPacket = new OutgoingPacket(packageId, 1016, 5, jObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Requests action 2073 with status under "st" and the limit, plus the live-app service id. The
     * OutgoingPacket's third argument is 11; failures are logged and nothing is returned.
     */
    public static void forBeautyContestants(int type, String contestantUtId, int limit, int status) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(ApiKeys.action, 2073);
            jobj.put(ApiKeys.packageId, packetId);
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobj.put("st", status);
            jobj.put("lmt", limit);
            addServiceUtidWithLiveAppCheck(jobj);
            OutgoingPacket op = new OutgoingPacket(packetId, 2073, 11, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Deletes one image with action 246. Its id is sent as the only entry of the "imgIds" array
     * together with the album id. The live-app service id may be added, and failures are logged.
     */
    public static void deletePicture(String imageId, String albumId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(ApiKeys.action, 246);
            jobj.put(ApiKeys.packageId, packetId);
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            JSONArray array = new JSONArray();
            array.put(imageId);
            jobj.put("imgIds", array);
            jobj.put("albId", albumId);

            addServiceUtidWithLiveAppCheck(jobj);
            OutgoingPacket op = new OutgoingPacket(packetId, 246, 4, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Sends action 48 with only the common keys. Returns its packet id, or an empty string after
     * logging under the caller's tag.
     */
    public static String directIDMappingRequest(String tag) {
        try {
            String packageId = PacketIdGenerator.getRandromPacketId();
            JSONObject object = new JSONObject();
            object.put(ApiKeys.action, 48);
            object.put(ApiKeys.packageId, packageId);
            object.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket outp = new OutgoingPacket(packageId, 48, 5, object);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outp);

            return packageId;
        } catch (Exception e) {
            AppLog.printStackTrace(tag, e);
        }

        return "";
    }

    /**
     * Buys a package with action 513 and 11 as the OutgoingPacket's third argument. offer goes
     * under ApiKeys.offerType and type under ApiKeys.memberKind. Returns the packet id, or an
     * empty string after logging under the caller's tag.
     */
    public static String buyMonetizationPackage(String tag, int offer, int type) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.action, 513);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put(ApiKeys.packageId, packetId);
            jObj.put(ApiKeys.offerType, offer);
            jObj.put(ApiKeys.memberKind, type);

            addServiceUtidWithLiveAppCheck(jObj);

            OutgoingPacket outPacket = new OutgoingPacket(packetId, 513, 11, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(tag, e);
        }
        return "";
    }

    /**
     * Deletes a group with action 152. Unlike most methods here, it declares JSONException instead
     * of catching it, so a failed put reaches the caller and nothing is sent.
     */
    public static void deleteGroupRequest(long groupId) throws JSONException {
        String packetId = PacketIdGenerator.getRandromPacketId();
        JSONObject jObj = new JSONObject();
        jObj.put(ApiKeys.action, 152);
        jObj.put(ApiKeys.packageId, packetId);
        jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
        jObj.put(ApiKeys.groupIdentifier, groupId);

        OutgoingPacket outPacket = new OutgoingPacket(packetId, 152, 4, jObj);
        CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
    }

    /**
     * Changes one member's admin flag in a group with action 158 by sending the opposite of the
     * flag the given GroupMember holds. It declares JSONException. groupMemberDTO must be
     * non-null, since its getters are called.
     */
    public static void changeAdminRequest(GroupMember groupMemberDTO, long groupId) throws JSONException {
        String packetId = PacketIdGenerator.getRandromPacketId();
        JSONObject jObj = new JSONObject();
        jObj.put(ApiKeys.action, 158);
        jObj.put(ApiKeys.packageId, packetId);
        jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
        jObj.put(ApiKeys.groupIdentifier, groupId);

        JSONArray jArr = new JSONArray();
        JSONObject jObjStatus = new JSONObject();
        jObjStatus.put("utId", groupMemberDTO.getUserTableId());

        // Example: a member whose getAdmin() is true is sent with admin false, and a non-admin
        // with admin true. The single-entry array goes under ApiKeys.groupMembers.
        if (groupMemberDTO.getAdmin()) {
            jObjStatus.put(ApiKeys.admin, false);
        } else {
            jObjStatus.put(ApiKeys.admin, true);
        }
        jArr.put(jObjStatus);
        jObj.put(ApiKeys.groupMembers, jArr);
        OutgoingPacket outPacket = new OutgoingPacket(packetId, 158, 4, jObj);
        CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
    }

    /**
     * Adds one user to a group as a non-admin member with action 156 and 4 as the OutgoingPacket's
     * third argument. It declares JSONException rather than catching it.
     */
    public static void addToGroupmember(long groupId, long friendId) throws JSONException {
        String packetId = PacketIdGenerator.getRandromPacketId();
        JSONObject jObj = new JSONObject();
        jObj.put(ApiKeys.action, 156);
        jObj.put(ApiKeys.packageId, packetId);
        jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
        jObj.put(ApiKeys.groupIdentifier, groupId);

        JSONArray jArr = new JSONArray();
        // The empty array is attached before the member is added to it. This still works because
        // the JSONObject keeps the same JSONArray instance, so the member added below is part of
        // the sent payload.
        jObj.put(ApiKeys.groupMembers, jArr);

        JSONObject jObj1 = new JSONObject();
        // accumulate on a fresh object stores the value just as put would. It only builds an array
        // when the key already holds a value.
        jObj1.accumulate("utId", friendId);
        jObj1.accumulate(ApiKeys.admin, false);
        jArr.put(jObj1);
        OutgoingPacket outPacket = new OutgoingPacket(packetId, 156, 4, jObj);
        CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
    }
    
    /**
     * Requests action 702 with 11 as the OutgoingPacket's third argument. stts is added only when
     * positive, so 0 or a negative status omits it. calledClass serves only as the log tag.
     * Returns the packet id, or an empty string after logging.
     */
    public static String forMatchList(String calledClass, int stts) {
       
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 702);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            if (stts > 0) {
                jo.put("stts", stts);
            }
            addServiceUtidWithLiveAppCheck(jo);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 702, 11, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(calledClass, e);

        }
        return "";
    }

    /**
     * Sends action 715 with the common keys and the live-app service id, with 4 as the
     * OutgoingPacket's third argument. Failures are logged under calledClass.
     */
    public static void forMatchUpdateRegister(String calledClass) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 715);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            addServiceUtidWithLiveAppCheck(jo);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 715, 4, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(calledClass, e);

        }
    }

    /**
     * Sends action 541 for a cash-out from the holder's payment model. The payload holds the
     * method id, the amount, the mobile number, otpType as "type" and the dialling code. The
     * OutgoingPacket's third argument is 13; failures are logged and nothing is returned.
     */
    public static void forSecurityCashOutRequest(CashoutRequestHolder cashoutRequest, int otpType){
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            CashoutRequest model = cashoutRequest.getPaymentMethodModel();
            jo.put(ApiKeys.action, 541);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put(ApiKeys.paymentMethodTypeId, model.getId());
            jo.put(ApiKeys.cashAmnt, model.getAmount());
            jo.put(ApiKeys.mobile, model.getMobileNumber());
            jo.put("type",otpType);

            // An empty or null dialling code falls back to the fixed string "+88"; otherwise the
            // model's code is sent as given.
            if (TextUtils.isEmpty(model.getCountryDiallingCode())){
                jo.put(ApiKeys.mobileDc, "+88");
            }else {
                jo.put(ApiKeys.mobileDc, model.getCountryDiallingCode());
            }

            // The email is trimmed and added under "el" only when non-empty.
            if(!TextUtils.isEmpty(model.getEmail())){
                jo.put("el",model.getEmail().trim());
            }
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 541, 13, jo);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag,e);
        }
    }

    /**
     * Feed request whose action code comes from the caller and is used both in the JSON and in the
     * OutgoingPacket. wOnrId is added only for a positive woId. A null params throws inside the
     * try; it is logged and gives an empty string.
     */
    public static String forServiceTypeFeed(int action, int scalefactor, FeedPageParams params, int lmt, long woId) {
       
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.action, action);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put(ApiKeys.scaleFactor, scalefactor);
            // The pivot is added only when the page has a non-zero timestamp, so a first page with
            // timestamp 0 carries no pvtUUID.
            if (params.getTimestamp() != 0) {
                jo.put("pvtUUID", params.getPivotId());
            }
            jo.put("lmt", lmt);
            if (woId > 0) {
                jo.put("wOnrId", woId);
            }
            addServiceUtidWithLiveAppCheck(jo);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, action, 5, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);

        }

        return "";
    }

    /**
     * Sends action 2071 with the common keys and the live-app service id, with 11 as the
     * OutgoingPacket's third argument. Returns the packet id, or an empty string after logging
     * under calledClass.
     */
    public static String forSpecialRoom(String calledClass) {
       
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 2071);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            addServiceUtidWithLiveAppCheck(jo);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2071, 11, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(calledClass, e);

        }

        return "";

    }
    
    /**
     * Same shape as forServiceTypeFeed with the action fixed at 701. pvtUUID is sent only when the
     * page timestamp is non-zero and wOnrId only for a positive woId. Returns the packet id, or an
     * empty string after logging.
     */
    public static String forSportsFeed(int scalefactor, FeedPageParams params, int lmt, long woId) {
       
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.action, 701);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put(ApiKeys.scaleFactor, scalefactor);
            if (params.getTimestamp() != 0) {
                jo.put("pvtUUID", params.getPivotId());
            }
            jo.put("lmt", lmt);
            if (woId > 0) {
                jo.put("wOnrId", woId);
            }
            addServiceUtidWithLiveAppCheck(jo);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 701, 5, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);

        }

        return "";
    }

    /**
     * Requests a page list with action 299. The packet id is drawn before the try and returned
     * even when building fails. schedulePm and cntr are added only when non-empty, while
     * subscType, state and pType are always sent.
     */
    public static String forTopPageListRequest(String calledClass, int subscType, String schedulePm, int state, int pType,String cntr) {
        String packetId = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.action, 299);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put("subscType", subscType);
            if (!TextUtils.isEmpty(schedulePm)) {
                jo.put(ApiKeys.schedulePm, schedulePm);
            }
            jo.put(ApiKeys.state, state);
            jo.put("pType", pType);
            if (!TextUtils.isEmpty(cntr)) {
                jo.put("cntr", cntr);
            }
            addServiceUtidWithLiveAppCheck(jo);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 299, 5, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(calledClass, e);
        }
        return packetId;
    }

    /**
     * Votes for a contestant with action 2048, using the contestant's user table id, and 4 as the
     * OutgoingPacket's third argument. Nothing is returned, so the packet id stays inside this
     * method.
     */
    public static void forVoteToContestant(long contestantUtId) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 2048);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put("utId", contestantUtId);
            addServiceUtidWithLiveAppCheck(jo);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2048, 4, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);

        }
    }

    /**
     * Searches with action 34. The text goes under ApiKeys.schedulePm, together with the search
     * type, the state and a fixed "sv" of 1. A search event is recorded through
     * CheckInEventSender, with 1 as its second argument, before the packet is built and sent.
     */
    public static String generalSearchRequest(String value, int state, int searchType, int lmt, long wOnrId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 34);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.schedulePm, value);
            jo.put("sTyp", searchType);
            jo.put(ApiKeys.state, state);
            jo.put("sv", 1);
            // lmt is added only for a positive limit.
            if (lmt > 0) {
                jo.put("lmt", lmt);

            }
            // The role check runs before the live-app check, so for the live app type the current
            // user's id replaces any owner id set by the role check.
            addServiceUtidWithRoleCheck(jo, wOnrId);
            addServiceUtidWithLiveAppCheck(jo);
            CheckInEventSender.getInstance().sendSearchRequestEvent(state, 1, value);
            // search requests are sent once, without the resender
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 34, 5, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);

        }

        return "";
    }

    /**
     * Requests media across albums with action 265. packetId starts as null and is assigned first,
     * so the method returns null only if drawing the id itself fails; later failures are logged
     * and still return the drawn id. utId and lmt are always sent.
     */
    public static String getAllMediaFrom_all_Album(String albumId, String pivot, int limit, long friendUtId) {
        String packetId = null;
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 265);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            if (!TextUtils.isEmpty(pivot)) {
                jo.put("pvtUUID", pivot);
            }
            // albId is gated on the same non-empty pivot as pvtUUID, so a request without a pivot
            // carries no album id.
            if (!TextUtils.isEmpty(pivot)) {
                jo.put("albId", albumId);
            }
            jo.put("utId", friendUtId);
            jo.put("lmt", limit);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 265, 5, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);

        }

        return packetId;
    }

    /**
     * Requests a business feed under action 306. The pivot is sent only when the page timestamp is
     * non-zero, together with the limit and reqSv under "svd". Returns the packet id, or an empty
     * string after logging.
     */
    public static String getBusinessFeed(int action, FeedPageParams params, int lmt, boolean reqSv) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.action, 306);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            if (params.getTimestamp() != 0) {
                jo.put("pvtUUID", params.getPivotId());
            }
            jo.put("lmt", lmt);
            jo.put("svd", reqSv);

            addServiceUtidWithLiveAppCheck(jo);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 306, 5, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);

        }
        return "";
    }

    /**
     * Cancels an agent registration with action 517 for the given agent type's value. Any
     * exception, a null agentType included, is swallowed without logging and gives an empty
     * string.
     */
    public static String getCancelAgentRequest(AgentType agentType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 517);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put("agntTyp", agentType.getValue());
            OutgoingPacket packet = new OutgoingPacket(packetId, 517, 4, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return packetId;
        } catch (Exception e) {

        }
        return "";
    }
    /**
     * Cancels a membership offer with action 518, sending offerType and memberKind under their
     * ApiKeys keys. Any exception is swallowed without logging and gives an empty string.
     */
    public static String getCancelMemberOffer(int memberKind, int offerType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 518);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put(ApiKeys.offerType, offerType);
            jo.put(ApiKeys.memberKind, memberKind);
            OutgoingPacket packet = new OutgoingPacket(packetId, 518, 4, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return packetId;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Requests action 994 with state and limit. Only JSONException is caught; it is printed with
     * printStackTrace rather than AppLog and turned into an empty string.
     */
    public static String getCashbackTransactionSummary(int state, int limit) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 994);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.state, state);
            jo.put("lmt", limit);
            OutgoingPacket packet = new OutgoingPacket(packetId, 994, 5, jo);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
           return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Cancels or edits a transfer, identified by transferId, with action 617 and 16 as the
     * OutgoingPacket's third argument. Any exception is swallowed without logging and gives an
     * empty string.
     */
    public static String getCashoutCancelEdit(CashoutRequestHolder cashoutRequest, String transferId, int editType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 617);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put(ApiKeys.editType, editType);
            jo.put(ApiKeys.transferId, transferId);
            // edit type 2 sends the edited payment method fields
            if (editType == 2 && cashoutRequest!=null ){
                // The field mapping matches forCashOutRequest. Types outside the four cases fall
                // to default and carry only fieldId. A null holder with edit type 2 sends just the
                // transfer id and edit type.
                CashoutRequest model = cashoutRequest.getPaymentMethodModel();
                jo.put("paymentMethodId", model.getId());
                JSONArray array = new JSONArray();
                for (int i=0; i<model.getFieldList().size();i++){
                   CashoutRequest.CashoutField cashoutField = model.getFieldList().get(i);
                    JSONObject field = new JSONObject();
                    field.put("fieldId", cashoutField.getId());
                    switch (cashoutField.getType()){
                        case NUMBER:
                            field.put("value", ""+model.getAmount());
                            break;
                        case STRING:
                            field.put("value",model.getExtraField());
                            break;

                        case MOBILE:
                            field.put("value",model.getMobileNumber());
                            break;

                        case MAIL:
                            field.put("value",model.getEmail());
                            break;
                        default:
                            break;
                    }
                    array.put(field);
                }
                jo.put("fields", array);
            }

            addServiceUtidWithLiveAppCheck(jo);
            OutgoingPacket packet = new OutgoingPacket(packetId, 617, 16, jo);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return packetId;
        } catch (Exception e) {

        }
        return "";
    }
    /**
     * Requests cash-out history with action 618, sending the limit, scale factor and state.
     * Exceptions are swallowed and give an empty string.
     */
    public static String getCashoutList(int limit, int scalefactor, int state) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 618);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put("lmt", limit);
            jo.put(ApiKeys.scaleFactor, scalefactor);
            jo.put(ApiKeys.state, state);
            OutgoingPacket packet = new OutgoingPacket(packetId, 618, 16, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return packetId;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Sends action 604 with the owner id under ApiKeys.memberId, kycStts under ApiKeys.memberType
     * and the community type as "comWoTyp". The payload is built exactly as in
     * getComWoJobAvailability. Exceptions give an empty string without logging.
     */
    public static String getComWoAdVisibilityCheck(int comWoType, long woOwnerId, int kycStts) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 604);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put(ApiKeys.memberId, woOwnerId);
            jo.put(ApiKeys.memberType, kycStts);
            jo.put("comWoTyp", comWoType);
            OutgoingPacket packet = new OutgoingPacket(packetId, 604, 16, jo);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return packetId;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Sends action 605 with the member id, member type and community type. secKey is added only
     * when non-empty. Exceptions are swallowed and return an empty string.
     */
    public static String getComWoDoJob(int comWoType, long woOnrId, int memberType, String secKey) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 605);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put(ApiKeys.memberId, woOnrId);
            jo.put(ApiKeys.memberType, memberType);
            jo.put("comWoTyp", comWoType);
            if (!TextUtils.isEmpty(secKey)) {
                jo.put("secKey", secKey);
            }
            OutgoingPacket packet = new OutgoingPacket(packetId, 605, 16, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return packetId;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Builds the same action 604 payload as getComWoAdVisibilityCheck from the same three
     * arguments, with 16 as the OutgoingPacket's third argument.
     */
    public static String getComWoJobAvailability(int comWoType, long woOwnerId, int kycStts) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 604);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put(ApiKeys.memberId, woOwnerId);
            jo.put(ApiKeys.memberType, kycStts);
            jo.put("comWoTyp", comWoType);
            OutgoingPacket packet = new OutgoingPacket(packetId, 604, 16, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return packetId;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Sends action 621 for the member id and community type. Returns an empty string on any
     * exception, without logging.
     */
    public static String getComWoMembershipCancel(long memberId, int comWoType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 621);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put("comWoTyp", comWoType);
            jo.put(ApiKeys.memberId, memberId);
            OutgoingPacket packet = new OutgoingPacket(packetId, 621, 16, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return packetId;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Adds a referral with action 603. The referrer and referrerType are always sent; which other
     * keys follow depends on referrerType, as the branches below show. Exceptions are swallowed
     * and give an empty string.
     */
    public static String getComWoReferAdd(long woOwnerId, int comWoType, String referrer, int referrerType, long investmentId, int investmentType, String investmentIdStr) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 603);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put(ApiKeys.referrer, referrer);
            jo.put(ApiKeys.referrerType, referrerType);
            // Type 4 takes the investment id from the string argument, so "123" is sent as the
            // number 123.
            if (referrerType == 4 && !TextUtils.isEmpty(investmentIdStr)) {
                // a non-numeric id is left out of the request
                try {
                    jo.put(ApiKeys.investmentId, Long.parseLong(investmentIdStr));
                } catch (Exception e) {

                }
            }
            // Type 0 adds the community type and sends the owner id under ApiKeys.memberId.
            if (referrerType == 0) {
                jo.put("comWoTyp", comWoType);
                jo.put(ApiKeys.memberId, woOwnerId);
            }
            // Type 3 sends investmentId and investmentType even when investmentType is 0, while
            // type 2 needs a positive investmentType. Type 4 never enters this block, so an id
            // parsed above is not overwritten.
            if ((investmentType > 0 && referrerType == 2) || referrerType == 3) {
                jo.put(ApiKeys.investmentId, investmentId);
                jo.put(ApiKeys.investmentType, investmentType);
            }
            OutgoingPacket packet = new OutgoingPacket(packetId, 603, 16, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return packetId;
        } catch (Exception e) {

        }
        return "";
    }
    /**
     * Requests action 610 for the owner id and community type. A failure is swallowed and gives an
     * empty string.
     */
    public static String getCommunitWorktList(long wOnrId, int comWoType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 610);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put("comWoTyp", comWoType);
            jo.put(ApiKeys.memberId, wOnrId);
            OutgoingPacket packet = new OutgoingPacket(packetId, 610, 16, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return packetId;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Requests action 608 with limit, scale factor, state and community type. Returns the packet
     * id, or an empty string on any exception without logging.
     */
    public static String getCommunityCashoutSummery( int comWoType , int limit, int scalefactor, int state) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 608);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put("lmt", limit);
            jo.put(ApiKeys.scaleFactor, scalefactor);
            jo.put(ApiKeys.state, state);
            jo.put("comWoTyp",comWoType);
            OutgoingPacket packet = new OutgoingPacket(packetId, 608, 16, jo);
           CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return packetId;
        } catch (Exception e) {

        }
        return "";
    }
    /**
     * Requests action 609 for the owner id, sent under ApiKeys.memberId, and the community type.
     * Failures return an empty string without logging.
     */
    public static String getCommunityMemberBenefitList(long wOnrId, int comWoType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 609);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put("comWoTyp", comWoType);
            jo.put(ApiKeys.memberId, wOnrId);
            OutgoingPacket packet = new OutgoingPacket(packetId, 609, 16, jo);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return packetId;
        } catch (Exception e) {

        }
        return "";
    }




    /**
     * Requests action 601 for the community type, with 16 as the OutgoingPacket's third argument.
     * Failures return an empty string without logging.
     */
    public static String getCommunityMemberTypeDetails(int communityType) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 601);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("comWoTyp", communityType);
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 601, 16, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Requests action 600 for the community type. Failures return an empty string without logging.
     */
    public static String getCommunityMemberTypeList(int communityType) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 600);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("comWoTyp", communityType);
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 600, 16, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Requests action 606 for the member id and community type. Failures return an empty string
     * without logging.
     */
    public static String getCommunityMemberUpdateTypeList(long memberId, int communityType) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 606);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("comWoTyp", communityType);
            json.put(ApiKeys.memberId, memberId);
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 606, 16, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Requests action 614 with the limit and state. Failures return an empty string without
     * logging.
     */
    public static String getCommunityWorkCashoutConditions(int limit, int state) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 614);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("lmt", limit);
            json.put(ApiKeys.state, state);
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 614, 16, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Requests locations for an agent type with action 510. A null agentType throws inside the try
     * and gives an empty string without logging.
     */
    public static String getDistrictLocationList(int districtId, String countryISO, AgentType agentType) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 510);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("agntTyp", agentType.getValue());
            // COUNTRYWIDE sends the district id, and NRB sends the ISO country code only when it
            // is non-empty. Any other type sends only agntTyp.
            switch (agentType) {
                case COUNTRYWIDE:
                    json.put("distId", districtId);
                    break;
                case NRB:
                    if (!TextUtils.isEmpty(countryISO)) {
                        json.put(ApiKeys.countryIso, countryISO);
                    }
                    break;
            }
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 510, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Requests action 997 with the SDK version under ApiKeys.state and a fixed limit of 10.
     * idValue is added only when positive, so 0 omits it.
     */
    public static String getDownloadAppList(int androidSDKVersion, long idValue) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 997);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put(ApiKeys.state, androidSDKVersion);
            json.put("lmt", 10);
            if (idValue > 0) {
                json.put(ApiKeys.idValue, idValue);
            }
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 997, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Sends action 119 through sendPacketWithoutResender rather than the checked path used by most
     * methods. Returns the packet id, or an empty string after logging.
     */
    public static String getDubmashSettings() {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject obj = new JSONObject();
            obj.put(ApiKeys.action, 119);
            obj.put(ApiKeys.packageId, packetId);
            obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 119, 5, obj);
            CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(outPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
        return "";
    }

    /**
     * Requests the group list with action 70, sending "ut" and the mute flag both as 0. It first
     * reads the group update time from FriendUpdateStore for the current identity, so it needs a
     * valid Context. It declares JSONException instead of catching it.
     */
    public static void getGroupListRequest(Context context) throws JSONException {
        new FriendUpdateStore(context).getGroupUpdateTime(GroupManager.getInstance(context).getUserIdentity());
        String packetID = PacketIdGenerator.getRandromPacketId();
        JSONObject json = new JSONObject();
        json.put(ApiKeys.action, 70);
        json.put(ApiKeys.packageId, packetID);
        json.put("ut", 0);
        json.put(ApiKeys.groupMute, 0);
        json.put(ApiKeys.sessionId, SessionUtils.getSessionId());

        OutgoingPacket outPacket = new OutgoingPacket(packetID, 70, 5, json);
        CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
    }

    /**
     * Requests a page of group members with action 99. prfId is the pivot "pvtid" and limit the
     * page size, with a fixed scale level of 1. Failures are logged.
     */
    public static void getGroupmember(long groupId, long prfId, long limit) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 99);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("pvtid", prfId);
            json.put("lmt", limit);
            json.put(ApiKeys.scaleLevel, 1);
            json.put(ApiKeys.groupIdentifier, groupId);

            OutgoingPacket outPacket = new OutgoingPacket(packetID, 99, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Requests action 514 with only the common keys, with 11 as the OutgoingPacket's third
     * argument. Returns the packet id, or an empty string after logging.
     */
    public static String getHeplDescUsers() {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 514);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put(ApiKeys.packageId, packetID);
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 514, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }

    }

    /**
     * Requests action 15 with only the common keys. Failures are logged under the class tag and
     * nothing is returned.
     */
    public static void getHomeMessage() {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 15);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 15, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Requests action 620 for the member id and community type. Failures return an empty string
     * without logging.
     */
    public static String getIncomeStatementList(long memberId, int communityType) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 620);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("comWoTyp", communityType);
            json.put(ApiKeys.memberId, memberId);
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 620, 16, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Requests action 616 with only the common keys. Failures return an empty string without
     * logging.
     */
    public static String getLastCashoutList() {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 616);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 616, 16, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Requests action 550 with the type argument. Only JSONException is caught. The id is assigned
     * before the puts, so a failed put still returns the drawn id, although nothing was sent.
     */
    public static String getMarketServerIPRequest(int type) {

        String packetID = "";
        try {
            JSONObject json = new JSONObject();
            packetID = PacketIdGenerator.getRandromPacketId();
            json.put(ApiKeys.action, 550);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("type", type);

            OutgoingPacket outPacket = new OutgoingPacket(packetID, 550, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
        return packetID;
    }

    /**
     * Requests match data with action 704 for matchID. The logTag parameter hides the class field
     * of the same name. The id is drawn before the try and is returned whether or not building
     * succeeds.
     */
    public static String getMatchScore(String logTag, String matchID, String key) {
        String packetID = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject dataObj = new JSONObject();
            dataObj.put(ApiKeys.action, 704);
            dataObj.put(ApiKeys.packageId, packetID);
            dataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            dataObj.put("matchID", matchID);
            // The key is sent whenever it is non-null, so an empty string still goes out as
            // "ingskey".
            if (key != null) {
                dataObj.put("ingskey", key);
            }
            addServiceUtidWithLiveAppCheck(dataObj);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 704, 11, dataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
        return packetID;
    }

    /**
     * Requests action 707 for matchID with the live-app service id and 11 as the OutgoingPacket's
     * third argument. Failures are logged under the caller's tag.
     */
    public static void getMatchSquad(String logTag, String matchID) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject dataObj = new JSONObject();
            dataObj.put(ApiKeys.action, 707);
            dataObj.put(ApiKeys.packageId, packetID);
            dataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            dataObj.put("matchID", matchID);
            addServiceUtidWithLiveAppCheck(dataObj);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 707, 11, dataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Requests action 708 for matchID. Failures are logged under the caller's tag and nothing is
     * returned.
     */
    public static void getMatchStatusOverView(String logTag, String matchID) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject dataObj = new JSONObject();
            dataObj.put(ApiKeys.action, 708);
            dataObj.put(ApiKeys.packageId, packetID);
            dataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            dataObj.put("matchID", matchID);
            addServiceUtidWithLiveAppCheck(dataObj);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 708, 11, dataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Requests action 705 for matchID. Failures are logged under the caller's tag and nothing is
     * returned.
     */
    public static void getMatchSummary(String logTag, String matchID) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject dataObj = new JSONObject();
            dataObj.put(ApiKeys.action, 705);
            dataObj.put(ApiKeys.packageId, packetID);
            dataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            dataObj.put("matchID", matchID);
            addServiceUtidWithLiveAppCheck(dataObj);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 705, 11, dataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Requests tag suggestions with action 280. The search text goes under ApiKeys.schedulePm, the
     * same key the search requests here use for their text.
     */
    public static void getMediaTagSuggession(String logTag, String searchText) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject dataObj = new JSONObject();
            dataObj.put(ApiKeys.action, 280);
            dataObj.put(ApiKeys.packageId, packetID);
            dataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            dataObj.put(ApiKeys.schedulePm, searchText);
            addServiceUtidWithLiveAppCheck(dataObj);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 280, 5, dataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Requests action 512 with the live-app service id. Returns the packet id, or an empty string
     * after logging under the caller's tag.
     */
    public static String getMonetizationDetails(String logTag) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 512);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put(ApiKeys.packageId, packetID);
            addServiceUtidWithLiveAppCheck(json);
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 512, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }

    }

    /**
     * Requests action 511 with the live-app service id. Returns the packet id, or an empty string
     * after logging under the caller's tag.
     */
    public static String getMonetizationList(String logTag) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 511);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put(ApiKeys.packageId, packetID);
            addServiceUtidWithLiveAppCheck(json);
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 511, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }

    }

    /**
     * Requests action 515 with the live-app service id. Returns the packet id, or an empty string
     * after logging under the caller's tag.
     */
    public static String getMonetizationStatus(String logTag) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 515);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put(ApiKeys.packageId, packetID);
            addServiceUtidWithLiveAppCheck(json);
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 515, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }

    }

    /**
     * Sends the same action 299 as forTopPageListRequest, but puts schedulePM and country
     * unconditionally. org.json drops a key whose value is null, so a null argument simply leaves
     * that key out, while an empty string is sent. Nothing is returned.
     */
    public static void getMyNewsPortal(int subscType, String schedulePM, int state, int pType, String country) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject dataObj = new JSONObject();
            dataObj.put(ApiKeys.packageId, packetID);
            dataObj.put(ApiKeys.action, 299);
            dataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            dataObj.put("subscType", subscType);
            dataObj.put(ApiKeys.schedulePm, schedulePM);
            dataObj.put(ApiKeys.state, state);
            dataObj.put("pType", pType);
            dataObj.put(ApiKeys.country, country);
            addServiceUtidWithLiveAppCheck(dataObj);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 299, 5, dataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Requests action 544 with only the common keys. Failures return an empty string without
     * logging.
     */
    public static String getOccasionalEventCategoryList() {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 544);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 544, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Requests action 545 with the state and a fixed limit of 10. catId is added only for a
     * non-zero category, so 0 omits it.
     */
    public static String getOccasionalEventDataList(int categoryId, int state) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 545);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            if (categoryId != 0) {
                json.put("catId", categoryId);
            }
            json.put(ApiKeys.state, state);
            json.put("lmt", 10);
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 545, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Requests action 2094 with the limit, state and page id under "pId", plus the live-app
     * service id. Returns the packet id, or an empty string after logging.
     */
    public static String getPageWiseLiveStreamerList(int state, int limit, long pageId) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2094);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("lmt", limit);
            json.put(ApiKeys.state, state);
            json.put("pId", pageId);
            addServiceUtidWithLiveAppCheck(json);
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 2094, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
        return "";

    }

    /**
     * Requests the filtered agent list with action 998. schPm is added only when non-empty and
     * "divistionId" only for a positive division. distId and subDistId are always sent, zero
     * included.
     */
    public static String getRingIdAgentFilteredList(String schedulePm, int state, int limit, int divisionId, int districtId, int subDistrictId) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 998);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            if (!TextUtils.isEmpty(schedulePm)) {
                json.put("schPm", schedulePm);
            }

            json.put(ApiKeys.state, state);
            json.put("lmt", limit);
            if (divisionId > 0) {
                json.put("divistionId", divisionId);
            }
            json.put("distId", districtId);
            json.put("subDistId", subDistrictId);
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 998, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the same action 998 as the filtered request, but with no location keys: only the
     * optional schPm, the state and the limit.
     */
    public static String getRingIdAgentList(String schedulePm, int state, int limit) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 998);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            if (!TextUtils.isEmpty(schedulePm)) {
                json.put("schPm", schedulePm);
            }
            json.put(ApiKeys.state, state);
            json.put("lmt", limit);
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 998, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Requests action 509 for the agent type's value. A null type gives an empty string without
     * logging.
     */
    public static String getRingStoreAgentStatus(AgentType type) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 509);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("agntTyp", type.getValue());
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 509, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            return "";
        }
    }



    /**
     * Removes one member with action 154 by sending an array holding a single {utId} object under
     * ApiKeys.groupMembers. It declares JSONException. removeGroupMember uses the same action but
     * sends bare ids under a different key.
     */
    public static void remove_member(long utId, long groupId) throws JSONException {
        String packetId = PacketIdGenerator.getRandromPacketId();

        JSONObject root = new JSONObject();
        root.put(ApiKeys.action, 154);
        root.put(ApiKeys.packageId, packetId);
        root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
        root.put(ApiKeys.groupIdentifier, groupId);

        JSONArray membersArray = new JSONArray();
        JSONObject obj = new JSONObject();
        obj.put("utId", utId);
        membersArray.put(obj);
        root.put(ApiKeys.groupMembers, membersArray);

        OutgoingPacket packet = new OutgoingPacket(packetId, 154, 4, root);
        CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

    }


    /**
     * Leaves a group with action 53, sending the group id under ApiKeys.groupIdentifier. It
     * declares JSONException instead of catching it.
     */
    public static void leaveGroupRequest(long groupId) throws JSONException {
        String packetId = PacketIdGenerator.getRandromPacketId();

        JSONObject root = new JSONObject();
        root.put(ApiKeys.action, 53);
        root.put(ApiKeys.packageId, packetId);
        root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
        root.put(ApiKeys.groupIdentifier, groupId);

        OutgoingPacket packet = new OutgoingPacket(packetId, 53, 4, root);
        CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
    }


    /**
     * Requests group details with action 52 and 5 as the OutgoingPacket's third argument. Failures
     * are logged.
     */
    public static void groupDetails(long groupId) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject root = new JSONObject();
            root.put(ApiKeys.packageId, packetId);
            root.put(ApiKeys.action, 52);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            root.put(ApiKeys.groupIdentifier, groupId);

            OutgoingPacket packet = new OutgoingPacket(packetId, 52, 5, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }


    /**
     * Searches with action 34 like generalSearchRequest, but with pType and without a limit or
     * owner. The search event is recorded with 0 as its second argument, and the packet is sent
     * without the resender.
     */
    public static void newsPortalSearchRequest(String searchText, int state, int pType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject root = new JSONObject();

            root.put(ApiKeys.action, 34);

            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            root.put(ApiKeys.packageId, packetId);
            root.put(ApiKeys.schedulePm, searchText);
            root.put("pType", pType);
            root.put(ApiKeys.state, state);
            addServiceUtidWithLiveAppCheck(root);
            CheckInEventSender.getInstance().sendSearchRequestEvent(state, 0, searchText);
            OutgoingPacket packet = new OutgoingPacket(packetId, 34, 5, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(packet);

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }


    /**
     * Requests details with action 204 for utId and pType. The role check for imId runs after the
     * live-app check, so a valid imId replaces the current user's id in svcutId. Returns the
     * packet id, or an empty string after logging.
     */
    public static String newsPortalShortDetailsRequest(long utId, int pType, long imId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject root = new JSONObject();
            root.put(ApiKeys.packageId, packetId);
            root.put(ApiKeys.action, 204);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            root.put("utId", utId);
            root.put("pType", pType);
            addServiceUtidWithLiveAppCheck(root);
            addServiceUtidWithRoleCheck(root, imId);

            OutgoingPacket packet = new OutgoingPacket(packetId, 204, 5, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

            return packetId;

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }


    /**
     * Requests feed action 295 with the scale factor, the limit and, only when the page timestamp
     * is non-zero, the pivot. "isffeed" is added only when true, so false is expressed by its
     * absence.
     */
    public static String newsPortalFeedRequest(int scaleFactor, FeedPageParams feedPageParams, int limit, boolean isFromFFeed) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject root = new JSONObject();
            root.put(ApiKeys.packageId, packetId);
            root.put(ApiKeys.action, 295);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            root.put(ApiKeys.scaleFactor, scaleFactor);
            if (feedPageParams.getTimestamp() != 0) {
                root.put("pvtUUID", feedPageParams.getPivotId());
            }
            root.put("lmt", limit);
            if (isFromFFeed) root.put("isffeed", isFromFFeed);
            addServiceUtidWithLiveAppCheck(root);
            OutgoingPacket packet = new OutgoingPacket(packetId, 295, 5, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

            return packetId;

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }


    /**
     * Requests action 1032 for the agent type's value, with 11 as the OutgoingPacket's third
     * argument. Failures return an empty string without logging.
     */
    public static String myAgentListRequest(AgentType nrbType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, 1032);
            root.put(ApiKeys.packageId, packetId);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            root.put("agntTyp", nrbType.getValue());

            OutgoingPacket packet = new OutgoingPacket(packetId, 1032, 11, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

            return packetId;

        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Sends action 650 without the resender, with 16 as the OutgoingPacket's third argument.
     * Returns the packet id, or an empty string after any outer failure.
     */
    public static String getRingstoreOrderReferAvilibility(String orderId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject root = new JSONObject();
            root.put(ApiKeys.packageId, packetId);
            root.put(ApiKeys.action, 650);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // ordrId is added only when orderId is non-empty and parses as a long. "42" sends 42,
            // while "A42" throws inside the inner try and the key is left out without logging.
            if (!TextUtils.isEmpty(orderId))
                try {
                    root.put("ordrId", Long.parseLong(orderId));
                } catch (Exception e) {
                }

            OutgoingPacket packet = new OutgoingPacket(packetId, 650, 16, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(packet);

            return packetId;

        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Requests action 30 with only the common keys, sent without the resender. Failures return an
     * empty string.
     */
    public static String getSpecialContactList() {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject root = new JSONObject();
            root.put(ApiKeys.packageId, packetId);
            root.put(ApiKeys.action, 30);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            OutgoingPacket packet = new OutgoingPacket(packetId, 30, 5, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(packet);

            return packetId;

        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Requests action 298 with fixed device code 2 and "apt" 1. Failures are logged and nothing is
     * returned.
     */
    public static void getVersionUpdate() {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, 298);
            root.put(ApiKeys.packageId, packetId);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            root.put(ApiKeys.device, 2);
            root.put("apt", 1);

            OutgoingPacket packet = new OutgoingPacket(packetId, 298, 5, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }


    /**
     * Sets the language through action 216, the same action sendACTION_UPDATE_TOGGLE_SETTINGS
     * uses. It sends setting number 20 and the ISO code under "lngISO" in place of a setting
     * value. Failures are logged with AppLog.error rather than a stack trace.
     */
    public static String languageSetupRequest(String languageIso) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();

            JSONObject root = new JSONObject();
            root.put(ApiKeys.packageId, packetID);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            root.put(ApiKeys.action, 216);
            root.put("sn", 20);
            root.put("lngISO", languageIso);

            OutgoingPacket packet = new OutgoingPacket(packetID, 216, 4, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

            return packetID;

        } catch (Exception e) {
            AppLog.error(logTag, e.toString());
            return "";
        }
    }


    /**
     * Sends action 289 with the owner id as "ownerId" and the page id as "pId", with 11 as the
     * OutgoingPacket's third argument. Returns the packet id, or an empty string after logging.
     */
    public static String makePageDefault(long pageOwnerID, long pageUID) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, 289);
            root.put(ApiKeys.packageId, packetId);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            root.put("ownerId", pageOwnerID);
            root.put("pId", pageUID);

            OutgoingPacket packet = new OutgoingPacket(packetId, 289, 11, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return packetId;
        } catch(Exception e){
            AppLog.printStackTrace(logTag, e);
            return "";
        }

    }


    /**
     * Sends action 33 for utId. libType serves only as the log tag.
     */
    public static void removeSuggestionFriendRequest(String libType, Long utId) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, 33);
            root.put("utId", utId);
            root.put(ApiKeys.packageId, packetID);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket packet = new OutgoingPacket(packetID, 33, 5, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(libType, e);
        }

    }


    /**
     * Sends action 300 with feed ids copied by index into "feedIdList", then option as "optn" and
     * wallOowner as "wOnrT". A null feedIds array throws inside the try and is logged.
     */
    public static void savedNewsPortal(String[] feedIds, int option, int wallOowner) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject root = new JSONObject();
            root.put(ApiKeys.packageId, packetId);
            root.put(ApiKeys.action, 300);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < feedIds.length; i++) {
                jsonArray.put(i, feedIds[i]);
            }
            root.put("feedIdList", jsonArray);
            root.put("optn", option);
            root.put("wOnrT", wallOowner);
            addServiceUtidWithLiveAppCheck(root);
            OutgoingPacket packet = new OutgoingPacket(packetId, 300, 4, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Requests saved feeds with action 309. Unlike the other feed requests here, it pages by the
     * raw timestamp under "pvtTm" instead of by a pivot id. wOnrT is added only when positive.
     */
    public static String savedFeedRequest(int scaleFactor, FeedPageParams feedPageParams, int limit, int wallOowner) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject root = new JSONObject();
            root.put(ApiKeys.packageId, packetId);
            root.put(ApiKeys.action, 309);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            root.put(ApiKeys.scaleFactor, scaleFactor);
            if (feedPageParams.getTimestamp() != 0) {
                root.put("pvtTm", feedPageParams.getTimestamp());
            }
            root.put("lmt", limit);

            if (wallOowner > 0) {
                root.put("wOnrT", wallOowner);

            }
            addServiceUtidWithLiveAppCheck(root);
            OutgoingPacket packet = new OutgoingPacket(packetId, 309, 5, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

            return packetId;

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }

    /**
     * Sends the sign-up profile with action 126, session-less and with 3 as the OutgoingPacket's
     * third argument. The device id, package name, extra device JSON, fixed version and APK source
     * are always added. Failures are logged under the caller's tag.
     */
    public static void sendADD_PROFILE_DETAILS(String tag, Activity activity, SignupHelper.SignupInfo info) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, 126);
            root.put(ApiKeys.packageId, packetId);
            root.put(ApiKeys.uniqueId, info.uniqueId);
            root.put("nm", info.name);
            root.put(ApiKeys.device, 2);
            root.put("did", PacketIdGenerator.GET_DEVICEID(activity));
            root.put("pkg", activity.getPackageName());
            root.put("otr", ActivityUtils.getOthersJsonString(activity));
            root.put(ApiKeys.version, "281");
            root.put("as", WalletDialogs.getApkSource());
            // The password is added only when it is non-null and non-empty.
            if (info.password != null && info.password.length() > 0) {
                root.put(ApiKeys.userPassword, info.password);
            }
            // login type: 2 mobile, 3 email, 4 facebook, 5 twitter
            if (info.loginType == 2) {
                // For mobile sign-up, nothing is added when the number is empty. The token pair is
                // added only when digitsAuth is 1 and both social values are non-empty.
                if (info.mobileNumber != null && info.mobileNumber.length() > 0) {
                    root.put(ApiKeys.mobile, info.mobileNumber);
                    root.put(ApiKeys.mobileDc, info.dialingCode);
                    root.put("ispc", 0);
                    if (info.digitsAuth == 1 && !TextUtils.isEmpty(info.socialToken) && !TextUtils.isEmpty(info.socialId)) {
                        root.put("idgt", 1);
                        root.put("authToken", info.socialToken);
                        root.put("authUid", info.socialId);
                    }
                }
            } else if (info.loginType == 3) {
                // Email sign-up sends "isepc" as 1 or 0 from emailCodeSet, and always adds the
                // mobile number and dialling code; a null value there is dropped by org.json.
                if (info.email != null && info.email.length() > 0) {
                    root.put("el", info.email);
                    root.put("isepc", info.emailCodeSet ? 1 : 0);
                }
                root.put(ApiKeys.mobile, info.mobileNumber);
                root.put(ApiKeys.mobileDc, info.dialingCode);
                root.put("ispc", 0);
            } else if (info.loginType == 4) {
                // Types 4 and 5 send the social id under "fb" or "twtr" and the token under "it",
                // plus the same mobile fields. A loginType outside 2 to 5 adds none of these keys.
                root.put("fb", info.socialId);
                root.put("it", info.socialToken);
                root.put(ApiKeys.mobile, info.mobileNumber);
                root.put(ApiKeys.mobileDc, info.dialingCode);
                root.put("ispc", 0);
            } else if (info.loginType == 5) {
                root.put("twtr", info.socialId);
                root.put("it", info.socialToken);
                root.put(ApiKeys.mobile, info.mobileNumber);
                root.put(ApiKeys.mobileDc, info.dialingCode);
                root.put("ispc", 0);
            }
            // isoCd is added only when the country ISO is non-empty.
            if (!TextUtils.isEmpty(info.countryIso)) {
                root.put("isoCd", info.countryIso);
            }
            OutgoingPacket packet = new OutgoingPacket(packetId, 126, 3, root);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(tag, e);
        }
    }


    /**
     * Requests action 57 with the pivot "pvt" only when pvTime is non-empty, plus the live-app
     * service id. Returns the packet id, or an empty string after logging under libType.
     */
    public static String mainViralVideos(String libType, String pvTime) {
        try {
            String pkt = PacketIdGenerator.getRandromPacketId();
            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, 57);
            root.put(ApiKeys.packageId, pkt);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            if (!TextUtils.isEmpty(pvTime))
                root.put("pvt", pvTime);
            addServiceUtidWithLiveAppCheck(root);
            OutgoingPacket packet = new OutgoingPacket(pkt, 57, 11, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return pkt;
        } catch (Exception e) {
            AppLog.printStackTrace(libType, e);
            return "";
        }
    }


    /**
     * Requests action 58 with orderBy always sent. pvt and schPm are added only when non-empty.
     */
    public static String searchViralVideos(String libType, String pvTime, int orderBy, String scedulePm) {
        try {
            String pkt = PacketIdGenerator.getRandromPacketId();
            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, 58);
            root.put(ApiKeys.packageId, pkt);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            if (!TextUtils.isEmpty(pvTime))
                root.put("pvt", pvTime);
            root.put("orderBy", orderBy);
            if (!TextUtils.isEmpty(scedulePm))
                root.put("schPm", scedulePm);
            addServiceUtidWithLiveAppCheck(root);
            OutgoingPacket packet = new OutgoingPacket(pkt, 58, 11, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return pkt;
        } catch (Exception e) {
            AppLog.printStackTrace(libType, e);
            return "";
        }
    }


    /**
     * Sends the caller's action code with only the common keys; the same code goes into the
     * OutgoingPacket. Returns the packet id, or an empty string after logging.
     */
    public static String moreFeatureRequest(String LOG_TAG, int action) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, action);
            root.put(ApiKeys.packageId, packetID);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            OutgoingPacket packet = new OutgoingPacket(packetID, action, 5, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return packetID;
        } catch (Exception e) {
            AppLog.printStackTrace(LOG_TAG, e);
            return "";
        }
    }

    /**
     * Same as moreFeatureRequest, but adds "type" and "pId" only when each is positive.
     */
    public static String moreFeatureRequestWithSubCat(String LOG_TAG, int action, long type, long pageId) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, action);
            root.put(ApiKeys.packageId, packetID);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            if (type > 0)
                root.put("type", type);
            if (pageId > 0)
                root.put("pId", pageId);

            OutgoingPacket packet = new OutgoingPacket(packetID, action, 5, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return packetID;
        } catch (Exception e) {
            AppLog.printStackTrace(LOG_TAG, e);
            return "";
        }
    }

    /**
     * Requests action 60. wOnrId is added only for a positive user table id and pvt only when
     * pvTime is non-empty.
     */
    public static String searchPageViralVideos(String libType, long userTableId, String pvTime) {
        try {
            String pkt = PacketIdGenerator.getRandromPacketId();
            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, 60);
            root.put(ApiKeys.packageId, pkt);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            if (userTableId > 0)
                root.put("wOnrId", userTableId);
            if (!TextUtils.isEmpty(pvTime))
                root.put("pvt", pvTime);
            addServiceUtidWithLiveAppCheck(root);
            OutgoingPacket packet = new OutgoingPacket(pkt, 60, 11, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return pkt;
        } catch (Exception e) {
            AppLog.printStackTrace(libType, e);
            return "";
        }
    }

    /**
     * Sends action 216 with a setting number under "sn" and its value under "sv". Returns the
     * packet id, or an empty string after logging under the caller's tag.
     */
    public static String sendACTION_UPDATE_TOGGLE_SETTINGS(String LOG_TAG, int SETTING_NO, int SETTING_VALUE) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, 216);
            root.put("sn", SETTING_NO); // setting no
            root.put("sv", SETTING_VALUE); // setting value
            root.put(ApiKeys.packageId, packetID);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            OutgoingPacket packet = new OutgoingPacket(packetID, 216, 4, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

            return packetID;

        } catch (Exception e) {
            AppLog.printStackTrace(LOG_TAG, e);
            return "";
        }
    }

    /**
     * Sends action 82 with a setting number, a value and the contact's utId. Failures are logged
     * and nothing is returned.
     */
    public static void sendACTION_UPDATE_TOGGLE_SETTINGS_CONTACTS(String LOG_TAG, int SETTING_NO,
                                                                  int SETTING_VALUE, long utId) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, 82);
            root.put("sn", SETTING_NO); // setting no
            root.put("sv", SETTING_VALUE); // setting value
            root.put("utId", utId);
            root.put(ApiKeys.packageId, packetID);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            OutgoingPacket packet = new OutgoingPacket(packetID, 82, 4, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

        } catch (Exception e) {
            AppLog.printStackTrace(LOG_TAG, e);
        }
    }

    /**
     * Sends action 212 with the dialling code and number. "vc" is added only when the code is
     * non-empty; "sb" comes from sendBy and "apt" is fixed at 1. Returns an empty string after a
     * logged JSONException.
     */
    public static String sendACTION_VERIFY_MY_NUMBER(String number_prefix, String number, String vcode, int sendBy) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, 212);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            root.put(ApiKeys.packageId, packetID);
            root.put(ApiKeys.mobileDc, number_prefix);
            root.put(ApiKeys.mobile, number);
            if (!TextUtils.isEmpty(vcode))
                root.put("vc", vcode);
            root.put("sb", sendBy);
            root.put("apt", 1);
            OutgoingPacket packet = new OutgoingPacket(packetID, 212, 5, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return packetID;
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }

    /**
     * Sends action 315 with the optional code, sendBy as "sb" and "apt" 1. Only JSONException is
     * caught.
     */
    public static String sendACTION_VERIFY_MY_WALLET(String vcode, int sendBy) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, 315);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            root.put(ApiKeys.packageId, packetID);
            if (!TextUtils.isEmpty(vcode))
                root.put("vc", vcode);
            root.put("sb", sendBy);
            root.put("apt", 1);
            OutgoingPacket packet = new OutgoingPacket(packetID, 315, 5, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return packetID;
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }


    /**
     * Second log tag holding the same text as logTag. The run of methods that follows logs with
     * it.
     */
    static String TAG = "MakeServerRequest";

    /**
     * Sends action 316 with the reason id as "rsnid", without the resender and with 4 as the
     * OutgoingPacket's third argument. Failures are logged under TAG.
     */
    public static void sendAccountDeactivateRequest(int reasonId, int loginWay) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 316);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("rsnid", reasonId);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 316, 4, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
    }

    /**
     * Sends action 321 with only the common keys, without the resender. Failures are logged under
     * TAG.
     */
    public static void sendAccountDeactivateWarningRequest() {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 321);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 321, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
    }


    /**
     * Sends action 2074 with the donation page id as "dnPgId" and the volunteer flag as "isVlntr".
     * Returns the packet id, or an empty string after logging.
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
     * The caller chooses both the action code and the key under which entityJson is nested, and
     * the same code goes into the OutgoingPacket. The role check runs first and the live-app check
     * last, so for the live app type the current user's id wins. It declares JSONException.
     */
    public static void sendAddOrUdateWorkEducationSkillRequest(int actionValue, String entity, JSONObject entityJson, long utId) throws JSONException {
        String packetId = PacketIdGenerator.getRandromPacketId();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ApiKeys.action, actionValue);
        jsonObject.put(entity, entityJson);
        jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
        jsonObject.put(ApiKeys.packageId, packetId);
        addServiceUtidWithRoleCheck(jsonObject, utId);
        addServiceUtidWithLiveAppCheck(jsonObject);
        OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, actionValue, 4, jsonObject);
        CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);


    }

    /**
     * Sends action 318 with the dialling code and number. "vc" is added only when non-empty, and
     * SBType is sent as "sb" with "apt" 1. Only JSONException is caught.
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
     * Requests items of one album with action 261. The album's content type, id, name and owner id
     * come from albumDTO; a null DTO throws inside the try and is logged under the TAG parameter.
     * pvtUUID is added only when non-empty, and the role check runs last.
     */
    public static void sendAlbumItemListRequest(String TAG, AlbumDTO albumDTO, String pivotUUID, int limit, long utId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 261);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("mdaT", albumDTO.getAlbumContentType());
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

    /**
     * Requests an album list with action 96. futId is added only for a non-zero userId that is not
     * the current user, so 0 or the user's own id sends no futId. The role check runs before the
     * live-app check.
     */
    public static void sendAlbumListRequest(long userId, int limit, String pivotUUID, long utId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 96);
            if (userId != 0 && !GroupManager.getInstance(App.getContext()).isMySelf(userId)) {
                jsonObject.put("futId", userId);
            }
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("lmt", limit);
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

    /**
     * futId is set from at most one source. userId is used only when pageId is 0 and the user is
     * someone else; pageId is used only when positive and not one of the user's pages. The two
     * conditions cannot both hold, since one needs pageId 0 and the other a positive pageId.
     */
    public static void sendAlbumListRequestWithPageId(long userId, long pageId, int limit, String pivotUUID, long utId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 96);
            if (userId != 0 && !GroupManager.getInstance(App.getContext()).isMySelf(userId) && pageId == 0) {
                jsonObject.put("futId", userId);
            }
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("lmt", limit);
            if (!TextUtils.isEmpty(pivotUUID)) {
                jsonObject.put("pvtUUID", pivotUUID);
            }
            if (pageId > 0 && !GroupManager.getInstance(App.getContext()).getPageHelper().isMyPage(pageId)) {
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

    /**
     * Delegates with a service id of 0. Arguments pass by position, so isPageOwner decides whether
     * futId is sent, pivotUUID lands in the albumId parameter, and loadType lands in imageNfId,
     * the value sent as pvtUUID.
     */
    public static void sendAllAlbumImageListRequestWithUtid(boolean isPageOwner, long friendId, int limit, String pivotUUID, String loadType) {
        sendAllAlbumImageListRequestWithUtid(isPageOwner, friendId, limit, pivotUUID, loadType, 0L);
    }

    /**
     * Delegates straight to the provider's sendAwayPacket; no JSON is built and no packet id is
     * drawn here.
     */
    public static void sendAwayStatus(String TAG){
        CommunicationHub.getCommunicationProvider().sendAwayPacket();
    }

    /**
     * Blocks or unblocks users with action 243, sending BV as "bv" and every id in "idList". A
     * null list throws inside the try and is logged under the TAG parameter.
     */
    public static void sendBlockUnblockRequest(String TAG, int BV, long[] uidList, long utId) {
        try {
            // An empty list returns here, before a packet id is drawn.
            if (uidList.length == 0) {
                return;
            }
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 243);
            jsonObject.put("bv", BV);
            JSONArray idList = new JSONArray();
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

    /**
     * Requests action 251 with a fixed "bType" of 1, without the resender. "ut" is added only for
     * a positive id. Returns the packet id, or an empty string after logging.
     */
    public static String sendBlockedListFetchRequest(long id, long utId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 251);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("bType", 1);
            if (id > 0) {
                jsonObject.put("ut", id);
            }
            addServiceUtidWithRoleCheck(jsonObject, utId);
            addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 251, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
        return "";
    }

    /**
     * Requests action 302 with the utId and the live-app service id. Failures are logged under
     * TAG.
     */
    public static void sendBreakingNewsFeedRequest(int utType, long utId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.action, 302);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("utId", utId);
            addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 302, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
    }

    /**
     * Requests action 303 with the common keys and the live-app service id. Returns the packet id,
     * or an empty string after logging.
     */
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

    /**
     * Requests action 1017 with the number type as "type". Returns the packet id, or an empty
     * string after logging.
     */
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

    /**
     * Sends action 1019 with the tariff as "trf" and the number type as "type", with 4 as the
     * OutgoingPacket's third argument.
     */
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

    /**
     * Requests action 506 with the category sent as "clt", the state and the limit, plus the
     * live-app service id.
     */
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
     * Requests celebrity feed action 288 with "svd", a fixed "pType" of 10 and the scale factor.
     * The pivot is sent only for a non-zero page timestamp and wOnrId only for a positive owner
     * id.
     */
    public static String sendCelebrityFeedRequest(String TAG, int limit, FeedPageParams feedPageParams, int scaleFactor, boolean isNewFeedNeeded, long wallOwnerId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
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

    /**
     * Requests action 93. feedPageParams may be null here: the pivot is then skipped instead of
     * throwing. wOnrId and pType are each added only when positive.
     */
    public static String sendCelebrityFutureLiveFeedRequest(int scaleFactor, int limit, FeedPageParams feedPageParams, long wallOwnerId, int celebrityType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 93);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.scaleFactor, scaleFactor);
            jsonObject.put("lmt", limit);
            if (feedPageParams != null && feedPageParams.getTimestamp() != 0) {
                jsonObject.put("pvtUUID", feedPageParams.getPivotId());
            }
            if (wallOwnerId > 0) {
                jsonObject.put("wOnrId", wallOwnerId);
            }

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

    /**
     * Sends the caller's action nfTy in both the JSON and the OutgoingPacket. The pivot is sent
     * only for a non-zero timestamp, and wOnrT only when positive.
     */
    public static String sendCelebrityHighLightFeedRequest(String TAG, int limit, FeedPageParams feedPageParams, int scaleFactor, int nfTy, int wallOwnerType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            if (feedPageParams.getTimestamp() != 0) {
                jsonObject.put("pvtUUID", feedPageParams.getPivotId());
            }
            jsonObject.put(ApiKeys.action, nfTy);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("lmt", limit);
            jsonObject.put(ApiKeys.scaleFactor, scaleFactor);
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

    /**
     * Requests action 2062 with the common keys and the live-app service id, with 11 as the
     * OutgoingPacket's third argument.
     */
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

    /**
     * Sends the caller's action nfTypeValue with the scale factor, the limit and the pivot for a
     * non-zero timestamp. isNewFeedNeeded is not placed in this payload.
     */
    public static String sendCelebrityRoomFeedRequest(String TAG, int nfTypeValue, int limit, FeedPageParams feedPageParams, int scaleFactor, boolean isNewFeedNeeded, long wallOwnerId, boolean isOwnPost, int celebrityType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            if (feedPageParams.getTimestamp() != 0) {
                jsonObject.put("pvtUUID", feedPageParams.getPivotId());
            }
            jsonObject.put(ApiKeys.action, nfTypeValue);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("lmt", limit);
            jsonObject.put(ApiKeys.scaleFactor, scaleFactor);
            // For someone else's post, wOnrId is always sent, even when 0, and pType only when
            // positive. For an own post neither key is added.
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

    /**
     * Requests action 1077 with the donation page id, the pivot as "pvtid" and a fixed limit of
     * 10.
     */
    public static String sendCollectorListFetchRequest(long donationId, long pivotId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1077);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("dnPgId", donationId);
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

    /**
     * Requests comments with action 1084, a fixed page size of 10, "actT" from nfTypeValue and the
     * optional pivot. The role check runs before the live-app check.
     */
    public static void sendCommentFeedRequest(String TAG, String nfId, String pivotUUID, int scaleFactor, String commentId,
                                              int postType, int nfTypeValue, long utId) {
        try {

            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1084);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            // With a feed id, the post type follows, and cntntId is added only for post types 2, 5
            // or 8 with a non-empty commentId. Without a feed id, commentId alone identifies the
            // content and is sent as cntntId.
            if (!TextUtils.isEmpty(nfId)) {
                jsonObject.put("nfId", nfId);
                jsonObject.put(ApiKeys.type, postType);
                if (postType == 2 || postType == 5 || postType == 8) {
                    if (!TextUtils.isEmpty(commentId)) {
                        jsonObject.put("cntntId", commentId);
                    }

                }
            } else {
                jsonObject.put("cntntId", commentId);
            }

            jsonObject.put("actT", nfTypeValue);
            jsonObject.put(ApiKeys.scaleFactor, scaleFactor);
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
     * Requests likes on a comment with action 1116, sending the id under ApiKeys.commentId. It
     * declares JSONException.
     */
    public static void sendCommentLikeFetchRequest(String nfId, long pivotId, int scaleFactor, long utId) throws JSONException {
        String packetId = PacketIdGenerator.getRandromPacketId();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ApiKeys.action, 1116);
        jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
        jsonObject.put(ApiKeys.packageId, packetId);
        jsonObject.put(ApiKeys.commentId, nfId);
        // The paging keys pvtid, scale factor and a limit of 10 are sent together, and only when
        // pivotId is positive.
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


    /**
     * Packs the ids into eight-byte big-endian blocks and hands them to sendUtIdsRequest. The
     * first batch is sized to the whole array, and the batch size is recomputed after each send.
     * An empty array sends nothing.
     */
    public static void sendContactListFetchRequestMain(String tag,long[] utIds) {
        AppLog.debug(tag, utIds.length + " " + utIds);

        int maxUtId = utIds.length;
        int currentUtId = 0;
        int allUtId = 0;

        byte[] utIdByte = new byte[8 * maxUtId];
        for (int i = 0; i < utIds.length; i++) {
            // each id is written as 8 big-endian bytes
            long value = utIds[i];
            // Example: the id 258 becomes 0,0,0,0,0,0,1,2, since 258 >> 8 is 1 and the low byte is
            // 2.
            utIdByte[allUtId++] = (byte) (value >> 56);
            utIdByte[allUtId++] = (byte) (value >> 48);
            utIdByte[allUtId++] = (byte) (value >> 40);
            utIdByte[allUtId++] = (byte) (value >> 32);
            utIdByte[allUtId++] = (byte) (value >> 24);
            utIdByte[allUtId++] = (byte) (value >> 16);
            utIdByte[allUtId++] = (byte) (value >> 8);
            utIdByte[allUtId++] = (byte) (value);

            currentUtId++;
            // Trace with three ids: maxUtId starts at 3, so the check first passes at i = 2 and
            // sends all 24 bytes. Then length - i is 1, so maxUtId becomes 0 and the loop ends
            // with nothing more sent.
            if (currentUtId == maxUtId) {
                sendUtIdsRequest(tag, utIdByte);
                currentUtId = 0;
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
     * Requests the contact id list with action 29. Returns true once the packet is handed over,
     * and false when the request is skipped or fails.
     */
    public static boolean sendContactUtidListRequest(String tag,Context context,boolean istimebased) {
        try {
            // Unless istimebased is true, a request within an hour of the last sync is skipped;
            // 3600000 ms is one hour. Example: 3599000 ms after the last sync returns false
            // without sending.
            if (!istimebased && (System.currentTimeMillis() - PacketIdGenerator.lastUtidSyncTime) <= 3600000) {
                return false;
            }
            // time[0] is sent as "ut" and time[1] as the friend update time, both read from
            // FriendUpdateStore for the current identity.
            long[] time = new FriendUpdateStore(context).getFriendUpdateTime(GroupManager.getInstance(context).getUserIdentity());
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 29);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("ut", time[0]);
            jsonObject.put(ApiKeys.KEY_FRIEND_UPDATE_TIME, time[1]);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket packetSend = new OutgoingPacket(packetId, 29,5,jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packetSend);
            // The sync time and both counters are reset only after the send call returns, so a
            // failure before this point leaves the previous values in place.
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
     * Requests action 1083 with the donation page id, the pivot and a fixed limit of 10. requestId
     * stays an empty string unless the send call is reached.
     */
    public static String sendContributorListFetchRequest(long dnPageId,long pvtId) {
        String requestId = "";
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1083);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("dnPgId", dnPageId);
            jsonObject.put("pvtid", pvtId);
            jsonObject.put("lmt", 10);
            ServerRequests.addServiceUtidWithLiveAppCheck(jsonObject);
            OutgoingPacket packetSend = new OutgoingPacket(packetId, 1083,11,jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packetSend);
            requestId = packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
        return requestId;
    }

    /**
     * Sends the current position with action 61; the location name is added only when non-empty.
     * org.json rejects a NaN or infinite double with JSONException, so such a coordinate makes the
     * method return an empty string without sending.
     */
    public static String sendCurrentLocationUpdate(String locationDetailName, double latitude, double longitude) {
        JSONObject jsonObject = null;
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 61);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.latitude, latitude);
            jsonObject.put(ApiKeys.KEY_CURRENT_LONGITUDE, longitude);
            if (!TextUtils.isEmpty(locationDetailName)) {
                jsonObject.put(ApiKeys.location, locationDetailName);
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
     * Deletes a comment with action 1183, always sending "actT", "onrId" and the comment id. The
     * remaining keys depend on actionType and rt, as below. The role check runs before the
     * live-app check.
     */
    public static void sendDeleteCommentUpdate(String tag,int actionType, long onrId, String commentId, long mdId, int rt, String nfId, int commentAs, int privacy, String cntntId, String albumId, long pgUtId) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1183);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);

            jsonObject.put("actT", actionType);
            jsonObject.put("onrId", onrId);
            jsonObject.put(ApiKeys.commentId, commentId);

            // actionType 1 adds the feed id, the privacy and the comment type. cntntId is added
            // only when commentAs is 2, 5 or 8.
            if (actionType == 1) {
                jsonObject.put(ApiKeys.newsFeedId, nfId);
                jsonObject.put("pvc", privacy);
                jsonObject.put(ApiKeys.KEY_COMMENT_TYPE, commentAs);
                if (commentAs == 2 || commentAs == 5 || commentAs == 8) {
                    jsonObject.put("cntntId", cntntId);
                }
            } else {
                // Any other action type always sends the root content type, content id and
                // privacy. rt 1001 adds the feed id and comment type; any other rt adds the album
                // id and mdId under "mdaT".
                jsonObject.put("rtCntntType", rt);
                jsonObject.put("cntntId", cntntId);
                jsonObject.put("pvc", privacy);
                if (rt == 1001) {
                    jsonObject.put(ApiKeys.newsFeedId, nfId);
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
     * Deletes a status with action 179 by its feed id. It declares JSONException; the role check
     * runs before the live-app check.
     */
    public static void sendDeleteStatusUpdate(String nfId, long pgUtId) throws JSONException {
        String packetId = PacketIdGenerator.getRandromPacketId();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("nfId", nfId);
        jsonObject.put(ApiKeys.action, 179);
        jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
        jsonObject.put(ApiKeys.packageId, packetId);
        ServerRequests.addServiceUtidWithRoleCheck(jsonObject, pgUtId);
        ServerRequests.addServiceUtidWithLiveAppCheck(jsonObject);
        OutgoingPacket packetSend = new OutgoingPacket(packetId, 179,4,jsonObject);
        CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packetSend);

    }

    /**
     * Sends action 133 with the user table id and 6 as the OutgoingPacket's third argument.
     * Failures are logged.
     */
    public static void sendDivertRequest(long userTableId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.action, 133);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("utId", userTableId);
            OutgoingPacket packetSend = new OutgoingPacket(packetId, 133,6,jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packetSend);

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Edits a comment on an image with action 1189 and actT 2. It sends the image id as cntntId,
     * the comment id, wall owner type, user id, album id, media type and privacy. Only
     * JSONException is caught.
     */
    public static void sendEditImageCommentUpdate(StatusAndTaggedFriendsDto statusDTO, String feedId, String imageId, String albumId, String commentId, int rt, int commentAs, int privacyOnroom, int mediaType, int privacy, long pageId, long userId) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1189);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            // A null status is replaced with an empty string on the caller's DTO itself, so the
            // DTO is changed by this call.
            if (statusDTO.getStatus() == null) {
                statusDTO.setStatus("");
            }
            jsonObject.put(ApiKeys.comment, statusDTO.getStatus());

            // Tagged friends go into "cmnTgLst" as {start index, utId} pairs; the key is absent
            // when nobody is tagged.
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
            jsonObject.put(ApiKeys.commentId, commentId);

            // For rt 1001, the feed id is added when non-empty, and the comment type is always
            // added.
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
     * Edits a comment on a status with action 1189 and actT 1. It uses the same null-status
     * replacement and tag list as the image variant, and rt is sent as the comment type.
     */
    public static void sendEditStatusCommentUpdate(String tag,String nfId, String commentId, StatusAndTaggedFriendsDto statusDTO, String imageId, int privacyOnroom, int rt, int privacy, long pageId, long userId) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("nfId", nfId);
            jsonObject.put(ApiKeys.commentId, commentId);
            jsonObject.put(ApiKeys.action, 1189);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            if (statusDTO.getStatus() == null) {
                statusDTO.setStatus("");
            }
            jsonObject.put(ApiKeys.comment, statusDTO.getStatus());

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
            // imageId goes as cntntId only for rt 2, 5 or 8 and only when non-empty.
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
     * Edits a status with action 178 from an EditStatusDto, adding each section only when its part
     * of the DTO is set, then a media block chosen by contentType. It declares JSONException and
     * returns the packet id. userRoleDto must be non-null.
     */
    public static String sendEditStatusRequest(EditStatusDto statusDTO, UserRoleDto userRoleDto) throws JSONException {
        String packetId = PacketIdGenerator.getRandromPacketId();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ApiKeys.action, 178);
        // When statusAndTags is set, stsTags is always sent, as an empty array if nobody is
        // tagged.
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
        // Each missing link part is sent as an empty string rather than left out, so the link
        // object always holds all five fields plus the link type.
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

        // Live time is added only for role 1 on a page whose profile type is 10, with liveTime
        // set. getOldLiveTimeDto() must then be non-null.
        if (userRoleDto.getUserCurrentRole() == 1 && GroupManager.getInstance(App.getContext()).getPageHelper()
                .getPageProfile(userRoleDto.getRoleId()).getProfileType() == 10 && statusDTO.liveTime != null) {
            jsonObject.put(ApiKeys.KEY_LIVE_FLAG, 1);
            JSONObject liveObj = new JSONObject();
            liveObj.put(ApiKeys.KEY_LIVE_TIME, statusDTO.liveTime.getUtcTime());
            liveObj.put(ApiKeys.KEY_OLD_LIVE_TIME, statusDTO.getOldLiveTimeDto().getUtcTime());
            jsonObject.put("live", liveObj);
        }
        if (statusDTO.locationName != null) {
            JSONObject locationObj = new JSONObject();
            locationObj.put("lctn", statusDTO.locationName);
            if (statusDTO.location != null) {
                locationObj.put(ApiKeys.latitude, statusDTO.location.latitude);
                locationObj.put(ApiKeys.longitude, statusDTO.location.longitude);
            }
            jsonObject.put("loctn", locationObj);
        }
        // tFrndIds is always sent, empty when taggedFriendIds is null; both branches put the same
        // array object.
        JSONArray friends = new JSONArray();
        if (statusDTO.taggedFriendIds != null) {
            for (Long friendId : statusDTO.taggedFriendIds) {
                friends.put(friendId);
            }
            jsonObject.put("tFrndIds", friends);
        } else {
            jsonObject.put("tFrndIds", friends);
        }
        // mdIds, fpvc and vldt are each added only when their DTO value is set or positive.
        if (statusDTO.mediaIds != null) {
            JSONArray mediaContent = new JSONArray();
            for (Integer mediacontentId : statusDTO.mediaIds) {
                mediaContent.put(mediacontentId);
            }
            jsonObject.put("mdIds", mediaContent);
        }
        if (statusDTO.feedPrivacy > 0) {
            jsonObject.put("fpvc", statusDTO.feedPrivacy);
        }
        if (statusDTO.validity > 0) {
            jsonObject.put("vldt", statusDTO.validity);
        }
        jsonObject.put("wOnrT", statusDTO.wallOwnerType);
        jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
        jsonObject.put(ApiKeys.packageId, packetId);
        jsonObject.put("nfId", statusDTO.newsFeedId);

        // contentType 2 to 4 takes the image path, 5 to 7 the audio path and 8 to 10 the video
        // path. Any other value adds no media keys.
        switch (statusDTO.contentType) {
            case 2:
            case 3:
            case 4:
                if (statusDTO.images != null && statusDTO.images.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (FeedImage feedImage : statusDTO.images) {
                        JSONObject imgObj = new JSONObject();
                        imgObj.put(ApiKeys.imageUrl, feedImage.getImageUrlWithoutPrefix());
                        imgObj.put(ApiKeys.caption, feedImage.getCaption());
                        imgObj.put(ApiKeys.imageHeight, feedImage.getImageHeight());
                        imgObj.put(ApiKeys.imageWidth, feedImage.getImageWidth());
                        array.put(imgObj);
                    }
                    jsonObject.put(ApiKeys.imageList, array);
                }

                // Removed ids and edited captions go to image-specific keys here. Each array is
                // attached only when its source is non-empty.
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
                        editobject.put(ApiKeys.caption, entry.getValue());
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
                    // Tags are read from the first item only and copied onto every item. Every
                    // entry must be an AudioMedia, or the cast throws ClassCastException, which
                    // this method does not catch.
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
                    // Same layout as the audio path, but with VideoMedia and media type 2.
                    // Removals and edits share the "rmvmids" and "edtmlst" keys with audio.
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
        // The role id check runs before the live-app check, so for the live app type svcutId ends
        // up as the current user's id.
        ServerRequests.addServiceUtidWithRoleCheck(jsonObject, userRoleDto.getRoleId());
        ServerRequests.addServiceUtidWithLiveAppCheck(jsonObject);
        OutgoingPacket packetSend = new OutgoingPacket(packetId, 178,4,jsonObject);
        CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packetSend);
        return packetId;
    }

    /**
     * Requests action 235. utId is added only when isUserProfile is true. Only JSONException is
     * caught.
     */
    public static void sendEducationListRequest(long pgId, boolean isUserProfile) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 235);
            if (isUserProfile) {
                jsonObject.put("utId", pgId);
            }
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            OutgoingPacket packetSend = new OutgoingPacket(packetId, 235,5,jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packetSend);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }


	/**
	 * Requests settings with action 28 and the unique id. The id is drawn before the try and
	 * returned even if building fails. sendMyProfileSettingsRequest sends the same action without
	 * the unique id.
	 */
	public static String sendFetchMySettingsRequest(String tag, String uniqueID) {

		String packetID = PacketIdGenerator.getRandromPacketId();

		try {
			JSONObject obj = new JSONObject();
			obj.put(ApiKeys.uniqueId, uniqueID);
			obj.put(ApiKeys.action, 28);
			obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			obj.put(ApiKeys.packageId, packetID);

			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 28, 5, obj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (Exception e) {
			AppLog.printStackTrace(tag, e);
		}
		return packetID;
	}

	/**
	 * Requests action 249 with the scale factor fixed at 2, the limit and the pivot; a null pivot
	 * is dropped by org.json. The role check runs before the live-app check.
	 */
	public static void sendFetchSharedFeedListRequest(String tag, String nfId, String pivotUUID, long pvtPvtID, int limit) {
		try {
			String packetID = PacketIdGenerator.getRandromPacketId();
			JSONObject jsObj = new JSONObject();
			jsObj.put(ApiKeys.action, 249);
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsObj.put(ApiKeys.packageId, packetID);
			jsObj.put("nfId", nfId);
			jsObj.put(ApiKeys.scaleFactor, 2);
			jsObj.put("lmt", limit);
			jsObj.put("pvtUUID", pivotUUID);
			addServiceUtidWithRoleCheck(jsObj, pvtPvtID);
			addServiceUtidWithLiveAppCheck(jsObj);

			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 249, 5, jsObj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (Exception e) {
			AppLog.printStackTrace(tag, e);
		}
	}

	/**
	 * Requests action 24 for one user table id. Failures are logged and nothing is returned.
	 */
	public static void sendFetchSingleContactRequest(long friendUTId) {
		try {
			String tempPacketID = PacketIdGenerator.getRandromPacketId();
			JSONObject obj = new JSONObject();

			obj.put(ApiKeys.action, 24);
			obj.put(ApiKeys.packageId, tempPacketID);
			obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			obj.put("utId", friendUTId);

			OutgoingPacket outgoingPacket = new OutgoingPacket(tempPacketID, 24, 5, obj);

			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * Sends action 485 session-less, with userid under ApiKeys.requestId, the number, the dialling
	 * code and the device id from the given Context.
	 */
	public static String sendFirebaseCountRequest(Context context, String userid, String mobileDc, String phoneNumber) {
		try {
			String packetId = PacketIdGenerator.getRandromPacketId();
			JSONObject obj = new JSONObject();
			obj.put(ApiKeys.packageId, packetId);
			obj.put(ApiKeys.action, 485);
			obj.put(ApiKeys.requestId, userid);
			obj.put(ApiKeys.mobileDc, mobileDc);
			obj.put(ApiKeys.mobile, phoneNumber);
			obj.put("did", PacketIdGenerator.GET_DEVICEID(context));
			OutgoingPacket packet = new OutgoingPacket(packetId, 485, 3, obj);
			CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(packet);
			return packetId;
		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
			return "";
		}
	}

	/**
	 * Requests action 1065 with the follow flag, the pivot and a fixed limit of 10. utId is added
	 * only when serviceUTID is positive.
	 */
	public static String sendFollowListFetchRequest(long serviceUTID, long pivotID, boolean follow, long pvtPvtID) {

		try {
			String packetID = PacketIdGenerator.getRandromPacketId();

			JSONObject jsObj = new JSONObject();
			jsObj.put(ApiKeys.action, 1065);
			jsObj.put(ApiKeys.packageId, packetID);
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			if (serviceUTID > 0) {
				jsObj.put("utId", serviceUTID);
			}
			jsObj.put("follow", follow);
			jsObj.put("pvtid", pivotID);
			jsObj.put("lmt", 10);
			addServiceUtidWithRoleCheck(jsObj, pvtPvtID);
			addServiceUtidWithLiveAppCheck(jsObj);

			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 1065, 5, jsObj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
			return packetID;
		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
			return "";
		}
	}

	/**
	 * Sends action 135 with the future ids and terminal id, using 7 as the OutgoingPacket's third
	 * argument.
	 */
	public static void sendFriendAddRequestToAuth(JSONArray futureIds, long tid) {
		try {
			String packetID = PacketIdGenerator.getRandromPacketId();

			JSONObject jsObj = new JSONObject();
			jsObj.put(ApiKeys.packageId, packetID);

			// The register server port and IP come from GroupInfoManager's information for tid. An
			// exception from that lookup or its getters is logged, and nothing is sent.
			GroupInformation group = GroupInfoManager.getInstance().getGroupInformation(tid);

			jsObj.put(ApiKeys.chatRupee, group.getRegisterServerPort());
			jsObj.put(ApiKeys.chatIp, group.getRegisterServerIp());
			jsObj.put(ApiKeys.futureIds, futureIds);
			jsObj.put(ApiKeys.action, 135);
			jsObj.put(ApiKeys.terminalId, tid);
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());

			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 135, 7, jsObj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * Sends action 174 with the caller's callId as both the packet id and the call id, and returns
	 * it. Page ids and types are added only when non-zero. The OutgoingPacket's third argument is
	 * 6.
	 */
	public static String sendFriendCallAuthSignalRequest(long futID, int type, String callId, long mpId, int mpType,
			long fmpId, int fmpType) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("futId", futID);
			jsonObject.put(ApiKeys.action, 174);
			jsonObject.put(ApiKeys.packageId, callId);
			jsonObject.put(ApiKeys.callId, callId);
			jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

			if (mpId != 0) {
				jsonObject.put("pId", mpId);
			}
			if (mpType != 0) {
				jsonObject.put("pType", mpType);
			}
			if (fmpId != 0) {
				jsonObject.put("fpId", fmpId);
			}
			if (fmpType != 0) {
				jsonObject.put("fpType", fmpType);
			}
			// Type 2 sends callTime 2, and any other type sends 1.
			if (type == 2) {
				jsonObject.put(ApiKeys.callTime, 2);
			} else {
				jsonObject.put(ApiKeys.callTime, 1);
			}

			OutgoingPacket outgoingPacket = new OutgoingPacket(callId, 174, 6, jsonObject);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
			return callId;
		} catch (JSONException e) {
			AppLog.printStackTrace(logTag, e);
			return "";
		}
	}

	/**
	 * Sends action 175 with 7 as the OutgoingPacket's third argument. It declares JSONException.
	 */
	public static void sendFriendChatAuthRequest(long futureID, String packetID, long serviceUTId, long myFriendServiceUTId, int requestType) throws JSONException {

		OutgoingPacket outgoingPacket;
		JSONObject jsObj;

		// No packet is built or sent when futureID is the user's own id.
		if (GroupManager.getInstance(App.getContext()).isMySelf(futureID)) {
			return;
		}

		// svcutId is sent as 0 unless serviceUTId is one of the current user's pages, so the key
		// is present on every packet sent.
		if (!GroupManager.getInstance(App.getContext()).getPageHelper().isMyPage(serviceUTId)) {
			serviceUTId = 0;
		}

		// The packetID parameter is replaced by a fresh id here, before any use.
		packetID = PacketIdGenerator.getRandromPacketId();
		jsObj = new JSONObject();
		jsObj.put(ApiKeys.action, 175);
		jsObj.put(ApiKeys.packageId, packetID);
		jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
		jsObj.put("svcutId", serviceUTId);

		// Request types 1 and 2, or a special profile, put the friend id in futId with fsvcutId 0.
		// Any other case swaps them: the id is sent as fsvcutId and futId is 0.
		if (requestType == 1 || GroupManager.getInstance(App.getContext()).isSpecialProfile(futureID) || requestType == 2) {
			jsObj.put("fsvcutId", 0);
			jsObj.put("futId", futureID);
		} else {
			jsObj.put("fsvcutId", futureID);
			jsObj.put("futId", 0);
		}

		outgoingPacket = new OutgoingPacket(packetID, 175, 7, jsObj);
		CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	}

	/**
	 * Sends action 199 with the friend id as "futId" and pType. Failures are logged.
	 */
	public static void sendFriendOnlineOfflineStatus(long friendUtIds, int pType) {
		try {
			String packetID = PacketIdGenerator.getRandromPacketId();
			JSONObject jsObj = new JSONObject();
			jsObj.put(ApiKeys.action, 199);
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsObj.put(ApiKeys.packageId, packetID);
			jsObj.put("futId", friendUtIds);
			jsObj.put("pType", pType);
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 199, 5, jsObj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * Same action 199 as the method above, plus "wmfc" set to true.
	 */
	public static void sendFriendOnlineOfflineStatusWithMutual(long friendUtIds, int pType) {
		try {
			String packetID = PacketIdGenerator.getRandromPacketId();
			JSONObject jsObj = new JSONObject();
			jsObj.put(ApiKeys.action, 199);
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsObj.put(ApiKeys.packageId, packetID);
			jsObj.put("futId", friendUtIds);
			jsObj.put("pType", pType);
			jsObj.put("wmfc", true);
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 199, 5, jsObj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * Sends action 127 with the friend's utId and 4 as the OutgoingPacket's third argument.
	 * Failures are logged under the caller's tag.
	 */
	public static void sendFriendRequest(String tag, long friendUTId) {

		try {

			String tempPacketID = PacketIdGenerator.getRandromPacketId();

			JSONObject obj = new JSONObject();
			obj.put("utId", friendUTId);
			obj.put(ApiKeys.action, 127);
			obj.put(ApiKeys.packageId, tempPacketID);
			obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());

			OutgoingPacket outgoingPacket = new OutgoingPacket(tempPacketID, 127, 4, obj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

		} catch (Exception e) {
			AppLog.printStackTrace(tag, e);
		}

	}

	/**
	 * Searches with action 34, sending the phone contact type under ApiKeys.subCategory. A search
	 * event with 0 as its second argument is recorded, and the packet goes without the resender.
	 */
	public static void sendFriendSearchRequest(String searchKey, int type, int phoneContactType) {
		try {
			String packetID = PacketIdGenerator.getRandromPacketId();

			JSONObject jsObj = new JSONObject();
			jsObj.put(ApiKeys.action, 34);
			jsObj.put(ApiKeys.schedulePm, searchKey);
			jsObj.put(ApiKeys.state, type);
			jsObj.put(ApiKeys.subCategory, phoneContactType);
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsObj.put(ApiKeys.packageId, packetID);

			CheckInEventSender.getInstance().sendSearchRequestEvent(type, 0, searchKey);

			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 34, 5, jsObj);
			CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(outgoingPacket);
		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * Each member's identity is collected before the try, so a null list throws straight to the
	 * caller; later failures are logged. Sends action 136 with the terminal id.
	 */
	public static void sendFriendStatusRequestToAuth(ArrayList<MemberDTO> members, long tid) {
		JSONArray futureIds = new JSONArray();

		for (MemberDTO member : members) {
			futureIds.put(member.getMemberIdentity());
		}

		try {
			String packetID = PacketIdGenerator.getRandromPacketId();

			JSONObject jsObj = new JSONObject();
			jsObj.put(ApiKeys.packageId, packetID);
			jsObj.put(ApiKeys.futureIds, futureIds);
			jsObj.put(ApiKeys.action, 136);
			jsObj.put(ApiKeys.terminalId, tid);
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());

			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 136, 5, jsObj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * Sends action 211 with utId and the pivot as "pvtid". It declares JSONException.
	 */
	public static void sendFriendsContactListReq(long serviceUTID, long pivotId) throws JSONException {

		String packetID = PacketIdGenerator.getRandromPacketId();
		JSONObject jsObj = new JSONObject();
		jsObj.put(ApiKeys.action, 211);
		jsObj.put(ApiKeys.packageId, packetID);
		jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
		jsObj.put("utId", serviceUTID);
		jsObj.put("pvtid", pivotId);

		OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 211, 5, jsObj);
		CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	}

	/**
	 * Requests a feed page. A null pageParams throws inside the try and gives an empty string. The
	 * role check runs before the live-app check.
	 */
	public static String sendFriendsNewsfeed(boolean wallPost, FeedPageParams pageParams, long wallOwnerId, int feedRequest, int wallOwnerType,
			long pvtPvtID) {

		try {
			String packetId = PacketIdGenerator.getRandromPacketId();

			JSONObject jsObj = new JSONObject();
			// The local action and ApiKeys.action must stay equal, because the packet is built
			// from the local value. Both start at 94 and become 110 for wall posts.
			int action = 94;

			if (wallPost) {
				jsObj.put(ApiKeys.action, 110);
				action = 110;
				jsObj.put("wOnrId", wallOwnerId);
				jsObj.put("wOnrT", wallOwnerType);
			} else
				jsObj.put(ApiKeys.action, 94);

			jsObj.put(ApiKeys.scaleFactor, feedRequest);
			jsObj.put(ApiKeys.packageId, packetId);
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());

			if (pageParams.getTimestamp() != 0) {
				jsObj.put("pvtUUID", pageParams.getPivotId());
			}
			// The scale factor is feedRequest itself. lmt is 10 when feedRequest is 2, and 0
			// otherwise.
			if (feedRequest == 2) {
				jsObj.put("lmt", 10);
			} else {
				jsObj.put("lmt", 0);
			}
			addServiceUtidWithRoleCheck(jsObj, pvtPvtID);
			addServiceUtidWithLiveAppCheck(jsObj);
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, action, 5, jsObj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
			return packetId;
		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
			return "";
		}
	}

	/**
	 * Sends action 1 with only the common keys, without the resender. Failures are logged.
	 */
	public static void sendGetRealIP() {

		try {
			String packetID = PacketIdGenerator.getRandromPacketId();

			JSONObject jsObj = new JSONObject();
			jsObj.put(ApiKeys.action, 1);
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsObj.put(ApiKeys.packageId, packetID);

			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 1, 5,
					jsObj);
			CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(outgoingPacket);

		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
		}

	}

	/**
	 * Starts passcode recovery with action 217, session-less. It sends the recovery base, unique
	 * id, login type, device id, fixed version, device code, SIM slot, the additional flag, APK
	 * source, model and OS release.
	 */
	public static String sendGetRecoverdPasscodeRequest(String tag, Context context, String recoveryBase, String uniqueID, int lt, int simSlotNumber, boolean isAdditional) {

		try {
			String packetID = PacketIdGenerator.getRandromPacketId();

			JSONObject jobj = new JSONObject();
			jobj.put(ApiKeys.action, 217);
			jobj.put(ApiKeys.packageId, packetID);
			jobj.put("rb", recoveryBase);

			jobj.put(ApiKeys.uniqueId, uniqueID);
			jobj.put("lt", lt);
			jobj.put("did", PacketIdGenerator.GET_DEVICEID(context));

			jobj.put(ApiKeys.version, String.valueOf(281));
			jobj.put(ApiKeys.device, 2);
			jobj.put("sb", simSlotNumber);
			jobj.put("isAdtnl", isAdditional);

			jobj.put("as", WalletDialogs.getApkSource());

			// The push token goes under ApiKeys.date, and only when it is non-empty.
			String fcmToken = FcmTokenHolder.getFCMToken();
			if (null != fcmToken && fcmToken.length() > 0)
				jobj.put(ApiKeys.date, fcmToken);

			jobj.put("mdlNm", android.os.Build.MODEL);
			jobj.put("osVsn", android.os.Build.VERSION.RELEASE);
			jobj.put("apt", 1);

			OutgoingPacket packet = new OutgoingPacket(packetID, 217, 3, jobj);
			CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(packet);
			return packetID;

		} catch (Exception e) {
			AppLog.printStackTrace(tag, e);
			return "";
		}

	}

	/**
	 * Sends action 134 with 7 as the OutgoingPacket's third argument. The packetID argument is
	 * replaced by a fresh id, and the method declares JSONException.
	 */
	public static void sendGroupChatAuthRequest(long groupID, String packetID) throws JSONException {

		OutgoingPacket outgoingPacket;
		JSONObject jsObj;

		// Group ids 0 and -1 are skipped without sending.
		if (groupID != 0 && groupID != -1) {
			GroupMemberStore groupMemberStore = new GroupMemberStore();
			ArrayList<MemberDTO> presentMemberList = groupMemberStore.getAllPresentMembersOfGroup(groupID);

			// A packet is sent only when the store has at least one present member and the group's
			// isActive value is 0.
			if (presentMemberList.size() != 0 && groupMemberStore.getGroupByTagId(groupID).getIsActive() == 0) {
				packetID = PacketIdGenerator.getRandromPacketId();
				jsObj = new JSONObject();
				jsObj.put(ApiKeys.action, 134);
				jsObj.put(ApiKeys.packageId, packetID);
				jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());

				JSONArray futureIds = new JSONArray();
				for (int i = 0; i < presentMemberList.size(); i++) {
					// avoid putting self id
					if (GroupManager.getInstance(App.getContext()).getUserTableId() != presentMemberList.get(i).getMemberIdentity()) {
						futureIds.put(presentMemberList.get(i).getMemberIdentity());
					}
				}

				jsObj.put(ApiKeys.futureIds, futureIds);
				// The terminal id is sent as a string, built by joining the group id to an empty
				// string.
				jsObj.put(ApiKeys.terminalId, groupID + "");
				outgoingPacket = new OutgoingPacket(packetID, 134, 7, jsObj);
				CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
			}

		}
	}

	/**
	 * Requests group feed action 198 with the scale factor, the limit and, for a non-zero
	 * timestamp, the pivot. Only JSONException is caught, so a null pageParams reaches the caller.
	 */
	public static String sendGroupFeedRequest(long groupID, int scaleFactor, FeedPageParams pageParams, int limit) {
		OutgoingPacket outgoingPacket;
		JSONObject jsObj;
		try {

			String packetId = PacketIdGenerator.getRandromPacketId();

			jsObj = new JSONObject();
			// A positive groupID is sent as wOnrId with wall owner type 99.
			if (groupID > 0) {
				jsObj.put("wOnrId", groupID);
				jsObj.put("wOnrT", 99);
			}
			jsObj.put(ApiKeys.scaleFactor, scaleFactor);
			jsObj.put(ApiKeys.action, 198);

			if (pageParams.getTimestamp() != 0)
				jsObj.put("pvtUUID", pageParams.getPivotId());
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsObj.put("lmt", limit);
			jsObj.put(ApiKeys.packageId, packetId);
			outgoingPacket = new OutgoingPacket(packetId, 198, 5, jsObj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
			return packetId;
		} catch (JSONException e) {
			AppLog.printStackTrace(logTag, e);
			return "";
		}
	}

	/**
	 * Hides or unhides a feed with action 187. The role check runs after the live-app check, so a
	 * valid id given to the role check wins.
	 */
	public static void sendHideUnhideFeedRequest(String tag, boolean hide, String nfId, long pvtPvtID) {
		try {
			String tempPacketID = PacketIdGenerator.getRandromPacketId();
			JSONObject obj = new JSONObject();
			obj.put(ApiKeys.packageId, tempPacketID);
			obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			obj.put(ApiKeys.action, 187);
			obj.put(ApiKeys.newsFeedId, nfId);
			obj.put(ApiKeys.HIDDEN, hide);
			addServiceUtidWithLiveAppCheck(obj);
			addServiceUtidWithRoleCheck(obj, pvtPvtID);
			OutgoingPacket outgoingPacket = new OutgoingPacket(tempPacketID, 187, 4, obj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (Exception e) {
			AppLog.printStackTrace(tag, e);
		}
	}

	/**
	 * Sends action 310 with the hidden flag and every circle id copied into "IDLst".
	 */
	public static void sendHideUnhideUpdateFromCircleRequest(String tag, boolean hide, ArrayList<Long> listOfCircleIds) {
		try {
			String tempPacketID = PacketIdGenerator.getRandromPacketId();
			JSONObject obj = new JSONObject();
			obj.put(ApiKeys.packageId, tempPacketID);
			obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			obj.put(ApiKeys.action, 310);
			obj.put(ApiKeys.HIDDEN, hide);
			JSONArray array = new JSONArray();
			for (int i = 0; i < listOfCircleIds.size(); i++) {
				array.put(listOfCircleIds.get(i));
			}
			obj.put("IDLst", array);

			OutgoingPacket outgoingPacket = new OutgoingPacket(tempPacketID, 310,
					4, obj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (Exception e) {
			AppLog.printStackTrace(tag, e);
		}
	}

	/**
	 * Hides or unhides a user's feed with action 203. The role check runs last.
	 */
	public static void sendHideUnhideUserFeedRequest(String tag, boolean hide, long utId, long pvtPvtID) {
		try {
			String tempPacketID = PacketIdGenerator.getRandromPacketId();
			JSONObject obj = new JSONObject();
			obj.put(ApiKeys.action, 203);
			obj.put(ApiKeys.packageId, tempPacketID);
			obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			obj.put("utId", utId);
			obj.put(ApiKeys.HIDDEN, hide);

			addServiceUtidWithLiveAppCheck(obj);

			addServiceUtidWithRoleCheck(obj, pvtPvtID);

			OutgoingPacket outgoingPacket = new OutgoingPacket(tempPacketID, 203, 4, obj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

		} catch (Exception e) {
			AppLog.printStackTrace(tag, e);
		}

	}

	/**
	 * Delegates to sendHomeFeedNewBannerSettings with banner location 0, which sends action 145.
	 * The int overload of this name further down sends action 45 instead.
	 */
	public static String sendHomeFeedBannerSettings() {
		return sendHomeFeedNewBannerSettings(0);
	}

	/**
	 * Requests banner settings with action 145 for the given location: 0 from the no-argument call
	 * and 4 from sendLiveBannerSettings.
	 */
	public static String sendHomeFeedNewBannerSettings(int bannerLocation) {

		try {
			String packetID = PacketIdGenerator.getRandromPacketId();

			JSONObject jobj = new JSONObject();
			jobj.put(ApiKeys.action, 145);
			jobj.put(ApiKeys.packageId, packetID);
			jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jobj.put("bnrLctn", bannerLocation);

			OutgoingPacket packet = new OutgoingPacket(packetID, 145, 5, jobj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
			return packetID;

		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
			return "";
		}

	}



    // region  -------------- requests for users details --------------------------------
    public static String sendIDsforUserDetails(String logtag, ArrayList<Long> uIdList) {
        // Requests details for a list of ids with action 32. An empty list returns an empty string
        // without sending. A null list throws inside the try, is logged under the caller's tag,
        // and also gives an empty string.
        try {
            if (uIdList.size() > 0) {
                String packetId = PacketIdGenerator.getRandromPacketId();

                JSONObject jsObject = new JSONObject();
                jsObject.put(ApiKeys.action, 32);
                JSONArray jsArray = new JSONArray();
                for (int i = 0; i < uIdList.size(); i++) {
                    jsArray.put(uIdList.get(i));
                }
                jsObject.put("idList", jsArray);
                jsObject.put(ApiKeys.packageId, packetId);
                jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

                OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 32, 5, jsObject);
                CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
                return packetId;
            }
        } catch (Exception e) {
            AppLog.printStackTrace(logtag, e);
        }
        return "";
    }

    // endregion

    // region -------------- This method ignore the add friend update -------------
    public static void sendIgnoreFriendUpdate(String logTag, long frndUtId) {
        // Sends action 128 for the friend's utId, with 4 as the OutgoingPacket's third argument.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsMainObject = new JSONObject();

            jsMainObject.put("utId", frndUtId);
            jsMainObject.put(ApiKeys.action, 128);
            jsMainObject.put(ApiKeys.packageId, packetId);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 128,
                    4, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }
    // endregion

    // region ------------- This method is used to fetch other user full image details --------------
    public static void sendImageDetailsFetchRequest(String ncId, long ownerId) {

        // Fetches one image's details with action 121, by id under "imgId". The role check runs
        // before the live-app check. Only JSONException is caught.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsMainObject = new JSONObject();

            jsMainObject.put("imgId", ncId);
            jsMainObject.put(ApiKeys.action, 121);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsMainObject.put(ApiKeys.packageId, packetId);

            addServiceUtidWithRoleCheck(jsMainObject, ownerId);
            addServiceUtidWithLiveAppCheck(jsMainObject);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 121,
                    5,
                    jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    // endregion

    // region ----------------- This method send suggestionIDs Request ---------------
    public static boolean sendInitialSuggestionIDsRequest(String logTag, Context context) {
        // Elapsed time since the stored check time. With nothing stored it equals the current
        // time, which passes the four-hour test.
        long time = System.currentTimeMillis() - PreferenceStore.getLong("prefSggstnLstChkTm", 0L);
        boolean sent = false;

        // request again only when the clock went back or more than four hours have passed
        if (NetworkUtils.isConnectedToInternet(context) && (time < 0 || (time > 14400000L))) {
            // The stored suggestion list is cleared before the request is built, so it is cleared
            // even if sending then fails. sent stays false on failure and when skipped.
            new FriendUpdateStore(context).clearSuggestionList();

            try {
                String packetId = PacketIdGenerator.getRandromPacketId();

                JSONObject jsMainObject = new JSONObject();
                jsMainObject.put(ApiKeys.action, 31);
                jsMainObject.put(ApiKeys.packageId, packetId);
                jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

                OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 31, 5, jsMainObject);
                CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
                sent = true;
            } catch (Exception e) {
                AppLog.printStackTrace(logTag, e);
            }
        }
        return sent;
    }
    // end region

    // region ---------------- This method send the like unlike update  ----------------

    public static void sendLikeUnlikeCommentUpdate(String logTag, int status, int actionType, long baseUtId, long ncTimeId, String ncId, long mediaTime,
                                                   int rootCntntType, String nfId, int scaleFactor, String albumId, long serviceUtId,
                                                   String contentId) {
        // Likes or unlikes a comment with action 1123. Every packet sends "lkd" from status,
        // "actT", the base user id as "utId", ncTimeId as "cmntrId" and ncId as the comment id.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsObject = new JSONObject();
            jsObject.put(ApiKeys.action, 1123);
            jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsObject.put(ApiKeys.packageId, packetId);
            jsObject.put("lkd", status);
            jsObject.put("actT", actionType);
            jsObject.put("utId", baseUtId);
            jsObject.put("cmntrId", ncTimeId);
            jsObject.put(ApiKeys.commentId, ncId);

            // actionType 1 adds the feed id and sends scaleFactor as "pvc". Otherwise the root
            // content type and mediaTime as "mdaT" follow.
            if (actionType == 1) {
                jsObject.put(ApiKeys.newsFeedId, nfId);
                jsObject.put("pvc", scaleFactor);
            } else {
                jsObject.put("rtCntntType", rootCntntType);
                jsObject.put("mdaT", mediaTime);

                // Root type 1001 adds the feed id and pvc, and any other root type adds the album
                // id.
                if (rootCntntType == 1001) {
                    jsObject.put(ApiKeys.newsFeedId, nfId);
                    jsObject.put("pvc", scaleFactor);
                } else {
                    jsObject.put("albId", albumId);
                }
                // cntntId is added for any non-null contentId, an empty string included.
                if (contentId != null) {
                    jsObject.put("cntntId", contentId);
                }
            }

            addServiceUtidWithRoleCheck(jsObject, serviceUtId);
            addServiceUtidWithLiveAppCheck(jsObject);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 1123, 4, jsObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    // endregion

    // region ------------ This method send Like UnLike Image --------------------

    public static void sendLikeUnlikeImageUpdate(String albumId, String contentId, int status, long serviceUtId) {
        // Likes an image in an album with action 184, a fixed root content type 1002, media type 3
        // and actT 2. The six-argument overload further down sends the same action with root type
        // 1001 and a feed id.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsObject = new JSONObject();
            jsObject.put(ApiKeys.action, 184);
            jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsObject.put(ApiKeys.packageId, packetId);

            jsObject.put("rtCntntType", 1002);
            jsObject.put("cntntId", contentId);
            jsObject.put("albId", albumId);
            jsObject.put("lkd", status);
            jsObject.put("mdaT", 3);
            jsObject.put("actT", 2);

            addServiceUtidWithRoleCheck(jsObject, serviceUtId);
            addServiceUtidWithLiveAppCheck(jsObject);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 184, 4, jsObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }


    }

    // end region

    // region ---------- This method send like unlike status ------------------------
    public static void sendLikeUnlikeStatusUpdate(String logTag, String ncId, int status, int newsFeedId, int type, String cntntId, FeedStatusInfo statusInfo) {
        // Likes or unlikes a status with action 184 and actT 1. ncId is sent as the feed id and
        // the newsFeedId argument as "wOnrT".
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsObject = new JSONObject();

            jsObject.put("nfId", ncId);
            jsObject.put(ApiKeys.action, 184);
            jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsObject.put(ApiKeys.packageId, packetId);
            jsObject.put("lkd", status);
            jsObject.put("wOnrT", newsFeedId);
            jsObject.put(ApiKeys.type, type);
            jsObject.put("actT", 1);

            // cntntId is added only for types 2, 5 or 8 when non-empty.
            if ((type == 2 || type == 5 || type == 8) && !TextUtils.isEmpty(cntntId)) {
                jsObject.put("cntntId", cntntId);
            }

            // A status whose service type is 1 sends its own service id, added only when non-zero.
            // Any other status, or a null one, falls back to the current user's id for the live
            // app type.
            if (statusInfo != null) {
                if (statusInfo.serviceType == 1) {
                    addServiceUtidWithLiveAppCheck(jsObject, statusInfo.serviceUtId);
                } else {
                    addServiceUtidWithLiveAppCheck(jsObject);
                }
            } else {
                addServiceUtidWithLiveAppCheck(jsObject);
            }

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 184, 4, jsObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    // endregion

    // region --------------- This method send Live Banner Settings ---------------
    public static String sendLiveBannerSettings() {
        // Banner location 4, sent through the same action 145 path as the home feed banner.
        return sendHomeFeedNewBannerSettings(4);
    }

    // region ---------- This method send live status update ------------------------
    public static void sendLiveStatus(int status) {
        // Sends action 190 with the live status as "lsts", carrying the session id on the checked
        // path with 3 as the OutgoingPacket's third argument.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsObject = new JSONObject();

            jsObject.put(ApiKeys.action, 190);
            jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsObject.put(ApiKeys.packageId, packetId);

            jsObject.put("lsts", status);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 190, 3, jsObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }
    // endregion

    // region ---------- This packet login to the server ------------------------
    public static String sendLoginRequest(int loginType) {
        // Logs in with the stored unique id and encoded password using action 20, session-less.
        // The password falls back to an empty string. The push token is added under ApiKeys.date
        // when non-empty, along with fixed version values, model and OS release.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsObject = new JSONObject();
            jsObject.put(ApiKeys.action, 20);
            jsObject.put(ApiKeys.packageId, packetId);

            String ringId = PreferenceStore.getString("prefRingID", null);
            String encodedPassword = PreferenceStore.getString("encrpt_password", "");

            // Without a stored id, this returns an empty string before any packet is sent; the
            // partly built object is discarded.
            if (TextUtils.isEmpty(ringId)) {
                return "";
            }

            jsObject.put(ApiKeys.uniqueId, ringId);
            jsObject.put("did", PacketIdGenerator.GET_DEVICEID(App.getContext()));
            jsObject.put("lt", 1);
            jsObject.put(ApiKeys.userPassword, encodedPassword);
            String token = FcmTokenHolder.getFCMToken();
            if (token != null && token.length() > 0) {
                jsObject.put(ApiKeys.date, token);
            }
            jsObject.put(ApiKeys.version, "281");
            jsObject.put(ApiKeys.device, 2);
            jsObject.put("apt", 1);
            jsObject.put("isBgLgn", true);   // enable background login
            jsObject.put("mdlNm", Build.MODEL);
            jsObject.put("osVsn", Build.VERSION.RELEASE);
            jsObject.put("appVsnCd", 309);
            jsObject.put("appVsnNm", "5.7.8");

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 20, 3, jsObject);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(outgoingPacket);

            // The sign-in event is recorded only after the packet is handed over, so a failure
            // while building records no event.
            CheckInEventSender.getInstance().sendCustomSignInEvent(ringId, loginType);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }
    // End

    // region ---------------- This method send the media album List ----------------------------------
    public static void sendMediaAlbumListRequest(String logTag, long baseUtId, long pageId, int type, String asc, int scaleFactor, long serviceUtId) {
        // Requests media albums of a media type with action 256. The role check runs last.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsMainObject = new JSONObject();
            jsMainObject.put(ApiKeys.action, 256);
            jsMainObject.put(ApiKeys.packageId, packetId);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsMainObject.put("mdaT", type);

            if (!TextUtils.isEmpty(asc)) {
                jsMainObject.put("pvtUUID", asc);
            }

            // The scaleFactor argument is what is sent as "lmt".
            jsMainObject.put("lmt", scaleFactor);

            // utId comes from baseUtId only when pageId is 0 and the id is another user, or from
            // pageId when it is positive and not the user's own page. The two cases cannot both
            // apply.
            if (baseUtId > 0 && !GroupManager.getInstance(App.getContext()).isMySelf(baseUtId) && pageId == 0) {
                jsMainObject.put("utId", baseUtId);
            }

            if (pageId > 0 && !GroupManager.getInstance(App.getContext()).getPageHelper().isMyPage(pageId)) {
                jsMainObject.put("utId", pageId);
            }

            addServiceUtidWithLiveAppCheck(jsMainObject);
            addServiceUtidWithRoleCheck(jsMainObject, serviceUtId);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 256, 5, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    // endregion

    // region -------------- This method send the media based NewsFeedList Fetch Request ------------------
    public static String sendMediaFeedRequest(int scaleFactor, FeedPageParams feedPageModel, int limit) {
        // Requests feed action 719 with the scale factor, the limit and, for a non-zero timestamp,
        // the pivot. Returns the packet id, or an empty string after logging.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsMainObject = new JSONObject();
            jsMainObject.put(ApiKeys.packageId, packetId);
            jsMainObject.put(ApiKeys.action, 719);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            jsMainObject.put(ApiKeys.scaleFactor, scaleFactor);

            if (feedPageModel.getTimestamp() != 0) {
                jsMainObject.put("pvtUUID", feedPageModel.getPivotId());
            }

            jsMainObject.put("lmt", limit);

            addServiceUtidWithLiveAppCheck(jsMainObject);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 719, 5, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }
    // end region

    // region ---------- This method send media Trending Feed Request -------
    public static String sendMediaPageTrendingFeedRequest(String logTag, long pageId, int scale_factor, int endTime, int feedType, int limit) {
        // Requests action 308, sending the scale factor and limit with the common keys and the
        // live-app service id.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsMainObject = new JSONObject();
            jsMainObject.put(ApiKeys.scaleFactor, scale_factor);
            jsMainObject.put("lmt", limit);
            jsMainObject.put(ApiKeys.action, 308);
            jsMainObject.put(ApiKeys.packageId, packetId);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            addServiceUtidWithLiveAppCheck(jsMainObject);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 308, 5, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }
    // end region

    // region --------------- This method send the new MEDIA feed request ---------------
    public static String sendMediafeedRequest(String logTag, FeedPageParams feedPageModel, int scaleFactor, int feed_type, int feedtype) {
        // Requests action 87 with the pivot for a non-zero timestamp and the live-app service id.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsMainObject = new JSONObject();

            if (feedPageModel.getTimestamp() != 0) {
                jsMainObject.put("pvtUUID", feedPageModel.getPivotId());
            }

            jsMainObject.put(ApiKeys.scaleFactor, scaleFactor);
            jsMainObject.put(ApiKeys.action, 87);
            jsMainObject.put(ApiKeys.packageId, packetId);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            // lmt is 10 when the scale factor is 2, and 0 otherwise.
            if (scaleFactor == 2) {
                jsMainObject.put("lmt", 10);
            } else {
                jsMainObject.put("lmt", 0);
            }
            addServiceUtidWithLiveAppCheck(jsMainObject);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 87, 5, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }
    // end region

    // region ---------- This method send modify profession request --------
    public static String sendModifyProfessionRequest(ArrayList<String> professionInsertList, ArrayList<String> professionRemoved, long serviceUtId) {

        // Adds and removes professions with action 41. The id is drawn before the try and always
        // returned.
        String packetId = PacketIdGenerator.getRandromPacketId();

        try {
            JSONObject jsObject = new JSONObject();
            jsObject.put(ApiKeys.action, 41);
            jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsObject.put(ApiKeys.packageId, packetId);
            // svcutId is set from serviceUtId unconditionally, 0 included, rather than through the
            // role check. prfAdd and prfDel are attached only when their lists are non-empty.
            jsObject.put("svcutId", serviceUtId);

            if (professionInsertList != null && professionInsertList.size() > 0) {
                JSONArray jsArray = new JSONArray();
                for (int i = 0; i < professionInsertList.size(); i++) {
                    jsArray.put(professionInsertList.get(i));
                }
                jsObject.put("prfAdd", jsArray);
            }

            if (professionRemoved != null && professionRemoved.size() > 0) {
                JSONArray jsArray = new JSONArray();
                for (int i = 0; i < professionRemoved.size(); i++) {
                    jsArray.put(professionRemoved.get(i));
                }
                jsObject.put("prfDel", jsArray);
            }

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 41, 4, jsObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }

        return packetId;
    }
    // end region

    // region ---------------- Send Mood Change Request ---------------------------------------------
    public static void sendMoodChange(int newMood) {
        // Sends action 193 with the new mood, carrying the session id with 3 as the
        // OutgoingPacket's third argument.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsObject = new JSONObject();
            jsObject.put(ApiKeys.action, 193);
            jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsObject.put(ApiKeys.packageId, packetId);

            jsObject.put("mood", newMood);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 193, 3, jsObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }
    // end region

    // region ---------------------This Method Generate the more feed image request --------------
    public static String sendMoreFeedImageRequest(String ncId, long serviceUTId, int start, int feedtype, int limit) {

        // Requests action 139 for a feed id, sending start as the state, feedtype as the scale
        // factor and the limit. The role check runs after the live-app check.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsMainObject = new JSONObject();

            jsMainObject.put(ApiKeys.packageId, packetId);

            jsMainObject.put(ApiKeys.action, 139);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            jsMainObject.put(ApiKeys.newsFeedId, ncId);

            jsMainObject.put(ApiKeys.state, start);

            jsMainObject.put(ApiKeys.scaleFactor, feedtype);

            jsMainObject.put("lmt", limit);

            addServiceUtidWithLiveAppCheck(jsMainObject);
            addServiceUtidWithRoleCheck(jsMainObject, serviceUTId);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 139, 5, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }

    // end region

    // region ----------------------------This method Generate the more feed Media Request ----------------------
    public static String sendMoreFeedMediaRequest(String ncId, int start, int feedtype, int limit) {
        // Requests action 140 for a feed id, with start as the state, feedtype as the scale factor
        // and the limit. No svcutId is added.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsMainObject = new JSONObject();

            jsMainObject.put(ApiKeys.packageId, packetId);

            jsMainObject.put(ApiKeys.action, 140);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            jsMainObject.put(ApiKeys.newsFeedId, ncId);

            jsMainObject.put(ApiKeys.state, start);

            jsMainObject.put(ApiKeys.scaleFactor, feedtype);

            jsMainObject.put("lmt", limit);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 140, 5, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }

    }

    // end region

    // region ----------------------- This method send the more feed status request --------
    public static String sendMoreFeedStatusRequest(String ncId, long state) {
        // Requests action 138 for a feed id with the state value.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsMainObject = new JSONObject();

            jsMainObject.put(ApiKeys.packageId, packetId);

            jsMainObject.put(ApiKeys.action, 138);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            jsMainObject.put(ApiKeys.newsFeedId, ncId);

            jsMainObject.put(ApiKeys.state, state);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 138, 5, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }
    // end region

    // region ---------------- This method send mutual friend request ----------------
    public static void sendMutualFriendRequest(String logTag, long utId) {
        // Requests action 118 with the user's id as "futId".
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsMainObject = new JSONObject();
            jsMainObject.put(ApiKeys.action, 118);
            jsMainObject.put(ApiKeys.packageId, packetId);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsMainObject.put("futId", utId);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 118, 5, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }
    // end region

    // region ---------------- Send MyProfileSettings Request ------
    public static void sendMyProfileSettingsRequest() {
        // Requests action 28 with only the common keys. Failures are logged.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsObject = new JSONObject();
            jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsObject.put(ApiKeys.action, 28);
            jsObject.put(ApiKeys.packageId, packetId);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 28, 5, jsObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }
    // end region

    // region ------------------ This method send newsFeed Details fetch request ------------------------------
    public static void sendNewsfeedDetailsRequest(String nfId, long wallOwnerId, long svcUtID) {
        // Requests feed details with action 114, sending the feed id and wall owner id. The role
        // check runs before the live-app check.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsObject = new JSONObject();
            jsObject.put(ApiKeys.action, 114);
            jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsObject.put(ApiKeys.packageId, packetId);

            jsObject.put(ApiKeys.newsFeedId, nfId);
            jsObject.put("wOnrId", wallOwnerId);

            addServiceUtidWithRoleCheck(jsObject, svcUtID);
            addServiceUtidWithLiveAppCheck(jsObject);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 114, 5, jsObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    // end region

    /**
     * Shares a feed post (action 391) on the user's own wall; returns the packet id, or "" when the
     * request could not be built.
     */
    public static String sendShareStatusRequest(String logTag, String nfId, int wallOwnerType) {
        // Sends the wall owner type as "wOnrT" with 4 as the OutgoingPacket's third argument. No
        // svcutId is added here.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsObject = new JSONObject();
            jsObject.put("nfId", nfId);
            jsObject.put("wOnrT", wallOwnerType);
            jsObject.put(ApiKeys.action, 391);
            jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsObject.put(ApiKeys.packageId, packetId);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 391, 4, jsObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }

    // region ------------------- This method send the feed list fetch request -------------------------
    public static String sendNewsfeedRequest(String logTag, FeedPageParams feedPageModel, int feedtype) {
        // Requests feed action 88 with feedtype as the scale factor and a fixed limit of 10. The
        // pivot is sent only for a non-zero timestamp.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsMainObject = new JSONObject();

            if (feedPageModel.getTimestamp() != 0) {
                jsMainObject.put("pvtUUID", feedPageModel.getPivotId());
            }

            jsMainObject.put(ApiKeys.scaleFactor, feedtype);
            jsMainObject.put(ApiKeys.action, 88);
            jsMainObject.put(ApiKeys.packageId, packetId);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            jsMainObject.put("lmt", 10);

            addServiceUtidWithLiveAppCheck(jsMainObject);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 88, 5, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }
    // end region


	public static String sendNewsportalCatagoryList(String keys, long userId, int pType,int state, int limit, long roleUserId) {
	    // Requests action 294 with the user id, pType, state and limit. keys serves as the log
	    // tag. The role check runs after the live-app check.
	    try {
	        String packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
	        JSONObject object = new JSONObject();
	        object.put("utId", userId);
	        object.put(com.lantazo.utils.ApiKeys.action, 294);
	        object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
	        object.put(com.lantazo.utils.ApiKeys.packageId, packetId);
	        object.put("pType", pType);
	        object.put(com.lantazo.utils.ApiKeys.state, state);
	        object.put("lmt", limit);
	        addServiceUtidWithLiveAppCheck(object);
	        addServiceUtidWithRoleCheck(object, roleUserId);
	        //make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 294, 5, object);
			//send packet
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	        return packetId;
	    } catch (Exception e) {
	        AppLog.printStackTrace(keys, e);
	        return "";
	    }
	}

	public static void sendNewsportalFollowCatagoryIds(String keys, ArrayList<String> subs, ArrayList<String> unsubs, long pageId, int subscriptionType, int pType) {
	    // Delegates to the seven-argument sendNewsportalFollowCatagoryIds with a role id of 0,
	    // which the role check ignores.
	    sendNewsportalFollowCatagoryIds(keys, subs, unsubs, pageId, subscriptionType, pType, 0L);
	}

	public static void sendNewsportalCategoryRequest(String keys, ArrayList<String> subs, ArrayList<String> unsubs, long pageId, int subscriptionType, int pType, long roleUserId) {
	    // Updates category subscriptions with action 296 for the page id, using the
	    // NEWS_PORTAL_NEW_CATEGORY keys. The role check runs last.
	    try {
	        String packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
	        JSONObject object = new JSONObject();
	        object.put("utId", pageId);
	        object.put(com.lantazo.utils.ApiKeys.action, 296);
	        object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
	        object.put(com.lantazo.utils.ApiKeys.packageId, packetId);
	        object.put(com.lantazo.utils.ApiKeys.subscriptionType, subscriptionType);
	        object.put("pType", pType);
	        // A null list is put as null, which org.json treats as removing the key, so it is
	        // simply absent. An empty list sends an empty array.
	        if (subs != null) {
	            JSONArray subsArray = new JSONArray();
	            for (int i = 0; i < subs.size(); i++) {
	                subsArray.put(subs.get(i));
	            }
	            object.put(com.lantazo.utils.ApiKeys.NEWS_PORTAL_NEW_CATEGORY_IDS, subsArray);
	        } else {
	            object.put(com.lantazo.utils.ApiKeys.NEWS_PORTAL_NEW_CATEGORY_IDS, null);
	        }
	        if (unsubs != null) {
	            JSONArray unsubsArray = new JSONArray();
	            for (int i = 0; i < unsubs.size(); i++) {
	                unsubsArray.put(unsubs.get(i));
	            }
	            object.put(com.lantazo.utils.ApiKeys.NEWS_PORTAL_NEW_CATEGORY_UNSUBSCRIPTION_IDS, unsubsArray);
	        } else {
	            object.put(com.lantazo.utils.ApiKeys.NEWS_PORTAL_NEW_CATEGORY_UNSUBSCRIPTION_IDS, null);
	        }
	        addServiceUtidWithLiveAppCheck(object);
	        addServiceUtidWithRoleCheck(object, roleUserId);
	        //make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 296, 4, object);
			//send packet
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	    } catch (Exception e) {
	        AppLog.printStackTrace(keys, e);
	    }
	}

	/**
	 * to change the status of notifications
	 * 
	 * @param list notifications whose status is changed
     */
	public static void sendNotificationChangeStatus(ArrayList<com.lantazo.ringme.NotificationItem> list, long roleUserId) {
		// Sends action 195 with each notification's UUID string. Only JSONException is caught.
		try {
			String packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
			JSONObject object = new JSONObject();
			object.put(com.lantazo.utils.ApiKeys.action, 195);
			object.put(com.lantazo.utils.ApiKeys.packageId, packetId);
			object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());

			// A null list leaves notificationIdList out of the packet.
			if (list != null) {
				JSONArray notificationIdList = new JSONArray();
				for (com.lantazo.ringme.NotificationItem item : list) {
					notificationIdList.put(item.getUuIdString());
				}
				object.put(com.lantazo.utils.ApiKeys.notificationIdList, notificationIdList);
			}
			
			addServiceUtidWithRoleCheck(object, roleUserId);
			addServiceUtidWithLiveAppCheck(object);

			//make packet and send packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 195, 5, object);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

		} catch (JSONException e) {
			AppLog.printStackTrace(logTag, e);
		}
	}

	public static void sendNotificationDeleteRequest(ArrayList<com.lantazo.ringme.NotificationItem> list, long roleUserId) {
		// Sends action 112 with every item's UUID string. Unlike the status change, a null list
		// throws inside the try and is logged.
		try {
			String packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
			JSONObject object = new JSONObject();
			object.put(com.lantazo.utils.ApiKeys.action, 112);
			object.put(com.lantazo.utils.ApiKeys.packageId, packetId);
			object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());

			JSONArray notificationIdList = new JSONArray();
			for (com.lantazo.ringme.NotificationItem item : list) {
				notificationIdList.put(item.getUuIdString());
			}

			object.put(com.lantazo.utils.ApiKeys.notificationIdList, notificationIdList);
			
			addServiceUtidWithRoleCheck(object, roleUserId);
			addServiceUtidWithLiveAppCheck(object);

			//make packet and send packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 112, 5, object);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
			
		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
		}
	}
	/**
	 * sends the offline port request to the server
	 * 
	 * @throws JSONException
     */
	public static void sendOfflinePortRequest(boolean isEnabled) throws JSONException {

		// Sends action 83 with the current identity under ApiKeys.requestId. It declares
		// JSONException.
		String packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
		JSONObject object = new JSONObject();
		object.put(com.lantazo.utils.ApiKeys.packageId, packetId);
		object.put(com.lantazo.utils.ApiKeys.requestId, GroupManager.getInstance(App.getContext()).getUserIdentity());

		object.put(com.lantazo.utils.ApiKeys.action, 83);
		object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
		//make packet
		OutgoingPacket op = new OutgoingPacket(packetId, 83, 5, object);
		//send packet
		CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);
	}

	public static void sendOwnerProfileRequest() {

		try {
			// Requests action 21 with only the common keys, the same action sendProfileRequest
			// uses for a non-friend.
			String packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
			JSONObject object = new JSONObject();

			object.put(com.lantazo.utils.ApiKeys.action, 21);
			object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
			object.put(com.lantazo.utils.ApiKeys.packageId, packetId);
			//make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 21, 5, object);
			//send packet
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (JSONException e) {
			AppLog.printStackTrace(logTag, e);
		}
	}

	public static String sendPacketWithSession(int packetType, int serverAction, JSONObject object) {
	    String packetId = "";
	    try {
	        // Generic sender. The caller's JSONObject is modified in place, gaining action, packet
	        // id and session id. packetType becomes the action code and serverAction the
	        // OutgoingPacket's third argument. A failed put still returns the drawn id.
	        packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
	        object.put(com.lantazo.utils.ApiKeys.action, packetType);
	        object.put(com.lantazo.utils.ApiKeys.packageId, packetId);
	        object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
	        //make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, packetType, serverAction, object);
			//send packet
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	    } catch (JSONException e) {
	        AppLog.printStackTrace(logTag, e);
	    }
	    return packetId;
	}

	public static String sendPageListRequest(String key, int subType, String schedule, int state, int type, String counter, boolean getPopular) {
	    // Sends action 299 with the "popular" flag. schedulePm and cntr are added only when
	    // non-empty. The id is drawn before the try and always returned.
	    String packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
	    try {
	        JSONObject jObj = new JSONObject();
	        jObj.put(com.lantazo.utils.ApiKeys.packageId, packetId);
	        jObj.put(com.lantazo.utils.ApiKeys.action, 299);
	        jObj.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
	        jObj.put("subscType", subType);
	        jObj.put("popular", getPopular);
	        if (!TextUtils.isEmpty(schedule)) {
	            jObj.put(com.lantazo.utils.ApiKeys.schedulePm, schedule);
	        }
	        jObj.put(com.lantazo.utils.ApiKeys.state, state);
	        jObj.put("pType", type);
	        if (!TextUtils.isEmpty(counter)) {
	            jObj.put("cntr", counter);
	        }
	        addServiceUtidWithLiveAppCheck(jObj);
	        //make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 299, 5, jObj);
			//send packet
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	    } catch (Exception e) {
	        AppLog.printStackTrace(key, e);
	    }
	    return packetId;
	}
	
	public static void sendPageLiveStreamInfoRequest(long pageId){
		try {
			// Requests action 2042 with the page id as "utId" and the live-app service id.
			String packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
			JSONObject jObj = new JSONObject();
			jObj.put(com.lantazo.utils.ApiKeys.action, 2042);
			jObj.put(com.lantazo.utils.ApiKeys.packageId, packetId);
			jObj.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
			jObj.put("utId", pageId);
			addServiceUtidWithLiveAppCheck(jObj);
			//make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2042, 5, jObj);
			//send packet
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
		}
	}

	public static void sendPageSubWithCategory(String keys, ArrayList<String> subs, ArrayList<String> unsubs, long pageId, int subscriptionType, int pType, boolean edit, long roleUserId) {
        try {
            // Same action 296 as sendNewsportalCategoryRequest, adding "edt" from edit. The role
            // check runs before the live check.
            String packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
            JSONObject object = new JSONObject();
            object.put("utId", pageId);
            object.put(com.lantazo.utils.ApiKeys.action, 296);
            object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
            object.put(com.lantazo.utils.ApiKeys.packageId, packetId);
            object.put(com.lantazo.utils.ApiKeys.subscriptionType, subscriptionType);
            object.put("pType", pType);
            object.put("edt", edit);
            if (subs != null) {
                JSONArray subsArray = new JSONArray();
                for (int i = 0; i < subs.size(); i++) {
                    subsArray.put(subs.get(i));
                }
                object.put(com.lantazo.utils.ApiKeys.NEWS_PORTAL_NEW_CATEGORY_IDS, subsArray);
            } else {
                object.put(com.lantazo.utils.ApiKeys.NEWS_PORTAL_NEW_CATEGORY_IDS, null);
            }
            if (unsubs != null) {
                JSONArray unsubsArray = new JSONArray();
                for (int i = 0; i < unsubs.size(); i++) {
                    unsubsArray.put(unsubs.get(i));
                }
                object.put(com.lantazo.utils.ApiKeys.NEWS_PORTAL_NEW_CATEGORY_UNSUBSCRIPTION_IDS, unsubsArray);
            } else {
                object.put(com.lantazo.utils.ApiKeys.NEWS_PORTAL_NEW_CATEGORY_UNSUBSCRIPTION_IDS, null);
            }
            addServiceUtidWithRoleCheck(object, roleUserId);
            addServiceUtidWithLiveAppCheck(object);
            //make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 296, 4, object);
			//send packet
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(keys, e);
        }
    }

	public static void sendPhoneContactIsRingUser(ArrayList<String> contactList, String packetId) {
	    try {
	        // Sends action 38 using the caller's packet id. Every contact string is copied into
	        // "cntctLst". Errors are logged with only their message.
	        JSONObject object = new JSONObject();
	        object.put(com.lantazo.utils.ApiKeys.action, 38);
	        object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
	        object.put(com.lantazo.utils.ApiKeys.packageId, packetId);
	        JSONArray array = new JSONArray();
	        for (int i = 0; i < contactList.size(); i++) {
	            array.put(contactList.get(i));
	        }
	        object.put("cntctLst", array);
	        //make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 38, 5, object);
			//send packet
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	    } catch (Exception e) {
	        AppLog.error(logTag, e.getMessage());
	    }
	}

	public static void sendPhoneContactSyncRequest(java.util.List<com.lantazo.ringme.PhoneContact> itemList, boolean isuploadOnly) {
	    try {
	        // Uploads phone contacts with action 284; isuploadOnly is sent as "uo".
	        String packetID = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
	        JSONObject object = new JSONObject();
	        object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
	        object.put(com.lantazo.utils.ApiKeys.action, 284);
	        object.put(com.lantazo.utils.ApiKeys.packageId, packetID);
	        JSONArray array = new JSONArray();
	        int i = 0;
	        // Trace for [A:1, A:2, B:3]: pass one merges "1,2", meets B at j = 2 and sets i = 2.
	        // The next pass emits B with "3", and since j then equals the size, the loop ends with
	        // two entries. An empty list sends an empty array.
	        while (i < itemList.size()) {
	            JSONObject json = new JSONObject();
	            json.put(com.lantazo.utils.ApiKeys.connection, itemList.get(i).getName());
	            String name = itemList.get(i).getName();
	            String number = itemList.get(i).getMobileNo();
	            // consecutive entries with the same name are merged into one comma-separated number list
	            int j = i + 1;
	            for (; j < itemList.size(); j++) {
	                if (name.equals(itemList.get(j).getName())) {
	                    number += "," + itemList.get(j).getMobileNo();
	                } else {
	                    i = j;
	                    break;
	                }
	            }
	            json.put(com.lantazo.utils.ApiKeys.conversation, number);
	            array.put(json);
	            // This exit is needed. When the inner loop runs to the end without meeting a
	            // different name, i is not advanced, so without the break the outer loop would
	            // repeat the same entries.
	            if (j == itemList.size()) {
	                break;
	            }
	        }
	        object.put(com.lantazo.utils.ApiKeys.connectionList, array);
	        object.put("uo", isuploadOnly);
	        //make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 284, 4, object);
			//send packet
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	    } catch (JSONException e) {
	        AppLog.printStackTrace(logTag, e);
	    }
	}

	public static String sendPostCommentRequest(String key, String impotId, StatusAndTaggedFriendsDto statusDTO, String imgUrl, int imgType, String thmUrl, long vidDuration, int wallOwnerType, int mediaType, String mediaIdentifier, int privacy, long userTableId, String pId, long roleUserId) {
	    // Posts a comment with action 181 and actT 1. It returns null, not an empty string, on
	    // failure.
	    try {
	        String packetId;
	        // A non-null pId is reused as the packet id instead of drawing a new one.
	        if (pId != null) {
	            packetId = pId;
	        } else {
	            packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
	        }
	        JSONObject object = new JSONObject();
	        object.put("nfId", impotId);
	        object.put(com.lantazo.utils.ApiKeys.action, 181);
	        // imgUrl and thmUrl must be non-null, since string methods are called on them. url and
	        // thmbUrl are added only when non-blank, and drtn only when positive.
	        if (!imgUrl.equalsIgnoreCase("")) {
	            object.put("url", imgUrl);
	        }
	        object.put("uType", imgType);
	        object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
	        object.put(com.lantazo.utils.ApiKeys.packageId, packetId);
	        if (statusDTO.getStatus() == null) {
	            statusDTO.setStatus("");
	        }
	        object.put(com.lantazo.utils.ApiKeys.comment, statusDTO.getStatus());
	        if (statusDTO.hasTaggedFriends()) {
	            JSONArray taggedFriends = new JSONArray();
	            java.util.List<FriendTagInfo> list = statusDTO.getStatusFriendTagInfoDTOs();
				for (FriendTagInfo dto : list) {
	                JSONObject friend = new JSONObject();
	                friend.put(com.lantazo.utils.ApiKeys.START_INDEX, dto.getStartIndex());
	                friend.put("utId", dto.getUserTableId());
	                taggedFriends.put(friend);
	            }
	            object.put("cmnTgLst", taggedFriends);
	        }
	        if (!thmUrl.trim().equalsIgnoreCase("")) {
	            object.put("thmbUrl", thmUrl);
	        }
	        if (vidDuration > 0) {
	            object.put("drtn", vidDuration);
	        }
	        object.put("pvc", privacy);
	        object.put("utId", userTableId);
	        object.put("wOnrT", wallOwnerType);
	        object.put(com.lantazo.utils.ApiKeys.type, mediaType);
	        object.put("actT", 1);
	        // cntntId is added only for media types 2, 5 or 8 with a non-empty identifier.
	        if (mediaType == 2 || mediaType == 5 || mediaType == 8) {
	            if (!TextUtils.isEmpty(mediaIdentifier)) {
	                object.put("cntntId", mediaIdentifier);
	            }
	        }
	        addServiceUtidWithRoleCheck(object, roleUserId);
	        addServiceUtidWithLiveAppCheck(object);
	        //make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 181, 4, object);
			//send packet
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	        return packetId;
	    } catch (Exception e) {
	        AppLog.printStackTrace(key, e);
	        return null;
	    }
	}

	public static String sendPostImageCommentUpdate(StatusAndTaggedFriendsDto statusDTO, String nfId, String contentId, String albumId, String imgUrl, int imgType, String thmUrl, long vidDuration, int wallOwnerType, int type, int sourceType, int privacy, long userTableId, String pId, long roleUserId) {
	    // Posts a comment on a media item with action 181, actT 2 and media type 3. As in
	    // sendPostCommentRequest, pId is reused when given and failure returns null.
	    try {
				String packetId;
				if (pId != null) {
	            packetId = pId;
	        } else {
	            packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
	        }
	        JSONObject object = new JSONObject();
	        object.put(com.lantazo.utils.ApiKeys.action, 181);
	        object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
	        object.put(com.lantazo.utils.ApiKeys.packageId, packetId);
	        if (statusDTO.getStatus() == null) {
	            statusDTO.setStatus("");
	        }
	        object.put(com.lantazo.utils.ApiKeys.comment, statusDTO.getStatus());
	        if (statusDTO.hasTaggedFriends()) {
	            JSONArray taggedFriends = new JSONArray();
				java.util.List<FriendTagInfo> list = statusDTO.getStatusFriendTagInfoDTOs();
				for (FriendTagInfo dto : list) {
	                JSONObject friend = new JSONObject();
	                friend.put(com.lantazo.utils.ApiKeys.START_INDEX, dto.getStartIndex());
	                friend.put("utId", dto.getUserTableId());
	                taggedFriends.put(friend);
	            }
	            object.put("cmnTgLst", taggedFriends);
	        }
	        object.put("cntntId", contentId);
	        if (!imgUrl.equalsIgnoreCase("")) {
	            object.put("url", imgUrl);
	        }
	        object.put("uType", imgType);
	        object.put("rtCntntType", sourceType);
	        if (sourceType == 1001) {
	            object.put("nfId", nfId);
	            object.put(com.lantazo.utils.ApiKeys.type, type);
	        } else {
	            object.put("albId", albumId);
	        }
	        // thmbUrl is put unconditionally here. Root type 1001 adds the feed id and type, and
	        // any other root type adds the album id.
	        object.put("thmbUrl", thmUrl);
	        if (vidDuration > 0) {
	            object.put("drtn", vidDuration);
	        }
	        object.put("utId", userTableId);
	        object.put("pvc", privacy);
	        object.put("wOnrT", wallOwnerType);
	        object.put("actT", 2);
	        object.put("mdaT", 3);
	        addServiceUtidWithRoleCheck(object, roleUserId);
	        addServiceUtidWithLiveAppCheck(object);
	        //make packet
				OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 181, 4, object);
				//send packet
				CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	        return packetId;
	    } catch (Exception e) {
	        AppLog.printStackTrace(logTag, e);
	    }
	    return null;
	}

    /**
     * Sends action 222 session-less, with the number as "rb", the device id, ApiKeys.DEVICE_TYPE
     * "281", recovery type 2 and the additional flag.
     */
    public static void sendRecoverySuggestionRequest(String a_tag, Context a_context, String a_mobileNo, boolean a_idAdditional) {
        try {
            String pckId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();

            json.put(ApiKeys.action, 222);
            json.put(ApiKeys.packageId, pckId);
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
     * Uses the notification's packet id as this packet's id and again under
     * ApiKeys.NOTIFICATION_PACKET_ID, with 6 as the OutgoingPacket's third argument.
     */
    public static void sendPushNotificationAck(String a_pckId) {
        try {
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 223);
            json.put(ApiKeys.packageId, a_pckId);
            json.put(ApiKeys.NOTIFICATION_PACKET_ID, a_pckId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket packet = new OutgoingPacket(a_pckId, 223, 6, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Sends action 205 with the registration id and handset type 1. The id is drawn before the
     * try.
     */
    public static void sendRegistrationToServer(String regId) {
        String pckId = PacketIdGenerator.getRandromPacketId();
        JSONObject json = new JSONObject();
        try {
            json.put(ApiKeys.action, 205);
            json.put(ApiKeys.packageId, pckId);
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
     * Sends action 285 session-less without a session id. The live-app svcutId may still be added.
     * The OutgoingPacket's third argument is 10.
     */
    public static void sendRequestForCelebrityCategory(String a_tag) {
        try {
            String pckId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();

            json.put(ApiKeys.action, 285);
            json.put(ApiKeys.packageId, pckId);

            addServiceUtidWithLiveAppCheck(json);

            OutgoingPacket packet = new OutgoingPacket(pckId, 285, 10, json);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(packet);

        } catch (JSONException e) {
            AppLog.printStackTrace(a_tag, e);
        }
    }

    /**
     * Wraps one setting in a single-entry map and delegates. For example, ("key", 2) sends
     * "upvc":{"key":2}.
     */
    public static String sendPrivacyRequest(String prefKey, int value) {
        LinkedHashMap<String, Integer> privacyMap = new LinkedHashMap<String, Integer>();
        privacyMap.put(prefKey, value);
        return sendPrivacyRequest(privacyMap);
    }

    /**
     * Posts a status or a share under the caller's action code nfType, with 4 as the
     * OutgoingPacket's third argument. It declares JSONException and returns the packet id. sttDto
     * must be non-null, and a null status is replaced on the DTO itself.
     */
    public static String sendPostStatusRequest(int nfType, int wpt, StatusAndTaggedFriendsDto sttDto, Profile feedProfile, String location,
                                               String shareContentId, long groupId, String groupName, int priv, ArrayList<FeedImage> feedImages,
                                               LinkPreview linkPreview, ArrayList<MediaItem> mediaItems, LatLng friendLatLng,
                                               ArrayList<Long> tagList, ArrayList<Integer> friendLists, int fpvc, ArrayList<String> cntntsIds, AlbumDTO album,
                                               long wOnrId, LiveScheduleDateDto liveScheduleDateDto, int type, long wonerTabelID) throws JSONException {

        // The wall owner type defaults to 1 without a profile. With a profile, its type is used,
        // and wOnrId is set from it.
        int feedType = 1;
        if (feedProfile != null) {
            feedType = feedProfile.getProfileType();
        }
        String packetId = PacketIdGenerator.getRandromPacketId();

        JSONObject json = new JSONObject();

        json.put(ApiKeys.action, nfType);
        json.put(ApiKeys.packageId, packetId);
        json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
        json.put("wOnrT", feedType);
        if (feedProfile != null) {
            json.put("wOnrId", feedProfile.getUserTableId());
        }
        // Profile types 5 and 40 also send the current user as "gstId".
        if (feedProfile != null && feedType == 5) {
            json.put("gstId", GroupManager.getInstance(App.getContext()).getUserTableId());
        }
        if (feedProfile != null && feedType == 40) {
            json.put("gstId", GroupManager.getInstance(App.getContext()).getUserTableId());
        }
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
        // priv is sent as the string form of the number under "vldt".
        json.put("vldt", "" + priv);

        // Action 191 adds the shared feed id and its owner, and action 177 adds the link object
        // with missing parts as empty strings. Other actions add neither.
        if (nfType == 191) {
            json.put("sfId", shareContentId);
            json.put("sfwOnrId", wOnrId);
        }
        //LINK
        else if (nfType == 177) {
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

        // The group id and name are sent only for a positive group id.
        if (groupId > 0) {
            json.put(ApiKeys.groupId, groupId);
            json.put(ApiKeys.groupName, groupName);
        }

        // Images go into an album object. An image with an id is sent by id alone; others send
        // URL, caption and size.
        if (feedImages != null && feedImages.size() > 0) {
            JSONObject albumJson = new JSONObject();
            JSONArray imagelist = new JSONArray();
            int serial = 1;
            for (FeedImage feedImage : feedImages) {
                JSONObject imagesDobj = new JSONObject();
                if (album != null && !TextUtils.isEmpty(album.getAlbn()) && !TextUtils.isEmpty(album.getAlbId())) {
                    // Serials continue from the album's last serial: with last serial 7 and three
                    // images, sl is 8, 9 and 10 and lstSl is 7. Both appear only when the album
                    // has a name and an id.
                    imagesDobj.put("sl", album.getLastSerialNumber() + (serial++));
                }
                if (!TextUtils.isEmpty(feedImage.getImageId())) {
                    imagesDobj.put(ApiKeys.imageId, feedImage.getImageId());
                } else {
                    imagesDobj.put(ApiKeys.imageUrl, feedImage.getImageUrlWithoutPrefix());
                    imagesDobj.put(ApiKeys.IMG_TITLE, feedImage.getCaption());
                    imagesDobj.put(ApiKeys.imageHeight, feedImage.getImageHeight());
                    imagesDobj.put(ApiKeys.imageWidth, feedImage.getImageWidth());
                    // For a new album, with a name but no id, the album object takes each new
                    // image's size, the last one winning, and the first image's URL as cvrURL.
                    if (album != null && TextUtils.isEmpty(album.getAlbId()) && !TextUtils.isEmpty(album.getAlbn())) {
                        albumJson.put(ApiKeys.imageHeight, feedImage.getImageHeight());
                        albumJson.put(ApiKeys.imageWidth, feedImage.getImageWidth());
                    }
                }
                imagelist.put(imagesDobj);
            }
            albumJson.put(ApiKeys.IMGES_LISTS, imagelist);
            if (album != null && !TextUtils.isEmpty(album.getAlbId())) {
                albumJson.put("albId", album.getAlbId());
            }
            if (album != null && !TextUtils.isEmpty(album.getAlbn())) {
                albumJson.put(ApiKeys.albumName, album.getAlbn());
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
            // This path runs only when cntntsIds is null. mediaItems must then be non-null, and
            // every entry must be an AudioMedia.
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

                // The cover is the first non-blank thumbnail met. Items before it send no cover
                // size; every item from it on sends its own thumbnail size as cover height and
                // width.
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
            // cvrURL is sent only when no album id is given; an existing album sends its id
            // instead.
            if (album != null && !TextUtils.isEmpty(album.getAlbId())) {
                albumJson.put("albId", album.getAlbId());
            } else if (albumCoverUrl != null && albumCoverUrl.trim().length() > 0) {
                albumJson.put("cvrURL", albumCoverUrl);
            }
            if (album != null && !TextUtils.isEmpty(album.getAlbn()) && !TextUtils.isEmpty(album.getAlbId())) {
                albumJson.put("lstSl", album.getLastSerialNumber());
            }
            // The first item's tags are also copied to the top level of the request.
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
                // Video items send the video's own height and width as "tih" and "tiw", and again
                // as cover size.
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

        // Given content ids replace the media paths above, which need cntntsIds to be null, and
        // are sent as "cntntIDLst".
        if (cntntsIds != null) {
            JSONArray cntntIDLst = new JSONArray();
            for (String id : cntntsIds) {
                cntntIDLst.put(id);
            }
            json.put("cntntIDLst", cntntIDLst);
        }

        // The location object is added only with coordinates; the name alone is not sent.
        if (friendLatLng != null) {
            JSONObject locDobj = new JSONObject();
            locDobj.put("lctn", location);
            locDobj.put(ApiKeys.latitude, friendLatLng.latitude);
            locDobj.put(ApiKeys.longitude, friendLatLng.longitude);
            json.put("loctn", locDobj);
        }

        if ((tagList != null) && (tagList.size() != 0)) {
            JSONArray tagFrndArray = new JSONArray();
            for (Long id : tagList) {
                tagFrndArray.put(id);
            }
            json.put("tFrndIds", tagFrndArray);
        }

        // friendLists values are sent under "mdIds".
        if ((friendLists != null) && (friendLists.size() != 0)) {
            JSONArray frndListIds = new JSONArray();
            for (Integer id : friendLists) {
                frndListIds.put(id);
            }
            json.put("mdIds", frndListIds);
        }

        // A live schedule adds a live flag and UTC time. wOnrId is then the given table id when
        // type is 1, and the current user's id otherwise.
        if (liveScheduleDateDto != null) {
            json.put(ApiKeys.LIVE_COMMNT_TYPE, 1);
            JSONObject liveObj = new JSONObject();
            liveObj.put(ApiKeys.UTC_TIME, liveScheduleDateDto.getUtcTime());
            json.put("live", liveObj);
            if (type == 1) {
                json.put("wOnrId", wonerTabelID);
            } else {
                json.put("wOnrId", GroupManager.getInstance(App.getContext()).getUserTableId());
            }
        } else if (type == 1) {
            json.put("wOnrId", wonerTabelID);
        }

        // fpvc is skipped for shares (action 191) and for values that are not positive.
        if ((nfType != 191) && fpvc > 0) {
            json.put("fpvc", fpvc);
        }

        OutgoingPacket packet = new OutgoingPacket(packetId, nfType, 4, json);
        CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        return packetId;
    }

    /**
     * Requests action 40 with the search text under ApiKeys.SEARCH_PARAM. The id is drawn before
     * the try and always returned.
     */
    public static String sendProfessionSuggestionList(String searchParam) {
        String packetId = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 40);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.SEARCH_PARAM, searchParam);

            OutgoingPacket packet = new OutgoingPacket(packetId, 40, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
        return packetId;
    }

    /**
     * Sends action 1103 with the product id and ipAddress under ApiKeys.imageUrl. It returns null,
     * not an empty string, after a JSONException is printed.
     */
    public static String sendPurchaseProductUsingCashWallet(long productId, String ipAddress) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 1103);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.productId, productId);
            json.put(ApiKeys.imageUrl, ipAddress);

            OutgoingPacket packet = new OutgoingPacket(packetId, 1103, 4, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

            return packetId;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends a profile or cover image reference with its URL and id inside "albmDtls". svcutId is
     * always set from a_svcutId, 0 included.
     */
    public static void sendProfileOrCoverImageToServer(String a_tag, FeedImage a_feedImage, int a_workplaceType, long a_svcutId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject json = new JSONObject();

            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put(ApiKeys.packageId, packetId);

            JSONArray imagesArr = new JSONArray();
            JSONObject imageObj = new JSONObject();

            imageObj.put(ApiKeys.imageUrl, a_feedImage.getImageUrlWithoutPrefix());
            imageObj.put("imgId", a_feedImage.getImageId());
            imagesArr.put(imageObj);

            JSONObject topobj = new JSONObject();
            topobj.put("imageList", imagesArr);
            json.put("albmDtls", topobj);

            int packetActionId;
            // Image type 2 sends action 63 with imT 2. Any other type sends action 103 with imT
            // forced to 3.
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
     * Delegates with pType 0 and service id 0, so the service branch is skipped.
     */
    public static void sendProfileRequest(long userTableId, boolean isThisFriend) {
        sendProfileRequest(userTableId, isThisFriend, 0, 0);
    }

    /**
     * Removes a skill, work or education entry by uuId. The role check runs before the live-app
     * check.
     */
    public static void sendRemoveWorkEducationSkillRequest(int workEducationSkillType, String uuId, long a_svcutId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            int packetActionId = 0;

            // SKILL maps to action 229, WORK to 233 and EDUCATION to 239. Any other value leaves
            // the action key out and builds the packet with action 0.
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
            json.put(ApiKeys.packageId, packetId);

            addServiceUtidWithRoleCheck(json, a_svcutId);
            addServiceUtidWithLiveAppCheck(json);

            OutgoingPacket packet = new OutgoingPacket(packetId, packetActionId, 4, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Reports spam with action 1002, adding the comment content under ApiKeys.CONTENT_ID.
     */
    public static void sendReportCommentSpamRequest(int itemType, int reportType, String userCommentContentId, String ringComment) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.packageId, packetId);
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
     * Reports spam with action 1002 with no service id. The four-argument overload adds one
     * through the role check.
     */
    public static void sendReportSpamRequest(int itemType, int reportType, String spamId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.packageId, packetId);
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

    /**
     * Resets the password with action 219, session-less. newPassword is used only as the log tag;
     * the value sent under ApiKeys.newPassword is cpPassword.
     */
    public static void sendResetPasswordRequest(String newPassword, Context context, String uniqueId, String cpPassword, int loginType, String recoverInput, String countryCode, String mobileNumber) {

        try {

            String packetId= PacketIdGenerator.getRandromPacketId();
            JSONObject pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.action, 219);
            pakDataObj.put(ApiKeys.packageId, packetId);

            if (uniqueId != null && uniqueId.length() > 0) {
                pakDataObj.put(ApiKeys.uniqueId, uniqueId);
            }

            pakDataObj.put(ApiKeys.newPassword, cpPassword);
            pakDataObj.put("did", PacketIdGenerator.GET_DEVICEID(context));
            pakDataObj.put(ApiKeys.version, "281");
            pakDataObj.put(ApiKeys.device, 2);
            pakDataObj.put("lt", loginType);

            // Login types 2 and 3 send recoverInput as "hcd". Other types send countryCode as "it"
            // and mobileNumber as "smid".
            if (loginType == 2 || loginType == 3) {
                pakDataObj.put("hcd", recoverInput);

            } else {
                pakDataObj.put("it", countryCode);
                pakDataObj.put("smid", mobileNumber);

            }

            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 219, 3, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(outgoingPacket);

        } catch (Exception e) {
            AppLog.printStackTrace(newPassword, e);
        }
    }

    /**
     * Transfers coins with action 3012 and 13 as the OutgoingPacket's third argument. It returns
     * an empty string after a JSONException.
     */
    public static String sendRingbitTransferRequest(int amount, String rid, long utid) {
        String randromPacketId= "";

        try {
            randromPacketId= PacketIdGenerator.getRandromPacketId();
            JSONObject pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.action, 3012);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            pakDataObj.put(ApiKeys.packageId, randromPacketId);
            // toUtId is added when positive and rid when non-empty, so either or both may be sent.
            // The amount, type label 1, send mode 2 and a fixed remark follow.
            if (utid > 0) {
                pakDataObj.put("toUtId", utid);
            }

            if (!TextUtils.isEmpty(rid)) {
                pakDataObj.put("rid", rid);
            }
            pakDataObj.put("coinAmount", amount);
            pakDataObj.put(ApiKeys.typeLabel, 1);
            pakDataObj.put("sndMd", 2);
            pakDataObj.put("rmk", "sendRingbitTransferRequest");
            OutgoingPacket outgoingPacket= new OutgoingPacket(randromPacketId, 3012, 13, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return randromPacketId;
    }

    /**
     * Searches with action 34, using runSchedule as the text, stype as the state, svType as "sv"
     * and pType fixed at 10. It uses the checked path, not the resender-free path of the other
     * searches, and schedule is only the log tag.
     */
    public static void sendSearchCelebrityRequest(String schedule, String loadImg, String loadUrl, String runSchedule, int svType, int stype) {
        JSONObject pakDataObj;
        OutgoingPacket outgoingPacket;

        String packetId;
        try {
            packetId= PacketIdGenerator.getRandromPacketId();
            pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.action, 34);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put(ApiKeys.schedulePm, runSchedule);
            pakDataObj.put(ApiKeys.state, stype);
            pakDataObj.put("sv", svType);
            pakDataObj.put("pType", 10);
            addServiceUtidWithLiveAppCheck(pakDataObj);
            outgoingPacket= new OutgoingPacket(packetId, 34, 5, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

        } catch (JSONException e) {
            AppLog.printStackTrace(schedule, e);
        }
    }

    /**
     * Generic session-less sender. It adds the action and a fresh id to the caller's JSONObject,
     * but no session id, and returns the id. If a put fails, the drawn id is still returned.
     */
    public static String sendSessionLessPacket(int action, int packetType, JSONObject json) {
        String packetId= "";
        try {
            packetId= PacketIdGenerator.getRandromPacketId();

            json.put(ApiKeys.action, action);
            json.put(ApiKeys.packageId, packetId);

            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, action, packetType, json);

            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
        return packetId;
    }

    /**
     * Validates the session with action 76, sending the owner's table id, the device id, device
     * code 3 and a fixed version. It carries the session id and uses the checked path, with 3 as
     * the OutgoingPacket's third argument.
     */
    public static void sendSessionValidationRequest(String schedule) {

        String packetId= "";
        try {
            packetId= PacketIdGenerator.getRandromPacketId();
            JSONObject pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.action, 76);
            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            pakDataObj.put("utId", GroupManager.getInstance(App.getContext()).getOwnerUserTableId());
            pakDataObj.put("did", PacketIdGenerator.GET_DEVICEID(App.getContext()));
            pakDataObj.put(ApiKeys.deviceCode, 3);
            pakDataObj.put(ApiKeys.version, "281");
            pakDataObj.put("apt", 1);

            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 76, 3, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(schedule, e);
        }
    }

    /**
     * Sends the setting number as "sn" and the flag as "tglV".
     */
    public static void sendSettingsUpdatedRequest(int aType, boolean emailSubFlg) {
        try {
            String packetId= PacketIdGenerator.getRandromPacketId();
            JSONObject obj;
            obj= new JSONObject();
            obj.put(ApiKeys.action, 507); // updates a settings toggle
            obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            obj.put(ApiKeys.packageId, packetId);
            obj.put("sn", aType);
            obj.put("tglV", emailSubFlg);
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 507, 4, obj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e1) {
            AppLog.printStackTrace(logTag, e1);
        }
    }

    /**
     * Requests action 250 with the feed and content ids, the scale factor and the limit. Only the
     * role check adds svcutId.
     */
    public static String sendShareListForMediaRequest(String contentID, String cntntId, int svType, int loadLmt, String runSchedule, long utid) {
        String packetId= "";
        JSONObject pakDataObj;
        OutgoingPacket outgoingPacket;

        try {
            packetId= PacketIdGenerator.getRandromPacketId();
            pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put(ApiKeys.action, 250);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            pakDataObj.put(ApiKeys.newsFeedId, contentID);
            pakDataObj.put("cntntId", cntntId);
            pakDataObj.put(ApiKeys.scaleFactor, svType);
            pakDataObj.put("lmt", loadLmt);
            // pvtUUID is added for any non-null value, an empty string included.
            if (runSchedule != null) {
                pakDataObj.put("pvtUUID", runSchedule);
            }
            addServiceUtidWithRoleCheck(pakDataObj, utid);
            outgoingPacket= new OutgoingPacket(packetId, 250, 5, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }

        return packetId;
    }

    /**
     * Requests action 115 for a feed id with the scale factor, the limit, the optional pivot and
     * the role check.
     */
    public static String sendShareListForStatusRequest(String contentID, int svType, int loadLmt, String runSchedule, long utid) {
        String packetId= "";

        try {
            packetId= PacketIdGenerator.getRandromPacketId();
            JSONObject pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put(ApiKeys.action, 115);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            pakDataObj.put(ApiKeys.scaleFactor, svType);
            pakDataObj.put(ApiKeys.newsFeedId, contentID);
            pakDataObj.put("lmt", loadLmt);
            if (runSchedule != null) {
                pakDataObj.put("pvtUUID", runSchedule);
            }
            addServiceUtidWithRoleCheck(pakDataObj, utid);
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 115, 5, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }

        return packetId;
    }

    /**
     * Signs out with action 22, without the resender. Returns the packet id, or an empty string
     * after logging.
     */
    public static String sendSignOutMsg() {

        String packetId= "";
        try {
            packetId= PacketIdGenerator.getRandromPacketId();
            JSONObject pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.action, 22);
            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 22, 3, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(outgoingPacket);
        } catch (Exception e1) {
            AppLog.printStackTrace(logTag, e1);
            return "";
        }

        return packetId;
    }

    /**
     * Requests a page's feed with action 110, wall owner type fixed at 10 and a page size of 10.
     * FeedLoadingInfo must be non-null; schedule serves as the log tag.
     */
    public static String sendSingleCelebrityNewsfeed(String schedule, long pageId, FeedPageParams FeedLoadingInfo, int scaleFactor) {


        String packetId= "";
        try {
            packetId= PacketIdGenerator.getRandromPacketId();

            JSONObject pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.action, 110);
            pakDataObj.put("wOnrId", pageId);
            pakDataObj.put("wOnrT", 10);
            pakDataObj.put(ApiKeys.scaleFactor, scaleFactor);

            pakDataObj.put("lmt", 10);

            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            if (FeedLoadingInfo.getTimestamp() != 0) {
                pakDataObj.put("pvtUUID", FeedLoadingInfo.getPivotId());
            }

            addServiceUtidWithLiveAppCheck(pakDataObj);
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 110, 5, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);


        } catch (Exception e) {
            AppLog.printStackTrace(schedule, e);
            return "";
        }

        return packetId;
    }

    /**
     * Same action 110 layout, taking the wall owner type from wOnrT.
     */
    public static String sendSingleNewsPortalFeedRequest(boolean fetchFromServer, FeedPageParams feedLoadingInfo, long pageId, long activationTime, int scaleFactor, int wOnrT) {
        String packetId= "";
        try {

            packetId= PacketIdGenerator.getRandromPacketId();

            JSONObject pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.action, 110);
            pakDataObj.put("wOnrId", pageId);
            pakDataObj.put("wOnrT", wOnrT);
            pakDataObj.put(ApiKeys.scaleFactor, scaleFactor);
            pakDataObj.put("lmt", 10);

            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            if (feedLoadingInfo.getTimestamp() != 0) {
                pakDataObj.put("pvtUUID", feedLoadingInfo.getPivotId());
            }
            addServiceUtidWithLiveAppCheck(pakDataObj);
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 110, 5, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
        return packetId;
    }

    /**
     * Requests action 236. utId is added only when check is true. The role check runs before the
     * live-app check.
     */
    public static void sendSkillListRequest(long utid, boolean check, long dmlogbLoadingAccountCurrent) {
        String packeID;
        JSONObject object;
        OutgoingPacket outgoingPacket;
        try {
            packeID= PacketIdGenerator.getRandromPacketId();
            object= new JSONObject();

            object.put(ApiKeys.action, 236);
            if (check) {
                object.put("utId", utid);
            }

            object.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            object.put(ApiKeys.packageId, packeID);
            addServiceUtidWithRoleCheck(object, dmlogbLoadingAccountCurrent);
            addServiceUtidWithLiveAppCheck(object);
            outgoingPacket= new OutgoingPacket(packeID, 236, 5, object);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {

            AppLog.printStackTrace(logTag, e);
        }

    }

    /**
     * Requests action 1001 for the spam type. Exceptions are ignored entirely, with no log.
     */
    public static void sendSpamListRequest(int spamType) {

        try {
            String packetid= PacketIdGenerator.getRandromPacketId();
            OutgoingPacket outgoingPacket;
            JSONObject object= new JSONObject();
            object.put(ApiKeys.packageId, packetid);
            object.put(ApiKeys.action, 1001);
            object.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            object.put("spmt", spamType);
            outgoingPacket= new OutgoingPacket(packetid, 1001, 5, object);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception ignored) {
        }

    }

    /**
     * Requests likes with action 92, sending pType as "actT" and the content id. It declares
     * JSONException.
     */
    public static void sendStatusLikeFetchRequest(String nfID, String myMediaContentID, int actionId, long likeId, int svType, int pType, long utId) throws JSONException {

        String packetId= PacketIdGenerator.getRandromPacketId();
        JSONObject pakDataObj= new JSONObject();
        pakDataObj.put(ApiKeys.action, 92);
        pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
        pakDataObj.put(ApiKeys.packageId, packetId);
        // The feed id and type are sent only when nfID is non-empty.
        if (!TextUtils.isEmpty(nfID)) {
            pakDataObj.put("nfId", nfID);
            pakDataObj.put(ApiKeys.type, actionId);
        }

        pakDataObj.put("actT", pType);
        pakDataObj.put("cntntId", myMediaContentID);
        // The pivot, scale factor and a limit of 10 are sent only for a positive likeId.
        if (likeId > 0) {
            pakDataObj.put("pvtid", likeId);
            pakDataObj.put(ApiKeys.scaleFactor, svType);
            pakDataObj.put("lmt", 10);
        }
        addServiceUtidWithRoleCheck(pakDataObj, utId);
        addServiceUtidWithLiveAppCheck(pakDataObj);
        OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 92, 5, pakDataObj);
        CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

    }

    /**
     * Sends action 71 with runSchedule under ApiKeys.schedulePm.
     */
    public static final void sendSyncRequestToServer(String runSchedule) {
        JSONObject jObj;
        try {
            String packetId= PacketIdGenerator.getRandromPacketId();
            jObj= new JSONObject();
            jObj.put(ApiKeys.action, 71);
            jObj.put(ApiKeys.packageId, packetId);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put(ApiKeys.schedulePm, runSchedule);
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 71, 5, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Requests action 1013. Only the role check adds svcutId.
     */
    public static void sendUnseenNotificationCount(long ownerTableUserId) {

        String packetId;
        OutgoingPacket outgoingPacket;
        try {
            packetId= PacketIdGenerator.getRandromPacketId();
            JSONObject obj= new JSONObject();
            obj.put(ApiKeys.action, 1013);
            obj.put(ApiKeys.packageId, packetId);
            obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            addServiceUtidWithRoleCheck(obj, ownerTableUserId);
            outgoingPacket= new OutgoingPacket(packetId, 1013, 5, obj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }

    }

    /**
     * Sends action 501 with the current user's id and the device id. verification_code goes under
     * ApiKeys.transferId and transferErrorCount under ApiKeys.numberType.
     */
    public static void sendUpateForMobileNumberType(String verification_code, int transferErrorCount) {

        try {
            String packetId= PacketIdGenerator.getRandromPacketId();
            JSONObject pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.action, 501);
            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            pakDataObj.put("utId", GroupManager.getInstance(App.getContext()).getUserTableId());
            pakDataObj.put("did", PacketIdGenerator.GET_DEVICEID(App.getContext()));
            pakDataObj.put(ApiKeys.transferId, verification_code);
            pakDataObj.put(ApiKeys.numberType, transferErrorCount);
            addServiceUtidWithLiveAppCheck(pakDataObj);
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 501, 4, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }

    }

    /**
     * Updates an album cover with action 1012 from albumDTO. caption serves only as the log tag,
     * and the role check runs last.
     */
    public static void sendUpdateAlbumCoverImageRequest(String caption, AlbumDTO albumDTO, long utId) {
        try {
            String packetID= PacketIdGenerator.getRandromPacketId();
            JSONObject obj= new JSONObject();
            obj.put(ApiKeys.action, 1012);
            obj.put(ApiKeys.packageId, packetID);
            obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            obj.put("mdaT", albumDTO.getAlbumContentType());
            obj.put("albId", albumDTO.getAlbId());
            obj.put("cvrURL", albumDTO.getCvImgWithoutPrefix());
            obj.put(ApiKeys.imageHeight, albumDTO.getImgHight());
            obj.put(ApiKeys.imageWidth, albumDTO.getImgWidth());
            addServiceUtidWithLiveAppCheck(obj);
            addServiceUtidWithRoleCheck(obj, utId);
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetID, 1012, 4, obj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {

            AppLog.printStackTrace(caption, e);
        }
    }

    /**
     * Updates one profile field with action 25, using the caller's key as the JSON key.
     * ApiKeys.numberOfHidden is set to 1, and pType is the user's profile type.
     */
    public static String sendUpdateProfileSettingRequest(String key, int value) {

        String packetId= "";
        try {
            packetId= PacketIdGenerator.getRandromPacketId();
            JSONObject obj= new JSONObject();
            obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            obj.put(ApiKeys.action, 25);
            obj.put(ApiKeys.packageId, packetId);
            obj.put(key, value);
            obj.put(ApiKeys.numberOfHidden, 1);
            obj.put("pType", GroupManager.getInstance(App.getContext()).getUserProfileType());
            addServiceUtidWithLiveAppCheck(obj);
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 25, 4, obj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }

        return packetId;
    }

    /**
     * Updates several profile fields in one action 25 packet. For each i below loadLmt, imInfo[i]
     * indexes PacketIdGenerator.profileFieldKeys and ioData[i] is the value, so both arrays need
     * at least loadLmt entries.
     */
    public static String sendUpdateRequest(String schedulePm, int loadLmt, int imInfo[], String ioData[], ArrayList<Integer> mYearList, ArrayList<Integer> runId, int defLan, long pageid) {
        JSONObject jObj;
        String packetId= "";
        try {
            packetId= PacketIdGenerator.getRandromPacketId();
            jObj= new JSONObject();
            HashMap<Integer, String> data= new HashMap<>();
            // pages and similar profiles send their fields inside a nested "pDTO" object
            if (defLan == 3 || BasicProfile.isServiceTypePage(defLan) || defLan == 10 || defLan == 40 || defLan == 5 || defLan == 6) {
                JSONObject pageInfoDtoObj= new JSONObject();
                for (int i= 0; i < loadLmt; i++) {
                    pageInfoDtoObj.put(PacketIdGenerator.profileFieldKeys[imInfo[i]], ioData[i]);
                    data.put(imInfo[i], ioData[i]);
                }
                // Service pages also put the page id and type inside pDTO. The other listed types
                // send only the fields.
                if (BasicProfile.isServiceTypePage(defLan)) {
                    pageInfoDtoObj.put("pId", pageid);
                    pageInfoDtoObj.put("type", defLan);
                }
                jObj.put("pDTO", pageInfoDtoObj);
            } else {
                for (int i= 0; i < loadLmt; i++) {
                    jObj.put(PacketIdGenerator.profileFieldKeys[imInfo[i]], ioData[i]);
                    data.put(imInfo[i], ioData[i]);
                }
                // Example: loadLmt 2 with a birthday list [5, 6, 1990] sends day 5, month 6 and
                // year 1990, and numberOfHidden 6. Each date list must hold at least three values.
                if (mYearList != null && mYearList.size() > 0) {
                    jObj.put(ApiKeys.birthday, mYearList.get(0));
                    jObj.put("bMnth", mYearList.get(1));
                    jObj.put("bYr", mYearList.get(2));
                    jObj.put("byPvc", false);
                    loadLmt+= 4;
                }
                if (runId != null && runId.size() > 0) {
                    jObj.put("mDay", runId.get(0));
                    jObj.put("mMnth", runId.get(1));
                    jObj.put("mYr", runId.get(2));
                    jObj.put("myPvc", false);
                    loadLmt+= 4;
                }
                jObj.put(ApiKeys.numberOfHidden, loadLmt);
            }
            // The same pairs are stored in pendingUpdates under the packet id before sending, so
            // an entry exists even if the send then fails.
            if (NewProfileAboutActivity.pendingUpdates != null) {
                NewProfileAboutActivity.pendingUpdates.put(packetId, data);
            }
            jObj.put("pType", defLan);
            jObj.put(ApiKeys.action, 25);
            jObj.put(ApiKeys.packageId, packetId);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            addServiceUtidWithRoleCheck(jObj, pageid);
            addServiceUtidWithLiveAppCheck(jObj);
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 25, 4, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

        } catch (Exception e) {
            AppLog.printStackTrace(schedulePm, e);
            return "";
        }

        return packetId;

    }

    /**
     * Requests user details with action 204 and pType 1, by table id, by unique id, or both. utId
     * is added only when positive.
     */
    public static String sendUserDetailsRequest(long utId, String rid) {
        JSONObject pakDataObj;
        OutgoingPacket outgoingPacket;
        String packetId= "";
        try {
            packetId= PacketIdGenerator.getRandromPacketId();
            pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.action, 204);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            if (utId > 0) {
                pakDataObj.put("utId", utId);
            }

            if (!TextUtils.isEmpty(rid)) {
                // the id is sent with the "21" prefix
                if (!rid.startsWith("21")) {
                    rid= "21" + rid;
                }
                pakDataObj.put(ApiKeys.uniqueId, rid);
            }

            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put("pType", 1);
            addServiceUtidWithLiveAppCheck(pakDataObj);
            outgoingPacket= new OutgoingPacket(packetId, 204, 5, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
        return packetId;

    }


    /**
     * Verifies a sign-in code with action 1100, session-less. Returns the packet id, or an empty
     * string after logging.
     */
    public static String sendVerifyMobileCodeRequestForSignIn(final Context ctx, String mmbrPhone, String md, String packet_code, String packid, int vcTyp, int idGen, String authId, String UID) {
        JSONObject pakDataObj;
        String packetId= "";
        try {
            packetId= PacketIdGenerator.getRandromPacketId();

            pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put(ApiKeys.uniqueId, mmbrPhone);
            pakDataObj.put(ApiKeys.action, 1100);
            pakDataObj.put("sb", vcTyp);
            pakDataObj.put("idgt", idGen);
            // idGen 1 sends the auth token pair, the dialling code, and packet_code as the mobile
            // number. Otherwise packid is sent as "vc" when non-null.
            if (idGen == 1) {
                pakDataObj.put("authToken", authId);
                pakDataObj.put("authUid", UID);
                pakDataObj.put(ApiKeys.mobileDc, md);
                pakDataObj.put(ApiKeys.mobile, packet_code);
            } else {
                if (packid != null) {
                    pakDataObj.put("vc", packid);
                }
            }
            // The language ISO is added only when LocalizationUtils returns a language.
            LanguageDTO language= LocalizationUtils.getLanguage(ctx);
            if (language != null) {
                pakDataObj.put("lngISO", language.getIsoName());
            }
            pakDataObj.put(ApiKeys.deviceCode, 3);
            // "apt" is a string here, unlike the integer used elsewhere.
            pakDataObj.put("apt", "1");
            pakDataObj.put("did", PacketIdGenerator.GET_DEVICEID(ctx));

            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 1100, 3, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
        return packetId;


    }



    /**
     * Sends the sign-up code check with action 100, session-less. mobileOperator is sent as
     * ApiKeys.uniqueId, and the push token under ApiKeys.date only when non-empty.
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
            if (fcmToken != null && fcmToken.length() > 0)
                jObj.put(ApiKeys.date, fcmToken);

            jObj.put("mdlNm", Build.MODEL);
            jObj.put("osVsn", Build.VERSION.RELEASE);

            // The action is read back with getInt, so the packet's code always equals the JSON
            // value.
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, jObj.getInt(ApiKeys.action), 3, jObj);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
        return packetId;
    }

    /**
     * Verifies the recovery code with action 218, session-less. It sends the recovery base, unique
     * id, code, login type, device id and hcd. Failures are logged under the caller's tag.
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
            // apt below is sent as a fixed value and does not depend on the apt parameter.
            jObj.put("isAdtnl", isAdtnl);
            jObj.put("hcd", hcd);
            jObj.put("apt", 1);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 218, 3, jObj);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(outgoingPacket);

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Requests action 234. utId is added only when isWorkIdGiven is true.
     */
    public static void sendWorkListRequest(long workId, boolean isWorkIdGiven) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.action, 234);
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
     * Sends action 622 with the community type, the id under ApiKeys.memberId, and type. Failures
     * return an empty string without logging.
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

    /**
     * Sends action 631. "rmk" and the transfer id are added only when non-empty.
     */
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
     * Sends action 1034 with rid and the agent type's value. A null type gives an empty string.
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

    /**
     * Sends action 1063 with the follow flag and utId. The role check runs before the live-app
     * check, so the live app type wins.
     */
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
     * Adds the current user's table id as svcutId, replacing any earlier value, whenever
     * ActivityUtils reports the live app type. When a method also calls the role check, whichever
     * runs last decides svcutId.
     */
    public static void addServiceUtidWithLiveAppCheck(JSONObject jobj) throws JSONException {
        if (ActivityUtils.isAppTypeRingIdLive()) {
            jobj.put("svcutId", GroupManager.getInstance(App.getContext()).getUserTableId());
        }
    }

    /**
     * Requests images across albums with action 97. Only JSONException is caught.
     */
    public static void sendAllAlbumImageListRequestWithUtid(boolean hasMoreData, long friendUtId, int imageLimit, String albumId, String imageNfId, long serviceUTId) {
        try {
            // The four shared collections on PacketIdGenerator are replaced with new empty ones
            // before the request is built, so results gathered for an earlier listing are dropped
            // even if this request then fails.
            PacketIdGenerator.imageMap = new HashMap<>();
            PacketIdGenerator.imageList = new ArrayList<>();
            PacketIdGenerator.albumMap = new HashMap<>();
            PacketIdGenerator.albumList = new ArrayList<>();

            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            // hasMoreData decides whether futId is sent. albId is added only when non-null and
            // pvtUUID only when non-empty.
            if (hasMoreData)
                jObj.put("futId", friendUtId);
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

    /**
     * Sends action 45, not the 145 used by sendHomeFeedNewBannerSettings. The no-argument overload
     * goes to the latter, not here.
     */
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
     * Same action 296 as sendNewsportalCategoryRequest, but under the ApiKeys.newSubscriptionIds
     * and newUnsubscriptionIds keys. A null list drops its key through org.json's null handling,
     * and the role check runs before the live check.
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
     * Sends action 95 for a friend and action 21 otherwise. The action is read back with getInt,
     * so the packet matches the JSON.
     */
    public static void sendProfileRequest(long utId, boolean isFriend, int pType, long serviceUTId) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            int action = 21;
            // A friend request sends only utId plus the live-app service id.
            if (isFriend) {
                action = 95;
                jObj.put(ApiKeys.action, action);
                jObj.put("utId", utId);
                addServiceUtidWithLiveAppCheck(jObj);
            } else {
                jObj.put(ApiKeys.action, action);
                if (serviceUTId != 0 && serviceUTId != GroupManager.getInstance(App.getContext()).getUserTableId()) {
                    jObj.put("svcutId", serviceUTId);
                    jObj.put("pType", pType);
                }
                // For the live app type, this overwrites svcutId with the user's own id, and pType
                // with the user's profile type.
                addServiceUtidWithLiveAppCheck(jObj);
                if (ActivityUtils.isAppTypeRingIdLive()) {
                    jObj.put("pType", GroupManager.getInstance(App.getContext()).getUserProfileType());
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
     * Sends action 74 with each map entry as a key of "upvc". An empty map sends an empty object;
     * a null map throws inside the try and returns an empty string.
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
     * Reports spam with action 1002; only the role check adds svcutId.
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
     * Same action 204 as the two-argument form, but without the unique id. The id is returned even
     * after a logged failure, because the catch does not reset it.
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
        return packetId;
    }


    /**
     * Sends action 184 with actT 2 and root content type 1001. It carries the feed id, albId sent
     * as cntntId, lkd, the wall owner type and type.
     */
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

    /**
     * Variant taking the pivot and limit directly. The role check runs last.
     */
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
            // utId is added unless futId is the user or one of their pages.
            if (!GroupManager.getInstance(App.getContext()).isMySelfOrPage(futId))
                jObj.put("utId", futId);
            addServiceUtidWithLiveAppCheck(jObj);
            //setServiceUTID
            addServiceUtidWithRoleCheck(jObj, serviceUTId);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, jObj.getInt(ApiKeys.action), 5, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }



    /** Removes a member, by user table id, from a circle (action 154). */
    public static void removeGroupMember(long groupId, long utId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.action, 154);
            jObj.put(ApiKeys.packageId, packetId);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put(ApiKeys.groupIdentifier, groupId);
            // The id is sent bare inside ApiKeys.removedMembers rather than as a {utId} object,
            // and failures are logged instead of thrown.
            jObj.put(ApiKeys.removedMembers, new JSONArray().put(utId));
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 154, 4, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }
}
