/*
 * Opens a TimePickerDialog preset from a Calendar, forwards the picked hour and minute to a
 * DateTimeListener, and returns the shown dialog.
 */
package com.lantazo.live.helper;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.lantazo.live.listener.DateTimeListener;

import java.util.Calendar;

/**
 * Shows a time picker starting at the given time (now when it is -1) and hands the picked time to
 * the listener.
 */
public class TimePickerHelper {

    public static TimePickerDialog show(Activity activity, final DateTimeListener listener, long time) {
        Calendar calendar = Calendar.getInstance();
        // Only the hour and minute of the given time preset the dialog; its date part plays no
        // role here.
        if (time != -1L) {
            calendar.setTimeInMillis(time);
        }
        // The final false asks for a 12-hour view, but onTimeSet still receives hourOfDay from 0
        // to 23, for example 15 for 3 PM.
        TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                listener.onTimeSet(hourOfDay, minute);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        dialog.show();
        return dialog;
    }
}
