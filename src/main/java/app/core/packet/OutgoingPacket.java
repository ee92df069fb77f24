/*
 * Unchanging holder of a request's id, action, type and JSON body. CommunicationHub writes only
 * the body to the wire and uses the action in its logs.
 */
package app.core.packet;

import org.json.JSONObject;

/**
 * A request to the backend: its packet id, action code, request type and JSON body. The body
 * already carries the action and packet id; it is what goes over the wire.
 */
public class OutgoingPacket {
    private final String packetId;
    private final int action;
    private final int requestType;
    private final JSONObject jsonObject;

    public OutgoingPacket(String packetId, int action, int requestType, JSONObject jsonObject) {
        this.packetId = packetId;
        this.action = action;
        this.requestType = requestType;
        // The body is kept by reference. Changes made to the JSONObject before the sender thread
        // writes it are sent.
        this.jsonObject = jsonObject;
    }

    public String getPacketId() {
        return packetId;
    }

    public int getAction() {
        return action;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
