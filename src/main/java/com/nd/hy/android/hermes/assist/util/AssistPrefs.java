/*
 * Reads a stored string by key by handing the call to SpUtil.getString, so both names give the
 * same value.
 */
package com.nd.hy.android.hermes.assist.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The older name of {@link SpUtil}.
 */
public final class AssistPrefs {

    private AssistPrefs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getString(String key) {
        return SpUtil.getString(key);
    }
}
