/*
 * Maps each agent kind to a fixed int; getValue gives the number to compare with, or to send as,
 * the agent type.
 */
package com.lantazo.ring.nrbagent;

/**
 * The kinds of ring store agent: country-wide agents, who work in a district, and NRB agents
 * (non-resident Bangladeshis), who work from another country. The value is the "agntTyp" the
 * server knows them by.
 */
public enum AgentType {
    COUNTRYWIDE(1),
    NRB(2);

    private final int value;

    AgentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
