package com.nd.hy.android.hermes.frame.base;

/**
 * The older name of {@link AppContext2}'s string formatting.
 */
public final class AppContextHelper {

    private AppContextHelper() {
    }

    public static String formatString(int resId, Object... args) {
        return AppContext2.formatString(resId, args);
    }
}
