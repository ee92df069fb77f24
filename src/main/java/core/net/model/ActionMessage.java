/*
 * Immutable reply record built once from its three parts; the body may be null, and getCheckByte
 * depends on that, so callers should check it before reading getJsonObject.
 */
package core.net.model;

import org.json.JSONObject;

/**
 * A reply from the backend: its action code, the packet id of the request it answers, and its body.
 */
public class ActionMessage {
    private final int action;
    private final String clientPacketID;
    private final JSONObject jsonObject;

    public ActionMessage(int action, String clientPacketID, JSONObject jsonObject) {
        this.action = action;
        this.clientPacketID = clientPacketID;
        this.jsonObject = jsonObject;
    }

    public int getAction() {
        return action;
    }

    public String getClientPacketID() {
        return clientPacketID;
    }

    /** The kind of reply: 1 for one with a JSON body; above 1 for one without a body to read. */
    public int getCheckByte() {
        // E.g. a message built with a null body reports 2; any non-null body, even an empty
        // JSONObject, reports 1.
        return jsonObject != null ? 1 : 2;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
