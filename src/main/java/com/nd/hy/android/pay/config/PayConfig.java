/*
 * Process-wide static holder for three key strings and an initialization flag. markInitialized
 * sets the flag, and each getter returns the current static value, so all callers share one state.
 */
package com.nd.hy.android.pay.config;

import com.nd.sdp.imapp.fix.Hack;

public class PayConfig {

    private static String   primaryKey;

    private static String   secondaryKey;

    private static String   tertiaryKey;

    private static boolean  initialized                 = false;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void markInitialized() {
        initialized = true;
    }

    public static String getPrimaryKey() {
        return primaryKey;
    }
    
    public static String getSecondaryKey() {
        return secondaryKey;
    }

    public static String getTertiaryKey() {
        return tertiaryKey;
    }
}
