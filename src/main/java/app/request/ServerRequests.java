package app.request;

import android.text.TextUtils;

import app.comm.hub.CommunicationHub;
import app.comm.packet.OutgoingPacket;

import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.nrbagent.AgentType;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.ring.ui.group.GroupMemberDTO;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.utils.SessionUtils;
import com.lantazo.wallet.cashout.model.CashoutRequestHolder;
import com.lantazo.wallet.model.CashoutRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request here follows one pattern: a fresh packet id from PacketIdGenerator, a JSON body
 * with the action code, packet id and session id, then an OutgoingPacket built from the same id
 * and action and handed to the communication hub. Methods that return the id let callers match a
 * later reply to this request.
 */
public class ServerRequests {

    static String logTag = "MakeServerRequest";

    public static void FOLLOW_UNFOLLOW_CELEBRITY(final boolean isFollow, final long utId) {
        // This delegates with 0L as the third argument.
        FOLLOW_UNFOLLOW_CELEBRITY(isFollow, utId, 0L);
    }

    public static void SendRequestForMoodList(String tag, long resolution) {
        try {
            String packageId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.action, 273);
            jObj.put("ut", resolution);
            jObj.put(ApiKeys.packageId, packageId);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // The packet takes the same packet id and action as the JSON body it wraps.
            OutgoingPacket outPacket = new OutgoingPacket(packageId, 273, 5, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(tag, e);
        }
    }


    private static void sendUtIdsRequest(String tag, byte[] ids) {
        try {
            String packageId = PacketIdGenerator.getRandromPacketId();

            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.action, 23);
            jObj.put(ApiKeys.packageId, packageId);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // If the "pref_uo" preference has never been stored, this sends false.
            jObj.put("uo", PreferenceStore.getBoolean("pref_uo", false));

            JSONArray jArray = new JSONArray();
            // Each byte goes into the array as an int in the range -128 to 127. For example,
            // (byte) 200 is stored as -56.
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
            jobj.put(ApiKeys.KEY_COUNTRY, orgn);
            jobj.put("area", area);
            jobj.put("agntTyp", AgentType.NRB.getValue());
            OutgoingPacket op = new OutgoingPacket(packageID, 508, 4, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);

            // On success this returns the packet id. Any exception is swallowed without logging,
            // and the method returns "".
            return packageID;
        } catch (Exception e) {
        }

        return "";
    }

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
            // Unlike the NRB variant, this puts the parent in "distId", the origin id in
            // "subDistId", and sends no country.
            jobj.put("subDistId", orgn);
            jobj.put("area", area);
            jobj.put("agntTyp", AgentType.COUNTRYWIDE.getValue());
            OutgoingPacket op = new OutgoingPacket(packageID, 508, 4, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);

            // On success this returns the packet id. Any exception is swallowed without logging,
            // and the method returns "".
            return packageID;
        } catch (Exception e) {
        }

        return "";
    }

    public static String addRingAgentReferrer(String mblNumber, AgentType type) {
        try {
            String packageID = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(ApiKeys.action, 516);
            jobj.put(ApiKeys.packageId, packageID);
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobj.put(ApiKeys.KEY_REFERRER_ID, mblNumber);
            jobj.put("agntTyp", type.getValue());
            OutgoingPacket op = new OutgoingPacket(packageID, 516, 4, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);

            // On success this returns the packet id. Any exception is swallowed without logging,
            // and the method returns "".
            return packageID;
        } catch (Exception e) {
        }

        return "";
    }

    public static String addSecondaryEmail(String email, String verificationCode) {
        try {
            String packageID = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(ApiKeys.action, 317);
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobj.put(ApiKeys.packageId, packageID);
            jobj.put("el", email);
            // A null or empty code leaves out "evc", so the request carries only the email.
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

    public static void forAlbumImageList(long utid, String albumId, int limit, String imageId, long subscriberUtId) {
        try {
            // A null or empty album id returns before a packet id is taken, so nothing is sent.
            if (TextUtils.isEmpty(albumId)) {
                return;
            }

            String packageID = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobj.put(ApiKeys.packageId, packageID);
            jobj.put(ApiKeys.action, 97);
            // "futId" is left out when isMySelfOrPage accepts utid.
            if (!GroupManager.getInstance(App.getContext()).isMySelfOrPage(utid)) {
                jobj.put("futId", utid);
            }
            jobj.put("albId", albumId);
            jobj.put("lmt", limit);
            jobj.put("pvtUUID", imageId);
            addServiceUtidWithRoleCheck(jobj, subscriberUtId);

            OutgoingPacket op = new OutgoingPacket(packageID, 97, 5, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }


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
            // The method returns "" when an exception is thrown.
            return "";
        }
    }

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


            JSONArray fields = new JSONArray();
            for (int index = 0; index < cashoutRequest.getFieldList().size(); index++) {
                CashoutRequest.CashoutField cashoutField = cashoutRequest.getFieldList().get(index);
                JSONObject object = new JSONObject();
                object.put("fieldId", cashoutField.getId());

                // A field type other than these four gets only its fieldId, with no "value".
                // Fields that share a type all receive the same value, for example two MAIL fields
                // both carry getEmail().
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
                        // The amount is sent as a string, not a number. For example, 150 becomes
                        // "150".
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

            // The agent fields are added only for payment method id 14 when an agent is selected.
            // The sub-method is sent only when its id is also positive.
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

                // This mapping matches the one in forCashOutRequest. A change to one likely
                // belongs in both.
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
            // This packet uses action 607 and 16 as its third argument, where forCashOutRequest
            // uses 1098 and 5.
            OutgoingPacket op = new OutgoingPacket(packetId, 607, 16, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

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

    public static String forCelebrityList(String tag, int clt, int searchType, int catId, long resolution, int limit, long subscriberUtId, String cntr, int status) {
        JSONObject jObj = null;
        // The id is taken outside the try block, so it is returned even when building the JSON
        // fails. A caller cannot tell from the return value whether anything was sent.
        String packageId = PacketIdGenerator.getRandromPacketId();
        try {
            jObj = new JSONObject();
            jObj.put(ApiKeys.action, 286);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put(ApiKeys.packageId, packageId);
            // catId is sent only when positive. Zero or a negative value leaves it out.
            if (catId > 0) {
                jObj.put("catId", catId);
            }

            jObj.put("clt", clt);
            // A null or empty country code leaves out "cntr".
            if (!TextUtils.isEmpty(cntr)) {
                jObj.put("cntr", cntr);
            }

            jObj.put("lmt", limit);
            jObj.put(ApiKeys.state, status);
            addServiceUtidWithLiveAppCheck(jObj);
            // Both helpers write the same "svcutId" key. The role check runs second, so when it
            // passes, its value replaces any value set by the live-app check.
            addServiceUtidWithRoleCheck(jObj, subscriberUtId);

            OutgoingPacket outPacket = new OutgoingPacket(packageId, 286, 5, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);

        } catch (JSONException e) {
            AppLog.printStackTrace(tag, e);
        }

        return packageId;
    }


    /**
     * Only zero is skipped here, so a negative id is still written. The role check below takes
     * positive ids only.
     */
    public static void addServiceUtidWithLiveAppCheck(JSONObject jObj, long serviceUtid) throws JSONException {
        if (serviceUtid != 0) {
            jObj.put("svcutId", serviceUtid);
        }
    }

    // Adds the service user id only when it is set and is not the current user's own id.
    public static void addServiceUtidWithRoleCheck(JSONObject jObj, long subscriberUtId) throws JSONException {
        // Zero and negative ids are both skipped.
        if (subscriberUtId > 0 && (subscriberUtId != GroupManager.getInstance(App.getContext()).getUserTableId())) {
            jObj.put("svcutId", subscriberUtId);
        }
    }

    public static String createChannelRequest(String tag, String name, int type) {
        try {
            String packageID = PacketIdGenerator.getRandromPacketId();
            JSONObject jObject = new JSONObject();
            jObject.put(ApiKeys.action, 311);
            jObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObject.put(ApiKeys.packageId, packageID);
            JSONObject payloadObject = new JSONObject();
            payloadObject.put(ApiKeys.fullName, name);
            payloadObject.put("type", type);
            // Name and type are nested under "pDTO", not placed at the top level.
            jObject.put("pDTO", payloadObject);
            OutgoingPacket packet = new OutgoingPacket(packageID, 311, 4, jObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

            return packageID;
        } catch (JSONException e) {
            AppLog.printStackTrace(tag, e);
        }

        return "";
    }

    public static void editHistoryList(String feedId, long editId, long subscriberUtId, int limit) {
        try {
            String packageId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObject = new JSONObject();
            jObject.put(ApiKeys.action, 1016);
            jObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObject.put(ApiKeys.packageId, packageId);
            jObject.put(ApiKeys.KEY_NF_ID, feedId);
            // The scale factor is fixed at 2 for every call.
            jObject.put(ApiKeys.KEY_SCALE_FACTOR, 2);
            jObject.put("pvtid", editId);
            // A zero or negative limit leaves out "lmt".
            if (limit > 0) {
                jObject.put("lmt", limit);
            }
            addServiceUtidWithLiveAppCheck(jObject);
            addServiceUtidWithRoleCheck(jObject, subscriberUtId);
            OutgoingPacket outPacket = new OutgoingPacket(packageId, 1016, 5, jObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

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

    public static void deletePicture(String imageId, String albumId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(ApiKeys.action, 246);
            jobj.put(ApiKeys.packageId, packetId);
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            JSONArray array = new JSONArray();
            // Only one image id is sent, wrapped in the array form the "imgIds" key takes.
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

    public static String directIDMappingRequest(String tag) {
        try {
            String packageId = PacketIdGenerator.getRandromPacketId();
            JSONObject object = new JSONObject();
            object.put(ApiKeys.action, 48);
            object.put(ApiKeys.packageId, packageId);
            object.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket outp = new OutgoingPacket(packageId, 48, 5, object);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outp);

            // On success this returns the packet id. On failure the exception is logged and the
            // method returns "".
            return packageId;
        } catch (Exception e) {
            AppLog.printStackTrace(tag, e);
        }

        return "";
    }

    public static String buyMonetizationPackage(String tag, int offer, int type) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(ApiKeys.action, 513);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put(ApiKeys.packageId, packetId);
            jObj.put(ApiKeys.KEY_OFFER_TYPE, offer);
            jObj.put(ApiKeys.KEY_MEMBER_KIND, type);

            addServiceUtidWithLiveAppCheck(jObj);

            OutgoingPacket outPacket = new OutgoingPacket(packetId, 513, 11, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            // On success this returns the packet id. On failure the exception is logged and the
            // method returns "".
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(tag, e);
        }
        return "";
    }

    /**
     * Unlike most methods here, this one does not catch JSONException. The caller must handle it.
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
     * Throws JSONException to the caller. Only the single member passed in is placed in the
     * members array.
     */
    public static void changeAdminRequest(GroupMemberDTO groupMemberDTO, long groupId) throws JSONException {
        String packetId = PacketIdGenerator.getRandromPacketId();
        JSONObject jObj = new JSONObject();
        jObj.put(ApiKeys.action, 158);
        jObj.put(ApiKeys.packageId, packetId);
        jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
        jObj.put(ApiKeys.groupIdentifier, groupId);

        JSONArray jArr = new JSONArray();
        JSONObject jObjStatus = new JSONObject();
        jObjStatus.put("utId", groupMemberDTO.getUserTableId());

        // This sends the opposite of the member's current admin flag. A current admin is sent
        // false and a non-admin is sent true, so one call toggles the role.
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
     * Throws JSONException to the caller. The new member is always added as a non-admin.
     */
    public static void addToGroupmember(long groupId, long friendId) throws JSONException {
        String packetId = PacketIdGenerator.getRandromPacketId();
        JSONObject jObj = new JSONObject();
        jObj.put(ApiKeys.action, 156);
        jObj.put(ApiKeys.packageId, packetId);
        jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
        jObj.put(ApiKeys.groupIdentifier, groupId);

        JSONArray jArr = new JSONArray();
        // The array is attached before it is filled. This still works because org.json stores the
        // array by reference, so the element added below appears in the packet.
        jObj.put(ApiKeys.groupMembers, jArr);

        JSONObject jObj1 = new JSONObject();
        // accumulate on a fresh object with distinct keys acts like put. Each key ends up holding
        // a single value, not an array.
        jObj1.accumulate("utId", friendId);
        jObj1.accumulate(ApiKeys.admin, false);
        jArr.put(jObj1);
        OutgoingPacket outPacket = new OutgoingPacket(packetId, 156, 4, jObj);
        CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
    }
}
