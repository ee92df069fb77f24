/*
 * Seam that lets MediationScheduler's draw be replaced, for example by a fixed number.
 */
package com.lantazo.adSdk.mediation.scheduler;

/**
 * Draws the number that selects an ad by its range.
 */
public interface RandomNumberGenerator {
    int generate();
}
