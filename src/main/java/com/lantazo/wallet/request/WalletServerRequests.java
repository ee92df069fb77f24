/*
 * Builds wallet, payment, gift, referral and related requests and sends them to the server, with
 * one static method per request kind. Each request method takes a fresh id from PacketIdGenerator,
 * or a caller-supplied uuid in the stream gift variants. It puts an action code, the session id
 * from SessionUtils and that id (under packageId) into a JSONObject, then adds request-specific
 * fields. It wraps the object in an OutgoingPacket carrying the same id and action code and hands
 * it to the communication provider's sendPacketWithProperCheck. Methods returning a String give
 * back the id so callers can match replies; some return "" on failure, others return the id
 * generated before their try block. Shared state read here is limited to static WalletDialogs
 * fields, the application context and stored preferences.
 */
package com.lantazo.wallet.request;

import android.text.TextUtils;

import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.nrbagent.AgentType;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.utils.SessionUtils;
import com.lantazo.wallet.WalletDialogs;
import com.lantazo.wallet.model.CoinBundleOrder;
import com.lantazo.wallet.payment.ssl.PaymentValidationInfo;
import com.lantazo.wallet.payment.shurjopay.ShurjoPayValidationInfo;

import app.core.packet.OutgoingPacket;

import app.core.communication.CommunicationHub;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletServerRequests {
    /**
     * Tag handed to every AppLog call in this class. It is public and not final, so assigning it
     * elsewhere changes the tag on every later log line written from here.
     */
    public static String logTag = "MakeWalletServerRequest";

    // Request text for logging, without the session id
    private static String withoutSessionId(JSONObject jsonObject) throws JSONException {
        // Re-parsing the serialized text yields an independent JSONObject, so the removal below
        // changes only the copy. Removing the key from the argument itself would strip the session
        // id from the very packet that is sent right after the log call.
        JSONObject copy = new JSONObject(jsonObject.toString());
        // Only the top-level session id key is dropped; every other field, nested arrays and
        // objects included, still appears in the returned text. The JSONException this method can
        // throw is left to each caller's catch.
        copy.remove(ApiKeys.sessionId);
        return copy.toString();
    }

    /**
     * Carries only the base fields: action code, session id and packet id. The generated id stays
     * local and is not returned, so this sender gives the caller nothing to match a reply against.
     */
    public static void sendWalletInfoRequest() {
        try {
            // The same id goes into the JSON under packageId and into the OutgoingPacket below,
            // which keeps the two in agreement for every packet this class builds.
            String pakcetID = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1026);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, pakcetID);

            // The OutgoingPacket repeats the id and action code that are already inside the JSON.
            // The third argument differs between senders (5 here) and is passed through unchanged;
            // nothing in this class reads it back.
            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 1026, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Cash-out request with paymentMethodTypeId fixed at 5. The four strings go out under short
     * literal keys. Android's org.json removes a key when put is given a null object, so a null
     * argument leaves its key out rather than sending a JSON null.
     */
    public static void sendPaypalCashOutRequest(String paypalMail, String altPhone, String verificationPhone, String extra) {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1076);
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // This fixed 5 is what tells this request apart from sendBankCashOutRequest, which
            // uses the same action 1076 and third packet argument 4 but sends 7.
            jsonObject.put(ApiKeys.paymentMethodTypeId, 5);
            jsonObject.put("paypalMail", paypalMail);
            jsonObject.put("altPhn", altPhone);
            jsonObject.put("vPhn", verificationPhone);
            jsonObject.put("el", extra);

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 1076, 4, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same action, packet shape and trailing phone and extra fields as the PayPal cash-out, with
     * the bank details added and the method type set to 7. The first parameter is still sent under
     * the paypalMail key.
     */
    public static void sendBankCashOutRequest(String paypalMail, String country, String iban, String routingNumber, String accountNumber, String accountName, String bankAddress, String bankName, String altPhone, String verificationPhone, String extra) {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1076);
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.paymentMethodTypeId, 7);
            jsonObject.put("paypalMail", paypalMail);
            // country is the only bank field keyed by an ApiKeys constant. iban, routingNumber,
            // accountNumber, accountName, bankAddress and bankName use literal key names, so
            // renaming a parameter does not change what the server receives.
            jsonObject.put(ApiKeys.country, country);
            jsonObject.put("iban", iban);
            jsonObject.put("routingNumber", routingNumber);
            jsonObject.put("accountNumber", accountNumber);
            jsonObject.put("accountName", accountName);
            jsonObject.put("bankAddress", bankAddress);
            jsonObject.put("bankName", bankName);
            jsonObject.put("altPhn", altPhone);
            jsonObject.put("vPhn", verificationPhone);
            jsonObject.put("el", extra);

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 1076, 4, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * This sender catches every Exception and logs it through AppLog with logTag, unlike the
     * JSONException-only senders. A failing session lookup or send call therefore never reaches
     * the caller.
     */
    public static void sendRequestForGiftBundleList() {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1087);
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 1087, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (Exception e) {
            AppLog.error(logTag, e.toString());
        }

    }

    /**
     * Returns the packet id once the packet has been handed to the provider. Because the catch
     * covers every Exception, any failure inside the try, including one from the send call, makes
     * it return "" instead.
     */
    public static String sendOfflineDonation(long pageID, int bundleID) {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1082);
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // eventType is fixed at 5 for this donation path. The lottery and donation gift
            // senders further down use action 1078 instead of 1082.
            jsonObject.put(ApiKeys.eventType, 5);
            jsonObject.put("dnPgId", pageID);
            // The request takes a list of bundles, but this always builds a one-element list with
            // quantity fixed at 1. For example, bundleID 12 produces bundleList
            // [{"bundleId":12,"quantity":1}].
            JSONArray productArray = new JSONArray();

            JSONObject product = new JSONObject();
            product.put("bundleId", bundleID);
            product.put("quantity", 1);
            productArray.put(product);

            jsonObject.put("bundleList", productArray);
            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 1082, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return pakcetID;
        } catch (Exception e) {
            AppLog.error(logTag, e.toString());
        }
        return "";
    }

    /**
     * pageID goes out as dnPgId together with the static payment value. The method returns
     * nothing, and every Exception is caught and logged, so failures are visible only in the log.
     */
    public static void sendRequestForDonationBundleList(long pageID) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1081);
            jsonObject.put(ApiKeys.packageId, packetID);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            jsonObject.put("dnPgId", pageID);
            // WalletDialogs.paymentValue is read at send time. Whatever value was last stored in
            // that static field is what the server receives, so it has to be set before this
            // method is called.
            jsonObject.put(ApiKeys.paymentValue, WalletDialogs.paymentValue);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetID, 1081, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);

        } catch (Exception e) {
            AppLog.error(logTag, e.toString());
        }
    }

    /**
     * The id is generated before the try block and returned even when building the JSON throws and
     * nothing is sent. A returned id alone does not show that a packet left the device.
     */
    public static String sendAnyProductBundleRequest(int actionType) {
        String packetID = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 533);
            jsonObject.put(ApiKeys.packageId, packetID);
            // Both the value sent here and the key name used for actionType below come from static
            // WalletDialogs fields. The request's content therefore depends on that class's
            // current state, not only on the argument.
            jsonObject.put(ApiKeys.paymentValue, WalletDialogs.paymentValue);
            // device is fixed at 2. The same value is sent by the payment-method list request and
            // by the three payment validation requests further down.
            jsonObject.put(ApiKeys.device, 2);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // The key is not a constant defined here but whatever string WalletDialogs.paymentKey
            // holds when this line runs. If that field changes between calls, actionType goes out
            // under a different name.
            jsonObject.put(WalletDialogs.paymentKey, actionType);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetID, 533, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packetID;
    }

    /**
     * Mirrors sendAnyProductBundleRequest with action 1067 and with the key taken from
     * WalletDialogs.paymentMethodKey instead of paymentKey. The id is again created before the
     * try, so it is returned whether or not the packet was sent.
     */
    public static String sendGetPaymentMethodListRequest(int actionType) {
        String packetID = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1067);
            jsonObject.put(ApiKeys.packageId, packetID);
            jsonObject.put(ApiKeys.paymentValue, WalletDialogs.paymentValue);
            jsonObject.put(ApiKeys.device, 2);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(WalletDialogs.paymentMethodKey, actionType);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetID, 1067, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packetID;
    }

    /**
     * Returns the packet id after sending, or "" when a JSONException occurs while building the
     * request. Other runtime exceptions thrown outside the inner preference block propagate to the
     * caller.
     */
    public static String sendAddReferralRequest(String referrerCode) {
        try {
            String packetID = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1036);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetID);
            jsonObject.put(ApiKeys.uniqueId, referrerCode + "");
            // Besides the referrer code, the request reports the APK source from WalletDialogs and
            // this app's package name from the application context. The context must already be
            // available when this runs.
            jsonObject.put("as", WalletDialogs.getApkSource());
            jsonObject.put("pkg", App.getContext().getPackageName());
            // The preference reads sit in their own try block. Any failure while reading stored
            // referral data only drops these optional fields, and the referral request below is
            // still built and sent.
            try {
                if (PreferenceStore.hasPref("prefRefWay")) {
                    // refWay is sent whenever the preference key exists. For example, a stored 2
                    // sends referralWay 2 and skips the install-referrer block, while a stored 1
                    // goes on to the check below.
                    int refWay = PreferenceStore.getInt("prefRefWay", 0);
                    jsonObject.put(ApiKeys.referralWay, refWay);
                    // Only way 1 adds the stored install-referrer string, and only when that
                    // preference is present. "" is the fallback value passed to getString.
                    if (refWay == 1 && PreferenceStore.hasPref("prefInstalledReferrer")) {
                        jsonObject.put(ApiKeys.googlePlayInstallReference, PreferenceStore.getString("prefInstalledReferrer", ""));
                    }
                }
            } catch (Exception ignored) {
            }

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetID, 1036, 4, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return packetID;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends only the base fields with a third packet argument of 4. The id is not returned, so the
     * call is fire-and-forget from the caller's side.
     */
    public static void sendSkipReferralRequest() {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1047);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, pakcetID);

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 1047, 4, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the base fields plus a currency hard-wired to "USD" rather than taken from a
     * parameter. A JSONException is reported through AppLog.printStackTrace with logTag instead of
     * being printed to standard error.
     */
    public static void sendAdRewardSettingsRequest() {
        try {
            AppLog.error(logTag, "action  == 1091");
            String pakcetID = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1091);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put("curnIso", "USD");

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 1091, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Pages a list using last as the cursor and limit as the page size. agentType must not be
     * null: its getValue() is called without a check, and the NullPointerException that follows is
     * not a JSONException, so it reaches the caller.
     */
    public static void getVoterListRequest(int last, int limit, AgentType agentType) {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1033);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put(ApiKeys.last, last);
            jsonObject.put("lmt", limit);
            jsonObject.put("agntTyp", agentType.getValue());

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 1033, 11, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the order's fields into the request and adds the gateway type from the caller. A null
     * coinBundleOrder throws a NullPointerException, which the JSONException catch does not
     * handle, so it reaches the caller.
     */
    public static void sendPurchaseCoinRequest(CoinBundleOrder coinBundleOrder, int paymentGetwayType) {
        try {
            AppLog.error(logTag, "action  == 1043");
            String pakcetID = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1043);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, pakcetID);
            // Order getters map onto these keys: coin id to connectionId, bundle id to
            // cashReBonusId, quantity to noConnection, exchange rate to exchRt, price to
            // cashAmount and currency code to curnIso.
            jsonObject.put(ApiKeys.connectionId, coinBundleOrder.getCoinID());
            jsonObject.put(ApiKeys.cashReBonusId, coinBundleOrder.getCoinBundleId());
            jsonObject.put(ApiKeys.noConnection, coinBundleOrder.getQuantity());
            jsonObject.put("exchRt", coinBundleOrder.getExchangeRate());
            jsonObject.put(ApiKeys.cashAmount, coinBundleOrder.getCoinBundlePrice());
            jsonObject.put("curnIso", coinBundleOrder.getCurrencyISOCode());
            jsonObject.put(ApiKeys.paymentGatewayType, paymentGetwayType);

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 1043, 4, jsonObject);
            // The packet's string form is logged before sending, so the log line records exactly
            // the object that is handed to the provider on the next line.
            AppLog.error(logTag, "SendDataDTO  == " + sendDataDTO.toString());
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the bundle id is taken from the order, sent under cashBonusId. The order's price,
     * quantity and currency are not sent, and a null order fails with a NullPointerException that
     * is not caught here.
     */
    public static void sendExchangeCoinRequestByRingWallet(CoinBundleOrder coinBundleOrder) {
        try {
            AppLog.error(logTag, "action  == 1073");
            String pakcetID = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1073);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put(ApiKeys.cashBonusId, coinBundleOrder.getCoinBundleId());
            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 1073, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the base fields only, with a third packet argument of 5. No id is returned.
     */
    public static void sendCoinEarningRuleListRequest() {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1045);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, pakcetID);

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 1045, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the base fields only under action 1041. No id is returned, and only a JSONException is
     * caught.
     */
    public static void sendMyReferralNetworkSummaryRequest() {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1041);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, pakcetID);

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 1041, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * limit, last and direction are sent exactly as given, with no range check, so a limit of 0 or
     * a negative cursor reaches the server unchanged. Returns the id, or "" when a JSONException
     * occurs.
     */
    public static String sendMyReferralListRequest(int limit, int last, int direction) {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1042);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put("lmt", limit);
            jsonObject.put(ApiKeys.last, last);
            jsonObject.put(ApiKeys.direction, direction);

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 1042, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return pakcetID;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Sends the base fields only, with a third packet argument of 5. No id is returned.
     */
    public static void sendCoinConversionBundleListRequest() {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1074);
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 1074, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen id under cashBonusId, the same key that sendExchangeCoinRequestByRingWallet
     * uses, but with action 1075 and a third packet argument of 4.
     */
    public static void sendCoinConversionRequest(int cashBonusID) {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1075);
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.cashBonusId, cashBonusID);

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 1075, 4, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends ruleType and streamID with a third packet argument of 4. No id is returned, so the
     * caller has nothing to match a reply against.
     */
    public static void sendCheckInRequest(int ruleType, int streamID) {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1049);
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.ruleType, ruleType);
            jsonObject.put(ApiKeys.streamID, streamID);

            // The debug line comes from withoutSessionId's copy, so it shows ruleType and streamID
            // without the session id and leaves the sent object untouched. If that copy throws a
            // JSONException, the catch also skips the send.
            AppLog.debug(logTag, "sendCheckInRequest == " + withoutSessionId(jsonObject));

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 1049, 4, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the purchase receipt with paymentMethodTypeId fixed at 2. Returns the id, or ""
     * when a JSONException occurs; a null receipt leaves the receipt key out under org.json's put
     * rules.
     */
    public static String sendGooglePurchaseRequest(String receipt) {
        try {
            AppLog.error(logTag, "action  == 1062");
            String pakcetID = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1062);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put(ApiKeys.receipt, receipt);
            jsonObject.put(ApiKeys.paymentMethodTypeId, 2);
            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 1062, 4, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return pakcetID;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * org.json's put rejects NaN and infinite doubles with a JSONException. A non-finite coin
     * amount, cash amount or exchange rate therefore makes this method return "" without sending
     * anything.
     */
    public static String sendPurchaseRingBitRequest(double coinAmount, double cashAmount, double exchangeRate, String currencyISOCode) {
        try {
            AppLog.error(logTag, "action  == 3002");
            String pakcetID = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 3002);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put("coin", coinAmount);
            jsonObject.put("cash", cashAmount);
            jsonObject.put("curnIso", currencyISOCode);
            jsonObject.put("exchRt", exchangeRate);

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 3002, 4, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return pakcetID;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends only the currency code beyond the base fields. Every Exception is caught and logged,
     * and "" is returned in that case, so callers see failure only through the empty id.
     */
    public static String getBitWalletPreOrderBundleList(String currencyISOCode) {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 3001);
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("curnIso", currencyISOCode);

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 3001, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);

            return pakcetID;
        } catch (Exception e) {
            AppLog.error(logTag, e.toString());
        }
        return "";
    }

    /**
     * Sends the coin amount, the extra text and the payment method id, plus an optional
     * broadcaster. A non-finite coinAmount makes put throw a JSONException, so the method returns
     * "" and nothing is sent.
     */
    public static String sendPreOrderRingBitRequest(double coinAmount, String extra, int paymentMethodId, long broadcasterId) {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 3005);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put("coin", coinAmount);
            jsonObject.put("el", extra);
            jsonObject.put("payMtd", paymentMethodId);
            // Ids of 0 or less are left out. For example, broadcasterId 0 sends no brdcstrId key,
            // while 42 sends brdcstrId 42.
            if (broadcasterId > 0) {
                jsonObject.put("brdcstrId", broadcasterId);
            }
            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 3005, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return pakcetID;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns the id, or "" when anything inside the try throws, since every Exception is caught
     * and logged. limit and direction are always sent.
     */
    public static String getTransactionHistory(UUID privateUuid, int direction, int scaleFactor, int limit, int last) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1088);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("lmt", limit);
            jsonObject.put(ApiKeys.direction, direction);
            // The UUID, scaleFactor and last are added together or not at all. With a null
            // privateUuid, the scaleFactor and last arguments are not used; for example, (null, 1,
            // 3, 20, 99) sends only lmt 20 and direction 1.
            if (privateUuid != null) {
                jsonObject.put("pvtUUID", privateUuid);
                jsonObject.put(ApiKeys.scaleFactor, scaleFactor);
                jsonObject.put(ApiKeys.last, last);
            }

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 1088, 11, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return packetId;
        } catch (Exception e) {
            AppLog.error(logTag, e.toString());
        }

        return "";
    }

    public static String sendRejectCoinOrderRequest(long toUserUtId, String transferId) {
        String packetId = "";
        try {
            AppLog.error(logTag, "action  == 2113");
            // packetId starts as "" but is assigned before any put call, and only JSONException is
            // caught. A caught JSON failure therefore still returns this generated id even though
            // nothing was sent.
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 2113);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("utId", toUserUtId);
            jsonObject.put(ApiKeys.transferId, transferId);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 2113, 15, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packetId;
    }

    /**
     * Sends only the transfer id beyond the base fields, with a third packet argument of 15. The
     * id is not returned.
     */
    public static void getOrderCoinFromAgentTransactionDetailsRequest(String transferId) {
        try {
            AppLog.error(logTag, "action  == 2112");
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 2112);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.transferId, transferId);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 2112, 15, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getOrderCoinFromAgentHistoryRequest(int coinType, int last) {
        String packetId = "";
        try {
            AppLog.error(logTag, "action  == 2114");
            // As in the reject sender above, the id is assigned before the JSON is built. It is
            // returned even when a caught JSONException stops the send.
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 2114);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("cnTyp", coinType);
            jsonObject.put(ApiKeys.last, last);
            // Page size is fixed at 10 here. Only the coin type and the last cursor come from the
            // caller.
            jsonObject.put("lmt", 10);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 2114, 15, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packetId;
    }

    /**
     * Only the order's quantity is used, sent as coinAmount. The coin type and the agent id come
     * from the parameters, and a null order throws a NullPointerException that is not caught.
     */
    public static void sendOrderCoinFromAgentRequest(CoinBundleOrder coinBundleOrder, long selectedAgentUtId, int type) {
        try {
            AppLog.error(logTag, "action  == 2110");
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 2110);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("coinAmount", coinBundleOrder.getQuantity());
            jsonObject.put("cnTyp", type);
            jsonObject.put("agentId", selectedAgentUtId);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 2110, 15, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a one-product gift for a user with a freshly generated id. Returns that id, or ""
     * when a JSONException occurs; no stream id or coin type is sent by this overload.
     */
    public static String sendGiftRequest(long userUtId, int bundleId, int quantity, int eventType, int streamType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1040);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("toUtId", userUtId);
            jsonObject.put(ApiKeys.typeLabel, eventType);
            jsonObject.put("sTyp", streamType);
            // rmk carries the fixed text "sendGiftRequest". The same text is used in both gift
            // overloads and in the lottery and donation gift senders.
            jsonObject.put("rmk", "sendGiftRequest");

            // There is one product entry per request. For example, bundleId 7 and quantity 3
            // become giftSaleDetail [{"productId":7,"quantity":3}].
            JSONObject product = new JSONObject();
            product.put("productId", bundleId);
            product.put("quantity", quantity);

            JSONArray productArray = new JSONArray();
            productArray.put(product);

            jsonObject.put("giftSaleDetail", productArray);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 1040, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return packetId;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The stream gift variant: the caller supplies the id instead of receiving one, and the method
     * returns nothing. It also sends the stream, the coin type and an optional service provider.
     */
    public static void sendGiftRequest(long userUtId, int bundleId, int quantity, String uuid, String streamId, int eventType, int streamType, long servceProviderUtId, int coinType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1040);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // The caller's uuid is used as the packet id both in the JSON and in the
            // OutgoingPacket below. The caller already holds the id it needs to match the reply.
            jsonObject.put(ApiKeys.packageId, uuid);
            jsonObject.put("toUtId", userUtId);
            // UUID.fromString throws IllegalArgumentException for malformed text and
            // NullPointerException for null. Neither is a JSONException, so both reach the caller
            // and no packet is sent.
            jsonObject.put("streamId", UUID.fromString(streamId));
            jsonObject.put("cnTyp", coinType);
            jsonObject.put(ApiKeys.typeLabel, eventType);
            jsonObject.put("sTyp", streamType);
            // svcutId is added only for stream type 1 with a positive provider id. For example,
            // streamType 2 leaves it out even when servceProviderUtId is 500.
            if (streamType == 1 && servceProviderUtId > 0) {
                jsonObject.put("svcutId", servceProviderUtId);
            }
            jsonObject.put("rmk", "sendGiftRequest");

            JSONObject product = new JSONObject();
            product.put("productId", bundleId);
            product.put("quantity", quantity);

            JSONArray productArray = new JSONArray();
            productArray.put(product);

            jsonObject.put("giftSaleDetail", productArray);

            OutgoingPacket sendDataDTO = new OutgoingPacket(uuid, 1040, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares action 1078 and the caller-supplied uuid with sendDonationGiftRequest. The lottery
     * version differs by also sending eventType and the lottery id ltrId.
     */
    public static void sendLotteryGiftRequest(long userUtId, long pageId, int bundleId, int quantity, String uuid, String streamId, long lotteryID, int eventType, int coinType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1078);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, uuid);
            jsonObject.put("toUtId", userUtId);
            jsonObject.put("dnPgId", pageId);
            // Parsing streamId here has the same failure behavior as in the stream gift overload:
            // malformed or null text throws before anything is sent.
            jsonObject.put("streamId", UUID.fromString(streamId));
            jsonObject.put("rmk", "sendGiftRequest");
            jsonObject.put(ApiKeys.eventType, eventType);
            jsonObject.put("ltrId", lotteryID);
            jsonObject.put("cnTyp", coinType);

            JSONObject product = new JSONObject();
            product.put("productId", bundleId);
            product.put("quantity", quantity);

            JSONArray productArray = new JSONArray();
            productArray.put(product);

            jsonObject.put("giftSaleDetail", productArray);

            OutgoingPacket sendDataDTO = new OutgoingPacket(uuid, 1078, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as the lottery variant without the eventType and ltrId fields. A bad streamId
     * throws from UUID.fromString before sending.
     */
    public static void sendDonationGiftRequest(long userUtId, long pageId, int bundleId, int quantity, String uuid, String streamId, int coinType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1078);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, uuid);
            jsonObject.put("toUtId", userUtId);
            jsonObject.put("dnPgId", pageId);
            jsonObject.put("streamId", UUID.fromString(streamId));
            jsonObject.put("rmk", "sendGiftRequest");
            jsonObject.put("cnTyp", coinType);

            JSONObject product = new JSONObject();
            product.put("productId", bundleId);
            product.put("quantity", quantity);

            JSONArray productArray = new JSONArray();
            productArray.put(product);

            jsonObject.put("giftSaleDetail", productArray);

            OutgoingPacket sendDataDTO = new OutgoingPacket(uuid, 1078, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the base fields only, with a third packet argument of 13. No id is returned.
     */
    public static void sendCashBackWalletInfoRequest() {
        //get cash back balance  amount
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 3030);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, pakcetID);

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 3030, 13, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the payment type under the literal key "pt" and numberType under its ApiKeys constant,
     * with a third packet argument of 4. No id is returned.
     */
    public static void sendPurchaseUsingCashWalletRequest(int paymentType, int numberType) {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 322);
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("pt", paymentType);
            jsonObject.put(ApiKeys.numberType, numberType);

            // The request is debug-logged without the session id before sending. A JSONException
            // from that copy also prevents the send, because it jumps straight to the catch.
            AppLog.debug(logTag, "sendPurchaseUsingCashWalletRequest == " + withoutSessionId(jsonObject));

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 322, 4, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * amount must be finite: org.json throws a JSONException for NaN or infinity, which is caught
     * and printed, and no packet goes out. The remark is sent under ApiKeys.remark.
     */
    public static void sendRingBitToCoinConversionRequest(String remark, double amount) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 992);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.remark, remark);
            jsonObject.put(ApiKeys.coinAmount, amount);
            jsonObject.put(ApiKeys.packageId, packetId);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 992, 13, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the base fields only, with a third packet argument of 5. No id is returned.
     */
    public static void sendRingbitEarningRuleRequest() {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 3009);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 3009, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the base fields only, with a third packet argument of 13. No id is returned.
     */
    public static void sendRingBitConverstionDetailsRequest() {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 991);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 991, 13, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the currency code under curnIso. Returns the id, or "" when a JSONException occurs.
     */
    public static String sendRingBitPaymentMethodListRequest(String currencyISOCode) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 3007);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("curnIso", currencyISOCode);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 3007, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return packetId;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Pages with last and limit, using the same lmt key as the other list requests and a third
     * packet argument of 11. No id is returned.
     */
    public static void sendMyMinedListRequest(int last, int limit) {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 407);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put(ApiKeys.last, last);
            jsonObject.put("lmt", limit);

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 407, 11, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the target utId. The id is created before the try and is returned even if building the
     * JSON fails.
     */
    public static String makeChatHeaderInfoDetails(long utID) {
        String packetID = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1027);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetID);
            jsonObject.put("utId", utID);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetID, 1027, 13, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packetID;
    }


    /**
     * actionId holds the generated packet id and is what gets returned. Any Exception, including
     * one from the send call, is caught without logging and turns into a "" return.
     */
    public static String getCommunityWalletRequest(int communityWalletTypes) {
        try {
            String actionId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 602);
            jsonObject.put(ApiKeys.packageId, actionId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("comWoTyp", communityWalletTypes);
            OutgoingPacket packet = new OutgoingPacket(actionId, 602, 16, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return actionId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reuses gift action 1040 but sends no giftSaleDetail list. It sends a coin quantity cnQntt
     * with trT 1, and typeLabel and sTyp are both fixed at 1.
     */
    public static String sendCoinTransferRequest(int coinQuantity, long userUtId) {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1040);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put("toUtId", userUtId);
            jsonObject.put(ApiKeys.typeLabel, 1);
            jsonObject.put("sTyp", 1);
            jsonObject.put("trT", 1);
            jsonObject.put("cnQntt", coinQuantity);
            jsonObject.put("rmk", "sendCoinTransferRequest");

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 1040, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return pakcetID;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends the base fields only, with a third packet argument of 11. Returns the id, or "" when a
     * JSONException occurs.
     */
    public static String sendCryptoCoinListRequest() {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 3100);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, pakcetID);

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 3100, 11, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return pakcetID;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Keys here are case-sensitive: the symbol goes out under "Symbol" with a capital S, the time
     * parameter under "type" and the number under "lmt".
     */
    public static String sendCryptoCoinPriceDataHistoryRequest(String symbol, int time, int number) {
        try {
            String pakcetID = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 3101);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, pakcetID);
            jsonObject.put("Symbol", symbol);
            jsonObject.put("type", time);
            jsonObject.put("lmt", number);

            OutgoingPacket sendDataDTO = new OutgoingPacket(pakcetID, 3101, 11, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return pakcetID;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * The id is created before the try and returned in all cases. The payload is built from the
     * validation info object; a null info object, or a null API type or interface, throws a
     * NullPointerException that is not caught.
     */
    public static String sendShurjoPayPaymentValidationRequest(ShurjoPayValidationInfo validationInfo) {
        String packetId = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject object = new JSONObject();

            object.put(ApiKeys.action, 570);
            object.put(ApiKeys.packageId, packetId);
            object.put("valId", validationInfo.getValidationID());
            object.put("pmntAPIType", validationInfo.getPaymentAPIType().getValue());
            // The payment interface is sent only when its value is positive, and the donation page
            // id likewise only when positive. Both optional keys are absent for 0.
            if (validationInfo.getPaymentInterface().getValue() > 0) {
                object.put("pmntIntrfc", validationInfo.getPaymentInterface().getValue());
            }
            if (validationInfo.getDonationPageID() > 0) {
                object.put("dnPgId", validationInfo.getDonationPageID());
            }
            // pmntEnv sends 1 when isTest() is true and 2 otherwise. For example, a production
            // validation with isTest() false sends pmntEnv 2.
            object.put("pmntEnv", validationInfo.isTest() ? 1 : 2);
            object.put(ApiKeys.device, 2);
            object.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            // The session id is put just before this line, so it is the one key missing from the
            // logged copy. Everything else in the validation payload, including valId, appears in
            // the debug output.
            AppLog.debug(logTag, withoutSessionId(object));

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 570, 13, object);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packetId;
    }

    /**
     * Builds the same validation payload as the ShurjoPay sender, from a PaymentValidationInfo and
     * with action 540, but writes no debug log. The id is returned whether or not the send
     * happened.
     */
    public static String sendSSLPaymentValidationRequest(PaymentValidationInfo validationInfo) {
        String packetId = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject object = new JSONObject();

            object.put(ApiKeys.action, 540);
            object.put(ApiKeys.packageId, packetId);
            object.put("valId", validationInfo.getValidationID());
            object.put("pmntAPIType", validationInfo.getPaymentAPIType().getValue());
            if (validationInfo.getPaymentInterface().getValue() > 0) {
                object.put("pmntIntrfc", validationInfo.getPaymentInterface().getValue());
            }
            if (validationInfo.getDonationPageID() > 0) {
                object.put("dnPgId", validationInfo.getDonationPageID());
            }
            object.put("pmntEnv", validationInfo.isTest() ? 1 : 2);
            object.put(ApiKeys.device, 2);
            object.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 540, 13, object);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packetId;
    }

    /**
     * Same validation payload as the two methods above, but built from plain parameters instead of
     * an info object. For example, paymentInterface 0 and donationPageID 0 leave both optional
     * keys out, and isTest false sends pmntEnv 2.
     */
    public static String sendShareItPayerMaxPaymentValidationRequest(String validationID, int paymentApiType, int paymentInterface, long donationPageID, boolean isTest) {
        String packetId = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject object = new JSONObject();

            object.put(ApiKeys.action, 546);
            object.put(ApiKeys.packageId, packetId);
            object.put("valId", validationID);
            object.put("pmntAPIType", paymentApiType);
            if (paymentInterface > 0) {
                object.put("pmntIntrfc", paymentInterface);
            }
            if (donationPageID > 0) {
                object.put("dnPgId", donationPageID);
            }
            object.put("pmntEnv", isTest ? 1 : 2);
            object.put(ApiKeys.device, 2);
            object.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 546, 13, object);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packetId;
    }

    /**
     * Sends the base fields only. Every Exception is caught and logged, and "" is returned in that
     * case.
     */
    public static String getBitWalletInformation() {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 3000);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 3000, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return packetId;
        } catch (Exception e) {
            AppLog.error(logTag, e.toString());
            return "";
        }
    }

    /**
     * Sends the base fields only, with a third packet argument of 13. Any Exception is swallowed
     * without logging and returns "".
     */
    public static String getEarnSectionInfo() {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 990);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 990, 13, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Sends the base fields only. The id is generated before the try and returned even when a
     * caught JSONException prevented the send.
     */
    public static String getInviteFriendDetail() {
        String packetId = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 999);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 999, 13, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packetId;
    }

    /**
     * Pages with last and limit. Returns the id, or "" when a JSONException occurs.
     */
    public static String getRecentPaymentList(int last, int limit) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 543);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.last, last);
            jsonObject.put("lmt", limit);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 543, 11, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Adds the payment method id under payMtd to the usual last and limit paging fields, with a
     * third packet argument of 12. Returns the id, or "" on a JSONException.
     */
    public static String getRecentPurchasedList(int paymentMethodId, int last, int limit) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4170);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.last, last);
            jsonObject.put("lmt", limit);
            jsonObject.put("payMtd", paymentMethodId);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 4170, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same paging fields as the recent-payment list, under action 542. Returns the id, or "" on a
     * JSONException.
     */
    public static String getTopEarnerList(int last, int limit) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 542);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.last, last);
            jsonObject.put("lmt", limit);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 542, 11, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * cardData is nested as given under "data", and a null cardData leaves that key out under
     * org.json's put rules. The id is returned whether or not the send happened.
     */
    public static String sendAddInvitationCardRequest(JSONObject cardData, int userType) {
        String packetId = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 486);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("data", cardData);
            jsonObject.put("uType", userType);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 486, 4, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packetId;
    }

    /**
     * Sends the bundle type and payment method type id under their ApiKeys constants, with a third
     * packet argument of 5. No id is returned.
     */
    public static void sendBundleListRequest(int bundleType, int paymentMethodTypeId) {
        try {
            AppLog.error(logTag, "action  == 1038");
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 1038);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.bundleType, bundleType);
            jsonObject.put(ApiKeys.paymentMethodTypeId, paymentMethodTypeId);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 1038, 5, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the item, payment method type, payment interface and remark, plus up to three optional
     * fields. Returns the id, or "" when a JSONException occurs.
     */
    public static String sendBuyAnyProducts(long itemId, int paymentMethodTypeId, int paymentInterface, String remark, String orderId, long targetId, long agentId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 530);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.itemId, itemId);
            jsonObject.put(ApiKeys.paymentMethodTypeId, paymentMethodTypeId);
            jsonObject.put(ApiKeys.remark, remark);
            jsonObject.put("pmntIntrfc", paymentInterface);
            // TextUtils.isEmpty treats both null and "" as empty, so either value leaves ordrId
            // out of the request.
            if (!TextUtils.isEmpty(orderId)) {
                jsonObject.put("ordrId", orderId);
            }
            // targetId and agentId are each sent only when positive. For example, targetId 0 with
            // agentId 55 sends agentId alone.
            if (targetId > 0) {
                jsonObject.put(ApiKeys.targetId, targetId);
            }
            if (agentId > 0) {
                jsonObject.put("agentId", agentId);
            }

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 530, 13, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Like sendBuyAnyProducts, but with action 526 and an optional amount in place of the order,
     * target and agent fields. Returns the id, or "" on a JSONException.
     */
    public static String sendBuyCommonProducts(long itemId, int paymentMethodTypeId, double amount, int paymentInterface, String remark) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 526);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.itemId, itemId);
            jsonObject.put(ApiKeys.paymentMethodTypeId, paymentMethodTypeId);
            jsonObject.put(ApiKeys.remark, remark);
            jsonObject.put("pmntIntrfc", paymentInterface);
            // A zero, negative or NaN amount fails this check and the key is left out. For
            // example, 0.0 sends no amount, while 4.99 sends amount 4.99.
            if (amount > 0.0) {
                jsonObject.put(ApiKeys.amount, amount);
            }

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 526, 13, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends the base fields only. The id is created before the try and returned even if the JSON
     * build fails.
     */
    public static String sendDeleteInvitationCardRequest() {
        String packetId = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 488);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 488, 4, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packetId;
    }

    /**
     * Sends the edited card nested under "data", the same key used by the add request, but without
     * uType. The id is returned regardless of whether the send happened.
     */
    public static String sendEditInvitationCardRequest(JSONObject cardData) {
        String packetId = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 487);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("data", cardData);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 487, 4, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packetId;
    }

    /**
     * Sends the base fields only, with a third packet argument of 11. No id is returned.
     */
    public static void sendfetchInvitationCard() {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 489);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);

            OutgoingPacket sendDataDTO = new OutgoingPacket(packetId, 489, 11, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
