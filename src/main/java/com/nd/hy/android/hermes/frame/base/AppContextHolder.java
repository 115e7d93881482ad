/*
 * Returns the application context stored in AppContext2, which is null until setContext has run.
 */
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The older name of {@link AppContext2}.
 */
public final class AppContextHolder {

    private AppContextHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Context getContext() {
        return AppContext2.getContext();
    }
}
