/*
 * Receives the values from DatePickerHelper and TimePickerHelper; month is zero-based, as in
 * Calendar.
 */
package com.lantazo.live.listener;

/**
 * Hears the date and the time picked in the schedule pickers.
 */
public interface DateTimeListener {
    void onTimeSet(int hourOfDay, int minute);

    void onDateSet(int year, int month, int date);
}
