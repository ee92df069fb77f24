// Stand-in for the InMobi SDK com.inmobi.sdk.InMobiSdk: initialization and log level.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

/** Initializes the SDK with an account id and the user's consent; keeps both as the SDK does. */
public final class InMobiSdk {
    public enum LogLevel { NONE, ERROR, DEBUG }

    private static LogLevel logLevel = LogLevel.NONE;
    private static String accountId;
    private static JSONObject consent;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId, JSONObject consentObject) {
        // Only stores the account id and consent; the SDK also starts up here.
        InMobiSdk.accountId = accountId;
        InMobiSdk.consent = consentObject;
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }
}
