/*
 * Builds the JSON bodies of marketplace purchase requests from a ShippingAddress and a list of
 * CartItem. prepareInstantBuyJsonObject calls getShippingAddressFormat once or twice for the
 * address objects, then adds one object per cart item under the shared KEY_ constants. Neither
 * method keeps state: each call returns new JSON objects, and a JSONException from put goes
 * straight to the caller.
 */
package com.lantazo.ringMarketPlace;

import android.text.TextUtils;

import com.lantazo.ringMarketPlace.address.model.ShippingAddress;
import com.lantazo.ringMarketPlace.cart.model.CartItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keys and JSON builders shared by the marketplace requests: the address object of an order and
 * the items and addresses of a purchase.
 */
public class MarketPlaceHelper {

    /**
     * Keys of each object in the "items" array that prepareInstantBuyJsonObject writes.
     */
    public static final String KEY_PRODUCT_ID = "prodId";
    public static final String KEY_ITEM_ID = "itemId";

    /**
     * The address as the order system takes it. withId adds the address's entity id; billing marks
     * it as the billing address (address_type "billing"), otherwise no address_type is set.
     */
    public static JSONObject getShippingAddressFormat(ShippingAddress address, boolean withId, boolean billing) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("firstname", address.getContactName());
        // The street array holds the apartment first and the street second, skipping either when
        // null or empty. For example, apartment "4B" with an empty street gives ["4B"], and with
        // both empty the array is sent empty.
        JSONArray street = new JSONArray();
        if (!TextUtils.isEmpty(address.getApartment())) {
            street.put(address.getApartment());
        }
        if (!TextUtils.isEmpty(address.getStreet())) {
            street.put(address.getStreet());
        }
        json.put("street", street);
        json.put("city", address.getCity());
        json.put("region", address.getState());
        json.put("postcode", address.getPostCode());
        json.put("country_id", address.getCountryIso());
        // A null dialing code or mobile counts as empty here, since concatenating a null would
        // write the text "null". For example, "+1" and null give "+1", and both null give an empty
        // string.
        json.put("telephone", (address.getDialingCode() != null ? address.getDialingCode() : "") + (address.getMobile() != null ? address.getMobile() : ""));
        json.put("email", address.getEmail());
        if (withId) {
            json.put("entity_id", address.getEntityId());
        }
        if (billing) {
            json.put("address_type", "billing");
        }
        return json;
    }

    /**
     * The purchase part of an order: the shipping address, the billing address and the items with
     * their quantities. As in the wish-list receive request, shipment method 1 bills to the
     * shipping address, 2 sends a separate billing address and any other method sends none.
     */
    public static JSONObject prepareInstantBuyJsonObject(ShippingAddress address, ArrayList<CartItem> items, int shipmentMethod, boolean withId) throws JSONException {
        JSONObject json = new JSONObject();
        // For method 1 this one shipping object is also put as billing_address, so both keys point
        // at the same JSONObject. Method 2 builds a second object that differs only by
        // address_type.
        JSONObject shipping = getShippingAddressFormat(address, withId, false);
        json.put("shipping_address", shipping);
        if (shipmentMethod == 1) {
            json.put("billing_address", shipping);
        } else if (shipmentMethod == 2) {
            json.put("billing_address", getShippingAddressFormat(address, withId, true));
        }
        JSONArray array = new JSONArray();
        // Items are written in list order. An empty list gives an empty "items" array, and a null
        // list throws NullPointerException in the loop.
        for (CartItem item : items) {
            JSONObject itemJson = new JSONObject();
            itemJson.put(KEY_ITEM_ID, item.getItemId());
            itemJson.put(KEY_PRODUCT_ID, item.getProductId());
            itemJson.put("qntity", item.getUpdatedQuantity());
            array.put(itemJson);
        }
        json.put("items", array);
        return json;
    }
}
