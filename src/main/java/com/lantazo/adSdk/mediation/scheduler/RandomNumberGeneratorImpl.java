/*
 * Default draw source, backed by java.util.Random.
 */
package com.lantazo.adSdk.mediation.scheduler;

import java.util.Random;

/**
 * Draws uniformly from 1 to max, both included.
 */
public class RandomNumberGeneratorImpl implements RandomNumberGenerator {
    private final Random random = new Random();
    private final int max;

    public RandomNumberGeneratorImpl(int max) {
        this.max = max;
    }

    @Override
    public int generate() {
        // nextInt(max) gives 0 to max-1 and needs max above zero; adding one shifts this, so max
        // 100 yields 1 to 100.
        return random.nextInt(max) + 1;
    }
}
