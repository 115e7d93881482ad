/*
 * Holds the emotion library's process-wide state in static fields set by init and read through
 * getters, for example by EmotionImageLoader for its context and FileUtils for the user id. Until
 * init runs, readers get null context, uid 0, an empty environment and no mall.
 */
package com.nd.android.sdp.im.common.emotion.library.utils;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Process-wide parameters of the emotion library: app context, signed-in user, environment, and
 * whether the emotion mall (collections, downloads) is available.
 */
public class EmotionGlobalParams {

    private static Context sContext;
    private static long sCurrentUid;
    private static String sAppEnvironment = "";
    private static boolean sHasMall;

    public EmotionGlobalParams() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(Context context, long uid, String env, boolean hasMall) {
        // The application context is kept instead of the given one, so a passed activity is not
        // held; a null context throws here.
        sContext = context.getApplicationContext();
        sCurrentUid = uid;
        // null is stored as "", so getAppEnvironment never returns null.
        sAppEnvironment = env == null ? "" : env;
        sHasMall = hasMall;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        // Passing null clears the context, after which EmotionImageLoader skips initialising the
        // loader.
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static long getCurrentUid() {
        return sCurrentUid;
    }

    public static String getAppEnvironment() {
        return sAppEnvironment;
    }

    public static boolean hasMall() {
        return sHasMall;
    }
}
