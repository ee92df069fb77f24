/*
 * Formats a millisecond time with a SimpleDateFormat pattern such as "HH:mm" in the device's
 * locale. A new formatter is made per call, which also keeps calls from different threads apart.
 */
package com.lantazo.ring;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for display.
 */
public class DateTimeUtils {

    /** The time (millis) in the given SimpleDateFormat pattern, in the device's zone. */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
