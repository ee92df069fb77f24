/*
 * Formats durations given in seconds, and timestamps in the device's own date and time formats.
 */
package com.lantazo.ring;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times and durations as the screens show them.
 */
public class DateUtils {

    /** A duration in seconds as "m:ss", or "h:mm:ss" from one hour on (for example 75 is "1:15"). */
    public static String getDuration(int seconds) {
        int hours = seconds / 3600;
        // For 3725 seconds: hours 1, minutes (3725 % 3600) / 60 = 2, seconds 5, giving "1:02:05".
        // Under an hour, the hours are left out.
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }

    /**
     * A time in milliseconds since the epoch in the device's formats: only the time of day when it
     * is today, otherwise the date and the time.
     */
    public static String getProperShowableTime(long timeMillis, Context context) {
        Date date = new Date(timeMillis);
        String time = DateFormat.getTimeFormat(context).format(date);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        // Both year and day of year must match in the device's time zone, since day 45 of last
        // year has the same day number as day 45 of this one.
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return time;
        }
        return DateFormat.getMediumDateFormat(context).format(date) + " " + time;
    }
}
