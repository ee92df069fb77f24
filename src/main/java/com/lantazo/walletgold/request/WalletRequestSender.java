/*
 * Builds and sends wallet, investment, coin and lottery requests to the server. Every method
 * follows the same steps: it gets a fresh packet id, fills a JSONObject with an action number, the
 * current session id and that packet id, adds its own fields, wraps the object in an
 * OutgoingPacket and hands it to the communication provider. Methods that return a String give
 * back the packet id so the caller can match the reply to the request. The void methods return
 * nothing the caller can use for that. The only static state is the log tag.
 */
package com.lantazo.walletgold.request;

import android.text.TextUtils;

import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.utils.ActivityUtils;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;
import com.lantazo.wallet.WalletDialogs;
import com.lantazo.wallet.model.CoinBundleOrder;
import com.lantazo.wallet.model.CashoutRequest;

import app.request.GroupManager;

import app.core.packet.OutgoingPacket;
import app.core.communication.CommunicationHub;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletRequestSender {
    /**
     * Tag passed to every AppLog call in this class. The catch blocks that call
     * e.printStackTrace() do not use it.
     */
    public static String TAG = "MakeInvestmentWalletServerRequest";

    /**
     * Adds the svcutId field, taken from GroupManager's user table id, only when the app-type
     * check passes. Otherwise the object is left unchanged. It writes into the caller's object, so
     * it must run before that object is wrapped in a packet, as forCashOutRequest does.
     */
    public static void addServiceUtidWithLiveAppCheck(JSONObject jsonObject) throws JSONException {
        if (ActivityUtils.isAppTypeRingIdLive()) {
            jsonObject.put("svcutId", GroupManager.getInstance(App.getContext()).getUserTableId());
        }
    }

    /**
     * Sends a cash-out for the payment method given by request.getId(). Each configured field
     * becomes one entry in the "fields" array. Any exception, including a null request, is caught
     * and logged, and then nothing is sent. The method returns no packet id, so the caller cannot
     * match the reply by id through this method.
     */
    public static void forCashOutRequest(CashoutRequest request) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject object = new JSONObject();
            object.put(ApiKeys.action, 3060);
            object.put(ApiKeys.packageId, packetId);
            object.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            object.put("paymentMethodId", request.getId());

            JSONArray array = new JSONArray();
            JSONObject obj0;
            // Entries keep the order of getFieldList(). An empty list sends an empty "fields"
            // array.
            for (int i = 0; i < request.getFieldList().size(); i++) {
                CashoutRequest.CashoutField field = request.getFieldList().get(i);
                obj0 = new JSONObject();
                obj0.put("fieldId", field.getId());
                // The value comes from the request, picked by the field's type, not from the field
                // itself. A type outside these four cases is sent with only its fieldId. A null
                // type makes the switch throw, and the outer catch logs it.
                switch (field.getType()) {

                    case MOBILE:
                        obj0.put("value", request.getMobileNumber());
                        break;
                    case NUMBER:
                        // The amount is sent as a string, so an amount of 250 goes out as "250",
                        // not as a number.
                        obj0.put("value", "" + request.getAmount());
                        break;
                    case MAIL:
                        obj0.put("value", request.getEmail());
                        break;
                    case STRING:
                        obj0.put("value", request.getExtraField());
                        break;
                }
                array.put(obj0);
            }

            object.put("fields", array);
            // Runs after "fields" is set and before the packet is built, so svcutId travels in the
            // same payload.
            addServiceUtidWithLiveAppCheck(object);
            OutgoingPacket outgoingPcket = new OutgoingPacket(packetId, 3060, 13, object);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPcket);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
    }

    /**
     * Requests the bonus list for one investment. The offset argument is written under the
     * investmentType key, and the investment id under "invstmntId".
     */
    public static String getInvestmentBonusList(int offset, long investmentId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobject = new JSONObject();
            jobject.put(ApiKeys.action, 615);
            jobject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobject.put(ApiKeys.packageId, packetId);
            jobject.put(ApiKeys.investmentType, offset);
            jobject.put("invstmntId", investmentId);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 615, 16, jobject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends the smallest payload in this group: only the action, the session id and the packet id.
     */
    public static String getInvestmentDetailsRequest() {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobject = new JSONObject();
            jobject.put(ApiKeys.action, 535);
            jobject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobject.put(ApiKeys.packageId, packetId);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 535, 13, jobject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Paged investment history. The limit, scroll and offset values are always sent, and pvtUUID
     * is added only when it is non-null.
     */
    public static String getInvestmentHistory(UUID pvtUUID, int scl, int limit, int offSet) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject job = new JSONObject();
            job.put(ApiKeys.action, 536);
            job.put(ApiKeys.packageId, packetId);
            job.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            job.put("lmt", limit);
            // A null pvtUUID leaves the key out entirely rather than sending a JSON null.
            if (pvtUUID != null) {
                job.put("pvtUUID", pvtUUID);
            }
            job.put(ApiKeys.SCROLL, scl);
            job.put(ApiKeys.OFFSET, offSet);
            OutgoingPacket op = new OutgoingPacket(packetId, 536, 13, job);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);
            return packetId;
        } catch (Exception e) {
            AppLog.error(TAG, e.toString());
            return "";
        }
    }

    /**
     * Sends only the value received as offset, written under the investmentType key, along with
     * the common fields.
     */
    public static String getInvestmentInfoRequest(int offset) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobject = new JSONObject();
            jobject.put(ApiKeys.action, 613);
            jobject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobject.put(ApiKeys.packageId, packetId);
            jobject.put(ApiKeys.investmentType, offset);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 613, 16, jobject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @param tp   type
     * @param ofst offset
     * @param lmt  limit
     * @return packetId
     */
    public static String getPendingInvestmentDetails(int tp, int ofst, int lmt) {
        // The tp, ofst and lmt values are all sent unconditionally under the investmentType,
        // offset and "lmt" keys, including zero or negative values.
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobject = new JSONObject();
            jobject.put(ApiKeys.action, 619);
            jobject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobject.put(ApiKeys.packageId, packetId);
            jobject.put(ApiKeys.investmentType, tp);
            jobject.put(ApiKeys.OFFSET, ofst);
            jobject.put("lmt", lmt);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 619, 16, jobject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Transaction history. The limit and sl values are always sent. Unlike getInvestmentHistory,
     * the scroll and offset values depend on pvtUUID here.
     */
    public static String getTransactionHistory(UUID pvtUUID, int sl, int scl, int limit, int offSet) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject job = new JSONObject();
            job.put(ApiKeys.action, 3064);
            job.put(ApiKeys.packageId, packetId);
            job.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            job.put("lmt", limit);
            job.put(ApiKeys.SL, sl);
            // Scroll and offset are sent only together with a non-null pvtUUID. With pvtUUID null,
            // the scl and offSet arguments are ignored whatever their values.
            if (pvtUUID != null) {
                job.put("pvtUUID", pvtUUID);
                job.put(ApiKeys.SCROLL, scl);
                job.put(ApiKeys.OFFSET, offSet);
            }
            OutgoingPacket op = new OutgoingPacket(packetId, 3064, 13, job);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);
            return packetId;
        } catch (Exception e) {
            AppLog.error(TAG, e.toString());
            return "";
        }
    }

    /**
     * Same layout as getInvestmentHistory: scroll, offset and limit always go out, and pvtUUID
     * only when non-null. Only the action number differs.
     */
    public static String getWithdrawalHistory(UUID pvtUUID, int scl, int limit, int offSet) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject job = new JSONObject();
            job.put(ApiKeys.action, 539);
            job.put(ApiKeys.packageId, packetId);
            job.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            job.put("lmt", limit);
            if (pvtUUID != null) {
                job.put("pvtUUID", pvtUUID);
            }
            job.put(ApiKeys.SCROLL, scl);
            job.put(ApiKeys.OFFSET, offSet);
            OutgoingPacket op = new OutgoingPacket(packetId, 539, 13, job);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);
            return packetId;
        } catch (Exception e) {
            AppLog.error(TAG, e.toString());
            return "";
        }
    }

    /**
     * Uses the same action number as sendExchangeInvestment and sendTransferInvestment, but with
     * its own field set. Units, type and paymentMethodTypeId are always present, and the three
     * strings are optional.
     */
    public static String investmentCashout(int units, int type, int paymentMethodTypeId, String mobileDc, String number, String extraInfo) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject job = new JSONObject();
            job.put(ApiKeys.action, 538);
            job.put(ApiKeys.packageId, packetId);
            job.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            job.put(ApiKeys.units, units);
            job.put("type", type);
            job.put(ApiKeys.paymentMethodTypeId, paymentMethodTypeId);
            // TextUtils.isEmpty is true for null or "", so those values leave their key out. A
            // string of spaces passes this check and is then trimmed, so "  " is sent as "".
            if (!TextUtils.isEmpty(mobileDc)) {
                job.put(ApiKeys.MOBILE_DIALING_CODE, mobileDc);
            }
            if (!TextUtils.isEmpty(number)) {
                // Only the number and the extra info are trimmed. The dialing code is sent as
                // given.
                job.put(ApiKeys.mobile, number.trim());
            }
            if (!TextUtils.isEmpty(extraInfo)) {
                job.put("el", extraInfo.trim());
            }
            OutgoingPacket op = new OutgoingPacket(packetId, 538, 13, job);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);
            return packetId;
        } catch (Exception e) {
            AppLog.error(TAG, e.toString());
            return "";
        }

    }

    /**
     * Sends a single-item purchase for one product and quantity, tied to a donation page and a
     * lottery. Any exception is logged, and the method still returns whatever packet id it got.
     */
    public static String purchaseLotteryRequest(long donationId, long lotteryId, int productId, int quantity, int eventType) {
        // Starts as "" so that a failure inside getRandromPacketId returns "". A failure after the
        // id is assigned returns the real id, even though no packet was sent.
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject job = new JSONObject();
            job.put(ApiKeys.action, 1082);
            job.put(ApiKeys.packageId, packetId);
            job.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            job.put("dnPgId", donationId);
            job.put(ApiKeys.eventType, eventType);
            job.put("ltrId", lotteryId);
            // The purchase list always holds exactly one entry, built from productId and quantity.
            JSONArray purchaseListJsonArray = new JSONArray();
            JSONObject purchase = new JSONObject();
            purchase.put(ApiKeys.productId, productId);
            purchase.put("quantity", quantity);
            purchaseListJsonArray.put(purchase);
            job.put(ApiKeys.PURCHASE_LIST, purchaseListJsonArray);
            OutgoingPacket op = new OutgoingPacket(packetId, 1082, 5, job);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);
        } catch (Exception e) {
            AppLog.error(TAG, e.toString());
        }
        return packetId;
    }

    /**
     * Requests a page of investments of type tp, with REQUEST_TYPE set to 2, and sends offSt and
     * lmt as given.
     */
    public static String sendAllInvestmentRequest(int offSt, int lmt, int tp) {
        // The id is made before the try, so it is returned even when building the JSON fails and
        // nothing is sent. Callers cannot tell from the result whether the request went out.
        String packetId = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject job = new JSONObject();
            job.put(ApiKeys.action, 612);
            job.put(ApiKeys.packageId, packetId);
            job.put(ApiKeys.REQUEST_TYPE, 2);
            job.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            job.put(ApiKeys.investmentType, tp);
            job.put(ApiKeys.OFFSET, offSt);
            job.put("lmt", lmt);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 612, 16, job);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packetId;
    }

    /**
     * Requests coin bundles for a type id and a payment method type id. It returns nothing, so the
     * reply cannot be matched by id through this method.
     */
    public static void sendBundleListRequest(int typeId, int pmtId) {
        try {
            AppLog.error(TAG, "action  == 3051");

            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject object = new JSONObject();
            object.put(ApiKeys.action, 3051);
            object.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            object.put(ApiKeys.packageId, packetId);
            object.put(ApiKeys.TYPE_ID, typeId);
            object.put(ApiKeys.paymentMethodTypeId, pmtId);
            OutgoingPacket outgoingPcket = new OutgoingPacket(packetId, 3051, 13, object);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPcket);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests draws for one product. The pvtTm field is added only when privateTme is above zero,
     * and "lmt" is always present.
     */
    public static String sendDrawListRequest(long productId, long privateTme, int lmt) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobject = new JSONObject();
            jobject.put(ApiKeys.action, 3208);
            jobject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobject.put(ApiKeys.packageId, packetId);
            jobject.put("pId", productId);
            if (privateTme > 0) {
                jobject.put("pvtTm", privateTme);
            }
            // A limit of zero or less falls back to 10. For example, lmt=0 sends 10 and lmt=25
            // sends 25.
            if (lmt > 0) {
                jobject.put("lmt", lmt);
            } else {
                jobject.put("lmt", 10);
            }
            OutgoingPacket outgoingPcket = new OutgoingPacket(packetId, 3208, 14, jobject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPcket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Action 538 with a product and a payment method type id. It differs from
     * sendTransferInvestment in sending paymentMethodTypeId where that method sends "toUtId".
     */
    public static String sendExchangeInvestment(int productType, int paymentMethodTypeId, int units, int type) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobject = new JSONObject();
            jobject.put(ApiKeys.action, 538);
            jobject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobject.put(ApiKeys.packageId, packetId);
            jobject.put(ApiKeys.productId, productType);
            jobject.put(ApiKeys.paymentMethodTypeId, paymentMethodTypeId);
            // A units or type value of zero or less is left out rather than sent, so units=0
            // produces a payload with no units key.
            if (units > 0) {
                jobject.put(ApiKeys.units, units);
            }
            if (type > 0) {
                jobject.put("type", type);
            }
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 538, 13, jobject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Requests payment methods for one type. It tags the request with WalletDialogs' source value
     * and REQUEST_TYPE 2, the same pair that sendInvestmentBundleRequest uses.
     */
    public static void sendGetPaymentMethodListRequest(int payMethodTypeId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject object = new JSONObject();
            object.put(ApiKeys.action, 3052);
            object.put(ApiKeys.packageId, packetId);
            object.put(ApiKeys.REQUEST_SOURCE, WalletDialogs.WALLET_REQUEST_SOURCE);
            object.put(ApiKeys.REQUEST_TYPE, 2);
            object.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            object.put(WalletDialogs.PAYMENT_METHOD_TYPE_ID_KEY, payMethodTypeId);
            OutgoingPacket outgoingPcket = new OutgoingPacket(packetId, 3052, 13, object);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPcket);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a coin amount to a recipient, identified by user table id, by identity string, or by
     * both. The platform, "sndMd" and "rmk" values are fixed, whatever the caller passes.
     */
    public static String sendGoldCoinTransferRequest(int quantity, String rCIdentity, long rCUT) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            AppLog.debug(TAG, "Sending ACTION_SEND_GIFT==3065");

            JSONObject jobject = new JSONObject();
            jobject.put(ApiKeys.action, 3065);
            jobject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobject.put(ApiKeys.packageId, packetId);
            // Each recipient key is added only when usable: rCUT must be above zero and rCIdentity
            // must be non-empty. If neither holds, the request carries only the amount and the
            // fixed fields.
            if(rCUT > 0){
                jobject.put("toUtId", rCUT);
            }
            if(!TextUtils.isEmpty(rCIdentity)){
                jobject.put("rid", rCIdentity);
            }
            jobject.put("coinAmount", quantity);
            jobject.put(ApiKeys.PLATFORM, 1);
            jobject.put("sndMd", 2);
            jobject.put("rmk", "sendGoldCoinTransferRequest");
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 3065, 13, jobject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @param id   investment Id
     * @param tp   type
     * @return packetId
     */
    public static String sendInvestmentBundleRequest(int id, int tp) {
        // The packet id is created outside the try, so on a JSON failure the id of an unsent
        // packet is still returned, as in sendAllInvestmentRequest.
        String packetId = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject job = new JSONObject();
            job.put(ApiKeys.action, 611);
            job.put(ApiKeys.packageId, packetId);
            job.put(ApiKeys.REQUEST_SOURCE, WalletDialogs.WALLET_REQUEST_SOURCE);
            job.put(ApiKeys.REQUEST_TYPE, 2);
            job.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            job.put(WalletDialogs.INVESTMENT_ID_KEY, id);
            job.put(ApiKeys.investmentType, tp);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 611, 16, job);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packetId;
    }

    /**
     * Sends tp under the plain "type" key, not the investmentType key that the other investment
     * requests use, along with the limit.
     */
    public static String sendInvestmentHistoData(int tp, int lmt) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobject = new JSONObject();
            jobject.put(ApiKeys.action, 537);
            jobject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobject.put(ApiKeys.packageId, packetId);
            jobject.put("type", tp);
            jobject.put("lmt", lmt);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 537, 13, jobject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Requests details for a product, a lottery, or both. Each id is included only when it is
     * above zero, so passing 0 for both sends only the common fields.
     */
    public static String sendLotteryDetailsRequest(long productId, long lotteryId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobject = new JSONObject();
            jobject.put(ApiKeys.action, 3202);
            jobject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobject.put(ApiKeys.packageId, packetId);
            if (productId > 0) {
                jobject.put("pId", productId);
            }
            if (lotteryId > 0) {
                jobject.put("ltrId", lotteryId);
            }
            OutgoingPacket outgoingPcket = new OutgoingPacket(packetId, 3202, 14, jobject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPcket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Requests the lottery list, with an optional product id as the paging reference. The message
     * parameter does not go into the payload.
     */
    public static String sendLotteryListRequest(String message, long offsetRef) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobject = new JSONObject();
            jobject.put(ApiKeys.action, 3201);
            jobject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobject.put(ApiKeys.packageId, packetId);
            // The check is != 0, not > 0, so a negative offsetRef is still sent as "pId".
            if (offsetRef != 0l) {
                jobject.put("pId", offsetRef);
            }
            OutgoingPacket outgoingPcket = new OutgoingPacket(packetId, 3201, 14, jobject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPcket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Lists the user's lotteries. The paging limit of 10 is sent only together with a positive
     * privateTime.
     */
    public static String sendMyLotteryListRequest(long lotteryId, long privateTime) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobject = new JSONObject();
            jobject.put(ApiKeys.action, 3203);
            jobject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobject.put(ApiKeys.packageId, packetId);
            // With no privateTime, neither pvtTm nor "lmt" is sent, so the server's own limit
            // applies.
            if (privateTime > 0) {
                jobject.put("pvtTm", privateTime);
                jobject.put("lmt", 10);
            }
            if (lotteryId > 0) {
                jobject.put("ltrId", lotteryId);
            }
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 3203, 14, jobject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Lists ticket details for one lottery, paging by endRef. A positive endRef adds pvtTm and a
     * fixed limit of 10.
     */
    public static String sendMyLotteryTicketListDetailsRequest(long lotteryId, long endRef) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobject = new JSONObject();
            jobject.put(ApiKeys.action, 3211);
            jobject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobject.put(ApiKeys.packageId, packetId);
            if (endRef > 0) {
                jobject.put("pvtTm", endRef);
                jobject.put("lmt", 10);
            }
            // Unlike the other lottery requests, ltrId is always sent here, even when it is 0 or
            // negative.
            jobject.put("ltrId", lotteryId);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 3211, 14, jobject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Requests the winner list. ltrId is left out when lotteryId is zero or less.
     */
    public static String sendMyLotteryWinnerList(long lotteryId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobject = new JSONObject();
            jobject.put(ApiKeys.action, 3209);
            jobject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobject.put(ApiKeys.packageId, packetId);
            if (lotteryId > 0) {
                jobject.put("ltrId", lotteryId);
            }
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 3209, 14, jobject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends a coin purchase order with its bundle, quantity, exchange rate, price and currency,
     * plus the chosen gateway type. It returns no packet id.
     */
    public static void sendPurchaseCoinRequest(CoinBundleOrder order, int paymentGatewayType) {
        try {
            AppLog.error(TAG, "action  == 3053");
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject object = new JSONObject();
            object.put(ApiKeys.action, 3053);
            object.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            object.put(ApiKeys.packageId, packetId);
            // Only JSONException is caught, so a null order throws out of this method before
            // anything is sent.
            object.put(ApiKeys.coinId, order.getCoinID());
            object.put(ApiKeys.coinBundleId, order.getCoinBundleId());
            object.put(ApiKeys.QUANTITY, order.getQuantity());
            object.put("exchRt", order.getExchangeRate());
            object.put(ApiKeys.COIN_BUNDLE_PRICE, order.getCoinBundlePrice());
            object.put("curnIso", order.getCurrencyISOCode());
            object.put(ApiKeys.paymentGatewayType, paymentGatewayType);
            OutgoingPacket outgoingPcket = new OutgoingPacket(packetId, 3053, 13, object);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPcket);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Action 538 sent to another user: "toUtId" is always included, and units and type are added
     * only when above zero, as in sendExchangeInvestment.
     */
    public static String sendTransferInvestment(int productType, long userTableId, int units, int type) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobject = new JSONObject();
            jobject.put(ApiKeys.action, 538);
            jobject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobject.put(ApiKeys.packageId, packetId);
            jobject.put(ApiKeys.productId, productType);
            // userTableId is sent even when it is 0 or negative. No guard is applied here, unlike
            // the "toUtId" check in sendGoldCoinTransferRequest.
            jobject.put("toUtId", userTableId);
            if (units > 0) {
                jobject.put(ApiKeys.units, units);
            }
            if (type > 0) {
                jobject.put("type", type);
            }
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 538, 13, jobject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Requests the wallet summary with only the common fields. The generated id is used for the
     * packet, but the caller does not get it back.
     */
    public static void sendWalletInfoRequest() {
        try {
            String str = PacketIdGenerator.getRandromPacketId();
            JSONObject object = new JSONObject();
            object.put(ApiKeys.action, 3050);
            object.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            object.put(ApiKeys.packageId, str);
            // The same string is used as both the JSON package id and the packet id, so a reply
            // can be matched to this packet by that id.
            OutgoingPacket outgoingPcket = new OutgoingPacket(str, 3050, 13, object);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPcket);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
