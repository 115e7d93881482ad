/*
 * Formats millisecond times as text in the device's default locale and time zone, using fixed day
 * and second patterns or a caller's format. A new SimpleDateFormat is made on each call, so
 * callers on different threads share no formatter.
 */
package com.nd.smartcan.commons.util.helper;

import com.nd.sdp.imapp.fix.Hack;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public final class DateUtil {

    private DateUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getDateFormatString(long timeMillis, String pattern) {
        // For example, 0 with yyyy-MM-dd gives 1970-01-01 in UTC but 1969-12-31 in a zone behind
        // UTC; an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String getDateString(long timeMillis) {
        return getDateFormatString(timeMillis, "yyyy-MM-dd");
    }

    public static String getDateString(Date date) {
        // A null date throws NullPointerException.
        return getDateFormatString(date.getTime(), "yyyy-MM-dd");
    }

    /** Now, in the given format. */
    public static String getDateString(java.text.DateFormat format) {
        // The caller's format is used as is, so its own zone and locale apply, and sharing that
        // instance between threads is the caller's concern.
        return format.format(new Date());
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    public static String getTime() {
        return getDateFormatString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }
}
