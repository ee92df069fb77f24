/*
 * Inclusive integer interval that maps a draw number to an ad.
 */
package com.lantazo.adSdk.mediation.mediatonad;

/**
 * A closed range of draw numbers, from and to included.
 */
public class Range {
    private final int from;
    private final int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public boolean contains(int number) {
        // For example, Range(1, 60) holds 1 and 60 but not 61; when from is above to, it holds
        // nothing.
        return number >= from && number <= to;
    }
}
