/*
 * Reads a pending agent order out of JSON and holds it read-only. The fields have getters but no
 * setters, and only parseAgentComWorkOrderDTO fills them. Strings start as empty rather than null,
 * so every getter returns a non-null value even when nothing was parsed.
 */
package com.lantazo.ringagent.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An order placed through an agent and not yet completed, such as a community membership bought
 * from an agent.
 */
public class AgentOrder implements Serializable {
    private String orderId = "";
    private String agentName = "";
    private double amount;
    private String currency = "";

    public String getOrderId() {
        return orderId;
    }

    public String getAgentName() {
        return agentName;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Reads the pending order held under "pndngInfo" of a membership details object. Missing keys
     * give empty strings and 0.
     */
    public static AgentOrder parseAgentComWorkOrderDTO(JSONObject details) {
        AgentOrder order = new AgentOrder();
        // optJSONObject gives null both when "pndngInfo" is absent and when it is not an object.
        // In either case the order keeps its empty defaults.
        JSONObject pending = details.optJSONObject("pndngInfo");
        if (pending != null) {
            order.orderId = pending.optString("ordId");
            order.agentName = pending.optString("agntNm");
            order.amount = pending.optDouble("amnt", 0);
            order.currency = pending.optString("crncy");
        }
        return order;
    }
}
