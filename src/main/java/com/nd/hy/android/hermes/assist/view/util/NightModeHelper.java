/*
 * Passes the one attribute lookup on to the theme package's NightModeHelper, which resolves the
 * attribute to a resource id or gives 0.
 */
package com.nd.hy.android.hermes.assist.view.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The older place of {@link com.nd.hy.android.hermes.assist.view.theme.NightModeHelper}.
 */
public final class NightModeHelper {

    private NightModeHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getAttrResId(int attr) {
        return com.nd.hy.android.hermes.assist.view.theme.NightModeHelper.getAttrResId(attr);
    }
}
