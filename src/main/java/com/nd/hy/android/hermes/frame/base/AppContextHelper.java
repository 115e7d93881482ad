package com.nd.hy.android.hermes.frame.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The older name of {@link AppContext2}'s string formatting.
 */
public final class AppContextHelper {

    private AppContextHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String formatString(int resId, Object... args) {
        return AppContext2.formatString(resId, args);
    }
}
