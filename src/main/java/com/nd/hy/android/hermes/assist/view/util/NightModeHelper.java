package com.nd.hy.android.hermes.assist.view.util;

/**
 * The older place of {@link com.nd.hy.android.hermes.assist.view.theme.NightModeHelper}.
 */
public final class NightModeHelper {

    private NightModeHelper() {
    }

    public static int getAttrResId(int attr) {
        return com.nd.hy.android.hermes.assist.view.theme.NightModeHelper.getAttrResId(attr);
    }
}
