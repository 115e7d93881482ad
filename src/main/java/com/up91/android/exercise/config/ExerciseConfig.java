package com.up91.android.exercise.config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Settings of the exercise module, set by the app's configuration: where its files are kept and
 * the app secret requests are signed with.
 */
public class ExerciseConfig {

    private static String serviceHost;
    private static String appSecret;

    public ExerciseConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(String serviceHost, String appSecret) {
        ExerciseConfig.serviceHost = serviceHost;
        ExerciseConfig.appSecret = appSecret;
    }

    public static String getServiceHost() {
        return serviceHost;
    }

    public static String getAppSecret() {
        return appSecret;
    }
}
