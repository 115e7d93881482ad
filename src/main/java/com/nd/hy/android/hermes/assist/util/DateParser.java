package com.nd.hy.android.hermes.assist.util;

import com.nd.sdp.imapp.fix.Hack;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the date-times the servers send: ISO-8601 (with or without zone and millis),
 * "yyyy-MM-dd HH:mm[:ss]", "yyyy-MM-dd", or "/Date(millis)/". All methods give epoch millis; a
 * text that is none of these gives 0.
 */
public final class DateParser {

    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy-MM-dd",
            "yyyy/MM/dd"
    };
    private static final Pattern NET_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    private DateParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Date toDate(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        Matcher m = NET_DATE.matcher(s);
        if (m.matches()) {
            return new Date(Long.parseLong(m.group(1)));
        }
        // "+08:00" zones are read as "+0800"; a trailing Z as UTC.
        s = s.replaceAll("([+-]\\d{2}):(\\d{2})$", "$1$2").replaceAll("Z$", "+0000");
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(s);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    public static long parse(String text) {
        Date date = toDate(text);
        return date == null ? 0 : date.getTime();
    }

    public static long parseTime(String text) {
        return parse(text);
    }

    public static long parseDate(String text) {
        return parse(text);
    }
}
