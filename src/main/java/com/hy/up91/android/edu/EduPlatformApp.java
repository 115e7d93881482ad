package com.hy.up91.android.edu;

import com.nd.sdp.imapp.fix.Hack;

/**
 * State of the exam platform app as a whole.
 */
public class EduPlatformApp {

    /**
     * True once an offline app has fixed its course package (AppConfig.setPackageId).
     */
    public static boolean specialPackage;

    public EduPlatformApp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
