package com.nd.smartcan.appfactory.delegate;

/**
 * Start-time bookkeeping of the application (used by the start-up performance records).
 */
public final class AppCertUtils {

    private static long sBeginTimeMills;

    private AppCertUtils() {
    }

    public static void setBeginTimeMills(long timeMills) {
        sBeginTimeMills = timeMills;
    }

    public static long getBeginTimeMills() {
        return sBeginTimeMills;
    }
}
