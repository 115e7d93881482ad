package com.nd.hy.android.hermes.assist.util;

/**
 * The older name of {@link SpUtil}.
 */
public final class AssistPrefs {

    private AssistPrefs() {
    }

    public static String getString(String key) {
        return SpUtil.getString(key);
    }
}
