package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

/**
 * The older name of {@link AppContext2}.
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context getContext() {
        return AppContext2.getContext();
    }
}
