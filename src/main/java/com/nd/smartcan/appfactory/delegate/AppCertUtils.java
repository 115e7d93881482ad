package com.nd.smartcan.appfactory.delegate;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Start-time bookkeeping of the application (used by the start-up performance records).
 */
public final class AppCertUtils {

    private static long sBeginTimeMills;

    private AppCertUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setBeginTimeMills(long timeMills) {
        sBeginTimeMills = timeMills;
    }

    public static long getBeginTimeMills() {
        return sBeginTimeMills;
    }
}
