package com.up91.android.exercise.service.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Race modes: 1 is a free race (one timer for the whole race), 2 a rush race (each question timed).
 */
public class RaceModeChecker {

    public static final int MODE_FREE = 1;
    public static final int MODE_RUSH = 2;

    public RaceModeChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isNoSubTimerMode(int mode) {
        return mode == MODE_FREE;
    }

    public static boolean isSubTimerMode(int mode) {
        return mode == MODE_RUSH;
    }
}
