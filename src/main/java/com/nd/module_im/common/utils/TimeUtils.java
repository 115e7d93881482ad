package com.nd.module_im.common.utils;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the chat module.
 */
public final class TimeUtils {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private TimeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The divider above a message of the given time: {unit, count}, unit 0 days, 1 weeks, 2 months, 3 years
     * (an index into ChatFragment.TIME_DIVIDER_STRING_RES); null for a message of today.
     */
    public static int[] getTimeDivider(long timeInMs, long nowInMs) {
        long days = Math.round((startOfDay(nowInMs) - startOfDay(timeInMs)) / (double) DAY);
        if (days <= 0) {
            return null;
        }
        if (days < 7) {
            return new int[]{0, (int) days};
        }
        if (days < 30) {
            return new int[]{1, (int) (days / 7)};
        }
        if (days < 365) {
            return new int[]{2, (int) (days / 30)};
        }
        return new int[]{3, (int) (days / 365)};
    }

    private static long startOfDay(long timeInMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMs);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * "yyyy-MM-dd HH:mm".
     */
    public static String getTimeString(long timeInMs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeInMs));
    }

    /**
     * The time of the last message in a list row: the clock time today, else the date; with
     * {@code withTime} the clock time is added to the date.
     */
    public static String getVTLastTime(long timeInMs, boolean withTime) {
        long now = System.currentTimeMillis();
        Date date = new Date(timeInMs);
        if (startOfDay(now) == startOfDay(timeInMs)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMs);
        String pattern = nowCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        if (withTime) {
            pattern += " HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Remaining transfer time of current of total bytes at {@code speed} bytes a second, e.g. "剩余 01:05".
     */
    public static String getRemainTimeString(Context context, long current, long total, float speed) {
        if (speed <= 0 || total <= current) {
            return context.getString(R.string.im_chat_remain_time, "--:--");
        }
        long seconds = (long) ((total - current) / speed);
        String value = seconds >= 3600
                ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        return context.getString(R.string.im_chat_remain_time, value);
    }
}
