/*
 * One shared instance hands out palette colours, and the last index is kept so that the draw loop
 * repeats until it gets a different one.
 */
package com.lantazo.channel.utils;

import android.graphics.Color;

import java.util.Random;

/**
 * Background colours for image placeholders, picked at random from a fixed palette; two picks in
 * a row never give the same colour.
 */
public class ColorProvider {
    public static final ColorProvider instance = new ColorProvider();

    private static final int[] COLORS = {
            Color.parseColor("#F7941D"), Color.parseColor("#26A69A"), Color.parseColor("#5C6BC0"),
            Color.parseColor("#EC407A"), Color.parseColor("#8D6E63"), Color.parseColor("#66BB6A")
    };

    private final Random random = new Random();
    private int previous = -1;

    /**
     * A random palette colour other than the one returned last time.
     */
    public synchronized int getRandomColorPrev() {
        int index;
        // With six colours, each draw matches the last with chance 1/6, so the loop nearly always
        // ends in one or two tries. The first call, with previous at -1, never loops.
        do {
            index = random.nextInt(COLORS.length);
        } while (index == previous);
        previous = index;
        return COLORS[index];
    }
}
