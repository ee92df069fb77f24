package app.request;
import android.text.TextUtils;
import com.lantazo.newsfeed.helper.FeedPageParams;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.nrbagent.AgentType;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.CheckInEventSender;
import com.lantazo.utils.SessionUtils;
import com.lantazo.wallet.cashout.request.CashoutRequest;
import com.lantazo.wallet.model.PaymentMethodModel;
import app.net.communication.CommunicationHub;
import app.net.packet.OutgoingPacket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static builders for outgoing requests. Each one puts a fresh packet id, an action code and the
 * session id into a JSON body, wraps it in an OutgoingPacket and hands it to the communication
 * provider. Failures are caught inside, so callers learn about them only through the return value.
 */
public class ServerRequests {

    static String logTag = "MakeServerRequest";
    
    /**
     * Returns the packet id once the packet is handed off, or "" if building or sending threw.
     * Callers should treat "" as "nothing was sent".
     */
    public static String forMatchList(String calledClass, int stts) {
       
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 702);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // A zero or negative status is left out entirely rather than sent as a value.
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
     * Sends nothing and returns nothing. A null request or payment model throws inside the try, is
     * logged under logTag and the request is dropped.
     */
    public static void forSecurityCashOutRequest(CashoutRequest cashoutRequest, int otpType){
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            PaymentMethodModel model = cashoutRequest.getPaymentMethodModel();
            jo.put(ApiKeys.action, 541);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put(ApiKeys.paymentMethodTypeId, model.getId());
            jo.put(ApiKeys.cashAmnt, model.getAmount());
            jo.put(ApiKeys.mobile, model.getMobileNumber());
            jo.put("type",otpType);

            // An empty or null dialling code falls back to "+88", so the field is always present.
            if (TextUtils.isEmpty(model.getCountryDiallingCode())){
                jo.put(ApiKeys.mobileDc, "+88");
            }else {
                jo.put(ApiKeys.mobileDc, model.getCountryDiallingCode());
            }

            if(!TextUtils.isEmpty(model.getEmail())){
                jo.put("el",model.getEmail().trim());
            }
            // Unlike most builders here, this body does not go through
            // addServiceUtidWithLiveAppCheck.
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 541, 13, jo);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag,e);
        }
    }

    /**
     * Unlike forSportsFeed, the action code comes from the caller. Returns "" on any failure.
     */
    public static String forServiceTypeFeed(int action, int scalefactor, FeedPageParams params, int lmt, long woId) {
       
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.action, action);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put(ApiKeys.scaleFactor, scalefactor);
            // The pivot is tied to the timestamp, not to the pivot id itself. A page whose
            // timestamp is 0 is sent without "pvtUUID" even if a pivot id is set.
            if (params.getTimestamp() != 0) {
                jo.put("pvtUUID", params.getPivotId());
            }
            jo.put("lmt", lmt);
            // Only a positive owner id is sent; 0 or negative means no owner filter field.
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
     * Same body as forServiceTypeFeed, with the action fixed at 701.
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
     * The id is created before the try, so it is returned even when building or sending fails. A
     * non-empty return does not prove the packet went out.
     */
    public static String forTopPageListRequest(String calledClass, int subscType, String schedulePm, int state, int pType,String cntr) {
        String packetId = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.action, 299);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put("subscType", subscType);
            // Empty or null schedulePm and cntr are omitted rather than sent as "".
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
     * Builds the search body, reports a check-in event, then sends once. Returns "" on failure.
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
            // A limit of 0 or less omits "lmt" altogether.
            if (lmt > 0) {
                jo.put("lmt", lmt);

            }
            // Both service-utid helpers run on the same body, the role check first. Keep this
            // order when editing.
            addServiceUtidWithRoleCheck(jo, wOnrId);
            addServiceUtidWithLiveAppCheck(jo);
            // The event is sent before the packet. If it throws, the search packet is never sent
            // and "" is returned.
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
     * Returns null only if id generation itself throws. Otherwise the id is returned even if a
     * later step failed.
     */
    public static String getAllMediaFrom_all_Album(String albumId, String pivot, int limit, long friendUtId) {
        String packetId = null;
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 265);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // An empty pivot means the first page: neither "pvtUUID" nor "albId" is sent.
            if (!TextUtils.isEmpty(pivot)) {
                jo.put("pvtUUID", pivot);
            }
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
     * The body always carries action 306, whatever action is passed in.
     */
    public static String getBusinessFeed(int action, FeedPageParams params, int lmt, boolean reqSv) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.action, 306);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // As in the other feed builders, the pivot is sent only when the timestamp is
            // non-zero.
            if (params.getTimestamp() != 0) {
                jo.put("pvtUUID", params.getPivotId());
            }
            jo.put("lmt", lmt);
            // Sent as a JSON boolean, not 0/1.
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
     * A null agentType throws inside the try and yields "" with no log output.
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
        // Reached only when building or sending threw. The exception is swallowed silently here
        // and in the similar builders below.
        return "";
    }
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
     * Only JSONException is caught. Any other runtime exception from id generation or sending
     * propagates to the caller.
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
     * transferId is sent as given, including null. Payment fields are attached only for editType 2
     * with a non-null request.
     */
    public static String getCashoutCancelEdit(CashoutRequest cashoutRequest, String transferId, int editType) {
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
                // A non-null request with a null payment model throws here and the method returns
                // "".
                PaymentMethodModel model = cashoutRequest.getPaymentMethodModel();
                jo.put("paymentMethodId", model.getId());
                JSONArray array = new JSONArray();
                // The field list is read through an unchecked cast, so each entry must be a
                // CashoutField or the cast throws and nothing is sent.
                for (int i=0; i<model.getFieldList().size();i++){
                   PaymentMethodModel.CashoutField cashoutField = (PaymentMethodModel.CashoutField) model.getFieldList().get(i);
                    JSONObject field = new JSONObject();
                    field.put("fieldId", cashoutField.getId());
                    switch (cashoutField.getType()){
                        case NUMBER:
                            // The amount is sent as a string, so an amount of 150 goes out as
                            // "150".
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
                        // A field of any other type is still added, carrying only its "fieldId"
                        // and no "value".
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
     * Returns "" on any failure, with no logging.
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
     * Builds the same action 604 body as getComWoJobAvailability. kycStts is sent under the
     * member-type key.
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
     * secKey is optional; an empty or null key is left out.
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
            // Only a non-empty key is added, so "" and null look the same to the server.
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
     * Returns the packet id, or "" if anything threw.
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
     * Which extra fields are sent depends on referrerType. Type 0 adds the community work type and
     * owner id. Type 2 with a positive investmentType, and type 3, add the numeric investment id
     * and type. Type 4 adds an id parsed from investmentIdStr.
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
            // For type 4, a null or empty string sends no investment id.
            if (referrerType == 4 && !TextUtils.isEmpty(investmentIdStr)) {
                // a non-numeric id is left out of the request
                try {
                    // For example, "1024" is sent as the number 1024, while "A12" makes the parse
                    // fail and the key is skipped.
                    jo.put(ApiKeys.investmentId, Long.parseLong(investmentIdStr));
                } catch (Exception e) {

                }
            }
            if (referrerType == 0) {
                jo.put("comWoTyp", comWoType);
                jo.put(ApiKeys.memberId, woOwnerId);
            }
            // Type 3 sends the investment fields even when investmentType is 0 or negative. Type 2
            // requires a positive investmentType.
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
     * The owner id is sent under the member-id key. Returns "" on failure.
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
     * Returns the packet id, or "" if anything threw.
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
     * Same body as getCommunitWorktList except for the action code.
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


}
