/*
 * Builds a title-and-text pair from a JSON object; the text is read under ResponseKeys.MESSAGE
 * ("msg").
 */
package com.lantazo.utils;

import org.json.JSONObject;

/**
 * A message the server suggests showing during sign-up ("sgtnsM"): a title and a text.
 */
public class SignUpMessage {
    public String title;
    public String message;

    public static SignUpMessage fromJson(JSONObject json) {
        SignUpMessage signUpMessage = new SignUpMessage();
        // The "" fallback makes a missing key give an empty string, so both fields are set even
        // when the object lacks them.
        signUpMessage.title = json.optString("ttl", "");
        signUpMessage.message = json.optString(ResponseKeys.MESSAGE, "");
        return signUpMessage;
    }
}
