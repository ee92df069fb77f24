/*
 * Turns a remaining time into four two-digit fields for countdown views.
 */
package com.lantazo.ring.agent.util;

import android.widget.TextView;

import java.util.Locale;

/**
 * Writes a countdown into day, hour, minute and second views, each as two digits.
 */
public class AgentTimerUtils {

    /** Splits the milliseconds left into whole days, hours, minutes and seconds. */
    public static void updateTimerViewDoubleDays(long millisLeft, TextView days, TextView hours, TextView minutes, TextView seconds) {
        // Negative input shows all zeros; 90061000 ms gives 90061 s, which shows as 01 days, 01
        // hours, 01 minutes and 01 seconds.
        long totalSeconds = Math.max(0, millisLeft / 1000);
        days.setText(twoDigits(totalSeconds / 86400));
        hours.setText(twoDigits((totalSeconds % 86400) / 3600));
        minutes.setText(twoDigits((totalSeconds % 3600) / 60));
        seconds.setText(twoDigits(totalSeconds % 60));
    }

    private static String twoDigits(long value) {
        // %02d sets only a minimum width, so 100 days still show as 100.
        return String.format(Locale.US, "%02d", value);
    }
}
