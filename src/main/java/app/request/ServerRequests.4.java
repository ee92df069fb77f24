package app.request;

import android.app.Activity;
import android.text.TextUtils;
import app.net.communication.CommunicationHub;
import app.net.packet.OutgoingPacket;
import com.lantazo.newsfeed.helper.FeedPageParams;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.nrbagent.AgentType;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.utils.ActivityUtils;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.CheckInEventSender;
import com.lantazo.utils.SessionUtils;
import com.lantazo.utils.SignupHelper;
import com.lantazo.wallet.WalletDialogs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method builds one JSON request with the action code, a fresh packet id and usually the
 * session id, then passes it to the communication provider. The action number in the JSON always
 * matches the one given to OutgoingPacket, so change both together.
 */
public class ServerRequests {

    /**
     * Default log tag. Methods that take a tag or libType argument log under the caller's tag
     * instead.
     */
    static String logTag = "MakeServerRequest";


    /**
     * Unlike most methods here, a JSONException goes to the caller rather than being logged. The
     * member list always holds exactly one entry.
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
     * Throws JSONException to the caller like remove_member. Nothing is returned, so a caller
     * cannot match the reply by packet id.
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
     * Returns nothing, so any reply cannot be matched to this call by packet id. Failures are only
     * logged.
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
            // Runs before the check-in event and the send, so the packet carries whatever this
            // helper adds.
            addServiceUtidWithLiveAppCheck(root);
            // The search event goes out before the packet is even built. If building or sending
            // then throws, the event has already been reported.
            CheckInEventSender.getInstance().sendSearchRequestEvent(state, 0, searchText);
            OutgoingPacket packet = new OutgoingPacket(packetId, 34, 5, root);
            // Uses the no-resender path, unlike the feed and detail requests that use the
            // proper-check send.
            CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(packet);

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }


    /**
     * Returns the packet id so the caller can match the reply, or an empty string if building or
     * sending threw.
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
            // Both helpers run, live-app first and role check second, on the same root object.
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


    public static String newsPortalFeedRequest(int scaleFactor, FeedPageParams feedPageParams, int limit, boolean isFromFFeed) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject root = new JSONObject();
            root.put(ApiKeys.packageId, packetId);
            root.put(ApiKeys.action, 295);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            root.put(ApiKeys.scaleFactor, scaleFactor);
            // The pivot id is gated on the timestamp, not on the pivot id itself. A zero timestamp
            // sends no pivot even if a pivot id is set.
            if (feedPageParams.getTimestamp() != 0) {
                root.put("pvtUUID", feedPageParams.getPivotId());
            }
            root.put("lmt", limit);
            // The flag is sent only when true. A false value leaves the key out rather than
            // sending false.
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
     * A null type throws inside the try and yields an empty string. Failures here are not logged.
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


    public static String getRingstoreOrderReferAvilibility(String orderId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject root = new JSONObject();
            root.put(ApiKeys.packageId, packetId);
            root.put(ApiKeys.action, 650);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // Null or empty orderId leaves ordrId out.
            if (!TextUtils.isEmpty(orderId))
                try {
                    // A non-numeric id such as "12a" is silently dropped and the request still
                    // goes out without ordrId. "007" is sent as the number 7.
                    root.put("ordrId", Long.parseLong(orderId));
                } catch (Exception e) {
                }

            OutgoingPacket packet = new OutgoingPacket(packetId, 650, 16, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(packet);

            return packetId;

        } catch (Exception e) {
            // An empty return means no packet id is available to match a reply. Nothing is logged.
            return "";
        }
    }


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
     * No packet id is returned. Device and apt are fixed values, not parameters.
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
     * Shares action 216 with sendACTION_UPDATE_TOGGLE_SETTINGS. Here setting number 20 is sent
     * with lngISO instead of an sv value.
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
     * libType is used only as the log tag. utId is boxed, so a null value reaches JSONObject.put,
     * which removes the key, and the packet then goes out without utId.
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
     * A null feedIds array throws inside the try, so nothing is sent and the error is logged. An
     * empty array sends an empty feedIdList.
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
                // Array positions mirror feedIds order one to one.
                jsonArray.put(i, feedIds[i]);
            }
            root.put("feedIdList", jsonArray);
            root.put("optn", option);
            // Always sent here, even when zero or negative, unlike savedFeedRequest which omits
            // non-positive values.
            root.put("wOnrT", wallOowner);
            addServiceUtidWithLiveAppCheck(root);
            OutgoingPacket packet = new OutgoingPacket(packetId, 300, 4, root);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    public static String savedFeedRequest(int scaleFactor, FeedPageParams feedPageParams, int limit, int wallOowner) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject root = new JSONObject();
            root.put(ApiKeys.packageId, packetId);
            root.put(ApiKeys.action, 309);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            root.put(ApiKeys.scaleFactor, scaleFactor);
            // The pivot time is sent only for a nonzero timestamp, so zero requests without a
            // pivot.
            if (feedPageParams.getTimestamp() != 0) {
                root.put("pvtTm", feedPageParams.getTimestamp());
            }
            root.put("lmt", limit);

            // Zero or negative owner values leave wOnrT out entirely.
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
     * Builds the signup profile packet. No session id is put in it, and it goes through the
     * session-less send.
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
            // Device id, package name and extra device info are read from the given activity, so
            // it must not be null.
            root.put("did", PacketIdGenerator.GET_DEVICEID(activity));
            root.put("pkg", activity.getPackageName());
            root.put("otr", ActivityUtils.getOthersJsonString(activity));
            // The version is sent as the string "281", not a number.
            root.put(ApiKeys.version, "281");
            root.put("as", WalletDialogs.getApkSource());
            // The password is included only when non-null and non-empty.
            if (info.password != null && info.password.length() > 0) {
                root.put(ApiKeys.userPassword, info.password);
            }
            // login type: 2 mobile, 3 email, 4 facebook, 5 twitter
            if (info.loginType == 2) {
                // For mobile login, all mobile fields are skipped when the number is null or
                // empty.
                if (info.mobileNumber != null && info.mobileNumber.length() > 0) {
                    root.put(ApiKeys.mobile, info.mobileNumber);
                    root.put(ApiKeys.mobileDc, info.dialingCode);
                    root.put("ispc", 0);
                    // The auth fields are sent only when digitsAuth is 1 and both token and id are
                    // non-empty. Otherwise idgt is left out.
                    if (info.digitsAuth == 1 && !TextUtils.isEmpty(info.socialToken) && !TextUtils.isEmpty(info.socialId)) {
                        root.put("idgt", 1);
                        root.put("authToken", info.socialToken);
                        root.put("authUid", info.socialId);
                    }
                }
            } else if (info.loginType == 3) {
                if (info.email != null && info.email.length() > 0) {
                    root.put("el", info.email);
                    root.put("isepc", info.emailCodeSet ? 1 : 0);
                }
                // For the email, Facebook and Twitter types, mobile fields are sent
                // unconditionally. A null number or code is removed by JSONObject.put rather than
                // sent as null.
                root.put(ApiKeys.mobile, info.mobileNumber);
                root.put(ApiKeys.mobileDc, info.dialingCode);
                root.put("ispc", 0);
            } else if (info.loginType == 4) {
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
            // The country ISO code is added only when non-empty, for every login type.
            if (!TextUtils.isEmpty(info.countryIso)) {
                root.put("isoCd", info.countryIso);
            }
            OutgoingPacket packet = new OutgoingPacket(packetId, 126, 3, root);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(tag, e);
        }
    }


    public static String mainViralVideos(String libType, String pvTime) {
        try {
            String pkt = PacketIdGenerator.getRandromPacketId();
            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, 57);
            root.put(ApiKeys.packageId, pkt);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // pvt is passed through as a string and omitted when null or empty.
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
            // The search parameter is omitted when null or empty. orderBy is always sent.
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
     * The caller's action code is used both in the JSON and as the packet action, so a wrong code
     * is not caught here.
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

    public static String moreFeatureRequestWithSubCat(String LOG_TAG, int action, long type, long pageId) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, action);
            root.put(ApiKeys.packageId, packetID);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // Zero or negative type and pageId are left out, so 0 acts as "not set" for both.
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

    public static String searchPageViralVideos(String libType, long userTableId, String pvTime) {
        try {
            String pkt = PacketIdGenerator.getRandromPacketId();
            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, 60);
            root.put(ApiKeys.packageId, pkt);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // A zero or negative owner id leaves wOnrId out.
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
     * Action 216 is also used by languageSetupRequest for setting number 20. The value goes in sv
     * here.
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
     * Per-contact variant using action 82 with the contact's utId. No packet id is returned.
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

    public static String sendACTION_VERIFY_MY_NUMBER(String number_prefix, String number, String vcode, int sendBy) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject root = new JSONObject();
            root.put(ApiKeys.action, 212);
            root.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            root.put(ApiKeys.packageId, packetID);
            root.put(ApiKeys.mobileDc, number_prefix);
            root.put(ApiKeys.mobile, number);
            // The verification code is sent only when non-empty, so the same action works with or
            // without a code.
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
     * Same flow as sendACTION_VERIFY_MY_NUMBER but with action 315 and no number fields. Again
     * only JSONException is caught.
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


}
