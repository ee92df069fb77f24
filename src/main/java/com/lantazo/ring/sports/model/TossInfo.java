/*
 * Both strings are set once in the constructor and only read afterwards; MatchParser passes empty
 * text for a missing decision.
 */
package com.lantazo.ring.sports.model;

/**
 * Who won a match's toss and what they chose.
 */
public class TossInfo {
    private String wonBy;
    private String decision;

    public TossInfo(String wonBy, String decision) {
        this.wonBy = wonBy;
        this.decision = decision;
    }

    public String getWonBy() {
        return wonBy;
    }

    public String getDecision() {
        return decision;
    }
}
