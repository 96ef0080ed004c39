/*
 * Formatting always uses a new US-locale SimpleDateFormat in the default time zone, made per call,
 * so no formatter is shared between threads. Readers try the given pattern first, then fall back
 * to parse, which tries each READ_FORMATS entry strictly and treats a trailing 'Z' as UTC. An
 * unreadable text becomes 0, epoch 0 or the text itself instead of an exception. NET_TIME
 * conversion copies calendar fields one by one, moving the month between 0-based and 1-based.
 */
package com.mm.android.mobilecommon.utils;

import android.content.Context;
import android.text.TextUtils;

import com.company.NetSDK.NET_TIME;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time conversions between the forms the app meets: epoch milliseconds, the cloud's
 * "yyyy-MM-dd HH:mm:ss" text (also with a 'T' between date and time), dates, calendars and the
 * device SDK's NET_TIME.
 */
public class TimeUtils {

    public static final String STANDARD_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Order matters because parse accepts a matching prefix: with "yyyy-MM-dd" first, "2020-01-02
     * 03:04:05" would read as midnight.
     */
    private static final String[] READ_FORMATS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMdd'T'HHmmss", "yyyyMMdd"
    };

    /**
     * The month's index plus one is its number; the weekday's index is its number, counting Sunday
     * as 0.
     */
    private static final String[] MONTHS = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};
    private static final String[] WEEKDAYS = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};

    public static SimpleDateFormat getDateFormatWithUS(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    /**
     * Parses the text in any of the forms the cloud and devices use; null when it is none.
     */
    private static Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        // A trailing Z is cut off and the formats then read in UTC instead of the default zone, so
        // "2020-01-02T03:04:05Z" is 03:04:05 UTC.
        boolean utc = value.endsWith("Z");
        if (utc) {
            value = value.substring(0, value.length() - 1);
        }
        for (String format : READ_FORMATS) {
            try {
                SimpleDateFormat sdf = getDateFormatWithUS(format);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over.
                sdf.setLenient(false);
                if (utc) {
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                return sdf.parse(value);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    public static Date stringToDate(String text, String pattern) {
        try {
            // The given pattern is tried leniently first; only a ParseException or null text falls
            // back to parse, and unreadable text becomes epoch 0.
            return getDateFormatWithUS(pattern).parse(text);
        } catch (ParseException | NullPointerException e) {
            Date date = parse(text);
            return date == null ? new Date(0) : date;
        }
    }

    public static String date2String(Date date, String pattern) {
        return getDateFormatWithUS(pattern).format(date);
    }

    /**
     * Reformats a date text (or epoch milliseconds as text) into the pattern; the text as it was
     * when it is no date.
     */
    public static String Date2String(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Ten digits are read as epoch seconds and 11 to 13 as milliseconds; an 8-digit text such
        // as "20200102" goes to parse and matches yyyyMMdd.
        if (text.matches("\\d{10,13}")) {
            long value = Long.parseLong(text);
            return long2String(text.length() == 10 ? value * 1000 : value, pattern);
        }
        Date date = parse(text);
        return date == null ? text : date2String(date, pattern);
    }

    public static String long2String(long millis, String pattern) {
        return getDateFormatWithUS(pattern).format(new Date(millis));
    }

    public static String long2String(long millis) {
        return long2String(millis, STANDARD_FORMAT);
    }

    public static String coverLongTimeToStr(long millis) {
        return long2String(millis, STANDARD_FORMAT);
    }

    /**
     * The time as sent in a cloud request: local "yyyy-MM-dd HH:mm:ss".
     */
    public static String getNewRequestTime(long millis) {
        return long2String(millis, STANDARD_FORMAT);
    }

    /**
     * Epoch milliseconds of a time in a cloud response; 0 when it is no time.
     */
    public static long getResponseTime(String text) {
        Date date = parse(text);
        return date == null ? 0 : date.getTime();
    }

    public static long getResponseStamp(String text) {
        return getResponseTime(text);
    }

    public static String changeTimeFormat2Standard(String text) {
        Date date = parse(text);
        return date == null ? text : date2String(date, STANDARD_FORMAT);
    }

    public static long changeTimeStrToStamp(String text) {
        return getResponseTime(text);
    }

    public static long changeTimeStrToStamp(String text, String pattern) {
        try {
            // A null text throws NullPointerException and a mismatch throws ParseException; both
            // fall back to the READ_FORMATS scan and then to 0.
            return getDateFormatWithUS(pattern).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return getResponseTime(text);
        }
    }

    /**
     * Epoch milliseconds of a local date text ("yyyy-MM-dd HH:mm" and the other read forms).
     */
    public static long changeDateToUnix(String text) {
        return getResponseTime(text);
    }

    /**
     * Turns English month and week day names in a text into their numbers (months 01-12, days
     * 0-6 from Sunday).
     */
    public static String changeEngStrToNumStr(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Splitting and rejoining on single spaces keeps the original spacing; only the first
        // three letters are compared, so "Tue Mar 05" gives "2 03 05".
        String[] words = text.split(" ");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            String key = word.length() >= 3 ? word.substring(0, 3).toLowerCase(Locale.US) : "";
            for (int m = 0; m < MONTHS.length; m++) {
                if (MONTHS[m].equals(key)) {
                    word = String.format(Locale.US, "%02d", m + 1);
                }
            }
            for (int d = 0; d < WEEKDAYS.length; d++) {
                if (WEEKDAYS[d].equals(key)) {
                    word = String.valueOf(d);
                }
            }
            if (i > 0) {
                out.append(' ');
            }
            out.append(word);
        }
        return out.toString();
    }

    /**
     * The local time zone's offset from UTC now, in seconds.
     */
    public static int getTimeOffset() {
        // The offset at the current instant includes any daylight saving then in effect; UTC+8
        // gives 28800.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }

    /**
     * The local time zone's offset from UTC now, in whole hours.
     */
    public static int getTimeZone() {
        // Integer division truncates toward zero, so UTC+5:30 gives 5 and UTC-3:30 gives -3.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (3600 * 1000);
    }

    public static Date addDate(Date date, int field, int amount) {
        // Calendar.add keeps the day within the new month, so 31 January plus one month gives the
        // last day of February.
        Calendar calendar = Date2Calendar(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    public static Calendar Date2Calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * A message time for a list: only the time for today, the full pattern otherwise (yesterday
     * and older use their own patterns).
     */
    public static String displayTime(Context context, long millis, String todayPattern, String yesterdayPattern, String olderPattern) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Compares year and day of year in the default zone, not a 24-hour window, so 00:10 today
        // and 23:50 yesterday fall on different days.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return long2String(millis, todayPattern);
        }
        // Stepping back one day crosses years, so the day before 1 January is 31 December of the
        // previous year.
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return long2String(millis, yesterdayPattern);
        }
        return long2String(millis, olderPattern);
    }

    public static NET_TIME Calendar2NetTime(Calendar calendar) {
        NET_TIME time = new NET_TIME();
        time.dwYear = calendar.get(Calendar.YEAR);
        // Calendar months start at 0 and NET_TIME months at 1, so January is stored as 1.
        time.dwMonth = calendar.get(Calendar.MONTH) + 1;
        time.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
        time.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
        time.dwMinute = calendar.get(Calendar.MINUTE);
        time.dwSecond = calendar.get(Calendar.SECOND);
        return time;
    }

    public static NET_TIME String2NetTime(String text, String pattern) {
        // An unreadable text becomes epoch 0 in stringToDate, so the NET_TIME holds that instant
        // in local time rather than signalling an error.
        return Calendar2NetTime(Date2Calendar(stringToDate(text, pattern)));
    }

    /**
     * The NET_TIME (local time) as epoch seconds.
     */
    public static long NetTimeToSecode(NET_TIME time) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The month goes back to Calendar's 0-based form; clear has zeroed the milliseconds, and
        // the fields are read in the default time zone.
        calendar.set(time.dwYear, time.dwMonth - 1, time.dwDay, time.dwHour, time.dwMinute, time.dwSecond);
        return calendar.getTimeInMillis() / 1000;
    }
}
