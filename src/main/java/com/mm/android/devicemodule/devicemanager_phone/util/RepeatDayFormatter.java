/*
 * Turns a 0-based day index into the short weekday name for the app's current locale.
 */
package com.mm.android.devicemodule.devicemanager_phone.util;

import android.content.Context;

import java.text.DateFormatSymbols;

/**
 * Names the days of a repeat plan: 0 is Sunday, 6 is Saturday.
 */
public class RepeatDayFormatter {

    public static String getDayName(Context context, int day) {
        // The array is indexed by the Calendar day constants, where SUNDAY is 1, so day + 1 lines
        // them up: 0 gives Sunday. A day of 7 or more throws.
        return new DateFormatSymbols(context.getResources().getConfiguration().locale).getShortWeekdays()[day + 1];
    }
}
