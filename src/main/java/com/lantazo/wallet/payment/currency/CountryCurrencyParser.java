/*
 * Keeps one process-wide country-to-currency map that each parsed reply replaces and callers read
 * as a copy; both methods lock the class, so a read never sees a half-filled map.
 */
package com.lantazo.wallet.payment.currency;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The countries and their currencies that the server lists (answer 77): country name to
 * currency code.
 */
public final class CountryCurrencyParser {
    /**
     * LinkedHashMap keeps the server's country order; a repeated country name keeps its first
     * position but takes the last currency.
     */
    private static final Map<String, String> currencies = new LinkedHashMap<>();

    private CountryCurrencyParser() {
    }

    public static synchronized void parseCountryAndCurrencyList(JSONObject json) {
        JSONArray list = json.optJSONArray("cntryLst");
        // A reply without the list leaves the earlier map as it was.
        if (list == null) {
            return;
        }
        currencies.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject country = list.optJSONObject(i);
            currencies.put(country.optString("cntryNm"), country.optString("crncy"));
        }
    }

    public static synchronized Map<String, String> getCurrencies() {
        return new LinkedHashMap<>(currencies);
    }
}
