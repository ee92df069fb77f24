/*
 * Opens a DatePickerDialog preset from a Calendar and forwards the picked year, month and day
 * unchanged to a DateTimeListener. The dialog is shown before it is returned, so the caller can
 * dismiss it later.
 */
package com.lantazo.live.helper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lantazo.live.listener.DateTimeListener;

import java.util.Calendar;

/**
 * Shows a date picker starting at the given time (now when it is -1) and hands the picked date to
 * the listener. Days before today can't be picked.
 */
public class DatePickerHelper {

    public static DatePickerDialog show(Activity activity, final DateTimeListener listener, long time) {
        Calendar calendar = Calendar.getInstance();
        // Any value other than -1 is taken as epoch milliseconds.
        if (time != -1L) {
            calendar.setTimeInMillis(time);
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker gives month zero-based, with January as 0, and it is passed on as is.
                listener.onDateSet(year, month, dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Set one second before the current moment, so today's date still lies on or after the
        // minimum.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
        return dialog;
    }
}
