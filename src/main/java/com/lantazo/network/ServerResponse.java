package com.lantazo.network;

import org.json.JSONObject;

/**
 * A reply from the backend as MessageDispatcher's listeners see it.
 */
public class ServerResponse {
    private final int action;
    private final String packetId;
    private final JSONObject jsonObject;

    public ServerResponse(int action, String packetId, JSONObject jsonObject) {
        this.action = action;
        this.packetId = packetId;
        this.jsonObject = jsonObject;
    }

    public int getAction() {
        return action;
    }

    public String getPacketId() {
        return packetId;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    /**
     * The reply's status: 0 for a reply read whole, the only kind the line-based transport
     * delivers (listeners handle statuses up to 1).
     */
    public int getStatus() {
        return 0;
    }
}
