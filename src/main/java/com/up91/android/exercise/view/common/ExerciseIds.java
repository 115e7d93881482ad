package com.up91.android.exercise.view.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The course and race the exercise screens work on now, and the offset of the server clock, so
 * that stored answers are looked up for the right course and race and timers follow server time.
 */
public class ExerciseIds {

    public static int courseId;
    public static int raceId;
    private static long timeOffset;

    public ExerciseIds() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(int courseId, int raceId) {
        set(courseId, raceId);
    }

    public static void set(int courseId, int raceId) {
        ExerciseIds.courseId = courseId;
        ExerciseIds.raceId = raceId;
    }

    public static void setRace(int courseId, int raceId) {
        set(courseId, raceId);
    }

    /**
     * Server time minus device time, in ms.
     */
    public static void setTimeOffset(long offset) {
        timeOffset = offset;
    }

    /**
     * The current server time in ms.
     */
    public static long currentTime() {
        return System.currentTimeMillis() + timeOffset;
    }
}
