package com.up91.android.exercise.view.exercise;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times of races, given by the server as "yyyy-MM-dd HH:mm:ss" (or ISO "yyyy-MM-ddTHH:mm:ss").
 */
public class ExerciseTimeUtil {

    public static long toMillis(String time) {
        if (time == null || time.length() == 0) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time.replace('T', ' ')).getTime();
        } catch (ParseException e) {
            // not a time in that form: 0, as for none
            return 0;
        }
    }

    /**
     * The time from begin to end in ms (0 when either cannot be read).
     */
    public static long getDurationMillis(String beginTime, String endTime) {
        long begin = toMillis(beginTime);
        long end = toMillis(endTime);
        return begin > 0 && end > begin ? end - begin : 0;
    }
}
