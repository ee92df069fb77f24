/*
 * An immutable holder, set once by the constructor, of an action code, a packet id and the reply's
 * JSON body.
 */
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

    /** The reply's delivery status ("stts"); a reply without one is a plain reply, 0. */
    public int getStatus() {
        // A null body and a missing or non-numeric "stts" both give 0, so callers cannot tell them
        // apart from a real status 0.
        return jsonObject == null ? 0 : jsonObject.optInt("stts", 0);
    }
}
