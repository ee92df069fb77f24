/*
 * Builds and sends marketplace request packets. Each static method fills an org.json JSONObject
 * with an action code, a freshly generated packet id, the current session id and request-specific
 * fields. It then wraps the object in an OutgoingPacket carrying the same id and action, and hands
 * it to the communication provider obtained from CommunicationHub. Most methods return the
 * generated id, or an empty string when building or sending throws; the void ones swallow failures
 * silently. No state is kept between calls: values come from the arguments, SessionUtils and, in
 * one case, GroupManager. Optional fields are added only when a value passes a guard such as
 * greater than zero, not -1, or non-empty.
 */
package com.lantazo.ringMarketPlace;

import android.text.TextUtils;

import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.ringMarketPlace.address.model.ShippingAddress;
import com.lantazo.ringMarketPlace.cart.model.CartItem;
import com.lantazo.ringMarketPlace.model.BasketDetails;
import com.lantazo.ringMarketPlace.model.CartAddRequest;
import com.lantazo.ringMarketPlace.model.ProductListRequest;
import com.lantazo.ringMarketPlace.model.ProductRatingInfo;
import com.lantazo.ringMarketPlace.productCategory.presentation.ProductCategoryContract;
import com.lantazo.ringMarketPlace.rating.model.RatingRequest;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;
import com.lantazo.wallet.payment.method.PaymentMethod;

import app.core.communication.CommunicationHub;
import app.core.packet.OutgoingPacket;
import app.request.GroupManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static builders and no fields, so calls need no instance and share no state. In every
 * builder the action given to the OutgoingPacket equals the one written into the JSON body, either
 * as the same literal or through the same getter.
 */
public class MarketPlacePackets {

    /**
     * Registration packet for action 4000. It is the one builder here that takes its id from
     * getRandromWithoutUserIdentityPacketId, passes 10 instead of 12 as the third OutgoingPacket
     * argument and sends through sendSessionLessPacketWithResender. Only JSONException is caught,
     * so any other runtime exception from SessionUtils or the provider reaches the caller.
     */
    public static String sendMarketServerRegPacket(String TAG, long utID, String deviceReqID) {
        String packetId = "";
        try {
            JSONObject jsonObject = new JSONObject();
            packetId = PacketIdGenerator.getRandromWithoutUserIdentityPacketId();
            jsonObject.put(ApiKeys.action, 4000);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("utId", utID);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("pf", 2);
            // The version is parsed from a fixed string, so it always goes out as the integer 281
            // and never as text.
            jsonObject.put(ApiKeys.version, Integer.parseInt("281"));
            jsonObject.put(ApiKeys.requestId, deviceReqID);
            jsonObject.put("apt", 1);
            // The auth IP and port are read from SessionUtils at the moment of the call rather
            // than held here.
            jsonObject.put("authIP", SessionUtils.getAuthServerIp());
            jsonObject.put("authPort", SessionUtils.getComPort());
            // the session id is left out of the logged copy
            JSONObject logObject = new JSONObject(jsonObject.toString());
            // The key is removed from the round-tripped copy, not from jsonObject, so the packet
            // actually sent keeps its session id. Building the copy with toString and new
            // JSONObject gives a separate object, so removing from it cannot touch the original.
            logObject.remove(ApiKeys.sessionId);
            AppLog.debug(TAG, logObject.toString());
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4000, 10, jsonObject);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithResender(outPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return packetId;
    }

    /**
     * Category request for action 4121, built from a ProductCategoryRequest. Only lmt, scrl and st
     * are always sent; catId, bsktId and shpId each sit behind their own guard. Any exception,
     * including one from a null request, is logged under TAG and the result becomes an empty
     * string.
     */
    public static String forProductCategories(String TAG, ProductCategoryContract.ProductCategoryRequest productCategoryRequest) {

        String packetId;
        try {
            // The id is generated before the body so the same value goes into packageId and into
            // the OutgoingPacket.
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4121);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);

            // A category id of zero or below counts as no category and is left out.
            if (productCategoryRequest.getCatId() > 0) {
                jsonObject.put("catId", productCategoryRequest.getCatId());
            }
            if (!TextUtils.isEmpty(productCategoryRequest.getBasketId())) {
                jsonObject.put("bsktId", productCategoryRequest.getBasketId());
            }
            // The shop id is dropped for both -1 and 0, while any other value, including negatives
            // such as -5, is sent. For example, shop id 7 yields "shpId": 7.
            if ((productCategoryRequest.getShopId() != -1 && productCategoryRequest.getShopId() != 0)) {
                jsonObject.put("shpId", productCategoryRequest.getShopId());
            }
            jsonObject.put("lmt", productCategoryRequest.getLmt());
            // scrl is filled from getScl, so the key and the getter have different names; keep
            // them paired when editing.
            jsonObject.put("scrl", productCategoryRequest.getScl());
            jsonObject.put("st", productCategoryRequest.getSt());
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4121, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
            // Resetting to empty on failure tells the caller no packet went out, even when an id
            // had already been generated.
            packetId = "";
        }
        return packetId;
    }


    /**
     * Product detail request for action 4123. The user id goes under futId and is_parent goes out
     * as a JSON boolean; no field here is optional. Failures are logged under TAG and give an
     * empty string.
     */
    public static String forProductDetails(String TAG, String productId, long utId, boolean is_parent) {
        String packetId;
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4123);
            // The product id key comes from MarketPlaceHelper.KEY_PRODUCT_ID, as in the cart and
            // basket builders. Some other builders here write the literal prodId instead.
            jsonObject.put(MarketPlaceHelper.KEY_PRODUCT_ID, productId);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("futId", utId);
            jsonObject.put("is_parent", is_parent);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4123, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
            packetId = "";
        }
        return packetId;
    }

    /**
     * Direct purchase request. The action code is chosen from the flags and then used both in the
     * body and in the OutgoingPacket. Any failure, including a null shippingAddress, returns an
     * empty string without logging.
     */
    public static String purchaseDirectProductWithPayment(boolean isPurchasePackage, ArrayList<CartItem> purchasedArrayList, String productId, long utId, int isShippingAddress, ShippingAddress shippingAddress, long fromusertableId, int method, long agentId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            // Later checks override earlier ones. The default is 4185, a package purchase gives
            // 4204, and an agent wallet payment with agentId above zero gives 4197 even for a
            // package. For example, isPurchasePackage true, method AGENT_WALLET and agentId 0 give
            // 4204; the same call with agentId 9 gives 4197.
            int action = 4185;
            if (isPurchasePackage) {
                action = 4204;
            }
            if (agentId > 0 && method == PaymentMethod.AGENT_WALLET.getValue()) {
                action = 4197;
            }
            jsonObject.put(ApiKeys.action, action);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("utId", utId);
            // shunp nests the item and address payload that
            // MarketPlaceHelper.prepareInstantBuyJsonObject builds from the address, the cart
            // items and the shipment method, with false as its last flag. getOrderInvoiceId builds
            // the same part the same way.
            jsonObject.put("shunp", MarketPlaceHelper.prepareInstantBuyJsonObject(shippingAddress, purchasedArrayList, isShippingAddress, false));
            jsonObject.put(MarketPlaceHelper.KEY_PRODUCT_ID, productId);
            // The country ISO falls back to "BD" when it is null or empty. Every builder here that
            // sends isoCd repeats this rule.
            jsonObject.put("isoCd", (shippingAddress.getCountryIso() != null && shippingAddress.getCountryIso().length() > 0) ? shippingAddress.getCountryIso() : "BD");
            jsonObject.put("shpmntMtd", isShippingAddress);
            // agentId, the address's agent ring id sent only when non-empty, and agntId, the
            // numeric agentId argument, are separate keys and both can appear in one packet.
            if (!TextUtils.isEmpty(shippingAddress.getAgentRingId())) {
                jsonObject.put("agentId", shippingAddress.getAgentRingId());
            }
            if (fromusertableId > 0) {
                jsonObject.put("fromUserId", fromusertableId);
            }
            jsonObject.put("paymentMethodId", method);
            // agntId is added for every agent wallet payment, whatever agentId holds. When agentId
            // is zero or below, the action stays 4185 or 4204 and that value is still sent.
            if (method == PaymentMethod.AGENT_WALLET.getValue()) {
                jsonObject.put("agntId", agentId);
            }
            OutgoingPacket outPacket = new OutgoingPacket(packetId, action, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Rating request whose action code comes from the RatingRequest, so one builder serves several
     * actions; the same getter feeds the OutgoingPacket. prodId is sent only when non-empty and
     * shpId only when above zero, so a request may carry either, both or neither. Exceptions are
     * swallowed and nothing is returned, so the caller gets no sign of failure.
     */
    public static void forRating(RatingRequest rateRequest) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, rateRequest.getAction());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("rat", rateRequest.getRating());
            if (!TextUtils.isEmpty(rateRequest.getProductId())) {
                jsonObject.put("prodId", rateRequest.getProductId());
            }
            if (rateRequest.getShopId() > 0) {
                jsonObject.put("shpId", rateRequest.getShopId());
            }
            jsonObject.put("utId", rateRequest.getUtId());
            OutgoingPacket outPacket = new OutgoingPacket(packetId, rateRequest.getAction(), 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
        }
    }

    /**
     * Adds a product to a basket with action 4150. The basket id is put as given; org.json's put
     * removes the key for a null value instead of sending null. The payload matches
     * forRemoveProductFromBasket field for field, and only the action differs.
     */
    public static void forAddProductToBasket(long futId, String productId, String basketId, int type) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4150);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("futId", futId);
            jsonObject.put(MarketPlaceHelper.KEY_PRODUCT_ID, productId);
            jsonObject.put("bsktId", basketId);
            jsonObject.put("type", type);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4150, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
        }
    }

    /**
     * Removal counterpart of forAddProductToBasket with action 4153. A field added to one of the
     * two payloads has to be added to the other by hand.
     */
    public static void forRemoveProductFromBasket(long futId, String productId, String basketId, int type) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4153);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("futId", futId);
            jsonObject.put(MarketPlaceHelper.KEY_PRODUCT_ID, productId);
            jsonObject.put("bsktId", basketId);
            jsonObject.put("type", type);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4153, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
        }
    }

    /**
     * Paged product list request whose action code comes from the request; only action 4122 also
     * gets status 1. Shop and category ids use -1 as absent, so zero is still sent, unlike
     * getProductListBySearch, which drops any shop id of zero or below. Returns the packet id, or
     * an empty string on any exception.
     */
    public static String getProductList(ProductListRequest productListRequest, String pivotProductId, int scanAction, int scaleFactor) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, productListRequest.getAction());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // The pivot product id is always put; a null pivot leaves the key out because org.json
            // drops null values.
            jsonObject.put("prodId", pivotProductId);
            if (productListRequest.getAction() == 4122) {
                jsonObject.put("status", 1);
            }
            if (productListRequest.getShopOrBrandId() != -1) {
                jsonObject.put("shpId", productListRequest.getShopOrBrandId());
            }
            if (productListRequest.getCategoryId() != -1) {
                jsonObject.put("catId", productListRequest.getCategoryId());
            }
            if (!TextUtils.isEmpty(productListRequest.getBasketId())) {
                jsonObject.put("bsktId", productListRequest.getBasketId());
            }
            jsonObject.put("currentPage", productListRequest.getPageNumber());
            // lmt is filled from the scanAction argument, not from the request object.
            jsonObject.put("lmt", scanAction);
            jsonObject.put(ApiKeys.scaleFactor, scaleFactor);
            // type comes from getBasketType on every call, even when no basket id was added above.
            jsonObject.put("type", productListRequest.getBasketType());
            OutgoingPacket outPacket = new OutgoingPacket(packetId, productListRequest.getAction(), 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Search variant of the product list request. The searched text goes under nm along with the
     * page number, and shpId is sent only when above zero. The action comes from the request, as
     * in getProductList.
     */
    public static String getProductListBySearch(ProductListRequest productListRequest, int scanLimit, int scaleFactor) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, productListRequest.getAction());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("nm", productListRequest.getSearchedItem());
            jsonObject.put("currentPage", productListRequest.getPageNumber());
            if (productListRequest.getShopOrBrandId() > 0) {
                jsonObject.put("shpId", productListRequest.getShopOrBrandId());
            }

            jsonObject.put("lmt", scanLimit);
            jsonObject.put(ApiKeys.scaleFactor, scaleFactor);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, productListRequest.getAction(), 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Cancel order request for action 4143. Failures in the outer body return an empty string; a
     * bad order id does not.
     */
    public static String forCancelOrder(long utId, String orderId, long agentNumber, long agentId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4143);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("utId", utId);
            if (!TextUtils.isEmpty(orderId)) {
                try {
                    // The text id is sent as a number: "12345" becomes 12345. A non-numeric value
                    // such as "A12" leaves ordrId out and the packet is still sent, because this
                    // inner catch swallows only the parse error. An empty or null id skips the
                    // parse entirely.
                    jsonObject.put("ordrId", Long.parseLong(orderId));
                } catch (Exception e) {
                }
            }
            // The agent fields travel as a pair: agentNumber goes under agntId and agentId under
            // ApiKeys.idValue. Both are skipped when agentNumber is zero or below, whatever
            // agentId holds.
            if (agentNumber > 0) {
                jsonObject.put("agntId", agentNumber);
                jsonObject.put(ApiKeys.idValue, agentId);
            }
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4143, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Product rating request for action 4155, with the owner id sent under utId. Unlike forRating,
     * every field is always sent. Failures are swallowed.
     */
    public static void forRatingProduct(ProductRatingInfo productRatingInfo) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4155);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("rat", productRatingInfo.getRating());
            jsonObject.put("prodId", productRatingInfo.getProductId());
            jsonObject.put("utId", productRatingInfo.getOwnerId());
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4155, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
        }
    }

    /**
     * Minimal request for action 4046 that carries only the action, the packet id and the session
     * id. Failures are logged under TAG and return an empty string.
     */
    public static String getTopNavigationItemList(String TAG) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4046);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4046, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
            return "";
        }
    }

    /**
     * Wish list send request for action 4158. The arguments map onto keys as follows:
     * receiverUserTableId to utId, receiverKey to torid, recieverName to fromrid and
     * receivetableId to toUtId. Product fields come from ProductRatingInfo, with price taken from
     * getOldPrice and quantity fixed at 1.
     */
    public static String sendWishListProduct_New(ProductRatingInfo productRatingInfo, long receiverUserTableId, String receiverKey, String recieverName, long receivetableId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4158);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("utId", receiverUserTableId);
            jsonObject.put("torid", receiverKey);
            jsonObject.put("fromrid", recieverName);
            jsonObject.put("toUtId", receivetableId);
            jsonObject.put(MarketPlaceHelper.KEY_PRODUCT_ID, productRatingInfo.getProductId());
            jsonObject.put("imgUrl", productRatingInfo.getImgUrl());
            jsonObject.put("prodNm", productRatingInfo.getProductName());
            jsonObject.put("price", productRatingInfo.getOldPrice());
            jsonObject.put("curCd", productRatingInfo.getCurrency());
            jsonObject.put("qntity", 1);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4158, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Order list request for action 4141, with lmt fixed at 3 and the caller's page number and
     * scale factor. Failures are swallowed.
     */
    public static String forMyOrderList(long utId, String currencyCode, int scaleFactor, int digit, int currentPage) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(ApiKeys.action, 4141);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.scaleFactor, scaleFactor);
            jsonObject.put("lmt", 3);
            jsonObject.put("currentPage", currentPage);

            jsonObject.put("utId", utId);

            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4141, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);

        } catch (Exception e) {
        }
        return packetId;
    }

    /**
     * Order detail request for action 4131. The order id is sent as the given string, whereas
     * forCancelOrder and setOrderInfo send it as a number.
     */
    public static String forOrderInfo(long utId, String ORDERID) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(ApiKeys.action, 4131);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("ordrId", ORDERID);
            jsonObject.put("utId", utId);

            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4131, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);

        } catch (Exception e) {
        }
        return packetId;
    }

    /**
     * Store detail request for action 4056, with the store id sent under shpId.
     */
    public static String getStoreDetails(long storeId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject dataObject = new JSONObject();
            dataObject.put(ApiKeys.action, 4056);
            dataObject.put(ApiKeys.packageId, packetId);
            dataObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            dataObject.put("shpId", storeId);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4056, 12, dataObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Shipping charge request for action 4175 that carries nothing beyond the action, the packet
     * id and the session id.
     */
    public static String getShippingCharges() {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject dataObject = new JSONObject();
            dataObject.put(ApiKeys.action, 4175);
            dataObject.put(ApiKeys.packageId, packetId);
            dataObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4175, 12, dataObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Wish list receive request for action 4162. Only the item ids of the cart items are sent, in
     * list order. A null list or a null address makes the call throw and return an empty string.
     */
    public static String receiveWishListProduct(ArrayList<CartItem> productList, long receiverUserTableId, ShippingAddress address, int type) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4162);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("utId", receiverUserTableId);
            // The shipping address is always formatted with both helper flags false.
            JSONObject formatAddress = MarketPlaceHelper.getShippingAddressFormat(address, false, false);
            jsonObject.put("shipping_address", formatAddress);
            // The billing address depends on type. A type of 1 reuses the very same shipping
            // object, 2 formats again with the last flag true, and any other value sets it to null
            // so org.json leaves billing_address out.
            if (type == 2) {
                formatAddress = MarketPlaceHelper.getShippingAddressFormat(address, false, true);
            } else if (type != 1) {
                formatAddress = null;
            }
            jsonObject.put("billing_address", formatAddress);
            JSONArray array = new JSONArray();
            for (int i = 0; i < productList.size(); i++) {
                array.put(productList.get(i).getItemId());
            }
            jsonObject.put("itemIds", array);
            jsonObject.put("isoCd", (address.getCountryIso() != null && address.getCountryIso().length() > 0) ? address.getCountryIso() : "BD");
            // type is also sent as shpmntMtd, so one value selects both the billing rule above and
            // the shipment method. The shipment cost comes from the address's getShipppingCharge.
            jsonObject.put("shpmntMtd", type);
            jsonObject.put("shpmntCst", address.getShipppingCharge());
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4162, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Cash-out request for wish list items with action 4160. An empty list still sends an empty
     * itemIds array, while a null list throws and returns an empty string.
     */
    public static String getCashFromWishListReceivedItem(String toRid, ArrayList<Long> itemIds) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4160);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("toRid", toRid);
            JSONArray array = new JSONArray();
            for (int i = 0; i < itemIds.size(); i++) {
                array.put(itemIds.get(i));
            }
            jsonObject.put("itemIds", array);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4160, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Store search request for action 4196. The scaleFactor argument is sent under st, and lmt is
     * fixed at 10.
     */
    public static String searchStoreListRequest(String nm, int scaleFactor) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4196);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("nm", nm);
            jsonObject.put("st", scaleFactor);
            jsonObject.put("lmt", 10);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4196, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Feature list request for action 4120. The scaleFactor argument is sent as currentPage.
     * Failures are logged under TAG and give an empty string.
     */
    public static String getMarketFeatureList(String TAG, int scaleFactor) {
        String packetId;
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4120);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("currentPage", scaleFactor);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4120, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
            packetId = "";
        }
        return packetId;
    }

    /**
     * Request for action 4124 that carries only the common three fields. Nothing is returned and
     * failures are swallowed.
     */
    public static void getMarketplaceUserType() {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4124);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4124, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
        }
    }

    /**
     * Request for action 4206 that carries only the common three fields. Returns the packet id or
     * an empty string.
     */
    public static String getCashbackOrderTerms() {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4206);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4206, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Category list request. The packet action is always 4187; the action argument is only the
     * value sent under st, and limit goes under lmt.
     */
    public static String getCategoryList(int action, int limit) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4187);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("st", action);
            jsonObject.put("lmt", limit);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4187, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Discount zone request for action 4186, with st from scaleFactor and lmt fixed at 10. Any
     * failure returns an empty string.
     */
    public static String getDiscountZoneList(int scaleFactor, double lat, double lim, long categoryid) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4186);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("st", scaleFactor);
            jsonObject.put("lmt", 10);
            // Location goes out only when both values are non-zero, together with a fixed radius
            // of 20. For example, lat 10.5 with lim 20.25 adds lat, lon and radius, while lat 10.5
            // with lim 0 adds none of them. The lim argument is the one sent as lon.
            if (lat != 0 && lim != 0) {
                jsonObject.put("lat", lat);
                jsonObject.put("lon", lim);
                jsonObject.put("radius", 20);
            }
            // The category uses the key cat_id here, not catId as in the other builders. It is
            // skipped only for exactly zero, so negative ids are sent.
            if (categoryid != 0) {
                jsonObject.put("cat_id", categoryid);
            }

            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4186, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            return "";
        }
        return packetId;
    }

    /**
     * Marks a shipment received with action 4152. status and mg both carry the literal
     * "shipment_received", and the order id is sent as a string. Failures are swallowed.
     */
    public static void forShipmentReceived(long utId, String orderId, int[] items) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4152);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            JSONArray array = new JSONArray();
            for (int i = 0; i < items.length; i++) {
                // Each value is stored at its own index, so the array mirrors the input order. An
                // empty input sends an empty list; a null input throws and is swallowed.
                array.put(i, items[i]);
            }
            jsonObject.put(ApiKeys.idList, array);
            jsonObject.put("ordrId", orderId);
            jsonObject.put("status", "shipment_received");
            jsonObject.put("utId", utId);
            jsonObject.put("mg", "shipment_received");
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4152, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
        }
    }

    /**
     * Address creation request for action 4075. isDflt stays at the top level while the address
     * fields are nested under addr, with isoCd defaulting to "BD" inside that nested object. Null
     * fields from ShippingAddress are dropped by org.json rather than sent as null. Any exception
     * returns an empty string.
     */
    public static String addShippingAddress(long utId, ShippingAddress shippingAddress) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4075);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("utId", utId);
            jsonObject.put("isDflt", shippingAddress.isDefault());
            JSONObject jsonAddress = new JSONObject();
            jsonAddress.put("el", shippingAddress.getEmail());
            jsonAddress.put("apt", shippingAddress.getApartment());
            jsonAddress.put("cty", shippingAddress.getCity());
            jsonAddress.put("mbl", shippingAddress.getMobile());
            jsonAddress.put("mblDc", shippingAddress.getDialingCode());
            jsonAddress.put("rid", shippingAddress.getRingId());
            jsonAddress.put("cnty", shippingAddress.getCountry());
            jsonAddress.put("stat", shippingAddress.getState());
            jsonAddress.put("street", shippingAddress.getStreet());
            jsonAddress.put("pCode", shippingAddress.getPostCode());
            jsonAddress.put("cName", shippingAddress.getContactName());
            jsonAddress.put("isoCd", (shippingAddress.getCountryIso() != null && shippingAddress.getCountryIso().length() > 0) ? shippingAddress.getCountryIso() : "BD");
            jsonObject.put("addr", jsonAddress);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4075, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            return "";
        }
        return packetId;
    }

    /**
     * Address update request for action 4076. The nested addr object repeats addShippingAddress
     * field for field and adds the address id under ApiKeys.idValue at the top level. A field
     * added to one of the two builders has to be added to the other by hand.
     */
    public static String updateShippingAddress(long utId, ShippingAddress shippingAddress) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4076);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("utId", utId);
            jsonObject.put("isDflt", shippingAddress.isDefault());
            jsonObject.put(ApiKeys.idValue, shippingAddress.getId());
            JSONObject jsonAddress = new JSONObject();
            jsonAddress.put("el", shippingAddress.getEmail());
            jsonAddress.put("apt", shippingAddress.getApartment());
            jsonAddress.put("cty", shippingAddress.getCity());
            jsonAddress.put("mbl", shippingAddress.getMobile());
            jsonAddress.put("mblDc", shippingAddress.getDialingCode());
            jsonAddress.put("rid", shippingAddress.getRingId());
            jsonAddress.put("cnty", shippingAddress.getCountry());
            jsonAddress.put("stat", shippingAddress.getState());
            jsonAddress.put("street", shippingAddress.getStreet());
            jsonAddress.put("pCode", shippingAddress.getPostCode());
            jsonAddress.put("cName", shippingAddress.getContactName());
            jsonAddress.put("isoCd", (shippingAddress.getCountryIso() != null && shippingAddress.getCountryIso().length() > 0) ? shippingAddress.getCountryIso() : "BD");
            jsonObject.put("addr", jsonAddress);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4076, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Invoice request for action 4142. The address and item payload go under shunp as in
     * purchaseDirectProductWithPayment. Any failure returns an empty string.
     */
    public static String getOrderInvoiceId(ArrayList<CartItem> items, int[] ids, long utId, ShippingAddress address, int shipPingMethod) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4142);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("utId", utId);
            // ids is added only for a non-null, non-empty array, so null and an empty array
            // produce the same packet.
            if (ids != null && ids.length > 0) {
                JSONArray array = new JSONArray();
                for (int id : ids) {
                    array.put(id);
                }
                jsonObject.put("ids", array);
            }
            jsonObject.put("shunp", MarketPlaceHelper.prepareInstantBuyJsonObject(address, items, shipPingMethod, false));
            jsonObject.put("isoCd", (address.getCountryIso() != null && address.getCountryIso().length() > 0) ? address.getCountryIso() : "BD");
            jsonObject.put("shpmntMtd", shipPingMethod);
            // Unlike purchaseDirectProductWithPayment, the agent ring id is put without a guard:
            // an empty value is sent as it is, and a null one is dropped by org.json.
            jsonObject.put("agentId", address.getAgentRingId());
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4142, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            return "";
        }
        return packetId;
    }

    /**
     * Cart list request for action 4128, with lmt fixed at 8 and the user id under utId.
     */
    public static String getShoppingCartList(String pivotStr, long userTableID, int scanDirection, int scaleFactor) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4128);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            // A null or empty pivot is replaced by "1", so pivotStr is always present. For
            // example, null sends "pivotStr": "1", while "ab" sends "ab".
            if (!TextUtils.isEmpty(pivotStr)) {
                jsonObject.put("pivotStr", pivotStr);
            } else {
                jsonObject.put("pivotStr", "1");
            }
            jsonObject.put("utId", userTableID);
            jsonObject.put("lmt", 8);
            jsonObject.put(ApiKeys.scaleFactor, scaleFactor);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4128, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            return "";
        }
        return packetId;
    }

    /**
     * Add-to-cart request for action 4125, built from separate values. The overload below sends
     * the same three fields from a CartAddRequest, so the two must change together.
     */
    public static String addToCartList(long utId, String prodId, int quantity) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4125);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("utId", utId);
            jsonObject.put(MarketPlaceHelper.KEY_PRODUCT_ID, prodId);
            jsonObject.put("qntity", quantity);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4125, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            return "";
        }
        return packetId;
    }

    /**
     * Builds the same add-to-cart packet from a CartAddRequest. A null request throws inside the
     * try and gives an empty string.
     */
    public static String addToCartList(CartAddRequest cartAddRequest) {
        String packetId;
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4125);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("utId", cartAddRequest.getUtid());
            jsonObject.put(MarketPlaceHelper.KEY_PRODUCT_ID, cartAddRequest.getProductId());
            jsonObject.put("qntity", cartAddRequest.getQuantity());
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4125, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            packetId = "";
        }
        return packetId;
    }

    /**
     * Cart item update for action 4126. It sends both the item id and the product id, and takes
     * the quantity from getUpdatedQuantity.
     */
    public static String updateCartItem(CartItem item, long utId) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4126);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("utId", utId);
            jsonObject.put(MarketPlaceHelper.KEY_ITEM_ID, item.getItemId());
            jsonObject.put(MarketPlaceHelper.KEY_PRODUCT_ID, item.getProductId());
            jsonObject.put("qntity", item.getUpdatedQuantity());
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4126, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            return "";
        }
        return packetId;
    }

    /**
     * Cart deletion request for action 4127. The ids are added in array order under ids. An empty
     * array sends an empty ids list, while a null array throws in the loop and returns an empty
     * string.
     */
    public static String deleteCartList(int[] is, long utId) {

        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4127);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("utId", utId);
            JSONArray jsonArray = new JSONArray();
            for (int i : is) {
                jsonArray.put(i);
            }
            jsonObject.put("ids", jsonArray);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4127, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            return "";
        }
        return packetId;
    }

    /**
     * Basket request for action 4070 for the user id given as futId. Exceptions are swallowed.
     */
    public static String forUserBasket(long futId) {

        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4070);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("futId", futId);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4070, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
        }
        return packetId;
    }

    /**
     * Cart count request for action 4140. It returns nothing, and failures are swallowed.
     */
    public static void forCartItemCount(long utId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4140);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("utId", utId);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4140, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
        }
    }

    /**
     * Basket creation request for action 4066, built from BasketDetails. Name, image URL, user
     * type and basket type are always sent. Failures are swallowed.
     */
    public static void forCreateUserBasket(BasketDetails basketDetails) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4066);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("futId", basketDetails.getUtId());
            jsonObject.put("nm", basketDetails.getName());
            jsonObject.put("imgUrl", basketDetails.getImgUrl());
            jsonObject.put("uTp", basketDetails.getUserType());

            // Image height and width are sent only when above zero, so a size of 0 or less is left
            // out rather than sent.
            if (basketDetails.getImgH() > 0) {
                jsonObject.put("imgH", basketDetails.getImgH());
            }
            if (basketDetails.getImgW() > 0) {
                jsonObject.put("imgW", basketDetails.getImgW());
            }

            jsonObject.put("type", basketDetails.getBasketType());
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4066, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
        }
    }

    /**
     * Agent order tracking request for action 4144. Order ids are sent as strings, in list order,
     * under items. A null list fails silently.
     */
    public static void agentOrderTracking(long customerId, ArrayList<String> orderIdList) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4144);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("customerId", customerId);
            JSONArray array = new JSONArray();
            for (int i = 0; i < orderIdList.size(); i++) {
                array.put(orderIdList.get(i));
            }
            jsonObject.put("items", array);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4144, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
        }
    }

    /**
     * Celebrity basket page request for action 4054. futId goes under utId, alongside the basket
     * id, limit, scale factor and page number.
     */
    public static String getCelebrityBasketList(long futId, String basketId, int limit, int scaleFactor, int currentPage) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject dataObject = new JSONObject();
            dataObject.put(ApiKeys.action, 4054);
            dataObject.put(ApiKeys.packageId, packetId);
            dataObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            dataObject.put("bsktId", basketId);
            dataObject.put("utId", futId);
            dataObject.put("lmt", limit);
            dataObject.put(ApiKeys.scaleFactor, scaleFactor);
            dataObject.put("currentPage", currentPage);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4054, 12, dataObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Store list page request for action 4135. The futId argument is written under shpId.
     */
    public static String getStoreList(long futId, int limit, int scaleFactor, int currentPage) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject dataObject = new JSONObject();
            dataObject.put(ApiKeys.action, 4135);
            dataObject.put(ApiKeys.packageId, packetId);
            dataObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            dataObject.put("shpId", futId);
            dataObject.put("lmt", limit);
            dataObject.put(ApiKeys.scaleFactor, scaleFactor);
            dataObject.put("currentPage", currentPage);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4135, 12, dataObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Brand list page request for action 4136, using the same paging fields as getStoreList.
     */
    public static String getNewBrandList(long shopId, int limit, int scaleFactor, int currentPage) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject dataObject = new JSONObject();
            dataObject.put(ApiKeys.action, 4136);
            dataObject.put(ApiKeys.packageId, packetId);
            dataObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            dataObject.put("shpId", shopId);
            dataObject.put("lmt", limit);
            dataObject.put(ApiKeys.scaleFactor, scaleFactor);
            dataObject.put("currentPage", currentPage);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4136, 12, dataObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Celebrity store page request for action 4154, with shopId under shpId and futId under utId.
     */
    public static String getCelebrityStoreList(long futId, long shopId, int limit, int scaleFactor, int currentPage) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject dataObject = new JSONObject();
            dataObject.put(ApiKeys.action, 4154);
            dataObject.put(ApiKeys.packageId, packetId);
            dataObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            dataObject.put("shpId", shopId);
            dataObject.put("utId", futId);
            dataObject.put("lmt", limit);
            dataObject.put(ApiKeys.scaleFactor, scaleFactor);
            dataObject.put("currentPage", currentPage);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4154, 12, dataObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Recommended products request for action 4134. The schedule_time argument is sent as lmt and
     * scaleFactor as scrl, the same key pairing that forProductCategories uses. Failures are
     * logged under TAG.
     */
    public static String forRecommendedProducts(String TAG, String productId, int currentPage, int schedule_time, int scaleFactor) {
        String packetId;
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4134);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put("prodId", productId);
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("lmt", schedule_time);
            jsonObject.put("scrl", scaleFactor);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4134, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
            packetId = "";
        }
        return packetId;
    }

    /**
     * Deprecated option list request for action 4163. Attribute codes are sent in list order under
     * attrCodes, and a null list returns an empty string.
     */
    @Deprecated
    public static String getOptionList(String pid, ArrayList<Integer> code) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject dataObject = new JSONObject();
            dataObject.put(ApiKeys.action, 4163);
            dataObject.put(ApiKeys.packageId, packetId);
            dataObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            dataObject.put(MarketPlaceHelper.KEY_PRODUCT_ID, pid);
            JSONArray array = new JSONArray();
            for (int i = 0; i < code.size(); i++) {
                array.put(code.get(i));
            }
            dataObject.put("attrCodes", array);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4163, 12, dataObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Mega sale detail request. It uses action 264 and passes 13 as the third OutgoingPacket
     * argument, where the other session builders pass 12. catId is sent only when above zero.
     */
    public static String getMegaSaleDetail(long cat_id) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 264);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            if (cat_id > 0) {
                jsonObject.put("catId", cat_id);
            }
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 264, 13, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Gold coin sender log request for action 4157. rid goes under brcrid, giftType only when
     * above zero, and the scaleFactor argument under ApiKeys.state.
     */
    public static String getGoldCoinSenderLog(String rid, int scaleFactor, int giftType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4157);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put("brcrid", rid);
            if (giftType > 0) {
                jsonObject.put("giftType", giftType);
            }
            jsonObject.put(ApiKeys.state, scaleFactor);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4157, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Completes a multi-payment order with action 4205, with trxId sent as validationId.
     */
    public static String orderMultipaymentComplete(String orderId, String trxId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4205);
            jsonObject.put(ApiKeys.packageId, packetId);
            // The user table id is not a parameter. It is read from the GroupManager instance for
            // the application context at the moment of the call.
            jsonObject.put("utId", GroupManager.getInstance(App.getContext()).getUserTableId());
            jsonObject.put("ordrId", orderId);
            jsonObject.put("validationId", trxId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4205, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Current offer request for action 4203 that carries only the common three fields. Failures
     * are logged under TAG.
     */
    public static String getCurrentOffer(String TAG) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4203);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4203, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
            return "";
        }
    }

    /**
     * Basket product list request for action 4151. lmt, scale factor, page and type (from bs_type)
     * are always sent. Failures are logged under TAG and give an empty string.
     */
    public static String getBusketProductList(String TAG, long catId, String basketId, String pivot, int currentPage, int limit, int scaleFactor, int bs_type) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4151);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsonObject.put(ApiKeys.packageId, packetId);
            // A category id above zero, a non-empty basket id and a non-empty pivot each add their
            // key on their own. The pivot goes under prodId.
            if (catId > 0) {
                jsonObject.put("catId", catId);
            }
            if (!TextUtils.isEmpty(basketId)) {
                jsonObject.put("bsktId", basketId);
            }

            if (!TextUtils.isEmpty(pivot)) {
                jsonObject.put("prodId", pivot);
            }
            jsonObject.put("lmt", limit);
            jsonObject.put(ApiKeys.scaleFactor, scaleFactor);
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("type", bs_type);
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4151, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
            return "";
        }
    }

    /**
     * Vendor offer validation for action 4188. The store code goes under storeCode, ringId under
     * mRingId and the store name under nm.
     */
    public static String validateVendorOffer(String storeCode, String ringId, String storeName) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ApiKeys.action, 4188);
            jsonObject.put(ApiKeys.packageId, packetId);
            jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            jsonObject.put("storeCode", storeCode);
            jsonObject.put("mRingId", ringId);
            jsonObject.put("nm", storeName);

            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4188, 12, jsonObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
            return packetId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Order address update for action 4173. The order id is sent as a number.
     */
    public static String setOrderInfo(long ordrId, ShippingAddress shippingAddress) {
        String packetId;
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jo = new JSONObject();
            jo.put(ApiKeys.action, 4173);
            jo.put(ApiKeys.packageId, packetId);
            jo.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jo.put("ordrId", ordrId);
            JSONObject formatAddress = MarketPlaceHelper.getShippingAddressFormat(shippingAddress, false, false);
            // The object from the helper is extended in place with these four keys before it is
            // nested under addr. A null from the helper, or a null address, throws and yields an
            // empty string.
            formatAddress.put("address_type", "shipping");
            formatAddress.put("entity_id", shippingAddress.getEntityId());
            formatAddress.put("customer_id", shippingAddress.getCustomerId());
            formatAddress.put("parent_id", shippingAddress.getParentId());
            jo.put("addr", formatAddress);       //shipping address
            OutgoingPacket outPacket = new OutgoingPacket(packetId, 4173, 12, jo);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outPacket);
        } catch (Exception e) {
            packetId = "";
        }
        return packetId;
    }
}
