package com.up91.android.exercise.config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Settings of the exercise module, set by the app's configuration.
 */
public class ExerciseConfig {

    public ExerciseConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(String serviceHost, String appSecret) {
    }
}
