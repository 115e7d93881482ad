/*
 * Turns epoch milliseconds, Dates and date texts into display strings. Every pattern overload ends
 * in a SimpleDateFormat with Locale.CHINA; the text overloads first read the text with DateParser.
 * formatTime(Context, long) measures against AssistSession's getCurrentOffset rather than the
 * device clock. It picks string resources for the recent cases and fixed patterns for older times.
 * toDate, isValidDate and parseToMillis wrap DateParser, and each answers an unreadable text in
 * its own way.
 */
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;

import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for display: by a pattern, or relative to now ("3分钟前", "昨天 10:00") for
 * comments. Server texts are read with {@link DateParser}.
 */
public final class TimeFormatter {

    /**
     * The long suffix keeps the products in long arithmetic.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    private TimeFormatter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String formatDate(long millis, String pattern) {
        // Each call builds a new SimpleDateFormat, so no formatter is shared between threads. The
        // device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Re-formats a date-time text; a text DateParser cannot read raises ParseException. */
    public static String formatDate(String text, String pattern) throws ParseException {
        Date date = DateParser.toDate(text);
        if (date == null) {
            // The error offset is 0. The text overloads of formatTime and format use
            // DateParser.parse instead, and pass on its result unchecked.
            throw new ParseException("unreadable date: " + text, 0);
        }
        return formatDate(date, pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    public static String formatTime(String text, String pattern) {
        return formatDate(DateParser.parse(text), pattern);
    }

    public static String format(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    public static String format(String text, String pattern) {
        return formatDate(DateParser.parse(text), pattern);
    }

    public static String format(Context context, long millis) {
        return formatTime(context, millis);
    }

    /**
     * Relative to the server-adjusted now: under a minute "刚刚", under an hour "n分钟前", the same
     * day "n小时前", the day before "昨天 HH:mm", the same year "MM-dd HH:mm", else "yyyy-MM-dd".
     */
    public static String formatTime(Context context, long millis) {
        long now = AssistSession.getInstance().getCurrentOffset();
        // A negative diff means a time after now. It skips the just-now, minutes and same-day
        // texts and falls through to the yesterday or date patterns.
        long diff = now - millis;
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        if (diff >= 0 && diff < MINUTE) {
            return context.getString(R.string.assist_time_just_now);
        }
        if (diff >= 0 && diff < HOUR) {
            // Example: a diff of 125000 ms gives 125000 / 60000 = 2 minutes, because integer
            // division truncates.
            return context.getString(R.string.assist_time_minutes_ago, diff / MINUTE);
        }
        boolean sameYear = then.get(Calendar.YEAR) == today.get(Calendar.YEAR);
        // dayDiff is used only together with sameYear, since day-of-year numbers restart each
        // January.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (sameYear && dayDiff == 0 && diff >= 0) {
            // Example: now 15:00 and then 09:30 on the same day gives a diff of 5.5 hours, shown
            // as 5.
            return context.getString(R.string.assist_time_hours_ago, diff / HOUR);
        }
        Calendar yesterday = (Calendar) today.clone();
        // The day is subtracted on a clone, so year boundaries are handled: on 1 January,
        // yesterday becomes 31 December of the previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return context.getString(R.string.assist_time_yesterday, formatDate(millis, "HH:mm"));
        }
        // Covers the other days of the current year, including future ones.
        if (sameYear) {
            return formatDate(millis, "MM-dd HH:mm");
        }
        return formatDate(millis, "yyyy-MM-dd");
    }

    public static Date toDate(String text) {
        Date date = DateParser.toDate(text);
        // An unreadable text gives Date(0), the epoch, rather than null.
        return date == null ? new Date(0) : date;
    }

    public static boolean isValidDate(String text) {
        return DateParser.toDate(text) != null;
    }

    public static long parseToMillis(String text) {
        return DateParser.parse(text);
    }
}
