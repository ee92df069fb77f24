/*
 * Builds an InmobiAdSource from JSON: network id and fill rate come from the top level, and
 * account and placement ids come from a nested credentials object.
 */
package com.lantazo.adSdk.mediation.adSource;

import org.json.JSONException;
import org.json.JSONObject;

public class InmobiAdSourceParser implements AdSourceParser {

    String PLACEMENT_ID = "placementId";
    String ACCOUNT_ID = "accountId";

    @Override
    public AdSource parse(JSONObject jsonObject) throws JSONException {
        InmobiAdSource adSource = new InmobiAdSource();
        // The getString, getInt, getJSONObject and getLong calls throw JSONException when a key is
        // absent, so one missing field fails the whole parse.
        adSource.setAdNetworkId(jsonObject.getString("adNetworkId"));
        adSource.setFillRate(jsonObject.getInt("fillRate"));

        JSONObject credentials = jsonObject.getJSONObject("credentials");
        adSource.setAccountId(credentials.getString(ACCOUNT_ID));
        adSource.setPlacementId(credentials.getLong(PLACEMENT_ID));

        return adSource;
    }
}
