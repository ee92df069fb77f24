/*
 * Formats in the default time zone with English month and AM/PM names from Locale.US; a new
 * SimpleDateFormat on each call avoids sharing one formatter across threads.
 */
package com.lantazo.ring;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a moment (milliseconds) as a date and time.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String formatDateTime(long timeMillis) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(new Date(timeMillis));
    }
}
