package com.lantazo.server.requests;

import app.request.ServerRequests;

/**
 * Requests of the account's device and settings screens.
 */
public class DeviceTokenApi {

    /** Changes one toggle setting (action 216 with the setting number and value). */
    public static String sendPrivacySetting(String tag, int settingNumber, int value) {
        return ServerRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(tag, settingNumber, value);
    }
}
