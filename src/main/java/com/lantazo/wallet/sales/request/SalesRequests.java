/*
 * Builds and sends the wallet's sales-invoice requests to the server. Each static method draws a
 * fresh packet id and fills a JSON object with an action code, that packet id and the operation's
 * fields. It then lets ServerRequests.addServiceUtidWithLiveAppCheck add to the object, wraps it
 * in an OutgoingPacket carrying the same action code, and hands it to the CommunicationHub
 * provider. The returned packet id is what a caller keeps to match the server's reply; on a
 * JSONException the stack trace is printed and an empty string comes back instead. All but the
 * country-list request also carry the current session id.
 */
package com.lantazo.wallet.sales.request;

import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;
import com.lantazo.wallet.coinexchange.exchangehistory.presentation.ExchangeHistoryFragment;
import com.lantazo.wallet.exchange.invoice.model.Invoice;
import com.lantazo.wallet.exchange.sales.model.SaleInfo;

import app.core.communication.CommunicationHub;
import app.core.packet.OutgoingPacket;
import app.request.ServerRequests;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesRequests {

    /**
     * Asks to cancel the buying side of the exchange identified by id; the consumer field is fixed
     * to ExchangeHistoryFragment.TYPE_BUYING rather than taken from the caller.
     */
    public static String sendCancelBuyingRequest(long id){
        try {
            // The same packet id goes into the JSON body and into the OutgoingPacket and is
            // returned, so the reply's client packet id can be compared with it.
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject request = new JSONObject();
            request.put(ApiKeys.action, 1212);
            request.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            request.put(ApiKeys.packageId, packetId);
            request.put(ApiKeys.idValue, id);
            request.put("consumer", ExchangeHistoryFragment.TYPE_BUYING);
            // Called only after every field is put, so whatever it adds is on the finished request
            // just before it is wrapped and sent.
            ServerRequests.addServiceUtidWithLiveAppCheck(request);
            // The action code appears both in the JSON body and as the packet's own argument. The
            // third argument is 4 here and in most requests, 10 for the country list and 11 for
            // history.
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 1212,
                    4, request);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * Requests the country list without a session id, and for that reason goes through the
     * session-less send call below instead of sendPacketWithProperCheck.
     */
    public static String sendCountryListRequest(){
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject request = new JSONObject();
            request.put(ApiKeys.action, 77);
            request.put(ApiKeys.packageId, packetId);
            ServerRequests.addServiceUtidWithLiveAppCheck(request);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 77,
                    10, request);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * Creates a sale invoice from saleInfo's coin amount, price, currency ISO and country ISO;
     * unlike the update request, no invoice id and no type are sent.
     */
    public static String sendCreateSaleInvoiceRequest(SaleInfo saleInfo){
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject request = new JSONObject();
            request.put(ApiKeys.action, 1206);
            request.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            request.put(ApiKeys.packageId, packetId);
            request.put("coinAmount", saleInfo.getCoinAmount());
            request.put("productPrice", saleInfo.getProductPrice());
            request.put("curnIso", saleInfo.getCurrencyIso());
            request.put("cntrIso", saleInfo.getCountryIso());
            ServerRequests.addServiceUtidWithLiveAppCheck(request);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 1206,
                    4, request);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * Deletes the invoice invoiceId; type is passed through unchanged as the request's type field.
     */
    public static String sendDeleteSalesInvoiceRequest(int type, long invoiceId){
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject request = new JSONObject();
            request.put(ApiKeys.action, 1208);
            request.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            request.put(ApiKeys.packageId, packetId);
            request.put("type", type);
            request.put(ApiKeys.idValue, invoiceId);
            ServerRequests.addServiceUtidWithLiveAppCheck(request);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 1208,
                    4, request);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * Requests one slice of invoice history. start is sent under the ApiKeys.scaleFactor key
     * rather than a key of its own, limit under lmt, and pvtuId goes out as pvtid.
     */
    public static String sendSalesInvoiceHistoryRequest(int pvtuId, int start, int limit, int consumerType){
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject request = new JSONObject();
            request.put(ApiKeys.action, 1209);
            request.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            request.put(ApiKeys.packageId, packetId);
            request.put("pvtid", pvtuId);
            request.put(ApiKeys.scaleFactor, start);
            request.put("lmt", limit);
            request.put("consumer", consumerType);
            ServerRequests.addServiceUtidWithLiveAppCheck(request);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 1209,
                    11, request);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * Despite taking only an id, this always asks for status Invoice.WAITING_FOR_COIN with the
     * selling consumer type; no other target status can be requested through it.
     */
    public static String sendUpdateInvoiceStatusRequest(long invoiceId){
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject request = new JSONObject();
            request.put(ApiKeys.action, 1210);
            request.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            request.put(ApiKeys.packageId, packetId);
            request.put(ApiKeys.idValue, invoiceId);
            request.put("consumer", ExchangeHistoryFragment.TYPE_SELLING);
            request.put(ApiKeys.status, Invoice.WAITING_FOR_COIN);
            ServerRequests.addServiceUtidWithLiveAppCheck(request);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 1210,
                    4, request);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * Sends the same fields as the create request plus the sale id and saleInfo's type, so a
     * change to the shared invoice fields has to be made in both methods.
     */
    public static String sendUpdateSalesInvoiceRequest(SaleInfo saleInfo){
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject request = new JSONObject();
            request.put(ApiKeys.action, 1207);
            request.put(ApiKeys.idValue, saleInfo.getSaleId());
            request.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            request.put(ApiKeys.packageId, packetId);
            request.put("coinAmount", saleInfo.getCoinAmount());
            request.put("productPrice", saleInfo.getProductPrice());
            request.put("curnIso", saleInfo.getCurrencyIso());
            request.put("cntrIso", saleInfo.getCountryIso());
            request.put("type", saleInfo.getType());
            ServerRequests.addServiceUtidWithLiveAppCheck(request);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 1207,
                    4, request);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

}
