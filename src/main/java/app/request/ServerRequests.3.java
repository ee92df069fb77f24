package app.request;
import android.content.Context;
import android.text.TextUtils;
import app.core.communication.CommunicationHub;
import app.core.packet.OutgoingPacket;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.nrbagent.AgentType;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.ringme.FriendUpdateStore;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;
import org.json.JSONException;
import org.json.JSONObject;

// Helpers that build JSON request packets for various services and send them.
public class ServerRequests {

    /**
     * Default tag for logged failures; methods that take their own logTag parameter shadow it and
     * log under the caller's tag instead.
     */
    static String logTag = "MakeServerRequest";

    /**
     * Returns the packet id so the caller can match the reply, or "" if anything throws while
     * building or sending. Failures are not logged.
     */
    public static String getCommunityMemberTypeDetails(int communityType) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 601);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("comWoTyp", communityType);
            // The action code is written both into the JSON and into the packet; the two must stay
            // equal.
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 601, 16, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The empty catch falls through to the final return, so any failure yields "" with nothing
     * logged.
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
     * Same request shape as the type list, with a member id added; returns "" on any failure.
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
     * Limit and state are passed through unchecked; any failure yields "" without logging.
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

    public static String getDistrictLocationList(int districtId, String countryISO, AgentType agentType) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 510);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // A null agentType throws here, before the switch; the catch below turns that into an
            // empty id.
            json.put("agntTyp", agentType.getValue());
            // Only COUNTRYWIDE adds a district and only NRB adds a country code; any other agent
            // type sends just the action, session and agent type.
            switch (agentType) {
                case COUNTRYWIDE:
                    json.put("distId", districtId);
                    break;
                case NRB:
                    // An NRB request with a null or empty country code is still sent, just without
                    // the country field.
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

    public static String getDownloadAppList(int androidSDKVersion, long idValue) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 997);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // The SDK version travels under the shared state key, not a key of its own.
            json.put(ApiKeys.state, androidSDKVersion);
            // The page size is fixed at 10 here, whatever the caller wants.
            json.put("lmt", 10);
            // Zero or a negative idValue leaves the field out; only positive ids are sent.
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
     * Failures are logged under the class tag before falling through to return "".
     */
    public static String getDubmashSettings() {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject obj = new JSONObject();
            obj.put(ApiKeys.action, 119);
            obj.put(ApiKeys.packageId, packetId);
            obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 119, 5, obj);
            // This is the only helper that sends through sendPacketWithoutResender; every other
            // request goes through sendPacketWithProperCheck.
            CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(outPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
        return "";
    }

    /**
     * Unlike most helpers here, this one lets JSONException and any runtime exception from the
     * lookups or the send reach the caller, and it returns no packet id to match a reply against.
     */
    public static void getGroupListRequest(Context context) throws JSONException {
        new FriendUpdateStore(context).getGroupUpdateTime(UserTableHelper.getInstance(context).getUserIdentity());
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
     * Returns nothing, so a reply cannot be matched by id here; failures are only logged.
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
            // The scale level is always sent as 1.
            json.put(ApiKeys.scaleLevel, 1);
            json.put(ApiKeys.groupIdentifier, groupId);

            OutgoingPacket outPacket = new OutgoingPacket(packetID, 99, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Key order in the JSON does not matter; session and packet id are written in either order
     * across these helpers.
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
     * Returns no packet id; failures are only logged.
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
     * On any failure this returns "" without logging.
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
     * Only JSONException is caught here, so a runtime failure from the id generator or the send
     * reaches the caller. Once the id has been generated it is returned even if building the
     * packet failed, so a non-empty result does not prove the request was sent.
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
     * The logTag parameter shadows the class field, so failures are logged under the caller's tag.
     */
    public static String getMatchScore(String logTag, String matchID, String key) {
        // The id is generated outside the try, so this method returns it even when building or
        // sending fails. A caller cannot tell success from failure by the result alone, unlike the
        // helpers that return "".
        String packetID = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject dataObj = new JSONObject();
            dataObj.put(ApiKeys.action, 704);
            dataObj.put(ApiKeys.packageId, packetID);
            dataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            dataObj.put("matchID", matchID);
            // Only null drops the key; an empty string is still sent as ingskey.
            if (key != null) {
                dataObj.put("ingskey", key);
            }
            // Called after the request fields are set and before the packet is built, so whatever
            // it adds is part of the JSON that is sent.
            addServiceUtidWithLiveAppCheck(dataObj);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 704, 11, dataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
        return packetID;
    }

    /**
     * Returns no packet id; failures are logged under the caller's tag.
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
     * Returns no packet id; failures are logged under the caller's tag.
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
     * Returns no packet id; failures are logged under the caller's tag.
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
     * The search text is sent under the schedulePm key. Returns no packet id.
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
     * Logs under the caller's tag and returns "" on failure.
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
     * This method has no logTag parameter, so failures are logged under the class field.
     */
    public static void getMyNewsPortal(int subscType, String schedulePM, int state, int pType, String country) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject dataObj = new JSONObject();
            dataObj.put(ApiKeys.packageId, packetID);
            dataObj.put(ApiKeys.action, 299);
            dataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            dataObj.put("subscType", subscType);
            // Android's JSONObject.put removes the key when the value is null, so a null
            // schedulePM or country is simply left out of the request rather than sent as null.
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

    public static String getOccasionalEventDataList(int categoryId, int state) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 545);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // A category id of 0 leaves catId out; negative ids are still sent.
            if (categoryId != 0) {
                json.put("catId", categoryId);
            }
            json.put(ApiKeys.state, state);
            // The page size is fixed at 10 for this list.
            json.put("lmt", 10);
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 545, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Failures are logged under the class tag, and the method then falls through to return "".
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

    public static String getRingIdAgentFilteredList(String schedulePm, int state, int limit, int divisionId, int districtId, int subDistrictId) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            // Uses the same action as getRingIdAgentList; this variant differs only by the
            // location fields it adds.
            json.put(ApiKeys.action, 998);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // A null or empty schedulePm is left out, so the server receives no schPm field.
            if (!TextUtils.isEmpty(schedulePm)) {
                json.put("schPm", schedulePm);
            }

            json.put(ApiKeys.state, state);
            json.put("lmt", limit);
            // Division is sent only when positive, but district and sub-district below are always
            // sent, even as 0.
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

    public static String getRingIdAgentList(String schedulePm, int state, int limit) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 998);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // A null or empty schedulePm is left out, so the server receives no schPm field.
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

    public static String getRingStoreAgentStatus(AgentType type) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 509);
            json.put(ApiKeys.packageId, packetID);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // A null type throws here; the catch below returns "" and nothing is sent.
            json.put("agntTyp", type.getValue());
            OutgoingPacket outPacket = new OutgoingPacket(packetID, 509, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetID;
        } catch (Exception e) {
            return "";
        }
    }
}
