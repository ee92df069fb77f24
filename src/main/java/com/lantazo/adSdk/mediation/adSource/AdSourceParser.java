/*
 * Returns the source, or a network subclass of it, read from one JSON object; bad fields throw
 * JSONException.
 */
package com.lantazo.adSdk.mediation.adSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one ad source of a network from its JSON configuration.
 */
public interface AdSourceParser {
    AdSource parse(JSONObject jsonObject) throws JSONException;
}
