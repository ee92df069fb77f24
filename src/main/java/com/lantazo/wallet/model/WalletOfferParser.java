/*
 * Turns a server reply holding an offer list into WalletOffer objects, one per list item and in
 * list order; it never returns null and gives an empty list when the list key is absent.
 */
package com.lantazo.wallet.model;

import com.lantazo.utils.ServerConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the offers of an earning rule list reply (1045); a reply without the list gives none.
 */
public class WalletOfferParser {

    public ArrayList<WalletOffer> parse(JSONObject json) {
        ArrayList<WalletOffer> offers = new ArrayList<>();
        JSONArray array = json.optJSONArray(ServerConstants.OFFER_LIST);
        if (array == null) {
            return offers;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped instead of failing the whole list, so
            // the result can be shorter than the array.
            if (item == null) {
                continue;
            }
            WalletOffer offer = new WalletOffer();
            // The opt getters never throw: a missing key gives 0 for numbers and an empty string
            // for text.
            offer.setOfferType(item.optInt(ServerConstants.OFFER_TYPE));
            offer.setName(item.optString(ServerConstants.OFFER_NAME));
            offer.setDescription(item.optString(ServerConstants.OFFER_DESC));
            offer.setCoinAmount(item.optLong(ServerConstants.COIN_AMOUNT));
            offers.add(offer);
        }
        return offers;
    }
}
