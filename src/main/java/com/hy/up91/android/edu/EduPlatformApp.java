package com.hy.up91.android.edu;

/**
 * State of the exam platform app as a whole.
 */
public class EduPlatformApp {

    /**
     * True once an offline app has fixed its course package (AppConfig.setPackageId).
     */
    public static boolean specialPackage;
}
