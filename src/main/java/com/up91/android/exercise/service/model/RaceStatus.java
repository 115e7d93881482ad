package com.up91.android.exercise.service.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The user's state in a race, as the server reports it: not joined, joined (answering), finished
 * (10, as in the refresh progress) and scored.
 */
public class RaceStatus {

    public static final int NOT_JOINED = 0;
    public static final int JOINED = 1;
    public static final int FINISHED = 10;
    public static final int SCORED = 11;

    public RaceStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isNotJoined(int status) {
        return status == NOT_JOINED;
    }

    public static boolean isJoined(int status) {
        return status == JOINED;
    }

    public static boolean isFinished(int status) {
        return status == FINISHED;
    }

    public static boolean isScored(int status) {
        return status == SCORED;
    }
}
